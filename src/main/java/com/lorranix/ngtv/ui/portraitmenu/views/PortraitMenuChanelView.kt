/*
 * Shows the portrait channel menu as a tab row above a container holding one page per position,
 * with only the page of currentPage visible. The menu's logic adds pages with addPage, then moves
 * between them with selectTab, and tab taps reach it through the TabClickListener. Positions 0 to
 * 3 each have a tab of their own, while any higher position, such as the paid-content page 4,
 * lights the programme tab. Page titles arrive through the TabChangeListener and are written into
 * the tab of the current page. clearPages empties the container and forgets the channel drawer.
 */
package com.lorranix.ngtv.ui.portraitmenu.views

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.ui.portraitmenu.ChanelMenuPortraitContract
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import ua.`in`.wifihouse.tv.R

/**
 * The portrait channel menu: four tabs (categories, channels, programmes, programme detail) over
 * the page of the chosen tab. The paid-content page opens under the programme tab.
 */
class PortraitMenuChanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ChanelMenuPortraitContract.PortraitMenuView {

    /**
     * These views must be set before any tab or page method runs, since tabs reads all four and
     * addPage adds to containerView.
     */
    lateinit var containerView: FrameLayout
    lateinit var tabCategory: TextView
    lateinit var tabChanel: TextView
    lateinit var tabTelecast: TextView
    lateinit var tabTelecastInfo: TextView

    /**
     * Keyed by page position, not by child index, so pages may be added in any order and positions
     * may have gaps.
     */
    private val pages = SparseArray<View>()
    private var tabClickListener: ChanelMenuPortraitContract.TabClickListener? = null
    private var channelDrawer: ExpandableListDrawer<ChannelItem>? = null
    /**
     * Starts on the channel page, so a page added before any selectTab is visible only when its
     * position is 1.
     */
    private var currentPage = CHANNELS

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_portrait_menu_chanel, this)
        ButterKnife.bind(this)
    }

    /**
     * Its order matches positions 0 to 3, so a tab's index is the position of its page.
     */
    private val tabs: List<TextView> get() = listOf(tabCategory, tabChanel, tabTelecast, tabTelecastInfo)

    /**
     * A position past the last tab falls to the programme tab: position 4 is not below tabs.size
     * of 4, so it maps to index 2.
     */
    private fun tabIndexOf(position: Int): Int = if (position < tabs.size) position else tabs.indexOf(tabTelecast)

    fun onClickTabCategory() {
        tabClickListener?.onCategoryTab()
    }

    fun onClickTabChanel() {
        tabClickListener?.onChannelTab()
    }

    fun onClickTabTelecast() {
        tabClickListener?.onProgramTab()
    }

    fun onClickTabTelecastInfo() {
        tabClickListener?.onEpgTab()
    }

    override fun addPage(page: View, position: Int) {
        pages.put(position, page)
        // Only the page of the current position is shown, so adding pages never reveals a hidden
        // one.
        page.visibility = if (position == currentPage) View.VISIBLE else View.GONE
        containerView.addView(page)
    }

    override fun setChannelDrawer(drawer: ExpandableListDrawer<ChannelItem>) {
        channelDrawer = drawer
    }

    override fun setOnTabClickListener(listener: ChanelMenuPortraitContract.TabClickListener?) {
        tabClickListener = listener
    }

    override fun selectTab(position: Int) = selectTab(position, false)

    /** Shows the page; unless fromSelection, focus moves into it. */
    override fun selectTab(position: Int, fromSelection: Boolean) {
        currentPage = position
        for (i in 0 until pages.size()) {
            val key = pages.keyAt(i)
            pages.valueAt(i).visibility = if (key == position) View.VISIBLE else View.GONE
        }
        val tabIndex = tabIndexOf(position)
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == tabIndex }
        // When fromSelection is false, focus goes into the page; a missing page is skipped.
        if (!fromSelection) pages.get(position)?.requestFocus()
    }

    override fun setTabEnabled(position: Int, enabled: Boolean) {
        // Positions with no tab, such as 4, are ignored.
        val tab = tabs.getOrNull(position) ?: return
        tab.isEnabled = enabled
        // A disabled tab is dimmed to 40% opacity as well as made unclickable.
        tab.alpha = if (enabled) 1f else 0.4f
    }

    override fun reset() {
        selectTab(CHANNELS)
    }

    override fun clearPages() {
        containerView.removeAllViews()
        pages.clear()
        channelDrawer = null
    }

    /** A programme started: the menu gives way to the picture. */
    override fun onWatchSuccess(): Any {
        // Hides the whole menu before resetting, so the channel page is the one shown the next
        // time the menu opens.
        visibility = View.GONE
        reset()
        return Unit
    }

    private val tabChangeListener = object : ChanelMenuPortraitContract.TabChangeListener {
        override fun onTabChanged(title: String) {
            // On the paid-content page (4) the title lands on the programme tab through
            // tabIndexOf.
            tabs.getOrNull(tabIndexOf(currentPage))?.text = title
        }

        override fun selectTab(title: String) {
            // Matches the tab whose shown text equals the title; that tab's index is then used as
            // the page position, and no match changes nothing.
            val index = tabs.indexOfFirst { it.text.toString() == title }
            if (index != -1) this@PortraitMenuChanelView.selectTab(index)
        }

        /** A page being left puts its own tab's title back: Channels or Programmes. */
        override fun setTitle(titleRes: Int) = (if (titleRes == R.string.tab_channel) tabChanel else tabTelecast).setText(titleRes)

        override fun setCategoryTitle(titleRes: Int) = tabCategory.setText(titleRes)

        override fun setChannelTitle(titleRes: Int) = tabChanel.setText(titleRes)

        override fun setProgramTitle(titleRes: Int) = tabTelecast.setText(titleRes)
    }

    override fun getTabChangeListener(): ChanelMenuPortraitContract.TabChangeListener = tabChangeListener

    private companion object {
        const val CHANNELS = 1
    }
}
