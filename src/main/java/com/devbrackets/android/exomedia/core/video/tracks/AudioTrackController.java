/*
 * Relays track-selection callbacks from a VideoView to an AudioTrackListener and keeps the
 * available audio formats keyed by language. attach registers the controller on the view, and
 * detach unregisters it and drops the listener and state. onFormatsChanged and onTracksReset
 * refresh the language map and the selected format. getTrackOptions, selectTrack and the listener
 * notifications then read that map and format. Selecting a track works by setting the view's
 * preferred audio language.
 */
package com.devbrackets.android.exomedia.core.video.tracks;

import android.util.Pair;

import com.devbrackets.android.exomedia.core.TrackSelectionCallbacks;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AudioTrackController implements TrackSelectionCallbacks.AudioTrackCallback {
    private AudioTrackListener listener = null;
    private VideoView videoView;

    private Format selectedFormat;
    /**
     * One entry per distinct language, so a later format with the same language replaces an
     * earlier one, and all formats with a null language share one key.
     */
    private HashMap<String, Format> formatsByLanguage = new HashMap<>();
    private ShortTrackNameProvider trackNameProvider;

    public interface AudioTrackListener {
        void onFormatChanged(Format format, Format oldFormat);
        void onLanguageSelected(String language, boolean hasMultipleTracks);

        void onTracksChanged(List<TrackOption> trackOptions, @Nullable TrackOption currentOption);
    }

    public AudioTrackController(ShortTrackNameProvider trackNameProvider) {
        this.trackNameProvider = trackNameProvider;
    }

    public void setListener(AudioTrackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAudioFormatChanged(Format selectedTextOption, Format selectedAudioOption) {
        if (listener != null) {
            listener.onFormatChanged(selectedTextOption, selectedAudioOption);
        }
    }

    @Override
    public void onTracksLoaded(List<Format> formats, Format selectedFormat) {
        Pair<List<TrackOption>, TrackOption> options = buildTrackOptions(formats, selectedFormat);

        if (listener != null) {
            listener.onTracksChanged(options.first, options.second);
        }
    }

    @NonNull
    private Pair<List<TrackOption>, TrackOption> buildTrackOptions(List<Format> formats, Format selectedFormat) {
        List<TrackOption> trackOptions = new ArrayList<>();
        TrackOption currentOption = null;
        for (Format format : formats) {
            TrackOption option = new TrackOption(createTrackLabel(format), format, false);
            option.setSelected(option.getFormat().equals(this.selectedFormat));
            option.setEnabled(!isSameLanguage(format, selectedFormat));
            if (!option.getEnabled()) {
                currentOption = option;
            }

            trackOptions.add(option);
        }
        return new Pair<>(trackOptions, currentOption);
    }

    public void attach(VideoView videoView) {
        this.videoView = videoView;
        this.videoView.setTrackSelectorAudioListener(this);
    }

    public void detach() {
        if (videoView != null) {
            videoView.setTrackSelectorAudioListener(null);
        }

        videoView = null;
        listener = null;
        formatsByLanguage.clear();
    }

    @Override
    public void onFormatsChanged(Format selectedFormat, ArrayList<Format> formats) {
        formatsByLanguage.clear();
        for (Format format : formats) {
            formatsByLanguage.put(format.language, format);
        }

        this.selectedFormat = selectedFormat;

        if (listener != null) {
            listener.onLanguageSelected( createTrackLabel(selectedFormat).shortName,  hasMultipleTracks());
        }


    }

    @Override
    public void onTracksReset() {
        formatsByLanguage.clear();
        if (listener != null) {
            // After a reset the map is empty, so the listener receives the "--" label and false.
            listener.onLanguageSelected( createTrackLabel((Format) null).shortName,  hasMultipleTracks());
        }
    }

    /**
     * With zero or one distinct language, this returns a single selected option for
     * selectedFormat, labelled "--" when that format is null. Otherwise it returns one option per
     * language, selected when its language matches.
     */
    public List<TrackOption> getTrackOptions() {
        List<TrackOption> options = new ArrayList<>();
        if (!hasMultipleTracks()) {
            TrackOption option = new TrackOption(createTrackLabel(selectedFormat), selectedFormat, false, true);
            options.add(option);
            return options;
        }

        for (Format format : formatsByLanguage.values()) {
            TrackOption option = new TrackOption(createTrackLabel(format), format, false, isSameLanguage(format, selectedFormat));
            options.add(option);
        }
        return options;
    }

    /**
     * A null format gets "--" for both the full and the short name.
     */
    private TrackOption.TrackLabel createTrackLabel(Format format) {
        return new TrackOption.TrackLabel(format != null ? trackNameProvider.getTrackName(format) : "--", format != null ? trackNameProvider.getShortTrackName(format) : "--");
    }

    /**
     * Does nothing without an attached view or an option. An off option passes an empty language
     * and returns without notifying the listener.
     */
    public void selectTrack(TrackOption option) {
        if (videoView == null) {
            return;
        }

        if (option == null) {
            return;
        }

        if (option.getOff()) {
            videoView.setPreferredAudioLanguage( "");
            return;
        }

        videoView.setPreferredAudioLanguage(option.getFormat().language);

        if (listener != null) {
            listener.onLanguageSelected(option.getLanguage(), hasMultipleTracks());
        }
    }

    private boolean hasMultipleTracks() {
        return formatsByLanguage.size() > 1;
    }

    /**
     * Needs attach to have been called first, because videoView is used here without a null check.
     */
    public void setPreferredLanguage(String language) {
        videoView.setPreferredAudioLanguage( language);
    }

    /**
     * Two null formats count as the same, and exactly one null counts as different. Otherwise the
     * language strings are compared null-safely.
     */
    public boolean isSameLanguage(Format a, Format b) {
        if (a == b) {
            return true; // Same object, or both null
        }

        if (a != null && b != null) {
            return Util.areEqual(a.language, b.language);
        }

        return false;
    }
}
