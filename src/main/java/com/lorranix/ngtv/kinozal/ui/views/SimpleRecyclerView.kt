/*
 * Extends RecyclerView for remote-control (D-pad) navigation. It keeps focus inside the list
 * unless the requested direction is in an exit set. The OK key triggers select() on the focused
 * selectable holder, and clicks on clickable children go to the registered action listeners. An
 * adapter observer keeps an optional empty-state container and callback in sync with the item
 * count. A pagination listener is attached as both a scroll listener and a key listener, and focus
 * requests wait for the next global layout after scrolling.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.common.extensions.isOkKey
import com.lorranix.ngtv.R
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.mediateka.share.isContainerFor
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.DpadKeyHandler
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener as PaginationRecyclerView

open class SimpleRecyclerView<T> constructor(
    context: Context,
    attrs: AttributeSet? = null
)
    : RecyclerView(context, attrs) {

    /**
     * Listeners are notified in the order they were added; addActionListener ignores null.
     */
    private val actionListeners = mutableListOf<ActionListener<T>>()

    /**
     * Last view known to hold focus, returned by focusSearch when focus would leave the list in a
     * direction that is not allowed to exit.
     */
    private var tempLastFocusedView: View? = null

    var emptyViewContainer: ViewGroup? = null
    /**
     * Assigning a callback reports the current state at once: with no adapter or zero items it
     * receives true.
     */
    open var isEmptyCallback: ((isEmpty: Boolean) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke((adapter?.itemCount ?: 0) <= 0)
        }

    var onRequestChildFocusListener: (() -> Unit)? = null

    private var onKeyEventListener: DpadKeyHandler.DpadListener? = null

    var tempPagination: PaginationRecyclerView? = null

    /**
     * Defaults to 2 unless the countItemsInRow XML attribute overrides it in init.
     */
    var countItemsInRow: Float = 2f

    /**
     * Requires a SimpleAdapter to be set; any other adapter, or none, makes the cast throw.
     */
    val simpleAdapter: SimpleAdapter<T>
        get() = adapter as SimpleAdapter<T>


    /**
     * Focus directions such as View.FOCUS_DOWN in which focusSearch may hand focus to a view
     * outside the list.
     */
    val directionFocusForExit = mutableSetOf<Int>()

    /**
     * Only onChanged is overridden, so the empty state is recomputed on full data-set changes and
     * on the explicit calls below, not on item-range notifications.
     */
    private val adapterListener = object : AdapterDataObserver() {
        override fun onChanged() {
            emptyViewContainer?.let { it.isGone = (adapter?.itemCount ?: 0) > 0 }
            isEmptyCallback?.invoke((adapter?.itemCount ?: 0) <= 0)
        }
    }

    init {
        setHasFixedSize(true)
        setItemViewCacheSize(30)
        // If the list takes focus while the empty view is showing, every listener's returnToBack
        // is called so focus can be moved elsewhere.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && emptyViewContainer?.visibility == View.VISIBLE) {
                actionListeners.forEach(ActionListener<T>::returnToBack)
            }
        }
        // The typed array must be recycled once the attribute is read.
        context.obtainStyledAttributes(attrs, R.styleable.SimpleRecyclerView).run {
            countItemsInRow = getFloat(R.styleable.SimpleRecyclerView_countItemsInRow, countItemsInRow)
            recycle()
        }
    }

    fun addActionListener(listener: ActionListener<T>?) {
        listener?.also(actionListeners::add)
    }

    fun addDirectionFocusForExit(vararg direction: Int) {
        direction.forEach(directionFocusForExit::add)
    }

    /**
     * If the search finds a different view that this list contains, that view is accepted and
     * remembered. Otherwise, an exit direction returns the search result, which may be outside the
     * list or null. Any other direction returns the last focused view, so pressing down on the
     * bottom item keeps focus there.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        if (focused != null) {
            tempLastFocusedView = focused
        }
        val find = super.focusSearch(focused, direction)
        return if (this.isContainerFor(find) && find != focused) {
            find?.also {
                tempLastFocusedView = find
            }
        } else {
            if (directionFocusForExit.contains(direction)) find else tempLastFocusedView
        }
    }

    private fun notifyOnClickItem(viewHolder: SimpleViewHolder<T>) {
        actionListeners.forEach { callback ->
            callback.onClickItem(viewHolder, viewHolder.item)
        }
    }

    /**
     * The holder is looked up at click time, so a recycled child reports the item it is currently
     * bound to.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child?.isClickable == true) {
            child.setOnClickListener { view ->
                findContainingViewHolder(view)?.also {
                    notifyOnClickItem(it as SimpleViewHolder<T>)
                }
            }
        }
    }

    // Эта часть, где будет обработка кнопки "ОК" и уже обычной части.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A first OK press on a selectable holder calls select(); otherwise the event goes to
        // super. Both OK down and OK up are always reported as consumed, even when nothing is
        // focused.
        return if (event.action == KeyEvent.ACTION_DOWN && event.keyCode.isOkKey()) {
            focusedChild?.let { focused ->
                (getChildViewHolder(focused) as SimpleViewHolder<T>?).let { model ->
                    if (model != null && model.isSelectable && event.repeatCount == 0) {
                        model.select()
                        true
                    } else {
                        super.dispatchKeyEvent(event)
                    }
                }
            }
            true
        } else if (event.action == KeyEvent.ACTION_UP
            && event.keyCode.isOkKey()) {
            true
        } else {
            // The key listener sees other keys before normal handling, and its result does not
            // change the return value.
            onKeyEventListener?.onDpadKey(event, this)
            super.dispatchKeyEvent(event)
        }
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        onRequestChildFocusListener?.invoke()
    }

    fun setPagination(paginationRecyclerView: PaginationRecyclerView?) {
        // Detaches the previous pagination listener first, so only one stays attached; the new one
        // also becomes the key listener.
        removePagination()
        tempPagination = paginationRecyclerView
        paginationRecyclerView?.let { listener ->
            addOnScrollListener(listener)
        }
        setOnKeyEventListener(paginationRecyclerView)
    }

    fun setOnKeyEventListener(keyEventListener: DpadKeyHandler.DpadListener?) {
        onKeyEventListener = keyEventListener
    }

    fun removePagination(paginationRecyclerView: PaginationRecyclerView? = null) {
        // Clears the key listener and removes both the stored listener and the one passed in.
        onKeyEventListener = null
        tempPagination?.also { removeOnScrollListener(it) }
        paginationRecyclerView?.also { removeOnScrollListener(it) }
    }

    fun requestFocusOnExpanded() {
        // Focuses the adapter's expanded item, or position 0 if there is none.
        simpleAdapter.getExpanded()?.let(::requestFocusByItem) ?: requestFocusOnFirst()
    }

    fun selectPosition(position: Int) {
        scrollToPosition(position)
    }

    fun requestFocusOnFirst() {
        requestFocusByPosition(0)
    }

    private fun requestFocusByItem(item: T) {
        val position = (adapter as SimpleAdapter<*>).data.indexOf(item)
        // An item not in the data falls back to position 0.
        requestFocusByPosition(if (position == -1) 0 else position)
    }

    private fun requestFocusByPosition(position: Int) {
        if (position != -1) {
            viewTreeObserver.addOnGlobalLayoutListener(OnScrollAndRequestFocusTask(position))
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        try {
            // The adapter throws IllegalStateException if this observer was never registered; that
            // case is ignored.
            this.adapter?.unregisterAdapterDataObserver(adapterListener)
        } catch (ex: IllegalStateException) {
            // do nothing
        }
        adapter?.registerAdapterDataObserver(adapterListener)
        super.setAdapter(adapter)
        // Refreshes the empty state for the new adapter right away.
        adapterListener.onChanged()
    }

    override fun swapAdapter(adapter: Adapter<*>?, removeAndRecycleExistingViews: Boolean) {
        try {
            this.adapter?.unregisterAdapterDataObserver(adapterListener)
        } catch (ex: IllegalStateException) {
            // do nothing
        }
        adapter?.registerAdapterDataObserver(adapterListener)
        super.swapAdapter(adapter, removeAndRecycleExistingViews)
        adapterListener.onChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        emptyViewContainer?.let { it.isGone = (adapter?.itemCount ?: 0) > 0 }
        isEmptyCallback?.invoke((adapter?.itemCount ?: 0) <= 0)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The empty container follows the list's visibility, so hiding the list hides it too.
        emptyViewContainer?.visibility = visibility
    }

    /**
     * Scrolls as soon as it is created, then requests focus after the next layout, once the target
     * holder may exist.
     */
    inner class OnScrollAndRequestFocusTask(private val adapterPosition: Int) :
        ViewTreeObserver.OnGlobalLayoutListener {
        init {
            this@SimpleRecyclerView.scrollToPosition(adapterPosition)
        }

        override fun onGlobalLayout() {
            this@SimpleRecyclerView.findViewHolderForAdapterPosition(adapterPosition)?.itemView?.requestFocus()
            // Removes itself so it runs only once. If the holder is still missing after that
            // layout, no focus is requested.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    interface ActionListener<T> {
        /**
         * Default no-op bodies let implementers override only what they need.
         */
        fun onClickItem(viewHolder: SimpleViewHolder<T>, t: T) {}
        fun returnToBack() {}
    }

    /**
     * Adapts optional lambdas to ActionListener; a null lambda makes that event a no-op.
     */
    class SimpleActionListener<T>(
        val onClick: ((SimpleViewHolder<T>, t: T) -> Unit)? = null,
        val returnToBack: (() -> Unit)? = null
    ) : ActionListener<T> {
        override fun onClickItem(viewHolder: SimpleViewHolder<T>, t: T) {
            onClick?.invoke(viewHolder, t)
        }

        override fun returnToBack() {
            returnToBack?.invoke()
        }

    }
}
