// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.clientfactory;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;

/**
 * Every instance hands out the same event bus and logger.
 */
public class ClientFactoryImpl implements ClientFactory {
  private static final EventBus EVENT_BUS = new SimpleEventBus();
  private static final SpiritGwtLogger LOGGER = new SpiritGwtLoggerBase();

  @Override
  public EventBus getEventBus() {
    return EVENT_BUS;
  }

  @Override
  public SpiritGwtLogger getLogger() {
    return LOGGER;
  }
}
