/*
 * Composes the loading view in its constructor: a big preloader holding a blue spinner is added to
 * this panel, which centres it and pads it from the top.
 */
package com.lanbelor.clearingmanager.application.client.gui.widget.loading;

import gwt.material.design.client.constants.LoaderSize;
import gwt.material.design.client.constants.SpinnerColor;
import gwt.material.design.client.constants.TextAlign;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialPreLoader;
import gwt.material.design.client.ui.MaterialSpinner;

/**
 * Shown in the content area while a module loads: a centred spinning loader.
 */
public class LoadingModuleIndicator extends MaterialPanel {

  public LoadingModuleIndicator() {
    super();

    MaterialPreLoader preLoader = new MaterialPreLoader();
    preLoader.setSize(LoaderSize.BIG);
    preLoader.add(new MaterialSpinner(SpinnerColor.BLUE));

    // The centred text alignment places the preloader in the middle horizontally, and the top
    // padding of 64 moves it down from the panel's top edge.
    this.setTextAlign(TextAlign.CENTER);
    this.setPaddingTop(64);
    this.add(preLoader);
  }
}
