/*
 * Serves EPG data as RxJava Singles. Each one runs its blocking HTTP call inside fromCallable, so
 * the network work happens on whatever scheduler the subscriber chooses. URLs come from the source
 * manager and the language from the device locale. Only getEpg checks the status code and reads
 * the mode header.
 */
package com.lorranix.ngtv.data.epg

import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.data.models.epg.Epg
import com.lorranix.ngtv.data.models.epg.response.EpgResponse
import com.lorranix.ngtv.data.models.epg.response.ProgramDetailResponse
import com.lorranix.ngtv.data.models.epg.response.ProgramResponse
import com.lorranix.ngtv.data.network.DefaultEpgClient
import com.lorranix.ngtv.domain.epg.EpgMode
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response
import java.util.Locale

class DefaultEpgRepository(
    private val defaultEpgClient: DefaultEpgClient,
    private val sourceManager: SourceContract.SourceManager,
    private val sourcesConfig: SourcesConfig
) : EpgContract.DefaultEpgProvider {

    companion object {
        private const val EPG_MODE_HEADER = "EPG_MODE"
        val DEFAULT_EPG_MODE = EpgMode.CURRENT
    }

    override fun getEpg(): Single<EpgResponse> {
        return Single.fromCallable {
            val response = defaultEpgClient.epgApi.getEpg(
                    sourceManager.getEpgUrl(),
                    Locale.getDefault().language,
                    if (sourcesConfig.isFullEpgEnabled()) 1 else 0
            ).execute()
            // execute() raises no HttpException, so a refused answer (403 and the like) is raised
            // here: DownloadEpgResolution maps it, instead of a null list passing as the EPG.
            if (!response.isSuccessful) throw HttpException(response)
            val epgMode = extractEpgMode(response)
            EpgResponse(epgMode, response.body())
        }
    }

    /**
     * Parses the EPG_MODE header as an integer. A missing header also falls back to CURRENT,
     * because parseInt(null) throws NumberFormatException just as text such as "abc" does.
     */
    private fun extractEpgMode(response: Response<MutableList<Epg>>): EpgMode {
        val epgModeHeader = response.headers()[EPG_MODE_HEADER]

        return try {
            EpgMode.of(Integer.parseInt(epgModeHeader))
        } catch (ex: NumberFormatException) {
            DEFAULT_EPG_MODE
        }
    }

    override fun getProgramDetail(path: String): Single<ProgramDetailResponse> {
        return Single.fromCallable {
             // No status check is made here. A null body makes the callable return null, and
             // RxJava 2 signals that as a NullPointerException error.
             defaultEpgClient.epgApi.getProgramDetail(path).execute().body()?.let { ProgramDetailResponse(it) }
            }
    }

    override fun getEpgForSpecifiedNumberOfDays(channelID: Int, from: Int, to: Int): Single<ProgramResponse> {
        return Single.fromCallable {
            // The body is copied into an ArrayList for ProgramResponse. A null body ends the same
            // way as in getProgramDetail.
            defaultEpgClient.epgApi
                .getEpgForSpecifiedNumberOfDays(sourceManager.getChannelEpgUrl(channelID), Locale.getDefault().language, from, to)
                .execute().body()
                ?.let { ProgramResponse(ArrayList(it)) }
        }
    }
}
