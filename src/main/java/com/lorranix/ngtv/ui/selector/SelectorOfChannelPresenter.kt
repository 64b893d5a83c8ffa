/*
 * Presenter for a numeric channel selector. Key presses go to EditorOfNumber, and its
 * onNumberChanged callback shows the typed number and sends the view a ResultSelector that pairs
 * the number with the cached channel list. The view reports selected and focused items back
 * through onSelectedItem and onFocusedItem. A main-looper Handler posts HIDE_VIEW 3000 ms after
 * open or after the last key or touch, which dispatches the pending selection and then closes.
 * close logs analytics while open, then reset clears the editor, the cached list and all selection
 * state. onBindView subscribes to the current channel so the view can highlight it.
 */
package com.lorranix.ngtv.ui.selector

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import com.lorranix.ngtv.mvp.view.Openable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Function

class SelectorOfChannelPresenter(
    private val interactor: ChannelsContract.Interactor,
    private val schedulerProvider: SchedulerProvider,
    private val appAnalytics: AppAnalytics
) : SelectorOfChannelContract.Presenter(),
    EditorOfNumber.OnChangeNumberListener {
    /**
     * Sent to the view by reset to clear shown results: number -1 with an empty list.
     */
    private val emptyResultSelector: ResultSelector = ResultSelector(-1, ArrayList())
    private val editorOfNumber: EditorOfNumber = EditorOfNumber()
    private val handler: Handler

    /**
     * NO_POSITION (-1) means nothing is selected; onSelectedItem sets a real position.
     */
    private var lastFocusedPosition = NO_POSITION
    private var lastFocusedItem: ChannelItem? = null
    private var listAllChannel: ArrayList<ChannelItem>? = null
    private var selectedItem: ChannelItem? = null
    /**
     * Set true only when a channel is actually switched; close reads it for analytics and reset
     * clears it.
     */
    private var wasSelected = false
    private var onStateChangedListener: Openable.OnStateChangedListener? = null

    // Cached channel list, loaded from the interactor on first use
    private val allChannels: Observable<ArrayList<ChannelItem>>
        get() {
            // The cache is filled by doOnNext on the first emission and set to null by reset, so
            // each new selector session fetches the list again.
            return if (listAllChannel != null) {
                Observable.just(listAllChannel!!)
            } else {
                interactor.observeSortedChannels()
                    .doOnNext { channelItemList -> listAllChannel = channelItemList }
            }
        }

    init {
        editorOfNumber.addListener(this)

        // Applies the pending selection and hides the selector once the timeout expires
        handler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
            when (message.what) {
                // Only HIDE_VIEW is handled; for any other what value the callback returns false,
                // so the Handler falls back to its own handleMessage.
                HIDE_VIEW -> {
                    dispatchChannelSelection()
                    close()
                    return@Callback true
                }
            }
            false
        })
    }

    override val isOpened: Boolean
        get() = view?.isOpened ?: false

    /**
     * Pairs the selected item with the position recorded alongside it in onSelectedItem.
     */
    override val selectedChannel: Pair<ChannelItem, Int>?
        get() = selectedItem?.let { it to lastFocusedPosition }

    override fun onBindView(view: SelectorOfChannelContract.View) {
        // subscribeOnUpdateCurrentChannel clears disposables first, so binding again does not
        // stack subscriptions.
        init()
        view.setOnStageChangedListener(onStateChangedListener)
    }

    override fun unbindView() {
        log("unbindView")
        close()
        clearDisposables()
        view?.setOnStageChangedListener(null)
        view = null
    }

    private fun init() {
        subscribeOnUpdateCurrentChannel()
    }

    /**
     * Focusing commits at once: lastFocusedItem takes priority in dispatchChannelSelection, and
     * close follows.
     */
    override fun onFocusedItem(channelItem: ChannelItem, position: Int) {
        lastFocusedItem = channelItem
        dispatchChannelSelection()
        close()
    }

    override fun onSelectedItem(channelItem: ChannelItem, position: Int) {
        // A null number is treated as "0"; the editor is synced so the digits that follow build on
        // this channel's number.
        view?.showNumber(Integer.valueOf(channelItem.number ?: "0")!!)
        editorOfNumber.setCurrentNumberString(Integer.valueOf(channelItem.number ?: "0")!!)
        selectedItem = channelItem
        lastFocusedPosition = position
    }

    override fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
        return when (keyEvent.action) {
            KeyEvent.ACTION_DOWN -> {
                // Each key down restarts the timer, but only while the selector is open; the key
                // still reaches the editor either way, and its result is returned.
                clearMessageInHandler()
                if (isOpened) {
                    handler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_UI_AFTER_LAST_USAGE_TIMEOUT.toLong())
                }
                editorOfNumber.handleKeyCode(keyEvent.keyCode)
            }
            else -> false
        }
    }

    override fun handleTouchEvent(event: MotionEvent): Boolean {
        // Touches restart the timer the same way and are always consumed.
        clearMessageInHandler()
        if (isOpened) {
            handler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_UI_AFTER_LAST_USAGE_TIMEOUT.toLong())
        }
        return true
    }

    private fun subscribeOnUpdateCurrentChannel() {
        clearDisposables()
        val subscribe = interactor.observeCurrentChannel()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnCancel(Action { log("Dispose: from currentChannel") })
            .subscribe { channelItem -> view?.setSelectedItem(channelItem) }
        addDisposable(subscribe)
    }

    /**
     * For a typed 12, the view receives ResultSelector(12, list) on the UI scheduler.
     */
    override fun onNumberChanged(number: Int) {
        view?.showNumber(number)
        allChannels
            .subscribeOn(schedulerProvider.io())
            .flatMapSingle(SelectionMapper(number))
            .observeOn(schedulerProvider.ui())
            .doOnNext { resultSelector -> view?.showResult(resultSelector) }
            .subscribe()
    }

    override fun onClear() {
        view?.showNumber(0)
        close()
    }

    // Switches to the focused channel, or to the selected one if it still matches the typed number
    private fun dispatchChannelSelection() {
        val focusedItem = lastFocusedItem
        // Selection order: the focused item wins. Otherwise the selected item is used only if the
        // cached entry at its position has a number equal, as a string, to the editor's current
        // number, for example "12" against 12.
        if (focusedItem != null) {
            interactor.selectChannel(focusedItem)
            AnalyticsHelper.getEventTracker().logDebug(focusedItem.number)
            wasSelected = true
        } else if (lastFocusedPosition != NO_POSITION) {
            // Guards the index lookup against a missing, empty or shorter cached list.
            if (listAllChannel != null && listAllChannel?.isNotEmpty() == true
                && listAllChannel?.size!! > lastFocusedPosition) {
                if (listAllChannel!![lastFocusedPosition].number == editorOfNumber.getCurrentNumberString().toString()) {
                    val item = selectedItem
                    if (item != null) {
                        interactor.selectChannel(item)
                        AnalyticsHelper.getEventTracker().logDebug(item.number)
                        wasSelected = true
                    }
                }
            }
        }
    }

    private fun clearMessageInHandler() {
        handler.removeMessages(HIDE_VIEW)
    }

    override fun open() {
        // A missing view is reported as an error and not opened, yet the hide timer is still
        // armed.
        view?.open() ?: AnalyticsHelper.getErrorReporter().report("selectorKeyCodeView")
        handler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_UI_AFTER_LAST_USAGE_TIMEOUT.toLong())
    }

    override fun close() {
        // Analytics are logged only while the view reports open, so a repeated close does not log
        // twice.
        if (isOpened) {
            appAnalytics.logEventChannelSelectorByKeycode(wasSelected)
            if (wasSelected) {
                appAnalytics.logSwitchChannelByKeycode()
            }
            wasSelected = false
        }
        // The timer is removed before reset, so a pending HIDE_VIEW cannot dispatch after state is
        // cleared.
        clearMessageInHandler()
        reset()
        view?.close()
    }

    private fun reset() {
        view?.showResult(emptyResultSelector)
        editorOfNumber.clear()
        listAllChannel = null
        lastFocusedItem = null
        wasSelected = false
        selectedItem = null
        lastFocusedPosition = NO_POSITION
    }

    override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
        // Kept so onBindView can apply the listener to a view bound later.
        this.onStateChangedListener = onStateChangedListener
        view?.setOnStageChangedListener(onStateChangedListener)
    }

    /**
     * Wraps the list unchanged with the typed number; no filtering happens here.
     */
    private class SelectionMapper(private val number: Int) : Function<ArrayList<ChannelItem>, Single<ResultSelector>> {
        @Throws(Exception::class)
        override fun apply(channelItems: ArrayList<ChannelItem>): Single<ResultSelector> {
            return Single.just(ResultSelector(number, channelItems))
        }
    }

    companion object {
        /**
         * Milliseconds, passed to sendEmptyMessageDelayed.
         */
        private const val HIDE_UI_AFTER_LAST_USAGE_TIMEOUT = 3000
        private const val HIDE_VIEW = 105
        private const val NO_POSITION = -1
    }
}
