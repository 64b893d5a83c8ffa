/*
 * Assigns a KinozalProgramsPresenter to a KinozalProgramsView's presenter field, replacing any
 * earlier value and accepting null unchecked.
 */
package com.lorranix.ngtv.kinozal.ui.views;

import com.lorranix.ngtv.kinozal.ui.presenters.KinozalProgramsPresenter;

public final class KinozalProgramsViewMembersInjector {
		public static void injectPresenter(KinozalProgramsView instance, KinozalProgramsPresenter presenter) {
				instance.presenter = presenter;
		}
}
