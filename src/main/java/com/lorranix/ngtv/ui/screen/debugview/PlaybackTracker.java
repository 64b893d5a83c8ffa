package com.lorranix.ngtv.ui.screen.debugview;

import com.lorranix.ngtv.data.models.channel.ChannelItem;

/**
 * What the screen reports about its viewing: the first channel of a session, each channel tuned,
 * when its stream started, stalls and errors.
 */
public interface PlaybackTracker {
    void trackFirstChannel();

    void trackChannel(ChannelItem channel);

    void trackStart();

    void trackBuffering(ChannelItem channel, long durationMs);

    void trackError(ChannelItem channel, Exception exception);

    /** Ends the current channel's record. */
    void reset();

    /** Ends the viewing session. */
    void stop();

    void release();
}
