/*
 * Static setters that give MysteryInfoActivity its scheduler provider and its available-tariffs
 * use case by direct field assignment. Both must run before the activity uses those fields, and
 * their order does not matter.
 */
package com.lorranix.ngtv.ui.homemenu.mystery;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;

public final class MysteryInfoActivityMembersInjector {
	public static void injectSchedulerProvider(MysteryInfoActivity instance, SchedulerProvider schedulerProvider) {
		instance.schedulerProvider = schedulerProvider;
	}

	public static void injectGetAvailableTariffsUseCase(MysteryInfoActivity instance, GetAvailableTariffsUseCase getAvailableTariffsUseCase) {
		instance.getAvailableTariffsUseCase = getAvailableTariffsUseCase;
	}
}
