/*
 * Wraps an AudioTrack as the player library's AudioTrackItem.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem

/**
 * The label falls back from name to language to "--", and a null isDefault counts as not default.
 */
class AudioTrackItemKinozal(val audioTrack: AudioTrack) : AudioTrackItem(
    com.devbrackets.android.exomedia.core.video.tracks.TrackOption.TrackLabel(audioTrack.name ?: audioTrack.language ?: "--"),
    null,
    false,
    audioTrack.isDefault == true
)
