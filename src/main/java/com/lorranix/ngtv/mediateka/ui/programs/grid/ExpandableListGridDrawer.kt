/*
 * Builds a drawer whose focus handling reports to its level listeners instead of moving focus.
 * When the inner list gains focus while the empty placeholder is visible, every listener gets
 * onExit. A right-direction focus search gets onReset and keeps focus where it is. The nested
 * Builder collects settings, and build() applies them to a new drawer in a fixed order: size,
 * listeners, adapter, direction, recycler config, background, scrollbar thumb, start margin, then
 * the empty and header views.
 */
package com.lorranix.ngtv.mediateka.ui.programs.grid

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.BaseExpandableAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.OnActionListItemListener
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import java.lang.reflect.Method

class ExpandableListGridDrawer<T>(
    context: Context, attrs: AttributeSet? = null
) : ExpandableListDrawer<T>(context, attrs) {
    /**
     * The empty-placeholder check means onExit fires only when focus lands on a list with nothing
     * to show; focus gained on a populated list is ignored.
     */
    init {
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && emptyView.visibility == View.VISIBLE) {
                for (listener in listeners) {
                    listener.onExit()
                }
            }
        }
    }

    /**
     * Returning null for FOCUS_RIGHT means no view is proposed, so focus stays put; every other
     * direction uses the parent class's search.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        when (direction) {
            // Вправо фокус не уходит: только уведомляем слушателей
            View.FOCUS_RIGHT -> {
                for (listener in listeners) {
                    listener.onReset()
                }
                return null
            }
            else -> return super.focusSearch(focused, direction)
        }
    }

    /**
     * Every setter stores one value and returns the same Builder, so calls chain; nothing touches
     * a view until build() runs.
     */
    class Builder<T> (private var context: Context){
        private var marginLeft: Int = 0
        private var directionExpandable: Int = 0
        private var adapter: BaseExpandableAdapter<T>? = null
        /**
         * The value -1 means no drawable, and build() then falls back to backgroundColorRes.
         */
        private var backgroundDrawableRes: Int = -1
        private var backgroundColorRes: Int = 0
        private var layoutParams: FrameLayout.LayoutParams? = null
        /**
         * These are used only when no layout params were given; both must be non-zero or build()
         * throws.
         */
        private var width: Int = 0
        private var height: Int = 0
        private var headerView: View? = null
        private var emptyView: View? = null
        private var listDrawerLevelListener: ArrayList<DrawerLevelInteractor.DrawerLevelListener<T>>? = null
        private var layoutParamsHeaderView: FrameLayout.LayoutParams? = null
        private var layoutParamsEmptyView: FrameLayout.LayoutParams? = null
        private var onActionListItemListener: OnActionListItemListener<T>? = null
        private var recyclerConfig: RecyclerConfig = RecyclerConfig()
        private var thumbDrawable: Int = 0

        fun setLayoutParams(layoutParams: FrameLayout.LayoutParams?): Builder<T> {
            this.layoutParams = layoutParams
            return this
        }

        fun addDrawerLevelListener(drawerLevelListener: DrawerLevelInteractor.DrawerLevelListener<T>): Builder<T> {
            // The list is created on the first add, so it stays null when no listener is
            // registered.
            val list = listDrawerLevelListener ?: ArrayList<DrawerLevelInteractor.DrawerLevelListener<T>>().also {
                listDrawerLevelListener = it
            }
            list.add(drawerLevelListener)
            return this
        }

        /**
         * A view that follows the list's data (clicks, clears); it is told like any level listener.
         */
        fun addDataView(dataView: DrawerLevelInteractor.DrawerLevelListener<T>): Builder<T> =
            addDrawerLevelListener(dataView)

        fun addOnActionListItemListener(onActionListItemListener: OnActionListItemListener<T>?): Builder<T> {
            this.onActionListItemListener = onActionListItemListener
            return this
        }

        fun setRecyclerConfig(recyclerConfig: RecyclerConfig): Builder<T> {
            this.recyclerConfig = recyclerConfig
            return this
        }

        fun setAdapter(adapter: BaseExpandableAdapter<T>?): Builder<T> {
            this.adapter = adapter
            return this
        }

        fun setBackgroundColorRes(res: Int): Builder<T> {
            this.backgroundColorRes = res
            return this
        }

        fun setViewWhenEmpty(emptyView: View, layoutParams: FrameLayout.LayoutParams): Builder<T> {
            this.emptyView = emptyView
            layoutParamsEmptyView = layoutParams
            return this
        }

        /**
         * It throws a RuntimeException if it has neither layout params nor a non-zero width and
         * height, or if it has no adapter.
         */
        fun build(): ExpandableListGridDrawer<T> {
            val drawerView = ExpandableListGridDrawer<T>(context)
            if (layoutParams != null) {
                drawerView.layoutParams = layoutParams
            } else {
                if (width == 0 || height == 0) {
                    throw RuntimeException("Need set LayoutParams for ExpandableListDrawer")
                }
                drawerView.layoutParams = FrameLayout.LayoutParams(width, height)
            }

            // Listeners are attached in the order they were added, which includes views passed to
            // addDataView.
            listDrawerLevelListener?.forEach {
                drawerView.addListener(it)
            }

            onActionListItemListener?.let {
                drawerView.setOnActionItemListener(it)
            }

            // The listeners and item-action listener are attached before the adapter is set.
            drawerView.setAdapter(
                adapter ?: throw RuntimeException("Need set Adapter what extended BaseExpandableAdapter")
            )

            drawerView.setExpandableDirection(directionExpandable)
            drawerView.setRecyclerConfig(recyclerConfig)
            // Without a drawable resource, backgroundColorRes goes straight to setBackgroundColor
            // as a color value, so the default 0 gives a fully transparent background.
            if (backgroundDrawableRes != -1) {
                drawerView.background = context.resources.getDrawable(backgroundDrawableRes)
            } else {
                drawerView.setBackgroundColor(backgroundColorRes)
            }


            // This reaches the private scroll cache of the inner RecyclerView through reflection
            // to replace the vertical scrollbar thumb; it runs only when thumbDrawable is
            // non-zero.
            if (thumbDrawable!= 0) {
                try {
                    val mScrollCacheField = View::class.java.getDeclaredField("mScrollCache")
                    mScrollCacheField.isAccessible = true
                    val mScrollCache = mScrollCacheField[drawerView.recyclerView]

                    val scrollBarField = mScrollCache.javaClass.getDeclaredField("scrollBar")
                    scrollBarField.isAccessible = true
                    val scrollBar = scrollBarField[mScrollCache]

                    val method: Method = scrollBar.javaClass.getDeclaredMethod("setVerticalThumbDrawable", Drawable::class.java)
                    method.isAccessible = true
                    method.invoke(scrollBar, context.resources.getDrawable(thumbDrawable))
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }

           (drawerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // On API 17 and later the margin is set as a start margin, which follows layout
                // direction; older versions get a fixed left margin.
                if (AndroidUtil.isJellyBeanMr1OrLater) {
                    setMarginStart(marginLeft)
                } else {
                    // Для старых версий Android
                    setMargins(marginLeft, 0, 0, 0)
                }
            }

            // The empty view goes into the drawer's own empty container, using its stored params
            // when it has them and the container's defaults otherwise.
            emptyView?.let {
                layoutParamsEmptyView?.let {
                    drawerView.emptyView.addView(emptyView, it)
                } ?: run {
                    drawerView.emptyView.addView(emptyView)
                }
            }

            // The header goes into the header container under the same params-or-default rule.
            headerView?.let {
                layoutParamsHeaderView?.let {
                    drawerView.headerContainer.addView(headerView, it)
                } ?: run {
                    drawerView.headerContainer.addView(headerView)
                }
            }

            return drawerView
        }

    }
}
