package com.lanbelor.clearingmanager;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Starts the built web application once in Jetty on a free local port and drives it in headless Chromium.
 */
public abstract class BrowserTestBase {

  private static Server server;
  private static WebAppContext webApp;
  protected static String baseUrl;

  protected ChromeDriver driver;
  protected WebDriverWait wait;

  /** Keeps a screenshot of each failed test in target/, then closes the browser. */
  @Rule
  public TestWatcher closeBrowser = new TestWatcher() {
    @Override
    protected void failed(Throwable e, Description description) {
      screenshot(description.getMethodName());
    }

    @Override
    protected void finished(Description description) {
      if (driver != null) {
        driver.quit();
      }
    }
  };

  private static synchronized void startServer() throws Exception {
    if (server != null) {
      return;
    }
    server = new Server(new InetSocketAddress("127.0.0.1", 0));
    webApp = new WebAppContext();
    webApp.setContextPath("/");
    webApp.setWar(System.getProperty("war.dir", "target/clearingmanager"));
    server.setHandler(webApp);
    server.start();
    baseUrl = "http://127.0.0.1:" + server.getURI().getPort() + "/";
  }

  @Before
  public void openBrowser() throws Exception {
    startServer();
    System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
    ChromeOptions options = new ChromeOptions();
    options.setBinary("/usr/bin/chromium");
    options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage", "--disable-quic",
        "--no-first-run", "--disable-background-networking", "--disable-component-update", "--disable-sync",
        "--window-size=1400,1000");
    driver = new ChromeDriver(options);
    wait = new WebDriverWait(driver, Duration.ofSeconds(30));
  }

  /** Opens the host page (with an optional query or history token) and waits for the shell. */
  protected void open(String suffix) {
    driver.get(baseUrl + "ClearingManager.html" + suffix);
    waitForText("Clearing Manager");
  }

  /** Waits for a shown element (not hidden, transparent or out of the layout) whose own text contains the text. */
  protected WebElement waitForText(String text) {
    return wait.until(d -> shown(text));
  }

  /** A shown element whose own text contains the text, else null. */
  protected WebElement shown(String text) {
    return shownByXpath(".//*[contains(normalize-space(text()), " + xpathLiteral(text) + ")]");
  }

  /** The first shown element the XPath finds, else null. */
  protected WebElement shownByXpath(String xpath) {
    return (WebElement) js("var found = document.evaluate(arguments[0], document.body, null, 7, null);"
        + "for (var i = 0; i < found.snapshotLength; i++) {"
        + "  if (found.snapshotItem(i).checkVisibility({opacityProperty: true, visibilityProperty: true})) return found.snapshotItem(i);"
        + "}"
        + "return null;", xpath);
  }

  /**
   * Clicks the first shown element the XPath finds, with a DOM click: windows and dialogs open animated, so their
   * position is not yet where a pointer click would land.
   */
  protected void click(String xpath) {
    WebElement element = wait.until(d -> shownByXpath(xpath));
    js("arguments[0].click()", element);
  }

  protected List<WebElement> all(String css) {
    return driver.findElements(By.cssSelector(css));
  }

  protected Object js(String script, Object... args) {
    return ((JavascriptExecutor) driver).executeScript(script, args);
  }

  /** Reads a property of the signed-in user of an HTTP session inside the running web application. */
  protected static Object serverUser(String httpSessionId, String getter) {
    try {
      Class<?> application = webApp.getClassLoader().loadClass("com.lanbelor.ehr.base.session.EhrApplication");
      Object instance = application.getMethod("getInstance").invoke(null);
      Object session = application.getMethod("getEhrSession", String.class).invoke(instance, httpSessionId);
      Object usr = session.getClass().getMethod("getUsr").invoke(session);
      Object user = usr.getClass().getMethod("getUser").invoke(usr);
      return user.getClass().getMethod(getter).invoke(user);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Calls a GWT-RPC method without arguments in the browser's session and returns the raw answer; the serialization
   * policy is the one that names the answer's type.
   */
  protected String rpc(String path, String serviceInterface, String method, String answerType) throws Exception {
    File moduleDir = new File(System.getProperty("war.dir", "target/clearingmanager"), "clearingmanager");
    String policy = null;
    for (File file : moduleDir.listFiles((dir, name) -> name.endsWith(".gwt.rpc"))) {
      if (new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains(answerType)) {
        policy = file.getName().replace(".gwt.rpc", "");
      }
    }
    String moduleBase = baseUrl + "clearingmanager/";
    String body = "7|0|4|" + moduleBase + "|" + policy + "|" + serviceInterface + "|" + method + "|1|2|3|4|0|";
    java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(moduleBase + path).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "text/x-gwt-rpc; charset=utf-8");
    connection.setRequestProperty("X-GWT-Permutation", "test");
    connection.setRequestProperty("X-GWT-Module-Base", moduleBase);
    connection.setRequestProperty("Cookie", "JSESSIONID=" + driver.manage().getCookieNamed("JSESSIONID").getValue());
    connection.getOutputStream().write(body.getBytes("UTF-8"));
    try (java.util.Scanner scanner = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
      return scanner.useDelimiter("\\A").next();
    }
  }

  protected void screenshot(String name) {
    File file = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
    file.renameTo(new File("target", name + ".png"));
  }

  private static String xpathLiteral(String s) {
    return s.contains("'") ? "\"" + s + "\"" : "'" + s + "'";
  }
}
