// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.language;

import com.google.gwt.dom.client.Document;

import gwt.material.design.client.base.MaterialWidget;

/**
 * Place of the language chooser in the shell; the application keeps it hidden.
 */
public class SpiritMaterialLanguageChooser extends MaterialWidget {
  public SpiritMaterialLanguageChooser() {
    super(Document.get().createDivElement());
  }
}
