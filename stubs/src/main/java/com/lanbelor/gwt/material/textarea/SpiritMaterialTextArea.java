// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.textarea;

import gwt.material.design.client.ui.MaterialTextArea;

/**
 * Text area that can add lines to its text.
 */
public class SpiritMaterialTextArea extends MaterialTextArea {
  /** Adds the text on a new line. */
  public void appendText(String text) {
    setText(getText() + "\n" + text);
  }
}
