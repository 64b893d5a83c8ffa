/*
 * Static setters that each store one dependency in a package-visible field of a
 * CompareTariffPaidChannelView. There are no checks or copies, so a null passed in is kept, and a
 * repeated call replaces the prior value.
 */
package com.lorranix.ngtv.ui.screen.paidcontent;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.ui.channelmenu.paidcontent.PaidContentMenu;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;

public final class CompareTariffPaidChannelViewInjector {
  public static void setPaidContentMenu(CompareTariffPaidChannelView compareTariffPaidChannelView,
      PaidContentMenu paidContentMenu) {
    compareTariffPaidChannelView.paidContentMenu = paidContentMenu;
  }

  /**
   * The PlaybackNavigatorContract is stored in the contentContract field.
   */
  public static void setContentContract(CompareTariffPaidChannelView compareTariffPaidChannelView,
      PlaybackNavigatorContract contentContract) {
    compareTariffPaidChannelView.contentContract = contentContract;
  }

  public static void setAuthConfig(CompareTariffPaidChannelView compareTariffPaidChannelView,
      AuthConfig authConfig) {
    compareTariffPaidChannelView.authConfig = authConfig;
  }

  /**
   * The GetAvailableTariffsUseCase passed as paidChannelRepository is written to the
   * getAvailableTariffsUseCase field.
   */
  public static void setPaidChannelRepository(
      CompareTariffPaidChannelView compareTariffPaidChannelView,
      GetAvailableTariffsUseCase paidChannelRepository) {
    compareTariffPaidChannelView.getAvailableTariffsUseCase = paidChannelRepository;
  }

  /**
   * Despite the parameter name, the value is a GetUserInfoUseCase and goes into
   * getUserInfoUseCase.
   */
  public static void setTariffRepository(CompareTariffPaidChannelView compareTariffPaidChannelView,
      GetUserInfoUseCase tariffRepository) {
    compareTariffPaidChannelView.getUserInfoUseCase = tariffRepository;
  }

  public static void setAppStorage(CompareTariffPaidChannelView compareTariffPaidChannelView,
      AppStorage appStorage) {
    compareTariffPaidChannelView.appStorage = appStorage;
  }
}
