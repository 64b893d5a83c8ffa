/*
 * Reads and writes the watched-me list through the database DAO and returns RxJava Single and
 * Completable streams. putPrograms stamps each program with its add time before inserting it.
 * hasWatchedMeItems asks the DAO about items added since a cutoff seven days back, and it runs on
 * the io scheduler.
 */
package com.lorranix.ngtv.mediateka

import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class WatchedMeRepository(val db: AppDatabase) : MediatekaContract.WatchedMeRepository {

    override fun getPrograms(): Single<List<MediatekaProgram>> {
        return db.mediatekaWatchedMeDao().getPrograms()
    }

    override fun putPrograms(program: MediatekaProgram?): Completable {
        // A null program gives a failed Completable instead of a thrown exception, so callers get
        // the error through onError.
        return program?.let {
            // Time of adding, in seconds
            it.timeFlagAddToWatchedMe = (System.currentTimeMillis() / 1000)

            db.mediatekaWatchedMeDao().insert(it)
        } ?: Completable.error(UnsupportedOperationException("program is null"))
    }

    override fun hasWatchedMeItems(): Single<Boolean> {
        return Single.fromCallable {
            db.mediatekaWatchedMeDao().hasWatchedMeItems(getFromTimeStamp())
        }.subscribeOn(Schedulers.io())
    }

    override fun getLastPrograms(): Single<MediatekaProgram> {
        return Single.fromCallable {
            db.mediatekaWatchedMeDao().getLastPrograms()
        }
    }

    // Unix time in seconds, DAYS days ago
    private fun getFromTimeStamp(): Long {
        // For 7 days the offset is 604,800,000 ms, which still fits in an Int; it is taken from
        // the current millis before dividing, so the cutoff is in the same seconds unit as the
        // stored add times.
        return (System.currentTimeMillis() - DAYS * 24 * 60 * 60 * 1000) / 1000
    }

    private val DAYS: Int
        get() {
            return 7
        }
}
