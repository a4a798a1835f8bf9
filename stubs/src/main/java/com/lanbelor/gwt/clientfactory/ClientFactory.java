// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.clientfactory;

import com.google.gwt.event.shared.EventBus;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;

/**
 * What every presenter and view shares: the one event bus of the page and the log.
 */
public interface ClientFactory {
  EventBus getEventBus();

  SpiritGwtLogger getLogger();
}
