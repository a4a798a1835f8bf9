/*
 * Drives the running application in a browser through Selenium and checks the shell, module
 * switching, logout, the error window, the session language and an authorization call. Most tests
 * open the root page and wait for the German duplicate-search form before acting, so each starts
 * from the same first module. Browser access, waiting and the server-side queries go through
 * helpers of BrowserTestBase: js runs a script in the page, and serverUser and rpc read state held
 * by the server for the session.
 */
package com.lanbelor.clearingmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Start, module switching, logout, error window and language, in the browser.
 */
public class StartIT extends BrowserTestBase {

  @Test
  public void startShowsShellWithMainModulesVersionAndDuplicateSearch() {
    open("");
    assertTrue(driver.findElement(By.cssSelector("nav")).getText().contains("Clearing Manager"));
    String sideNav = driver.findElement(By.id("sideNavigation")).getText();
    assertTrue(sideNav, sideNav.contains("Dubletten Suche") && sideNav.contains("NZSearch"));
    // The initial module is the first main module: the duplicate search form in German.
    waitForText("Krankenhaus");
    assertTrue(driver.getCurrentUrl().endsWith("#MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH"));
    // The user drop-down holds the logout entry and the version line of the project's release info.
    String dropDown = (String) js("return document.querySelector('nav .dropdown-content').textContent");
    assertTrue(dropDown, dropDown.contains("Abmelden"));
    // Polled rather than asserted once, so a version line filled in after the first read still
    // passes.
    wait.until(d -> ((String) js("return document.querySelector('nav .dropdown-content').textContent"))
        .contains("ClearingManagerGwtModuleBase 5.4.0-SNAPSHOT 677"));
  }

  @Test
  public void sideNavigationAndHistoryTokensSwitchModules() {
    open("");
    waitForText("Krankenhaus");
    // Switching by the side navigation must both change the history token in the URL and show the
    // NZ search form.
    driver.findElement(By.xpath("//*[@id='sideNavigation']//a[contains(.,'NZSearch')]")).click();
    wait.until(ExpectedConditions.urlContains("#MODULE_CLEARING_MANAGER_NZ_SEARCH"));
    waitForText("Clearing-Fälle");
    // Going back in the browser history must restore the duplicate search form, found by its
    // "Duplikattyp" label.
    driver.navigate().back();
    waitForText("Duplikattyp");
    // Setting the hash directly proves that a history token alone, without a click, switches the
    // module.
    js("location.hash = '#MODULE_CLEARING_MANAGER_NZ_SEARCH'");
    waitForText("Clearing-Fälle");
  }

  @Test
  public void logoutEndsTheSession() {
    open("");
    waitForText("Krankenhaus");
    String session = driver.manage().getCookieNamed("JSESSIONID").getValue();
    // The third argument of the click script is XPathResult.FIRST_ORDERED_NODE_TYPE (9), so
    // singleNodeValue is the first matching link.
    js("document.evaluate(\"//nav//a[contains(.,'Abmelden')]\", document, null, 9, null).singleNodeValue.click()");
    // The null check covers the moment when the old cookie is gone and the new one is not yet set.
    wait.until(d -> d.manage().getCookieNamed("JSESSIONID") != null
        && !session.equals(d.manage().getCookieNamed("JSESSIONID").getValue()));
    waitForText("Krankenhaus");
    assertNotEquals(session, driver.manage().getCookieNamed("JSESSIONID").getValue());
  }

  @Test
  public void uncaughtErrorOpensErrorWindowWithDetails() {
    open("");
    waitForText("Krankenhaus");
    throwInPage("new Error('Testfehler im Client')");
    waitForText("An unexcpected error occured!");
    click("//a[contains(.,'Details')]");
    waitForText("Testfehler im Client");
    click("//button[contains(.,'Schließen')]");
    wait.until(d -> shown("Testfehler im Client") == null);
    // An expired server session reloads the page.
    js("window.beforeReload = true");
    throwInPage("\"Session for id 'x' does not exist\"");
    wait.until(d -> js("return window.beforeReload") == null);
  }

  /** Throws from a script of the page itself, so the browser hands the error's message on. */
  private void throwInPage(String error) {
    // The error is spliced in as source text, so a string such as the session message must carry
    // its own quotes.
    js("var script = document.createElement('script');"
        + "script.textContent = 'setTimeout(function() { throw ' + arguments[0] + '; }, 0)';"
        + "document.body.appendChild(script);", error);
  }

  @Test
  public void languageCodeReachesTheSessionUser() throws Exception {
    open("");
    waitForText("Krankenhaus");
    // Cuts everything from the first dot: "ABC.node1" becomes "ABC".
    String session = driver.manage().getCookieNamed("JSESSIONID").getValue().replaceAll("\\..*", "");
    // Polled, since the language may reach the session user only after the page shows.
    wait.until(d -> "de".equals(serverUser(session, "getPreferredLanguage")));
    assertEquals("de", serverUser(session, "getPreferredLanguage"));
  }

  @Test
  public void authorizationAnswersThePolicyOfTheSessionUser() throws Exception {
    open("");
    String answer = rpc("authorization", "com.lanbelor.gwt.authorization.client.rpc.AuthorizationRequestService",
        "requestAuthorization", "com.lanbelor.gwt.authorization.client.Authorization");
    // The map holds the queried action, allowed for the stand-in user's role: a Boolean true.
    assertTrue(answer, answer.startsWith("//OK") && answer.contains("\"attestionOnBehalfOf\""));
    // The answer must start with "//OK[1," followed by two integer entries.
    assertTrue(answer, answer.matches("//OK\\[1,\\d+,\\d+,.*"));
  }
}
