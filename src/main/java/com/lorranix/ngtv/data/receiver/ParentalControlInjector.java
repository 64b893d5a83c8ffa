/*
 * Static helper that writes a parental control manager directly into an HdmiReceiver field,
 * without any null check.
 */
package com.lorranix.ngtv.data.receiver;

import com.lorranix.ngtv.contracts.ParentalControl;

public final class ParentalControlInjector {
  public static void injectParentalControlManager(HdmiReceiver instance,
      ParentalControl.ParentalControlManager parentalControlManager) {
    instance.parentalControlManager = parentalControlManager;
  }
}
