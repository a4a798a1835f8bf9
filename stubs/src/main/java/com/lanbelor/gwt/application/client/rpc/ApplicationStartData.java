// Stand-in for the lanbelor GWT framework's start service (outside code that cannot be had).
package com.lanbelor.gwt.application.client.rpc;

import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.io.Serializable;

/**
 * The answer of the start service.
 */
public class ApplicationStartData implements Serializable {
  private static final long serialVersionUID = 1L;

  private SpiritGwtApplicationConfig config;
  private SpiritUserClientDto user;
  private String languageCode;
  private LanguageProperties languageProperties;

  public ApplicationStartData() {
  }

  public ApplicationStartData(SpiritGwtApplicationConfig config, SpiritUserClientDto user, String languageCode,
                              LanguageProperties languageProperties) {
    this.config = config;
    this.user = user;
    this.languageCode = languageCode;
    this.languageProperties = languageProperties;
  }

  public SpiritGwtApplicationConfig getConfig() {
    return config;
  }

  public SpiritUserClientDto getUser() {
    return user;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  public LanguageProperties getLanguageProperties() {
    return languageProperties;
  }
}
