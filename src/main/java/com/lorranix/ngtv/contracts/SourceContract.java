package com.lorranix.ngtv.contracts;

import com.lorranix.core.SourceType;

/**
 * Where the playlist and the EPG come from: the source type of the current session and the
 * addresses it gives.
 */
public interface SourceContract {

    enum ConfigurationChangeType {CHANGE_SOURCE}

    interface SourceListener {
        void onSourceChanged(ConfigurationChangeType type);
    }

    interface SourceManager {
        boolean isSourceEnabled();

        void addSourceListener(SourceListener listener);

        /**
         * One listener at a time; it is told when the source changes.
         */
        void setOnSourceChanged(SourceListener listener);

        SourceType getSourceType();

        String getSourceTitle();

        String getSourceSubtitle();

        boolean hasSources();

        boolean isSourceAvailable();

        /**
         * True when the content comes from the operator's server rather than from a source the
         * user entered.
         */
        boolean isRemoteSource();

        String getSourceName();

        String getSourceNameFor(SourceType type);

        String getSourceUrl();

        String getSourceUrlFor(SourceType type);

        String getSourceUrl(int currentViewModelId);

        /**
         * The address a custom provider loads for the given source type.
         */
        String getSource(SourceType type);

        String getPlaylistUrl();

        String getEpgUrl();

        String getChannelEpgUrl(int channelId);
    }

    /**
     * Source selection seen from the playback screen; the default build has a single source and
     * nothing to choose.
     */
    interface Interactor {
    }
}
