/*
 * Sets a FilmographyView's presenter field to the given KinozalFilmographyPresenter by direct
 * assignment, without null checks.
 */
package com.lorranix.ngtv.kinozal.ui.views;

import com.lorranix.ngtv.kinozal.ui.presenters.KinozalFilmographyPresenter;

public final class FilmographyViewMembersInjector {
		public static void injectPresenter(FilmographyView instance, KinozalFilmographyPresenter presenter) {
				instance.presenter = presenter;
		}
}
