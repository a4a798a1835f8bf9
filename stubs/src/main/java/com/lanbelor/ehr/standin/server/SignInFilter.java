// Stand-in for the EHR server's sign-in (outside code that cannot be had).
package com.lanbelor.ehr.standin.server;

import com.lanbelor.ehr.base.plugin.authorization.access.SpiritAuthorizationPluginAccess;
import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.tmed.cldtouser.OrganisationClientDto;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Signs in every new HTTP session: it gets an EHR session whose user, login role, organisation and
 * authorization policy table come from ehr-standin.properties.
 */
public class SignInFilter implements Filter {
  static final String SETTINGS = "ehr-standin.properties";
  static final String AUTHORIZATION_PLUGIN = "SpiritAuthorizationPlugin";

  private Properties settings;

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
    settings = StandinResources.loadProperties(SETTINGS);
    if (settings == null) {
      throw new ServletException("Missing classpath resource " + SETTINGS);
    }
  }

  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    HttpSession httpSession = ((HttpServletRequest) request).getSession();
    EhrApplication application = EhrApplication.getInstance();
    synchronized (application) {
      if (application.getEhrSession(httpSession.getId()) == null) {
        application.putEhrSession(httpSession.getId(), signIn());
      }
    }
    chain.doFilter(request, response);
  }

  private EhrSessionBase signIn() {
    SpiritUserClientDto user = new SpiritUserClientDto();
    user.setUid(new String[] { settings.getProperty("user.uid") });
    user.setLoginOrganisation(new OrganisationClientDto(settings.getProperty("organisation.oid"),
        settings.getProperty("organisation.dn"), settings.getProperty("organisation.name")));
    SamlAssertionUserImpl usr = new SamlAssertionUserImpl(user, settings.getProperty("user.loginRole"));

    Set<String> policies = new HashSet<String>();
    for (String key : settings.stringPropertyNames()) {
      if (key.startsWith("policy.")) {
        policies.add(settings.getProperty(key).replace(" ", ""));
      }
    }
    Map<String, Object> plugins = new HashMap<String, Object>();
    plugins.put(AUTHORIZATION_PLUGIN, new SpiritAuthorizationPluginAccess(policies));
    return new EhrSessionBase(usr, plugins);
  }

  @Override
  public void destroy() {
  }
}
