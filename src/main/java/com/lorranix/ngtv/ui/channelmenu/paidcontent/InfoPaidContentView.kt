/*
 * A LinearLayout drawer panel that shows paid-content info by inflating its layout and passing a
 * channel id from a Bundle to the embedded compare-tariff view's presenter. Visibility doubles as
 * the open state: open and close toggle it and notify the drawer level listeners, and close also
 * tells the embedded view to hide. A focus search in the stored return direction notifies the
 * listeners with onExit. The portrait variant switches the embedded view to portrait mode and
 * resets its presenter before loading.
 */
package com.lorranix.ngtv.ui.channelmenu.paidcontent

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.widgets.multileveldrawer.content.ContentDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor
import kotlinx.android.synthetic.main.view_info_paid_content.*
import ua.`in`.wifihouse.tv.R

open class InfoPaidContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ContentDrawer<Nothing> {
    /**
     * Open state is read from visibility alone, so any code that sets visibility directly also
     * changes what isOpened reports.
     */
    override val isOpened: Boolean get() = visibility == View.VISIBLE
    private var directionReturnToBack = 0

    private val drawerLevelListeners = ArrayList<DrawerLevelInteractor.DrawerLevelListener<Program>>()


    // Notifies the drawer listeners when focus moves in the return direction
    override fun focusSearch(direction: Int): View {
        val view = super.focusSearch(direction)
        // The view from the normal search is still returned; a match in direction only adds an
        // onExit call to each listener.
        if (direction == directionReturnToBack) {
            drawerLevelListeners.forEach { it.onExit() }
        }
        return view
    }

    override fun setData(item: Nothing?) {

    }

    override fun setData(data: Bundle) {
        // A missing "channel_id" key yields 0 through Bundle.getInt's default, and that 0 is
        // passed on to loadChannel unchanged.
        val idChannel: Int = data.getInt("channel_id")
        view_compare_tariff.presenter.loadChannel(idChannel, false)

    }


    fun setDataPortrait(data: Bundle) {
        val idChannel: Int = data.getInt("channel_id")
        view_compare_tariff.enablePortraitMode()
        // Unlike setData(Bundle), this path calls reset on the presenter before loading the
        // channel.
        view_compare_tariff.presenter.reset()
        view_compare_tariff.presenter.loadChannel(idChannel, false)
    }

    open fun setDirectionReturnBack(directionReturnBack: Int) {

    }

    override fun open() {
        visibility = VISIBLE
        drawerLevelListeners.forEach { it.onShow() }
    }

    override fun close() {
        visibility = View.GONE
        view_compare_tariff.onHide()
        drawerLevelListeners.forEach { it.onHide() }
    }

    override fun expandAll() {

    }

    override fun refresh() {

    }

    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {

    }


    companion object {

    }

    init {
        View.inflate(context, R.layout.view_info_paid_content, this)
        drawerLevelListeners.forEach { it.onDataChanged(null) }
    }
}
