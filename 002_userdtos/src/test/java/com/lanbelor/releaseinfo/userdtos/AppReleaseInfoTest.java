package com.lanbelor.releaseinfo.userdtos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.Test;

/**
 * R3 and R4: the release info of the UserDTOs part as text and in a window.
 */
public class AppReleaseInfoTest {

  private static String expectedText() {
    AppReleaseInfo info = new AppReleaseInfo();
    return "project: " + info.getProject() + "\n"
        + "version: " + info.getVersion() + "\n"
        + "build number: " + info.getBuildNumber() + "\n"
        + "build date: " + info.getBuildDate() + "\n"
        + "build time stamp: " + info.getBuildTimeStamp() + "\n"
        + "build host: " + info.getBuildHost() + "\n"
        + "company: " + info.getCompany() + "\n"
        + "copyright: " + info.getCopyright() + "\n"
        + "mail: " + info.getMail() + "\n"
        + "home: " + info.getHome() + "\n";
  }

  @Test
  public void printsTextWithT() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true, "UTF-8"));
    try {
      AppReleaseInfo.main(new String[] {"-t"});
    } finally {
      System.setOut(out);
    }
    assertEquals(expectedText(), buffer.toString("UTF-8"));
  }

  @Test
  public void showsWindowWithoutT() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    Thread main = new Thread(() -> {
      try {
        AppReleaseInfo.main(new String[0]);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    main.start();
    JDialog dialog = null;
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(100);
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          dialog = (JDialog) window;
        }
      }
    }
    assertNotNull("no window opened", dialog);
    JTextArea text = (JTextArea) dialog.getContentPane().getComponent(0);
    assertEquals(expectedText(), text.getText());
    JDialog shown = dialog;
    SwingUtilities.invokeAndWait(shown::dispose);
    main.join(10000);
    assertFalse("main did not return", main.isAlive());
  }
}
