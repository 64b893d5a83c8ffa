/*
 * Callback run when an audio track is chosen. It passes the item to the listener, shows its format
 * through the view's channel action listener, then dismisses the view's temporary dialog and the
 * referenced dialog. The dialog is held in a Ref, so it can be assigned after this callback is
 * built.
 */
package com.lorranix.ngtv.ui.screen.playback

import com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem
import com.lorranix.ngtv.ui.screen.ScreenContract
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * close dialog and update view by select track
 */
class PlaybackViewAudioTrackSelectorByErrorOpenDialog1(private val dialogRef: Ref.ObjectRef<androidx.appcompat.app.AlertDialog?>, private val playbackView: PlaybackView, private val selectItemListener: ScreenContract.PlayerContract.ExoEventListener) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        onTrackSelected(p1)
    }

    fun onTrackSelected(trackOption: Any?) {
        // Any argument that is not an AudioTrackItem, including null, throws ClassCastException
        // before anything else runs.
        trackOption as AudioTrackItem
        selectItemListener.onEvent(trackOption)
        PlaybackView.getChannelActionListenerOf(playbackView)?.showFormat(trackOption.format)
        PlaybackView.getTempDialog(playbackView)?.dismiss()
        dialogRef.element?.dismiss()
    }
}
