/*
 * Writes the given presenter straight into a ViewInfoTelecast's presenter field, so injection
 * needs no setter on the view.
 */
package com.lorranix.ngtv.ui.channelmenu.infotelecast;

import com.lorranix.ngtv.ui.channelmenu.infotelecast.InfoTelecastContract.InfoTelecastPresenterContract;

public final class ViewInfoTelecastInjector {
  public static void setPresenter(ViewInfoTelecast instance,
      InfoTelecastPresenterContract presenter) {
    instance.infoTelecastPresenter = presenter;
  }
}
