package com.lorranix.ngtv.ui.homemenu.tariff;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetListChannelsForTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

import dagger.a.c;
import javax.a.a_2;

/**
 * Builds a TariffViewModel from eight held sources, one for each constructor parameter.
 */
public final class TariffPresenterFactory implements c {
    private final a_2<GetAvailableTariffsUseCase> availableTariffsUseCase;
    private final a_2<GetListChannelsForTariffUseCase> getListChannelsForTariffUseCase;
    private final a_2<ChangeTariffUseCase> changeTariffUseCase;
    private final a_2<ActivityRouter> activityRouter;
    private final a_2<EventTracker> eventTracker;
    private final a_2<ResourceProvider> resourceProvider;
    private final a_2<SchedulerProvider> schedulerProvider;
    private final a_2<GetUserInfoUseCase> getUserInfoUseCase;

    public TariffPresenterFactory(a_2<GetAvailableTariffsUseCase> availableTariffsUseCase, a_2<GetListChannelsForTariffUseCase> getListChannelsForTariffUseCase, a_2<ChangeTariffUseCase> changeTariffUseCase, a_2<ActivityRouter> activityRouter, a_2<EventTracker> eventTracker, a_2<ResourceProvider> resourceProvider, a_2<SchedulerProvider> schedulerProvider, a_2<GetUserInfoUseCase> getUserInfoUseCase) {
        this.availableTariffsUseCase = availableTariffsUseCase;
        this.getListChannelsForTariffUseCase = getListChannelsForTariffUseCase;
        this.changeTariffUseCase = changeTariffUseCase;
        this.activityRouter = activityRouter;
        this.eventTracker = eventTracker;
        this.resourceProvider = resourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.getUserInfoUseCase = getUserInfoUseCase;
    }

    /**
     * It only forwards to get(), so both return a new instance on every call.
     */
    @Override
    public Object d() {
        return get();
    }

    /**
     * Each call creates a new TariffViewModel and calls d() on every field again, in the
     * constructor's parameter order; nothing is cached here.
     */
    public TariffViewModel get() {
        return new TariffViewModel(availableTariffsUseCase.d(), getListChannelsForTariffUseCase.d(), changeTariffUseCase.d(), activityRouter.d(), eventTracker.d(), resourceProvider.d(), schedulerProvider.d(), getUserInfoUseCase.d());
    }

    /**
     * This is a static equivalent of the constructor, and its argument order must match it.
     */
    public static TariffPresenterFactory create(a_2<GetAvailableTariffsUseCase> availableTariffsUseCase, a_2<GetListChannelsForTariffUseCase> getListChannelsForTariffUseCase, a_2<ChangeTariffUseCase> changeTariffUseCase, a_2<ActivityRouter> activityRouter, a_2<EventTracker> eventTracker, a_2<ResourceProvider> resourceProvider, a_2<SchedulerProvider> schedulerProvider, a_2<GetUserInfoUseCase> getUserInfoUseCase) {
        return new TariffPresenterFactory(availableTariffsUseCase, getListChannelsForTariffUseCase, changeTariffUseCase, activityRouter, eventTracker, resourceProvider, schedulerProvider, getUserInfoUseCase);
    }
}
