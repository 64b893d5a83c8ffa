package com.lorranix.ngtv.data.epg

import com.lorranix.core.SourceType
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.data.models.epg.response.EpgResponse
import com.lorranix.ngtv.data.models.epg.response.ProgramDetailResponse
import com.lorranix.ngtv.data.models.epg.response.ProgramResponse
import com.lorranix.ngtv.domain.epg.DownloadEpgResolution
import com.lorranix.ngtv.domain.epg.exception.EmptySourceEpgException
import io.reactivex.Single

class EpgRepositoryImpl(
        private val sourceManager: SourceContract.SourceManager,
        private val defaultEpgProvider: EpgContract.DefaultEpgProvider,
        private val customEpgProvider: EpgContract.CustomEpgProvider
) : EpgContract.EpgRepository {
    /**
     * One resolver serves every call, so each request sets its own strategy when it resolves an error.
     */
    private val downloadEpgResolution = DownloadEpgResolution<EpgResponse>()

    /**
     * Запрашиваем лист эпг в зависимости от выбранного способа получения эпг
     */
    override fun getEpg(): Single<EpgResponse> {
        val sourceType = sourceManager.getSourceType()
        // Without an available source no provider is called, and the Single fails with
        // EmptySourceEpgException.
        if (!sourceManager.isSourceAvailable())
            return Single.error { EmptySourceEpgException() }
        return when (sourceType) {
            SourceType.DEFAULT -> {
                // The strategy is set together with tryResolve on failure, so the error is
                // handled with the strategy matching the default provider.
                defaultEpgProvider.epg
                        .doOnSuccess { }
                        .onErrorResumeNext {
                            synchronized(downloadEpgResolution) {
                                downloadEpgResolution.setStrategy(0)
                                downloadEpgResolution.tryResolve(it)
                            }
                        }
            }
            SourceType.OPERATOR, SourceType.CUSTOM, SourceType.FIRMWARE -> {
                // Operator, custom and firmware sources all share the second strategy and pass the
                // source of the current type to the custom provider.
                customEpgProvider.getEpg(sourceManager.getSource(sourceType))
                        .onErrorResumeNext {
                            synchronized(downloadEpgResolution) {
                                downloadEpgResolution.setStrategy(1)
                                downloadEpgResolution.tryResolve(it)
                            }
                        }
            }
        }
    }


    override fun getProgramDetail(path: String?): Single<ProgramDetailResponse> {
        // A null or empty path fails at once without a request.
        return if (path.isNullOrEmpty()) Single.error(EmptySourceEpgException())
        else defaultEpgProvider.getProgramDetail(path)
    }

    override fun getFullEpgForChannel(channelID: Int): Single<ProgramResponse> {
        // The range runs from 7 days back to 7 days ahead of today.
        return getEpg(channelID, FROM_WHICH_DAY, TO_WHICH_DAY)
    }

    /**
     * Запросить FullEpg для определенного канала.
     *
     * @param from - от какого количества дней относительно текущей даты получить программу передач. Например, -7 = 7 дней назад.
     * @param to - до какого количества дней относительно текущей даты получить программу передач.
     */
    override fun getEpg(channelID: Int, from: Int, to: Int) = run {
        downloadEpgResolution.setStrategy(0)
        defaultEpgProvider.getEpgForSpecifiedNumberOfDays(channelID, from, to)
                .doOnSuccess { }
    }

    companion object {
        private val TAG = EpgRepositoryImpl::class.java.simpleName

        private var FROM_WHICH_DAY = -7
        private var TO_WHICH_DAY = 7
    }
}
