/*
 * Puts a KinozalSearchPresenter into a KinozalSearchView's presenter field by direct assignment,
 * replacing any previous presenter.
 */
package com.lorranix.ngtv.kinozal.ui.views;

import com.lorranix.ngtv.kinozal.ui.presenters.KinozalSearchPresenter;

public final class KinozalSearchViewMembersInjector {
		public static void injectPresenter(KinozalSearchView instance, KinozalSearchPresenter presenter) {
				instance.presenter = presenter;
		}
}
