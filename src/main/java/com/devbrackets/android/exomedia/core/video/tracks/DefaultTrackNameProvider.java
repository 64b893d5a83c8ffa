/*
 * Turns a Format into a readable track name from Android string resources, choosing the parts by
 * the track's inferred category. Video names join role, resolution and bitrate, and audio names
 * use only the language's display name. Other tracks use language and roles, then the format
 * label. The short name is the first three characters of the full name in upper case.
 */
package com.devbrackets.android.exomedia.core.video.tracks;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

/**
 * A default {@link TrackNameProvider} implementation.
 */
public class DefaultTrackNameProvider implements ShortTrackNameProvider {
    private final Resources resources;

    /**
     * Creates a new instance.
     *
     * @param resources The resources used to generate names.
     */
    public DefaultTrackNameProvider(Resources resources) {
        this.resources = Assertions.checkNotNull(resources);
    }

    @Override
    public String getShortTrackName(Format format) {
        // For example "English" gives "ENG", and "--" stays "--" because names shorter than three
        // characters are kept whole.
        String fulName = getTrackName(format);

        return fulName.substring(0, Math.min(fulName.length(), 3)).toUpperCase();
    }

    @Override
    public String getTrackName(Format format) {
        String result;
        int trackType = getTrackCategory(format);
        if (trackType == C.TRACK_TYPE_VIDEO) {
            result = joinNonEmpty(getRoleLabels(format),
                getResolutionLabel(format), getBitrateLabel(format));
        } else if (trackType == C.TRACK_TYPE_AUDIO) {
            result = joinNonEmpty(getLanguageName(format));
        } else {
            result = getBaseTrackName(format);
        }

        // If every part came out empty, the resource string for an unknown track is returned, so
        // the result is never empty.
        return result.length() == 0 ? resources.getString(R.string.exo_track_unknown) : result;
    }

    private String getResolutionLabel(Format format) {
        int width = format.width;
        int height = format.height;
        return width == Format.NO_VALUE || height == Format.NO_VALUE ? ""
            : resources.getString(R.string.exo_track_resolution, width, height);
    }

    private String getBitrateLabel(Format format) {
        int bitrate = format.bitrate;
        return bitrate == Format.NO_VALUE ? ""
            : resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f);
    }

    private String getBaseTrackName(Format format) {
        String baseName = joinNonEmpty(getLanguageName(format), getRoleLabels(format));
        return TextUtils.isEmpty(baseName) ? getFormatLabel(format) : baseName;
    }

    private String getFormatLabel(Format format) {
         return TextUtils.isEmpty(format.label) ? "" : format.label;
    }

    private String getLanguageName(Format format) {
        String language = format.language;
        // A missing or undetermined language gives "--". As a result, audio names and base names
        // that include the language are never empty.
        if (TextUtils.isEmpty(language)
            || C.LANGUAGE_UNDETERMINED.equals(language)) {
            return "--";
        }

        Locale languageLocale;
        // Locale.forLanguageTag needs API 21; older devices build the Locale from the raw string
        // instead.
        if (Util.SDK_INT >= 21) {
            languageLocale = Locale.forLanguageTag(language);
        } else {
            languageLocale = new Locale(language);
        }

        return languageLocale.getDisplayName();
    }

    private String getRoleLabels(Format format) {
        String result = "";
        if ((format.roleFlags & C.ROLE_FLAG_ALTERNATE) != 0) {
            result = resources.getString(R.string.exo_track_role_alternate);
        }
        if ((format.roleFlags & C.ROLE_FLAG_SUPPLEMENTARY) != 0) {
            result = joinNonEmpty(result, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & C.ROLE_FLAG_COMMENTARY) != 0) {
            result = joinNonEmpty(result, resources.getString(R.string.exo_track_role_commentary));
        }
        // Caption and describes-music-and-sound flags both map to the single closed-captions
        // label.
        if ((format.roleFlags
            & (C.ROLE_FLAG_CAPTION | C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND))
            != 0) {
            result = joinNonEmpty(result, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return result;
    }

    /**
     * Skips empty items and combines the rest pairwise through the list resource string. Every
     * item must be non-null, since its length is read directly.
     */
    private String joinNonEmpty(String... items) {
        String result = "";
        for (String item : items) {
            if (item.length() > 0) {
                result = TextUtils.isEmpty(result) ? item : resources
                    .getString(R.string.exo_item_list, result, item);
            }
        }
        return result;
    }

    /**
     * Infers the category from the sample MIME type first, then from the codecs string. After that
     * it uses the presence of width or height for video, then channel count or sample rate for
     * audio.
     */
    private static int getTrackCategory(Format format) {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType != C.TRACK_TYPE_UNKNOWN) {
            return trackType;
        } else if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_VIDEO;
        } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_AUDIO;
        } else if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
            return C.TRACK_TYPE_VIDEO;
        } else if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
            return C.TRACK_TYPE_AUDIO;
        } else {
            return C.TRACK_TYPE_UNKNOWN;
        }
    }
}
