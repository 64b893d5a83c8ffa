/*
 * Adapter that unwraps a selected DialogSelectorItem and passes its value, cast to AudioTrackItem,
 * to the given callback. A value of any other type throws ClassCastException before the callback
 * runs.
 */
package com.lorranix.ngtv.ui.screen.playback

import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem
import com.lorranix.ngtv.ui.screen.playback.audioVideoSelector.DialogSelectorItem
import kotlin.jvm.internal.Lambda

class PlaybackViewAudioTrackSelectorByErrorOpenDialog2(private val selectedCallback: (AudioTrackItem) -> Unit) : Lambda<Unit>(1), (DialogSelectorItem<*>) -> Unit {
    override fun invoke(p1: DialogSelectorItem<*>) {
        onItemSelected(p1)
    }

    fun onItemSelected(item: DialogSelectorItem<*>) {
        selectedCallback(item.value as AudioTrackItem)
    }
}
