// Stand-in for the lanbelor GWT framework's start service (outside code that cannot be had).
package com.lanbelor.ehr.standin.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.gwt.application.client.rpc.ApplicationStartData;
import com.lanbelor.gwt.application.client.rpc.ApplicationStartService;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.module.clientconfiguration.application.clearingmanager.SpiritClearingManagerConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.HashMap;
import java.util.Properties;
import javax.servlet.http.HttpSession;

/**
 * Answers the start data: the settings of clearingmanager.properties, the signed-in user and the texts of
 * the user's preferred language (default "de").
 */
public class ApplicationStartServiceImpl extends RemoteServiceServlet implements ApplicationStartService {
  private static final long serialVersionUID = 1L;

  static final String SETTINGS = "clearingmanager.properties";
  static final String LANGUAGE_FILE = "com/lanbelor/clearingmanager/language/ClearingManager_%s.properties";
  static final String DEFAULT_LANGUAGE = "de";

  @Override
  public ApplicationStartData getStartData(String applicationName) {
    SpiritUserClientDto user = EhrApplication.getInstance()
        .getEhrSession(getThreadLocalRequest().getSession().getId()).getUsr().getUser();
    String languageCode = user.getPreferredLanguage() != null ? user.getPreferredLanguage() : DEFAULT_LANGUAGE;
    return new ApplicationStartData(readConfig(), user, languageCode, readLanguage(languageCode));
  }

  @Override
  public void logout() {
    HttpSession httpSession = getThreadLocalRequest().getSession(false);
    if (httpSession != null) {
      EhrApplication.getInstance().removeEhrSession(httpSession.getId());
      httpSession.invalidate();
    }
  }

  private SpiritClearingManagerConfig readConfig() {
    Properties p = require(SETTINGS);
    SpiritClearingManagerConfig config = new SpiritClearingManagerConfig(p.getProperty("svnrDomainID"),
        p.getProperty("clearingManagerURL"), Boolean.parseBoolean(p.getProperty("allowReverseSearchWithoutPatientId")),
        Boolean.parseBoolean(p.getProperty("enableDuplicateDetailsPotentialComments")));
    for (String key : p.stringPropertyNames()) {
      if (key.startsWith("module.") && key.endsWith(".active")) {
        String moduleId = key.substring("module.".length(), key.length() - ".active".length());
        config.putModuleConfig(moduleId, new SpiritGwtApplicationModuleConfig(Boolean.parseBoolean(p.getProperty(key))));
      }
    }
    return config;
  }

  private LanguageProperties readLanguage(String languageCode) {
    Properties p = require(String.format(LANGUAGE_FILE, languageCode));
    HashMap<String, String> texts = new HashMap<String, String>();
    for (String key : p.stringPropertyNames()) {
      texts.put(key, p.getProperty(key));
    }
    return new LanguageProperties(texts);
  }

  private static Properties require(String resource) {
    Properties p = StandinResources.loadProperties(resource);
    if (p == null) {
      throw new IllegalStateException("Missing classpath resource " + resource);
    }
    return p;
  }
}
