// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module.config;

/**
 * Handed to a module's loadConfig. No module of the application loads a configuration, so nothing is
 * reported through it.
 */
public interface CallbackLoadConfig {
}
