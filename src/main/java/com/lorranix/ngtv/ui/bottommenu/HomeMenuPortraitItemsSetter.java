/*
 * Stores the given menu item list by reference in a HomeMenuViewPortrait's menuItemsList field.
 */
package com.lorranix.ngtv.ui.bottommenu;

import com.lorranix.ngtv.ui.homemenu.item.MenuItem;

import java.util.List;

public final class HomeMenuPortraitItemsSetter {
  public static void setItems(HomeMenuViewPortrait instance, List<MenuItem> items) {
    instance.menuItemsList = items;
  }
}
