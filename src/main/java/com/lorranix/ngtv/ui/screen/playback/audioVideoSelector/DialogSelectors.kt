package com.lorranix.ngtv.ui.screen.playback.audioVideoSelector

import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem
import com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem

// The wrapper type is chosen by the type of the first element
fun <I> List<I>.mapToDialogSelector(): Array<DialogSelectorItem<I>> = when (first()) {
    is AudioTrackItem -> map { AudioTrackDialogItem(it as AudioTrackItem) as DialogSelectorItem<I> }.toTypedArray()
    else -> map { VideoTrackDialogItem(it as VideoTrackItem) as DialogSelectorItem<I> }.toTypedArray()
}
