/*
 * Channel-number selector view that passes key and touch input to an injected presenter. The
 * presenter draws the results back through showNumber, showResult and setSelectedItem. The init
 * block must inject before the adapter is built, because the adapter needs parentalControlManager.
 * Views are bound right after inflation. open and close switch visibility and report each change
 * to the one state listener.
 */
package com.lorranix.ngtv.ui.selector

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import butterknife.BindView
import butterknife.ButterKnife
import com.lorranix.ngtv.App
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.mvp.toLifecycleOwner
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadListAdapter
import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadRecyclerView
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

class SelectorOfChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), SelectorOfChannelContract.View {
    @BindView(R.id.rw_selector_channel)
    internal lateinit var recyclerView: DpadRecyclerView
    @BindView(R.id.tv_enter_keycode)
    internal lateinit var tvEnterKeyCode: TextView

    /**
     * Passes the adapter's focus and blur events, with item and position, on to the presenter.
     */
    private val onActionItemListener = object : DpadListAdapter.ItemFocusListener<ChannelItem> {
        override fun onItemFocused(item: ChannelItem, position: Int) {
            presenter.onItemFocused(item, position)
        }

        override fun onItemBlurred(item: ChannelItem, position: Int) {
            presenter.onItemBlurred(item, position)

        }
    }

    private var onStateChangedListener: Openable.OnStateChangedListener? = null
    internal lateinit var selectorAdapter : SelectorChannelAdapter
    @Inject
    internal lateinit var parentalControlManager: ParentalControl.ParentalControlManager
    @Inject
    internal lateinit var presenter: SelectorOfChannelContract.Presenter

    init {
        if (!isInEditMode) {
            (context.applicationContext as App).appComponent.injectSelectorOfChannelView(this)
        }

        val viewToBind = View.inflate(context, R.layout.view_keycode_channel_selector, this)
        ButterKnife.bind(this, viewToBind)

        // In edit mode (layout preview) there is no injection, so the adapter and recycler setup
        // are skipped and those lateinit fields stay unset.
        if (!isInEditMode) {
            selectorAdapter = SelectorChannelAdapter(parentalControlManager)
            selectorAdapter.setListener(onActionItemListener)
            // Sets up a single-column list with snapping and a snap fraction of 0.5f.
            recyclerView.config = RecyclerConfig().setSnapEnabled(true).setSpanCount(1).setSnapFraction(0.5f)
            recyclerView.adapter = selectorAdapter
            recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            recyclerView.setRememberLastFocus(false)
        }
    }

    /**
     * Only VISIBLE counts as opened, so both INVISIBLE and GONE report false.
     */
    override val isOpened: Boolean
        get() = this.visibility == View.VISIBLE

    /**
     * The presenter sees every touch headed for the children but never consumes it. Whether to
     * intercept is still decided by the superclass.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        presenter.onTouchEvent(ev)

        return super.onInterceptTouchEvent(ev)
    }

    override fun showNumber(keyCode: Int) {
        tvEnterKeyCode.text = keyCode.toString()
    }

    override fun setSelectedItem(selectedItem: ChannelItem) {
        selectorAdapter.setSelectedItem(selectedItem)
    }

    /**
     * The presenter gets each key first. Normal dispatch to focused children runs only when the
     * presenter returns false.
     */
    override fun dispatchKeyEvent(event: KeyEvent)
            = presenter.onKeyEvent(event) || super.dispatchKeyEvent(event)

    /**
     * When visible, the view takes focus, swaps in the new items with a full refresh, and only
     * then sets the selection, so the index refers to the new list. When hidden, the list stays
     * INVISIBLE, keeping its layout space and its old items.
     */
    override fun showResult(resultSelector: ResultSelector) {
        if (resultSelector.isVisible) {
            recyclerView.visibility = View.VISIBLE
            recyclerView.requestFocus()
            selectorAdapter.items = resultSelector.items
            selectorAdapter.notifyDataSetChanged()
            recyclerView.setSelection(resultSelector.selection)
        } else {
            recyclerView.visibility = View.INVISIBLE
        }
    }

    override fun getViewContext(): Context = this.context

    /**
     * The lifecycle owner is taken from this view's context.
     */
    override fun getLifecycleOwner(): LifecycleOwner = context.toLifecycleOwner()

    override fun open() {
        visibility = VISIBLE
        onStateChangedListener?.onStateChanged(true)
    }

    override fun close() {
        // GONE also removes the view from layout, unlike the INVISIBLE used for the list.
        visibility = GONE
        onStateChangedListener?.onStateChanged(false)
    }

    /**
     * Holds only one listener. Passing null stops notifications.
     */
    override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
        this.onStateChangedListener = onStateChangedListener
    }
}
