/*
 * Assigns the given KinozalDetailProgramPresenter to a KinozalDetailProgramView's presenter field
 * directly; a null value is stored unchecked.
 */
package com.lorranix.ngtv.kinozal.ui.views;

import com.lorranix.ngtv.kinozal.ui.presenters.KinozalDetailProgramPresenter;

public final class KinozalDetailProgramViewMembersInjector {
		public static void injectPresenter(KinozalDetailProgramView instance, KinozalDetailProgramPresenter presenter) {
				instance.presenter = presenter;
		}
}
