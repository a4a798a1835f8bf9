// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * Keeps what every presenter needs; the fields are set before the subclass's field initialisers run.
 */
public abstract class PresenterBase<V> implements Presenter<V> {
  protected EventBus eventBus;
  protected Module<? extends Presenter<V>> module;
  protected SpiritGwtApplicationModuleConfig moduleClientConfig;
  protected ClientFactory clientFactory;

  public PresenterBase(EventBus eventBus, Module<? extends Presenter<V>> module, SpiritGwtApplicationModuleConfig moduleClientConfig) {
    this.eventBus = eventBus;
    this.module = module;
    this.moduleClientConfig = moduleClientConfig;
    this.clientFactory = GWT.create(ClientFactory.class);
  }

  @Override
  public Module<?> getModule() {
    return module;
  }
}
