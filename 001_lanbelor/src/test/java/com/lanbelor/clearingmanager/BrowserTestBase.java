package com.lanbelor.clearingmanager;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Before;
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
  protected static String baseUrl;

  protected ChromeDriver driver;
  protected WebDriverWait wait;

  private static synchronized void startServer() throws Exception {
    if (server != null) {
      return;
    }
    server = new Server(new InetSocketAddress("127.0.0.1", 0));
    WebAppContext context = new WebAppContext();
    context.setContextPath("/");
    context.setWar(System.getProperty("war.dir", "target/clearingmanager"));
    server.setHandler(context);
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

  @After
  public void closeBrowser() {
    if (driver != null) {
      driver.quit();
    }
  }

  /** Opens the host page (with an optional query or history token) and waits for the shell. */
  protected void open(String suffix) {
    driver.get(baseUrl + "ClearingManager.html" + suffix);
    waitForText("Clearing Manager");
  }

  protected WebElement waitForText(String text) {
    return wait.until(ExpectedConditions.visibilityOfElementLocated(
        By.xpath("//*[contains(normalize-space(text()), " + xpathLiteral(text) + ")]")));
  }

  protected List<WebElement> all(String css) {
    return driver.findElements(By.cssSelector(css));
  }

  protected Object js(String script, Object... args) {
    return ((JavascriptExecutor) driver).executeScript(script, args);
  }

  protected void screenshot(String name) {
    File file = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
    file.renameTo(new File("target", name + ".png"));
  }

  private static String xpathLiteral(String s) {
    return s.contains("'") ? "\"" + s + "\"" : "'" + s + "'";
  }
}
