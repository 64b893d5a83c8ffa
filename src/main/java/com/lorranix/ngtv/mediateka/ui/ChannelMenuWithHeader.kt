/*
 * Builds the channel menu's category level as an expandable drawer that carries a second drawer as
 * its header. Both drawers feed their selection, item and action events to the same presenter.
 * createChannelMenuAdapter supplies a CategoryPresenterWithHeader. After the base levels are
 * built, createLevels passes the header drawer to that presenter. The header drawer comes into
 * being inside createCategoryLevel, so the presenter only receives a non-null header if the base
 * class calls createCategoryLevel during super.createLevels().
 */
package com.lorranix.ngtv.mediateka.ui

import android.view.View
import android.view.ViewGroup
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.time.AndroidUtil
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.ui.channelmenu.ChannelMenu
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.ui.channelmenu.category.CategoryAdapter
import com.lorranix.ngtv.ui.channelmenu.category.CategoryPresenter
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.BaseExpandableAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import ua.`in`.wifihouse.tv.R

/**
 * The first five constructor arguments go straight to ChannelMenu. The rest are kept only to build
 * the header-aware presenter.
 */
class ChannelMenuWithHeader(
    channelMenuInteractor: ChannelMenuInteractor?,
    parentalControlManager: ParentalControl.ParentalControlManager,
    settingsInteractor: SettingsContract.SettingsInteractor,
    schedulerProvider: SchedulerProvider,
    appAnalytics: AppAnalytics,
    private val featuresManager: FeaturesManager,
    private val resourceProvider: ResourceProvider,
    private val appStorage: AppStorage,
    private val mediatekaInteractor: MediatekaContract.MediatekaInteractor,
    private val dialogManager: MediatekaContract.DialogManager
) : ChannelMenu(channelMenuInteractor,
    parentalControlManager, settingsInteractor, schedulerProvider, appAnalytics) {

    /**
     * Holds the drawer built by getHeaderCategoryListLevel. It stays null until
     * createCategoryLevel runs and is replaced each time that method runs again.
     */
    private var headerCategory: ExpandableListDrawer<Category>? = null

    override fun createLevels() {
        // The header drawer is handed over only after the base levels exist, because
        // headerCategory is assigned while they are being built.
        super.createLevels()
        // Only the header-aware presenter knows about the header list
        (channelMenuAdapter as? CategoryPresenterWithHeader)?.setHeaderView(headerCategory)
    }

    /**
     * The main category list has a default background colour and a snap fraction of 0.5f. Its
     * listeners are the same presenter callbacks the header uses, so a row picked in either list
     * reaches the same handlers.
     */
    override fun createCategoryLevel(): ExpandableListDrawer<Category> {
        val builder: ExpandableListDrawer.Builder<Category> = ExpandableListDrawer.Builder<Category>(context)
            .setDirection(View.FOCUS_RIGHT)
            .setLayoutParams(categoryLayoutParams())
            .addListener(channelMenuAdapter.selectionListener)
            .addListener(channelMenuAdapter.itemListener)
            .setActionListener(channelMenuAdapter.parentOnActionItem)
            .setBackgroundColor(context.resources.getColor(R.color.default_background_color))
            .setAdapter(
                CategoryAdapter()
                        as BaseExpandableAdapter<Category>
            )
            .setRecyclerConfig(
                RecyclerConfig()
                    .setSnapEnabled(false)
                    .setSpanCount(1)
                    .setSnapFraction(0.5f)
                    .also {
                        // Pre-Lollipop devices render the list through the drawing cache
                        if (!AndroidUtil.isLollipopOrLater) {
                            it.setDrawingCacheEnabled(true)
                        }
                    }
            )

        // The header has to exist before setHeader is called. The cast to View assumes
        // ExpandableListDrawer is a View subclass; if it is not, this line throws
        // ClassCastException. The header gets full width and only the height its content needs.
        headerCategory = getHeaderCategoryListLevel()

        return builder
            .setHeader(headerCategory as View, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .build()
    }

    /**
     * This matches the main category drawer except that it sets no background colour and uses a
     * snap fraction of -1f.
     */
    private fun getHeaderCategoryListLevel(): ExpandableListDrawer<Category> {
        val builder: ExpandableListDrawer.Builder<Category> = ExpandableListDrawer.Builder<Category>(context)
            .setDirection(View.FOCUS_RIGHT)
            .setLayoutParams(categoryLayoutParams())
            .addListener(channelMenuAdapter.selectionListener)
            .addListener(channelMenuAdapter.itemListener)
            .setActionListener(channelMenuAdapter.parentOnActionItem)
            .setAdapter(
                CategoryAdapter()
                        as BaseExpandableAdapter<Category>
            )
            .setRecyclerConfig(
                RecyclerConfig()
                    .setSnapEnabled(false)
                    .setSpanCount(1)
                    .setSnapFraction(-1f)
                    .also {
                        // Applies the same pre-Lollipop drawing-cache switch as the main category
                        // list.
                        if (!AndroidUtil.isLollipopOrLater) {
                            it.setDrawingCacheEnabled(true)
                        }
                    }
            )
        return builder.build()
    }

    /**
     * The presenter shares the base class's menuModel and gets the mediateka and dialog
     * dependencies kept by this class.
     */
    override fun createChannelMenuAdapter(): CategoryPresenter {
        return CategoryPresenterWithHeader(menuModel, featuresManager, resourceProvider, appStorage, mediatekaInteractor, dialogManager)
    }
}
