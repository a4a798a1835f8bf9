package com.lanbelor.releaseinfo.userdtos;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.awt.Font;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Shows the values of a ReleaseInfo class as text on standard output or in a window.
 */
public class JReleaseInfoViewer {

  private final ReleaseInfo releaseInfo;

  public JReleaseInfoViewer(Class<?> releaseInfoClass) throws Exception {
    releaseInfo = (ReleaseInfo) releaseInfoClass.getDeclaredConstructor().newInstance();
  }

  /** Prints one "name: value" line per property. */
  public void showText() {
    System.out.print(getText());
  }

  /** Opens a window with the same lines and returns when it is closed. */
  public void showInfo() {
    JTextArea text = new JTextArea(getText());
    text.setEditable(false);
    text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    text.setBorder(new EmptyBorder(10, 10, 10, 10));
    JDialog dialog = new JDialog((JDialog) null, releaseInfo.getProject() + " " + releaseInfo.getVersion(), true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.add(text);
    dialog.pack();
    dialog.setLocationRelativeTo(null);
    // A modal dialog blocks here until it is closed.
    dialog.setVisible(true);
  }

  private String getText() {
    return "project: " + releaseInfo.getProject() + "\n"
        + "version: " + releaseInfo.getVersion() + "\n"
        + "build number: " + releaseInfo.getBuildNumber() + "\n"
        + "build date: " + releaseInfo.getBuildDate() + "\n"
        + "build time stamp: " + releaseInfo.getBuildTimeStamp() + "\n"
        + "build host: " + releaseInfo.getBuildHost() + "\n"
        + "company: " + releaseInfo.getCompany() + "\n"
        + "copyright: " + releaseInfo.getCopyright() + "\n"
        + "mail: " + releaseInfo.getMail() + "\n"
        + "home: " + releaseInfo.getHome() + "\n";
  }
}
