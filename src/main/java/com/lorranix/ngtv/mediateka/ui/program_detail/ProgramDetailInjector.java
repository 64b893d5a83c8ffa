/*
 * Assigns the presenter straight to the view's infoTelecastPresenter field, with no setter in
 * between.
 */
package com.lorranix.ngtv.mediateka.ui.program_detail;

public final class ProgramDetailInjector {
  public static void injectPresenter(ProgramDetailView instance, ProgramDetailContract.Presenter infoTelecastPresenter) {
    instance.infoTelecastPresenter = infoTelecastPresenter;
  }
}
