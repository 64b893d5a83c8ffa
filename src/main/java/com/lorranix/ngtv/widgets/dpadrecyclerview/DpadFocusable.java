/*
 * Show, hide, recycle, selection and focus hooks for list items.
 */
package com.lorranix.ngtv.widgets.dpadrecyclerview;

public interface DpadFocusable {
  void onShow();

  void onHide();

  void onRecycle();

  boolean isItemSelected();

  void onFocusGained();

  void onFocusLost();
}
