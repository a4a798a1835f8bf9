// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.button;

import gwt.material.design.client.ui.MaterialButton;

/**
 * A button with an icon.
 */
public class SpiritMaterialIconButton extends MaterialButton {
}
