// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of
// layout/view_info_paid_content.xml as properties of the view that inflated it.
package kotlinx.android.synthetic.main.view_info_paid_content

import android.view.View
import com.lorranix.ngtv.ui.screen.paidcontent.CompareTariffPaidChannelView
import kotlinx.android.synthetic.SyntheticViews
import ua.`in`.wifihouse.tv.R

val View.view_compare_tariff get() = SyntheticViews.find<CompareTariffPaidChannelView>(this, R.id.view_compare_tariff)
