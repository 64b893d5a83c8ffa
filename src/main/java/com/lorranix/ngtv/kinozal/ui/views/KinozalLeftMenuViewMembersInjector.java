/*
 * Writes a KinozalLeftMenuPresenter into a KinozalLeftMenuView's presenter field directly; a null
 * argument is stored unchecked.
 */
package com.lorranix.ngtv.kinozal.ui.views;

import com.lorranix.ngtv.kinozal.ui.presenters.KinozalLeftMenuPresenter;

public final class KinozalLeftMenuViewMembersInjector {
		public static void injectPresenter(KinozalLeftMenuView instance, KinozalLeftMenuPresenter presenter) {
				instance.presenter = presenter;
		}
}
