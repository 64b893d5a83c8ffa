/*
 * Builds TariffViewModel instances from eight injected providers. The constructor and the static
 * create() only store the providers and call none of them. Values are resolved only inside get(),
 * which asks each provider for a value at that moment and passes them into a new view model. d()
 * returns the same result as get() under an Object type, so both paths produce a fresh view model
 * on every call.
 */
package com.lorranix.ngtv.ui.homemenu.tariff;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.SchedulerProvider;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetListChannelsForTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TariffPresenterFactory implements Factory {
    /**
     * These fields keep Provider wrappers rather than instances, so each get() call pulls values
     * at that moment; their order matches the order of the view-model constructor's parameters.
     */
    private final Provider<GetAvailableTariffsUseCase> availableTariffsUseCase;
    private final Provider<GetListChannelsForTariffUseCase> getListChannelsForTariffUseCase;
    private final Provider<ChangeTariffUseCase> changeTariffUseCase;
    private final Provider<ActivityRouter> activityRouter;
    private final Provider<EventTracker> eventTracker;
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<GetUserInfoUseCase> getUserInfoUseCase;

    public TariffPresenterFactory(Provider<GetAvailableTariffsUseCase> availableTariffsUseCase, Provider<GetListChannelsForTariffUseCase> getListChannelsForTariffUseCase, Provider<ChangeTariffUseCase> changeTariffUseCase, Provider<ActivityRouter> activityRouter, Provider<EventTracker> eventTracker, Provider<ResourceProvider> resourceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<GetUserInfoUseCase> getUserInfoUseCase) {
        this.availableTariffsUseCase = availableTariffsUseCase;
        this.getListChannelsForTariffUseCase = getListChannelsForTariffUseCase;
        this.changeTariffUseCase = changeTariffUseCase;
        this.activityRouter = activityRouter;
        this.eventTracker = eventTracker;
        this.resourceProvider = resourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.getUserInfoUseCase = getUserInfoUseCase;
    }

    public Object d() {
        return get();
    }

    /**
     * All eight parameter types differ, so passing them in an order that does not match the
     * TariffViewModel constructor fails to compile rather than silently mixing up dependencies.
     */
    public TariffViewModel get() {
        return new TariffViewModel(availableTariffsUseCase.get(), getListChannelsForTariffUseCase.get(), changeTariffUseCase.get(), activityRouter.get(), eventTracker.get(), resourceProvider.get(), schedulerProvider.get(), getUserInfoUseCase.get());
    }

    /**
     * This is the static equivalent of the constructor and stores the same eight providers without
     * calling any of them, so a failing provider only fails later, in get().
     */
    public static TariffPresenterFactory create(Provider<GetAvailableTariffsUseCase> availableTariffsUseCase, Provider<GetListChannelsForTariffUseCase> getListChannelsForTariffUseCase, Provider<ChangeTariffUseCase> changeTariffUseCase, Provider<ActivityRouter> activityRouter, Provider<EventTracker> eventTracker, Provider<ResourceProvider> resourceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<GetUserInfoUseCase> getUserInfoUseCase) {
        return new TariffPresenterFactory(availableTariffsUseCase, getListChannelsForTariffUseCase, changeTariffUseCase, activityRouter, eventTracker, resourceProvider, schedulerProvider, getUserInfoUseCase);
    }
}
