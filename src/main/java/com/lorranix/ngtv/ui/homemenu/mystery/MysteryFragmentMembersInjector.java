/*
 * Assigns the given ActivityRouter to MysteryFragment's router field, with no null check.
 */
package com.lorranix.ngtv.ui.homemenu.mystery;

import com.lorranix.ngtv.mvp.router.ActivityRouter;

public final class MysteryFragmentMembersInjector {
  public static void injectPresenter(MysteryFragment instance, ActivityRouter presenter) {
    instance.router = presenter;
  }

}
