/*
 * Fetches the paid tariffs and the viewer's current tariff off the main thread, then lists them as
 * rows, dearest first, with the current one ticked. show starts a load only when asked to or when
 * the channel differs from the one last loaded, so showing the same channel again keeps its list.
 * The inner Presenter owns the channel id, the loaded tariffs and the running load, and it draws
 * its results through the view's private show methods. Hiding disposes a running load. The button
 * and each row close the menu and open the tariffs screen with the loaded tariff ids and the
 * channel.
 */
package com.lorranix.ngtv.ui.screen.paidcontent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.injector
import com.lorranix.ngtv.ui.channelmenu.paidcontent.PaidContentMenu
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

/**
 * Shown instead of the stream of a paid channel: the paid tariffs on offer with their monthly price
 * and the viewer's current tariff, and a button to the tariffs screen for this channel. Nothing of
 * the channel is played.
 */
class CompareTariffPaidChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Injection is skipped in the layout editor, so these fields stay unset there.
     */
    @Inject
    lateinit var paidContentMenu: PaidContentMenu
    @Inject
    lateinit var contentContract: PlaybackNavigatorContract
    @Inject
    lateinit var authConfig: AuthConfig
    @Inject
    lateinit var getAvailableTariffsUseCase: GetAvailableTariffsUseCase
    @Inject
    lateinit var getUserInfoUseCase: GetUserInfoUseCase
    @Inject
    lateinit var appStorage: AppStorage

    private val tvTitle: TextView
    private val tvMessage: TextView
    private val progress: ProgressBar
    private val tariffList: LinearLayout
    private val btnTariffs: Button
    private var portraitMode = false

    val presenter = Presenter()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_compare_tariff_paid_channel, this, true)
        // The layout must contain every one of these ids; a missing one throws here.
        tvTitle = findViewById(R.id.compare_tariff_title)!!
        tvMessage = findViewById(R.id.compare_tariff_message)!!
        progress = findViewById(R.id.compare_tariff_progress)!!
        tariffList = findViewById(R.id.compare_tariff_list)!!
        btnTariffs = findViewById(R.id.compare_tariff_btn_tariffs)!!
        if (!isInEditMode) {
            context.injector { injectCompareTariffPaidChannelView(this@CompareTariffPaidChannelView) }
        }
        btnTariffs.setOnClickListener { presenter.openTariffs() }
    }

    /** Shows the offer for the channel; with load the tariffs are fetched again. */
    fun show(channel: ChannelItem, load: Boolean) {
        visibility = View.VISIBLE
        tvTitle.text = channel.name
        // A channel without an id gets its title but no offer loaded.
        val id = channel.id ?: return
        // Example: showing channel 7 twice with load false loads once; showing channel 8 next
        // loads again.
        if (load || presenter.channelId != id) presenter.loadChannel(id, portraitMode)
    }

    fun hide() {
        visibility = View.GONE
        onHide()
    }

    fun enablePortraitMode() {
        portraitMode = true
    }

    /** Stops a load still running. */
    fun onHide() {
        presenter.cancel()
    }

    private fun showLoading() {
        progress.visibility = View.VISIBLE
        tariffList.removeAllViews()
        tvMessage.setText(R.string.compare_tariff_message)
    }

    private fun showTariffs(tariffs: List<Tariff>, currentTariff: Tariff?) {
        progress.visibility = View.GONE
        tariffList.removeAllViews()
        if (tariffs.isEmpty()) {
            tvMessage.setText(R.string.compare_tariff_no_offer)
            btnTariffs.visibility = View.GONE
            return
        }
        tvMessage.setText(R.string.compare_tariff_message)
        btnTariffs.visibility = View.VISIBLE
        tariffs.forEach { tariff ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_compare_tariff, tariffList, false)
            // The current tariff is found by id, not by identity, and marked with a tick after its
            // name.
            row.findViewById<TextView>(R.id.item_compare_tariff_name)!!.text =
                if (tariff.id == currentTariff?.id) "${tariff.name} ✓" else tariff.name
            row.findViewById<TextView>(R.id.item_compare_tariff_price)!!.text =
                context.getString(R.string.compare_tariff_price, tariff.pricePerMonth)
            row.setOnClickListener { presenter.openTariffs() }
            tariffList.addView(row)
        }
        // In portrait mode the focus is left where it is.
        if (!portraitMode) btnTariffs.requestFocus()
    }

    private fun showError() {
        progress.visibility = View.GONE
        tvMessage.setText(R.string.error_loading)
        // The button stays visible after a failure, so the viewer can still reach the tariffs
        // screen.
        btnTariffs.visibility = View.VISIBLE
    }

    inner class Presenter {
        var channelId = -1
            private set
        private var tariffs: List<Tariff> = emptyList()
        private var loading: Disposable? = null

        /** Loads the paid tariffs (dearest first) and, for a signed-in viewer, the current one. */
        fun loadChannel(channelId: Int, portrait: Boolean) {
            // Any earlier load is disposed first, so only the last channel's result reaches the
            // rows.
            cancel()
            this.channelId = channelId
            // Portrait mode can be switched on here but never off.
            if (portrait) portraitMode = true
            showLoading()
            val user: io.reactivex.Single<Tariff> = if (authConfig.isAuthorized()) {
                // A failed user-info request becomes NO_TARIFF, so the tariff list still shows
                // with nothing ticked.
                getUserInfoUseCase.getUserInfo().map { it.currentTariff }.onErrorReturnItem(NO_TARIFF)
            } else io.reactivex.Single.just(NO_TARIFF)
            // The zip drops free tariffs and sorts by monthly price descending: prices 10, free
            // and 25 give 25 then 10. If the tariff request fails, the error row is shown.
            loading = getAvailableTariffsUseCase.execute()
                .zipWith(user) { all, current -> all.filter { !it.isFree }.sortedByDescending { it.pricePerMonth } to current }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (paid, current) ->
                    tariffs = paid
                    // The sentinel is compared by identity, so a real tariff equal to it in every
                    // field would still be ticked.
                    showTariffs(paid, current.takeIf { it !== NO_TARIFF })
                }, { showError() })
        }

        /**
         * Besides cancelling, it forgets the tariffs and clears the rows, so openTariffs does
         * nothing until the next load.
         */
        fun reset() {
            cancel()
            channelId = -1
            tariffs = emptyList()
            tariffList.removeAllViews()
        }

        fun cancel() {
            // A load that is not yet disposed counts as unfinished: channelId goes back to -1, so
            // the next show of that channel loads again and openTariffs stays idle.
            if (loading?.isDisposed == false) channelId = -1
            loading?.dispose()
            loading = null
        }

        fun openTariffs() {
            // -1 means no channel is loaded or the load was cancelled.
            if (channelId == -1) return
            contentContract.closeMenu()
            // The ids are those of the paid tariffs last loaded; after a failed load the list is
            // empty.
            paidContentMenu.openTariffs(tariffs.map { it.id }.toIntArray(), channelId)
        }
    }

    private companion object {
        /**
         * A sentinel meaning "no current tariff", matched only by reference.
         */
        val NO_TARIFF = Tariff(0, "", null, 0, 0f, 0, 0, 0, false, false, 0L, 0)
    }
}
