/*
 * Assigns the menu item list straight into a HomeMenu field, so injection needs no setter.
 */
package com.lorranix.ngtv.ui.homemenu;

import com.lorranix.ngtv.ui.homemenu.item.MenuItem;

import java.util.List;

public final class HomeMenuItemsInjector {
  public static void setItems(HomeMenu instance, List<MenuItem> menuItems) {
    instance.menuItemsList = menuItems;
  }
}
