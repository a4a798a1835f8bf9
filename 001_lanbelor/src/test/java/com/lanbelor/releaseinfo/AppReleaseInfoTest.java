/*
 * Checks that both AppReleaseInfo entry points print or show exactly the lines built from the
 * getters of a fresh instance of the same class. With "-t", main's standard output is captured.
 * Without arguments, main runs on its own thread, and the test finds the dialog it opens, reads
 * its text, disposes it and requires main to return. The Main interface lets the static main
 * methods be passed as method references that may throw.
 */
package com.lanbelor.releaseinfo;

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
 * The release info of the module and of the UserDTOs part, as text and in a window.
 */
public class AppReleaseInfoTest {

  private interface Main {
    void run(String[] args) throws Exception;
  }

  @Test
  public void modulePrintsTextWithT() throws Exception {
    assertEquals(expectedText(new com.lanbelor.releaseinfo.clearingmanagergwtmodulebase.AppReleaseInfo()),
        printed(com.lanbelor.releaseinfo.clearingmanagergwtmodulebase.AppReleaseInfo::main));
  }

  @Test
  public void moduleShowsWindowWithoutT() throws Exception {
    assertEquals(expectedText(new com.lanbelor.releaseinfo.clearingmanagergwtmodulebase.AppReleaseInfo()),
        windowText(com.lanbelor.releaseinfo.clearingmanagergwtmodulebase.AppReleaseInfo::main));
  }

  @Test
  public void userDtosPrintsTextWithT() throws Exception {
    assertEquals(expectedText(new com.lanbelor.releaseinfo.userdtos.AppReleaseInfo()),
        printed(com.lanbelor.releaseinfo.userdtos.AppReleaseInfo::main));
  }

  @Test
  public void userDtosShowsWindowWithoutT() throws Exception {
    assertEquals(expectedText(new com.lanbelor.releaseinfo.userdtos.AppReleaseInfo()),
        windowText(com.lanbelor.releaseinfo.userdtos.AppReleaseInfo::main));
  }

  /**
   * Mirrors the line format of the viewer's text. Any change to that format must be made here too,
   * or all four tests fail.
   */
  private static String expectedText(ReleaseInfo info) {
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

  /** What main prints with -t. */
  private static String printed(Main main) throws Exception {
    // The original stream is restored in finally, so a main that throws does not leave later
    // output going into the buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Written and decoded as UTF-8, so non-ASCII values compare equal.
    System.setOut(new PrintStream(buffer, true, "UTF-8"));
    try {
      main.run(new String[] {"-t"});
    } finally {
      System.setOut(out);
    }
    return buffer.toString("UTF-8");
  }

  /** The text of the window main opens without arguments; the window is closed after, and main must return. */
  private static String windowText(Main main) throws Exception {
    // Without a display the test is skipped rather than failed.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // main runs on a thread of its own because the modal dialog blocks until it is closed.
    Thread thread = new Thread(() -> {
      try {
        main.run(new String[0]);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    thread.start();
    JDialog dialog = null;
    // Polls up to 100 times at 100 ms, about ten seconds, for a showing JDialog. If several are
    // showing, the last one listed wins.
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(100);
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          dialog = (JDialog) window;
        }
      }
    }
    assertNotNull("no window opened", dialog);
    // Relies on the text area being the first component of the content pane.
    String text = ((JTextArea) dialog.getContentPane().getComponent(0)).getText();
    JDialog shown = dialog;
    // Disposing on the event thread ends the modal wait, which lets main return.
    SwingUtilities.invokeAndWait(shown::dispose);
    // Waits up to ten seconds. A thread still alive afterwards fails the test.
    thread.join(10000);
    assertFalse("main did not return", thread.isAlive());
    return text;
  }
}
