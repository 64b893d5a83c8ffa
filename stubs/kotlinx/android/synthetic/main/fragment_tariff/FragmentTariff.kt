// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of
// layout/fragment_tariff.xml as properties of the fragment showing it.
package kotlinx.android.synthetic.main.fragment_tariff

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadRecyclerView
import kotlinx.android.synthetic.SyntheticViews
import ua.`in`.wifihouse.tv.R

/**
 * Each read calls findViewById again, while the plugin caches each found view per fragment.
 */
val Fragment.rw_tariffs get() = SyntheticViews.find<RecyclerView>(this, R.id.rw_tariffs)
val Fragment.rw_category_tags get() = SyntheticViews.find<RecyclerView>(this, R.id.rw_category_tags)
val Fragment.rw_tariffs_channels get() = SyntheticViews.find<DpadRecyclerView>(this, R.id.rw_tariffs_channels)
val Fragment.container_tariff_info get() = SyntheticViews.find<View>(this, R.id.container_tariff_info)
val Fragment.tariff_info_progress get() = SyntheticViews.find<ProgressBar>(this, R.id.tariff_info_progress)
val Fragment.tariff_info get() = SyntheticViews.find<View>(this, R.id.tariff_info)
