package com.lorranix.ngtv.contracts;

public interface MigrationContract {

    /**
     * Moves stored data of an older app version to the current one.
     */
    interface MigrationManager {
        boolean isMigrationNeeded();

        io.reactivex.Completable migrate();
    }
}
