/*
 * Assigns a presenter and a parental control manager directly to a selector view's fields; each
 * method sets one field and nothing else.
 */
package com.lorranix.ngtv.ui.selector;

import com.lorranix.ngtv.contracts.ParentalControl;

public final class SelectorOfChannelView_MembersInjector {
  public static void injectPresenter(
      SelectorOfChannelView instance, SelectorOfChannelContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectParentalControlManager(
      SelectorOfChannelView instance, ParentalControl.ParentalControlManager parentalControlManager) {
    instance.parentalControlManager = parentalControlManager;
  }
}
