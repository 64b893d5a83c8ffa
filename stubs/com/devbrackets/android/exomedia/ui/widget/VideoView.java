// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.core.TrackSelectionCallbacks;
import com.devbrackets.android.exomedia.core.source.DashMediaSourceBuilder;
import com.devbrackets.android.exomedia.core.source.HlsMediaSourceBuilder;
import com.devbrackets.android.exomedia.core.source.MediaSourceBuilder;
import com.devbrackets.android.exomedia.core.source.ProgressiveMediaSourceBuilder;
import com.devbrackets.android.exomedia.core.source.SsMediaSourceBuilder;
import com.devbrackets.android.exomedia.core.video.AspectRatio;
import com.devbrackets.android.exomedia.core.video.player_type.PlayerTypeItem;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fork's player view: a surface inside an aspect-ratio frame, played by a SimpleExoPlayer that
 * is created on first use and dropped by {@link #release()}. It reports buffering, track and
 * format events to the listeners set on it.
 */
public class VideoView extends FrameLayout {
    private static final List<PlayerTypeItem> AVAILABLE_PLAYER_TYPES =
            Collections.singletonList(PlayerTypeItem.EXO_PLAYER);

    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final EventListener eventListener = new EventListener();

    @Nullable private SimpleExoPlayer player;
    @Nullable private DefaultTrackSelector trackSelector;
    private PlayerTypeItem playerType = PlayerTypeItem.EXO_PLAYER;
    private AspectRatio aspectRatio = AspectRatio.ORIGINAL;
    private float videoAspectRatio;

    @Nullable private AnalyticsListener analyticsListener;
    @Nullable private OnBufferUpdateListener bufferUpdateListener;
    @Nullable private OnPreparedListener preparedListener;
    @Nullable private OnCompletionListener completionListener;
    @Nullable private OnErrorListener errorListener;
    @Nullable private TrackSelectionCallbacks.AudioTrackCallback audioTrackCallback;
    @Nullable private TrackSelectionCallbacks.VideoTrackCallback videoTrackCallback;

    private boolean prepared;
    private boolean wasReady;
    private long bufferingStartedAtMs;
    @Nullable private Format lastAudioFormat;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentFrame = new AspectRatioFrameLayout(context);
        surfaceView = new SurfaceView(context);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        applyAspectRatio();
    }

    // ---- player types ----

    /** Only ExoPlayer is built into this view. */
    public List<PlayerTypeItem> getAvailablePlayerType() {
        return AVAILABLE_PLAYER_TYPES;
    }

    /** A type that is not available leaves the current one in place. */
    public void setPlayerType(PlayerTypeItem type) {
        if (AVAILABLE_PLAYER_TYPES.contains(type)) {
            playerType = type;
        }
    }

    public PlayerTypeItem getPlayerType() {
        return playerType;
    }

    // ---- media and playback ----

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * Prepares the media; playback begins once {@link #start()} is called. The source is chosen by
     * the address: HLS, DASH, SmoothStreaming or a plain file.
     */
    public void setVideoURI(Uri uri) {
        SimpleExoPlayer exoPlayer = ensurePlayer();
        resetState();
        String userAgent = Util.getUserAgent(getContext(), "ExoMedia");
        exoPlayer.setMediaSource(builderFor(uri).createMediaSource2(getContext(), uri, userAgent, null,
                DefaultBandwidthMeter.getSingletonInstance(getContext())));
        exoPlayer.prepare();
    }

    private static MediaSourceBuilder builderFor(Uri uri) {
        switch (Util.inferContentType(uri)) {
            case C.TYPE_HLS:
                return new HlsMediaSourceBuilder();
            case C.TYPE_DASH:
                return new DashMediaSourceBuilder();
            case C.TYPE_SS:
                return new SsMediaSourceBuilder();
            default:
                return new ProgressiveMediaSourceBuilder();
        }
    }

    public void start() {
        ensurePlayer().setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /** Stops loading and playing; the media must be set again to play. */
    public void stopPlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
        }
    }

    /** Stops playback and drops the media and its tracks. */
    public void reset() {
        stopPlayback();
        if (player != null) {
            player.clearMediaItems();
        }
        resetState();
        if (audioTrackCallback != null) {
            audioTrackCallback.onTracksReset();
        }
        if (videoTrackCallback != null) {
            videoTrackCallback.onTracksReset();
        }
    }

    /** Releases the player; a later setVideoURI creates a new one. */
    public void release() {
        if (player != null) {
            player.removeListener(eventListener);
            player.removeAnalyticsListener(eventListener);
            if (analyticsListener != null) {
                player.removeAnalyticsListener(analyticsListener);
            }
            player.release();
            player = null;
            trackSelector = null;
        }
        resetState();
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    /** Playing, or waiting for the buffer with playback requested. */
    public boolean isPlaying() {
        if (player == null || !player.getPlayWhenReady()) {
            return false;
        }
        int state = player.getPlaybackState();
        return state == Player.STATE_READY || state == Player.STATE_BUFFERING;
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** 0 while the duration is unknown (live streams, media not prepared). */
    public long getDuration() {
        if (player == null || player.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return player.getDuration();
    }

    public int getBufferPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    /** The underlying player, null until media is set or after release. */
    @Nullable
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    // ---- listeners ----

    public void setOnPreparedListener(@Nullable OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(@Nullable OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(@Nullable OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferUpdateListener(@Nullable OnBufferUpdateListener listener) {
        bufferUpdateListener = listener;
    }

    /** Replaces the analytics listener set before. */
    public void setAnalyticsListener(@Nullable AnalyticsListener listener) {
        if (player != null && analyticsListener != null) {
            player.removeAnalyticsListener(analyticsListener);
        }
        analyticsListener = listener;
        if (player != null && listener != null) {
            player.addAnalyticsListener(listener);
        }
    }

    // ---- aspect ratio ----

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
        applyAspectRatio();
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    private void applyAspectRatio() {
        switch (aspectRatio) {
            case ASPECT_RATIO_16_9:
                contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                contentFrame.setAspectRatio(16f / 9f);
                break;
            case ASPECT_RATIO_4_3:
                contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                contentFrame.setAspectRatio(4f / 3f);
                break;
            case HORIZONTAL:
                contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                contentFrame.setAspectRatio(videoAspectRatio);
                break;
            case VERTICAL:
                contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                contentFrame.setAspectRatio(videoAspectRatio);
                break;
            case FIT:
                contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                contentFrame.setAspectRatio(videoAspectRatio);
                break;
            case ORIGINAL:
            default:
                contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                contentFrame.setAspectRatio(videoAspectRatio);
                break;
        }
    }

    // ---- tracks ----

    public void setTrackSelectorAudioListener(@Nullable TrackSelectionCallbacks.AudioTrackCallback callback) {
        audioTrackCallback = callback;
        if (callback != null && player != null) {
            reportAudioTracks();
        }
    }

    public void setTrackSelectorVideoListener(@Nullable TrackSelectionCallbacks.VideoTrackCallback callback) {
        videoTrackCallback = callback;
        if (callback != null && player != null) {
            reportVideoTracks();
        }
    }

    /** An empty or null language drops the preference, so the selector's default applies. */
    public void setPreferredAudioLanguage(@Nullable String language) {
        DefaultTrackSelector selector = trackSelector;
        if (selector == null) {
            return;
        }
        String preferred = language == null || language.isEmpty() ? null : language;
        selector.setParameters(selector.buildUponParameters().setPreferredAudioLanguage(preferred));
    }

    /** Plays the given video format, or lets the selector adapt when format is null. */
    public void setVideoTrack(@Nullable Format format) {
        DefaultTrackSelector selector = trackSelector;
        MappingTrackSelector.MappedTrackInfo info = selector == null ? null : selector.getCurrentMappedTrackInfo();
        int renderer = rendererIndex(info, C.TRACK_TYPE_VIDEO);
        if (renderer == C.INDEX_UNSET) {
            return;
        }
        TrackGroupArray groups = info.getTrackGroups(renderer);
        DefaultTrackSelector.ParametersBuilder builder = selector.buildUponParameters();
        builder.clearSelectionOverrides(renderer);
        if (format != null) {
            for (int g = 0; g < groups.length; g++) {
                int track = groups.get(g).indexOf(format);
                if (track != C.INDEX_UNSET) {
                    builder.setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(g, track));
                    break;
                }
            }
        }
        selector.setParameters(builder);
    }

    private void reportAudioTracks() {
        TrackSelectionCallbacks.AudioTrackCallback callback = audioTrackCallback;
        if (callback == null) {
            return;
        }
        ArrayList<Format> formats = collectFormats(C.TRACK_TYPE_AUDIO);
        if (formats.isEmpty()) {
            callback.onTracksReset();
            return;
        }
        Format selected = selectedFormat(C.TRACK_TYPE_AUDIO);
        callback.onFormatsChanged(selected, formats);
        callback.onTracksLoaded(formats, selected);
    }

    private void reportVideoTracks() {
        TrackSelectionCallbacks.VideoTrackCallback callback = videoTrackCallback;
        if (callback == null) {
            return;
        }
        ArrayList<Format> formats = collectFormats(C.TRACK_TYPE_VIDEO);
        if (formats.isEmpty()) {
            callback.onTracksReset();
            return;
        }
        Collections.sort(formats, (a, b) -> Integer.compare(b.height, a.height));
        Format selected = player != null && player.getVideoFormat() != null
                ? player.getVideoFormat() : selectedFormat(C.TRACK_TYPE_VIDEO);
        callback.onVideoFormatsChanged(selected, formats, !hasVideoOverride());
    }

    private boolean hasVideoOverride() {
        DefaultTrackSelector selector = trackSelector;
        MappingTrackSelector.MappedTrackInfo info = selector == null ? null : selector.getCurrentMappedTrackInfo();
        int renderer = rendererIndex(info, C.TRACK_TYPE_VIDEO);
        return renderer != C.INDEX_UNSET
                && selector.getParameters().hasSelectionOverride(renderer, info.getTrackGroups(renderer));
    }

    /** The formats of every track group of the given type, in the media's order (the device may lack a decoder). */
    private ArrayList<Format> collectFormats(int trackType) {
        ArrayList<Format> formats = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        int renderer = rendererIndex(info, trackType);
        if (renderer == C.INDEX_UNSET) {
            return formats;
        }
        TrackGroupArray groups = info.getTrackGroups(renderer);
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                formats.add(group.getFormat(t));
            }
        }
        return formats;
    }

    @Nullable
    private Format selectedFormat(int trackType) {
        if (player == null) {
            return null;
        }
        TrackSelectionArray selections = player.getCurrentTrackSelections();
        for (int i = 0; i < selections.length && i < player.getRendererCount(); i++) {
            TrackSelection selection = selections.get(i);
            if (selection != null && player.getRendererType(i) == trackType && selection.length() > 0) {
                return selection.getFormat(0);
            }
        }
        return null;
    }

    private static int rendererIndex(@Nullable MappingTrackSelector.MappedTrackInfo info, int trackType) {
        if (info == null) {
            return C.INDEX_UNSET;
        }
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == trackType && info.getTrackGroups(i).length > 0) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    // ---- internals ----

    @NonNull
    private SimpleExoPlayer ensurePlayer() {
        if (player == null) {
            trackSelector = new DefaultTrackSelector(getContext());
            player = new SimpleExoPlayer.Builder(getContext())
                    .setTrackSelector(trackSelector)
                    .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(getContext()))
                    .build();
            player.setVideoSurfaceView(surfaceView);
            player.addListener(eventListener);
            player.addAnalyticsListener(eventListener);
            if (analyticsListener != null) {
                player.addAnalyticsListener(analyticsListener);
            }
        }
        return player;
    }

    private void resetState() {
        prepared = false;
        wasReady = false;
        bufferingStartedAtMs = 0;
        lastAudioFormat = null;
    }

    private final class EventListener implements Player.Listener, AnalyticsListener {
        @Override
        public void onPlaybackStateChanged(int state) {
            switch (state) {
                case Player.STATE_READY:
                    wasReady = true;
                    if (!prepared) {
                        prepared = true;
                        if (preparedListener != null) {
                            preparedListener.onPrepared();
                        }
                    }
                    if (bufferingStartedAtMs != 0) {
                        long duration = SystemClock.elapsedRealtime() - bufferingStartedAtMs;
                        bufferingStartedAtMs = 0;
                        if (bufferUpdateListener != null) {
                            bufferUpdateListener.onBufferingEnded(duration);
                        }
                    }
                    break;
                case Player.STATE_BUFFERING:
                    // Only a stall after the first ready state counts as buffering.
                    if (wasReady && bufferingStartedAtMs == 0) {
                        bufferingStartedAtMs = SystemClock.elapsedRealtime();
                        if (bufferUpdateListener != null) {
                            bufferUpdateListener.onBufferingStarted();
                        }
                    }
                    break;
                case Player.STATE_ENDED:
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                    break;
                default:
                    break;
            }
            notifyBufferPercentage();
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            notifyBufferPercentage();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            bufferingStartedAtMs = 0;
            if (errorListener != null) {
                errorListener.onError(error);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            reportAudioTracks();
            reportVideoTracks();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            videoAspectRatio = videoSize.height == 0 || videoSize.width == 0
                    ? 0f : videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            applyAspectRatio();
        }

        @Override
        public void onAudioInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation evaluation) {
            Format old = lastAudioFormat;
            lastAudioFormat = format;
            if (audioTrackCallback != null && !format.equals(old)) {
                audioTrackCallback.onAudioFormatChanged(format, old);
            }
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation evaluation) {
            reportVideoTracks();
        }

        private void notifyBufferPercentage() {
            if (bufferUpdateListener != null && player != null) {
                bufferUpdateListener.onBufferingUpdate(player.getBufferedPercentage());
            }
        }
    }
}
