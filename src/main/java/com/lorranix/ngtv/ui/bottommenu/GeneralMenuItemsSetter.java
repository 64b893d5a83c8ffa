/*
 * Stores the given menu item list by reference in a GeneralMenuPortraitFragment's menuItemsList
 * field.
 */
package com.lorranix.ngtv.ui.bottommenu;

import com.lorranix.ngtv.ui.homemenu.item.MenuItem;

import java.util.List;

public final class GeneralMenuItemsSetter {
  public static void setItems(GeneralMenuPortraitFragment instance, List<MenuItem> items) {
    instance.menuItemsList = items;
  }
}
