package com.lorranix.ngtv.ui.selector

import android.view.KeyEvent
import android.view.MotionEvent
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.mvp.base.BasePresenter
import com.lorranix.ngtv.mvp.base.BaseView
import com.lorranix.ngtv.mvp.view.Openable

interface SelectorOfChannelContract {

    interface View : BaseView, Openable {
        fun showNumber(number: Int)

        fun setSelectedItem(selectedItem: ChannelItem)

        fun showResult(resultSelector: ResultSelector)
    }

    /**
     * The channel-number selector. A row getting focus picks that channel (its number is shown);
     * the view's key and touch events go to the number editor and keep the selector open.
     */
    abstract class Presenter : BasePresenter<View>(), Openable {

        /** Switches to the channel now and closes. */
        abstract fun onFocusedItem(channelItem: ChannelItem, position: Int)

        /** Picks the channel; it is switched to when the selector times out. */
        abstract fun onSelectedItem(channelItem: ChannelItem, position: Int)

        abstract fun handleKeyEvent(keyEvent: KeyEvent): Boolean

        abstract fun handleTouchEvent(event: MotionEvent): Boolean


        fun onItemFocused(channelItem: ChannelItem, position: Int) = onSelectedItem(channelItem, position)

        @Suppress("UNUSED_PARAMETER")
        fun onItemBlurred(channelItem: ChannelItem, position: Int) {
        }

        /** OK on a row switches to it at once; other keys go to the number editor. */
        fun onKeyEvent(keyEvent: KeyEvent): Boolean {
            val ok = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
            if (ok && keyEvent.action == KeyEvent.ACTION_UP && isOpened) {
                selectedChannel?.let { (item, position) -> onFocusedItem(item, position) }
                return selectedChannel != null
            }
            return handleKeyEvent(keyEvent)
        }

        fun onTouchEvent(event: MotionEvent): Boolean = handleTouchEvent(event)

        /** The channel picked last and its row, if any. */
        protected open val selectedChannel: Pair<ChannelItem, Int>? get() = null
    }
}
