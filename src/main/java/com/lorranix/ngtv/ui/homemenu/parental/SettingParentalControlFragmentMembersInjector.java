/*
 * Assigns the parental-control presenter to SettingParentalControlFragment's field; it must run
 * before the fragment calls the presenter.
 */
package com.lorranix.ngtv.ui.homemenu.parental;

public final class SettingParentalControlFragmentMembersInjector {
  public static void injectPresenter(SettingParentalControlFragment instance,
      SettingParentalControlContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
