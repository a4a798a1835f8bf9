// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.navigation.navbar;

import gwt.material.design.client.ui.MaterialNavBar;

/**
 * The application's nav bar.
 */
public class SpiritMaterialNavBar extends MaterialNavBar {
}
