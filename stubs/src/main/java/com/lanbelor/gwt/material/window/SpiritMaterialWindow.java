// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.window;

import gwt.material.design.addins.client.window.MaterialWindow;

/**
 * The application's window.
 */
public class SpiritMaterialWindow extends MaterialWindow {
}
