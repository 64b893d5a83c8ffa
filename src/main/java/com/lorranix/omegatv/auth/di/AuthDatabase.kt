/*
 * Holds one Room database per process, built lazily the first time it is asked for. A volatile
 * field and a lock make concurrent callers share the same instance.
 */
package com.lorranix.omegatv.auth.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AuthDatabase : RoomDatabase() {

    abstract fun authDao(): AuthDao

    companion object {
        private val lock = Any()

        @Volatile
        private var instance: AuthDatabase? = null

        fun getInstance(context: Context): AuthDatabase = getDatabase(context)

        fun getDatabase(context: Context): AuthDatabase {
            return instance ?: synchronized(lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * Uses the application context so the singleton holds no shorter-lived context. A schema
         * version change drops and recreates the tables instead of migrating.
         */
        private fun buildDatabase(context: Context) = Room
            .databaseBuilder(context.applicationContext, AuthDatabase::class.java, "auth.db")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }
}
