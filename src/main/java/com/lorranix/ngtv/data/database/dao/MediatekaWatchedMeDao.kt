package com.lorranix.ngtv.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Интерфейс для взаимодействия с базой данных
 */
@Dao
interface MediatekaWatchedMeDao {

    /**
     * This uses Room's default ABORT strategy, so a duplicate primary key fails the Completable.
     */
    @Insert
    fun insert(program: MediatekaProgram): Completable

    @Query("SELECT * FROM mediatekaprogram3")
    fun getAll(): Single<List<MediatekaProgram>>

    /**
     * Удаление программ по времени начала
     * воспроизведении
     * @param timestamp время начала воспроизведения
     */
    @Query("DELETE FROM mediatekaprogram3 WHERE startDateTime > :timestamp")
    fun deleteProgramsLaterThan(timestamp: Long)

    /**
     * Последняя добавленная запись
     * @return MediatekaProgram контейнер последней записи
     */
    @Query("SELECT * FROM mediatekaprogram3 ORDER BY id DESC LIMIT 1")
    fun getLastPrograms(): MediatekaProgram?

    /**
     * Эта функция удаляет 'будущие' списки из базы данных, [deleteProgramsLaterThan],
     * и проверяет, существует ли хотя бы одна запись для воспроизведения.
     * @param timeStamp Текущее время
     * @return true если после удаления осталась хотя бы одна запись
     */
    fun hasAvailablePrograms(timeStamp: Long): Boolean {
        // Deleting first means the lookup only sees entries that start at or before timeStamp. An
        // entry starting exactly at timeStamp is kept.
        deleteProgramsLaterThan(timeStamp)
        // The order by id does not matter here: any row left after the delete makes this true.
        return getLastPrograms() != null
    }

    /**
     * Запись из истории Медитеки.
     * @return MediatekaProgram контейнер записи
     */
    @Query("SELECT * FROM mediatekaprogram3 ORDER BY startDateTime DESC LIMIT 1")
    fun hasPrograms(): MediatekaProgram?

}
