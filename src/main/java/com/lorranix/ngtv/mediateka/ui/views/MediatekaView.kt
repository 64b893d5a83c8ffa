/*
 * Shows a media-library overlay built from numbered drawer levels, placed in a list container or a
 * content container, plus a list header and a grid header. Levels must be registered through the
 * two add methods before open(), which calls levels 5 and 6 straight from the level map. Only list
 * levels go into that map, but every registered drawer goes into listDrawerContent so that close()
 * can close them all. Visibility is the open state, and the listener hears of each open or close.
 */
package com.lorranix.ngtv.mediateka.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.lorranix.ngtv.mediateka.ui.programs.grid.GridHeaderView
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.DrawerView
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.header.HeaderDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.header.HeaderDrawerView
import ua.`in`.wifihouse.tv.R

class MediatekaView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), Openable {

    var llDrawerList: FrameLayout? = null

    var llDrawerContent: FrameLayout? = null
    var headerDrawer: HeaderDrawerView? = null
    var headerGridDrawer: GridHeaderView? = null

    private var onStateChangedListener: Openable.OnStateChangedListener? = null

    /**
     * Keyed by level number; a repeated level replaces the earlier map entry, while
     * listDrawerContent keeps both drawers.
     */
    private val mapLevelInteractor: SparseArray<DrawerView<*>> = SparseArray()
    private val listDrawerContent: ArrayList<DrawerView<*>> = ArrayList(5)

    init {
        val view = inflate(context, R.layout.mediateka_view_land, this)
        // A missing id leaves the field null here, so the later !! uses throw instead.
        llDrawerList = view.findViewById(R.id.list_drawer_mediateka) as FrameLayout?
        llDrawerContent = view.findViewById(R.id.list_drawer_content_mediateka) as FrameLayout?
        headerDrawer = view.findViewById(R.id.drawer_list_header) as HeaderDrawerView?
        headerGridDrawer = view.findViewById(R.id.drawer_grid_header) as GridHeaderView?
        visibility = View.GONE
    }


    val headerInteractor: HeaderDrawer? get() = headerDrawer as HeaderDrawer?


    fun addDrawerListLevel(expandableListDrawer: ExpandableListDrawer<*>?, level: Int) {
        expandableListDrawer?.let {
            // The level number becomes the view id, so two drawers at the same level share an id.
            it.id = level
            mapLevelInteractor.put(level, it)
            listDrawerContent.add(it)

            // level 6 goes into the content container, every other level into the list container
            if (level != 6) {
                llDrawerList!!.addView(it as View?)
            } else llDrawerContent!!.addView(it as View?)
        }
    }


    fun addDrawerContentLevel(view: View?, level: Int) {
        view?.let {
            // Throws ClassCastException if the view is not a DrawerView. These views
            // are closed by close() but never opened by open().
            listDrawerContent.add(it as DrawerView<*>)
            it.id = level
            llDrawerContent!!.addView(it)
        }
    }

    override fun open() {
        // Levels 5 and 6 must be registered first; SparseArray returns null for a missing key and
        // this call then throws.
        mapLevelInteractor[5].open()
        mapLevelInteractor[6].open()
        headerDrawer!!.show()
        headerGridDrawer!!.headerHdOnly.setText(R.string.filter_title_hd)
        visibility = View.VISIBLE
        mapLevelInteractor[5].expandAll()
        onStateChangedListener?.onStateChanged(true)
    }

    override fun close() {
        for (drawer in listDrawerContent) {
            drawer.close()
        }
        headerDrawer!!.hide()
        visibility = View.GONE
        onStateChangedListener?.onStateChanged(false)
    }

    /**
     * Read from visibility, so any other code that changes visibility also changes this value.
     */
    override val isOpened: Boolean
        get() = visibility == View.VISIBLE

    /**
     * Clears only the list container; content views and both collections keep their entries.
     */
    fun removeAllLevel() {
        llDrawerList!!.removeAllViews()
    }

    override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
        this.onStateChangedListener = onStateChangedListener
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // When nothing is found in that direction, focus stays on the current view instead of
        // being lost.
        return super.focusSearch(focused, direction) ?: focused
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllLevel()
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // A request to focus this layout is never passed on to its children here.
        return false
    }

    companion object
}
