/*
 * A ListAdapter over Tariff items: submitList drops tariffs whose group
 * TariffHelper.isSpecialTariffType accepts unless kinozalEnabled, and DiffUtil compares the
 * remaining list by id for identity and by equals for content. Each row is bound by
 * TariffViewHolder, which marks the row active when its id is in availableIds and sends clicks to
 * the handler.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatvb2c.domain.model.Tariff

/**
 * Tariff cards (vertical list). Tariffs whose id is in availableIds are active; the current tariff
 * is marked for a signed-in customer; partner-VOD tariffs are listed only while that feature is on.
 */
class TariffAdapter(
    private val handler: TariffActionHandler,
    private val authorized: Boolean,
    private val availableIds: IntArray,
    private val portrait: Boolean,
    private val kinozalEnabled: Boolean
) : ListAdapter<Tariff, TariffViewHolder>(TariffDiff) {

    fun setTariffs(tariffs: List<Tariff>) {
        submitList(tariffs)
    }

    override fun submitList(list: List<Tariff>?) {
        val helper = TariffHelper()
        // Because the filter is in submitList, every call gets it, whether made directly or
        // through setTariffs; a null list stays null and clears the adapter.
        super.submitList(list?.filter { kinozalEnabled || !helper.isSpecialTariffType(it.group) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder =
        TariffViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tariff, parent, false))

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        val tariff = getItem(position)
        // The portrait flag is passed as bind's simple argument, which only selects the
        // background.
        holder.bind(tariff, authorized, portrait, availableIds.contains(tariff.id), handler)
    }

    object TariffDiff : DiffUtil.ItemCallback<Tariff>() {
        override fun areItemsTheSame(oldItem: Tariff, newItem: Tariff) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Tariff, newItem: Tariff) = oldItem == newItem
    }
}

class TariffViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val name: TextView = view.findViewById(R.id.tariff_name)
    private val price: TextView = view.findViewById(R.id.tariff_price)
    private val channels: TextView = view.findViewById(R.id.tariff_channels)
    private val devices: TextView = view.findViewById(R.id.tariff_devices)
    private val current: TextView = view.findViewById(R.id.tariff_current)

    fun bind(tariff: Tariff, authorized: Boolean, simple: Boolean, active: Boolean, handler: TariffActionHandler) {
        val resources = itemView.resources
        name.text = tariff.name
        price.text = resources.getString(R.string.tariff_price_per_month, formatPrice(tariff.pricePerMonth))
        channels.text = resources.getString(R.string.tariff_channels_count, tariff.channels)
        devices.text = resources.getString(R.string.tariff_devices_count, tariff.maxCountDevices)
        // The current-tariff marker is shown only to a signed-in customer.
        current.visibility = if (authorized && tariff.isCurrent) View.VISIBLE else View.GONE
        itemView.setBackgroundResource(TariffHelper().getTariffBackground(tariff.group, simple, active))
        itemView.isFocusable = true
        // Goes through onTariffSelected; an implementer that overrides only selectTariff still
        // receives it through the interface's forwarding default.
        itemView.setOnClickListener { handler.onTariffSelected(tariff) }
    }

    /**
     * Whole prices drop the fraction: 250.0 gives "250" and 249.5 gives "249.50". String.format
     * uses the default locale, so the decimal separator may be a comma.
     */
    private fun formatPrice(value: Float): String =
        if (value % 1f == 0f) value.toInt().toString() else String.format("%.2f", value)
}
