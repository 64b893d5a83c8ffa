/*
 * Unlike TariffAdapter, this adapter keeps its own list and card size: setTariffs filters the
 * tariffs, stores the current package ids, computes the card width and height from the list size
 * and refreshes everything. onCreateViewHolder applies that size, the margins and the text colour
 * to each new card. onBindViewHolder reuses TariffViewHolder and treats every card as signed-in
 * and non-simple.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatvb2c.domain.model.Tariff

/**
 * Tariff cards of the horizontal (TV) list. Each card takes 1/visible of the list width, where
 * visible is the tariff list option (3 when unset); density gives the card margins.
 */
class TariffListAdapter(
    private val handler: TariffActionHandler,
    private val density: Float,
    private val textColor: Int,
    private val kinozalEnabled: Boolean,
    private val tariffListOption: Int
) : RecyclerView.Adapter<TariffViewHolder>() {

    private var tariffs: List<Tariff> = emptyList()
    private var currentIds: List<Int> = emptyList()
    private var itemWidth = 0
    private var itemHeight = 0

    fun setTariffs(tariffs: List<Tariff>, currentPackages: MutableList<Int>, width: Int, height: Int) {
        val helper = TariffHelper()
        this.tariffs = tariffs.filter { kinozalEnabled || !helper.isSpecialTariffType(it.group) }
        currentIds = currentPackages
        // A tariffListOption of 0 or below falls back to 3 cards. Example: width 1920, option 0
        // and density 2 give a margin of 16 and itemWidth 1920 / 3 - 32 = 608; height 400 gives
        // itemHeight 368.
        val visible = if (tariffListOption > 0) tariffListOption else DEFAULT_VISIBLE
        val margin = (MARGIN_DP * density).toInt()
        itemWidth = if (width > 0) width / visible - 2 * margin else 0
        itemHeight = if (height > 0) height - 2 * margin else 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tariffs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tariff, parent, false)
        val margin = (MARGIN_DP * density).toInt()
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(margin, margin, margin, margin)
        // A zero size, when the width or height was unknown at setTariffs, leaves the layout's own
        // size; the size is set only here, not on bind.
        if (itemWidth > 0) view.layoutParams.width = itemWidth
        if (itemHeight > 0) view.layoutParams.height = itemHeight
        listOf(R.id.tariff_name, R.id.tariff_price, R.id.tariff_channels, R.id.tariff_devices)
            .forEach { view.findViewById<TextView>(it).setTextColor(textColor) }
        return TariffViewHolder(view)
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        val tariff = tariffs[position]
        // An empty id list makes every card active.
        val active = currentIds.isEmpty() || currentIds.contains(tariff.id)
        holder.bind(tariff, true, false, active, handler)
    }

    companion object {
        const val DEFAULT_VISIBLE = 3
        const val MARGIN_DP = 8
    }
}
