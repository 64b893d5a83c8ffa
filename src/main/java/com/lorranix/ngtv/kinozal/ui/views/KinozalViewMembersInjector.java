/*
 * Sets a KinozalView's presenter field to the given KinozalPresenter with no null check,
 * overwriting any earlier presenter.
 */
package com.lorranix.ngtv.kinozal.ui.views;

import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter;

public final class KinozalViewMembersInjector {
		public static void injectPresenter(KinozalView instance, KinozalPresenter presenter) {
				instance.presenter = presenter;
		}
}
