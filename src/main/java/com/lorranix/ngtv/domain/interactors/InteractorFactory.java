/*
 * Builds a new EpgInteractor on every get or newInstance call, fetching each dependency from its
 * Provider at that moment rather than once at construction. create is a static shortcut for the
 * constructor.
 */
package com.lorranix.ngtv.domain.interactors;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.domain.epg.DownloadEpgManager;
import com.lorranix.ngtv.domain.epg.EpgHolder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractorFactory implements Factory {
    /**
     * Go by the types, not the names: dataProvider supplies the EPG repository and
     * epgRepositoryProvider supplies the DownloadEpgManager.
     */
    private final Provider<EpgContract.EpgRepository> dataProvider;
    private final Provider<EpgHolder> epgProvider;
    private final Provider<SchedulerProvider> commonProvider;
    private final Provider<DownloadEpgManager> epgRepositoryProvider;

    public InteractorFactory(Provider<EpgContract.EpgRepository> pData, Provider<EpgHolder> pEpg, Provider<SchedulerProvider> pCommon, Provider<DownloadEpgManager> pEpgRepository) {
        this.dataProvider = pData;
        this.epgProvider = pEpg;
        this.commonProvider = pCommon;
        this.epgRepositoryProvider = pEpgRepository;
    }

    public EpgInteractor newInstance() {
        // Arguments are passed as repository, EpgHolder, SchedulerProvider and DownloadEpgManager,
        // in that order.
        return new EpgInteractor(
                this.dataProvider.get(),
                this.epgProvider.get(),
                this.commonProvider.get(),
                this.epgRepositoryProvider.get());
    }

    public static InteractorFactory create(Provider<EpgContract.EpgRepository> pData, Provider<EpgHolder> pEpg, Provider<SchedulerProvider> pCommon, Provider<DownloadEpgManager> pEpgRepository) {
        return new InteractorFactory(pData, pEpg, pCommon, pEpgRepository);
    }

    @Override
    public Object get() {
        // Factory is implemented raw, so get returns Object and callers must cast the result to
        // EpgInteractor.
        return newInstance();
    }
}
