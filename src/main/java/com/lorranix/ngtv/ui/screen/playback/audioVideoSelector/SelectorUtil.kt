/*
 * Builds the portrait popup with audio tracks above video qualities. Each list is a titled
 * SelectorView section, and the popup is sized from the number of rows.
 */
package com.lorranix.ngtv.ui.screen.playback.audioVideoSelector

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem
import com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem
import ua.`in`.wifihouse.tv.R

object SelectorUtil {

    /**
     * The portrait selector: audio tracks and video qualities one above the other in one popup.
     * Each list reports its own choice; dismiss and any-event callbacks are shared.
     */
    fun showVideoAndAudioTrackSelector(
        context: Context,
        audioTracks: MutableList<AudioTrackItem>,
        videoTracks: MutableList<VideoTrackItem>,
        onAudioSelected: (AudioTrackItem) -> Unit,
        onVideoSelected: (VideoTrackItem) -> Unit,
        dismiss: () -> Unit,
        anyEvent: () -> Unit
    ): PopupWindow {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // Rows count every track plus one title per shown section: 3 audio and 4 video tracks give
        // 9.
        var rows = 0
        if (audioTracks.isNotEmpty()) {
            content.addView(section(context, R.string.selector_audio, audioTracks.mapToDialogSelector().toMutableList(), dismiss, anyEvent) {
                // The cast restores the track type that the shared section callback erases.
                onAudioSelected(it.value as AudioTrackItem)
            })
            rows += audioTracks.size + 1
        }
        if (videoTracks.isNotEmpty()) {
            content.addView(section(context, R.string.selector_video, videoTracks.mapToDialogSelector().toMutableList(), dismiss, anyEvent) {
                onVideoSelected(it.value as VideoTrackItem)
            })
            rows += videoTracks.size + 1
        }
        val itemHeight = context.resources.getDimensionPixelOffset(R.dimen.height_item_selector_track_dialog)
        // Passes five item heights and the rows' total height to SelectorPopupWindow. The row
        // count is raised to 1 so the size stays positive when both lists are empty.
        return SelectorPopupWindow(context, content, itemHeight * 5, itemHeight * rows.coerceAtLeast(1))
    }

    private fun <T> section(
        context: Context,
        titleRes: Int,
        items: MutableList<DialogSelectorItem<T>>,
        dismiss: () -> Unit,
        anyEvent: () -> Unit,
        onSelected: (DialogSelectorItem<*>) -> Unit
    ): SelectorView {
        // A section shares the dismiss and any-event callbacks and has its own selection callback.
        // Its layout's title view is made visible with the section title.
        val view = SelectorView(context)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setDismissCallback(dismiss)
        view.setAnyEventCallback(anyEvent)
        view.setSelectedCallback(onSelected)
        view.setItems(items)
        // The !! fails at once if the selector layout lacks the title view.
        view.findViewById<TextView>(R.id.title_dialog)!!.apply {
            visibility = android.view.View.VISIBLE
            setText(titleRes)
        }
        return view
    }
}
