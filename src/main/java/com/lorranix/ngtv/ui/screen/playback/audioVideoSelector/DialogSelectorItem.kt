package com.lorranix.ngtv.ui.screen.playback.audioVideoSelector

import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem
import com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem

/** One row of a track selector: the track, the text shown for it and whether it plays now. */
abstract class DialogSelectorItem<T>(val value: T) {
    abstract val title: String
    abstract val isSelected: Boolean
}

class AudioTrackDialogItem(track: AudioTrackItem) : DialogSelectorItem<AudioTrackItem>(track) {
    override val title: String get() = value.name ?: value.language ?: ""
    override val isSelected: Boolean get() = value.selected
}

class VideoTrackDialogItem(track: VideoTrackItem) : DialogSelectorItem<VideoTrackItem>(track) {
    override val title: String get() = value.name ?: ""
    override val isSelected: Boolean get() = value.isSelected
}
