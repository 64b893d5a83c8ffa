// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.core.video.multi_resolution;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.core.TrackSelectionCallbacks;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-quality switcher of the player: follows the video tracks of an attached VideoView,
 * offers an automatic item plus one item per resolution, and tells its listener the height being
 * played and whether the choice is automatic.
 */
public class VideoResolutionChangeManager implements TrackSelectionCallbacks.VideoTrackCallback {

    public interface VideoTrackListener {
        /**
         * @param height height of the video being played, 0 when unknown
         * @param auto true when the quality is chosen automatically
         * @param hasMultipleTracks true when there is more than one quality to choose from
         */
        void onVideoTrackSelected(int height, boolean auto, boolean hasMultipleTracks);
    }

    private final TrackNameProvider trackNameProvider;
    @Nullable private VideoView videoView;
    @Nullable private VideoTrackListener listener;

    private final List<Format> formats = new ArrayList<>();
    @Nullable private Format selectedFormat;
    private boolean auto = true;

    public VideoResolutionChangeManager(TrackNameProvider trackNameProvider) {
        this.trackNameProvider = trackNameProvider;
    }

    public void setListener(@Nullable VideoTrackListener listener) {
        this.listener = listener;
    }

    public void attach(VideoView videoView) {
        this.videoView = videoView;
        videoView.setTrackSelectorVideoListener(this);
    }

    public void detach() {
        if (videoView != null) {
            videoView.setTrackSelectorVideoListener(null);
        }
        videoView = null;
        listener = null;
        onTracksReset();
    }

    @Override
    public void onVideoFormatsChanged(@Nullable Format selectedFormat, List<Format> formats, boolean auto) {
        this.formats.clear();
        this.formats.addAll(formats);
        this.selectedFormat = selectedFormat;
        this.auto = auto;
        notifyListener();
    }

    @Override
    public void onTracksReset() {
        formats.clear();
        selectedFormat = null;
        auto = true;
        notifyListener();
    }

    /** The automatic item first, then every quality from the highest; the current choice is selected. */
    public List<VideoTrackItem> getVideoTracks() {
        List<VideoTrackItem> items = new ArrayList<>();
        items.add(new VideoTrackItem(nameOf(selectedFormat), selectedFormat, true, auto));
        for (Format format : formats) {
            items.add(new VideoTrackItem(nameOf(format), format, false, !auto && format.equals(selectedFormat)));
        }
        return items;
    }

    /** The automatic item hands the choice back to the player's adaptive selection. */
    public void selectTrack(@Nullable VideoTrackItem item) {
        if (videoView == null || item == null) {
            return;
        }
        videoView.setVideoTrack(item.isAuto() ? null : item.getFormat());
    }

    public boolean hasMultipleTracks() {
        return formats.size() > 1;
    }

    private String nameOf(@Nullable Format format) {
        return format == null ? "--" : trackNameProvider.getTrackName(format);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onVideoTrackSelected(selectedFormat == null ? 0 : selectedFormat.height, auto, hasMultipleTracks());
        }
    }
}
