/*
 * Shows the tariffs on offer in their own activity, reusing the content-list layout. onCreate
 * starts one request, then fills rows on success or shows a message on failure. The subscription
 * is kept in loading and disposed in onDestroy, so a late result cannot touch the views of a
 * destroyed activity.
 */
package com.lorranix.ngtv.ui.homemenu.mystery

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.injector
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import io.reactivex.disposables.Disposable
import ua.`in`.wifihouse.tv.R

/** Lists the tariffs on offer with their monthly price. */
class MysteryInfoActivity : AppCompatActivity() {

    lateinit var schedulerProvider: SchedulerProvider
    lateinit var getAvailableTariffsUseCase: GetAvailableTariffsUseCase

    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the lateinit use case and scheduler are read below.
        injector { injectMysteryInfoActivity(this@MysteryInfoActivity) }
        setContentView(R.layout.fragment_content_list)
        findViewById<TextView>(R.id.content_list_title)!!.setText(R.string.mystery_title)
        val progress = findViewById<View>(R.id.content_list_progress)!!
        val message = findViewById<TextView>(R.id.content_list_message)!!
        val items = findViewById<LinearLayout>(R.id.content_list_items)!!
        // Progress stays visible until either callback hides it.
        progress.visibility = View.VISIBLE
        loading = getAvailableTariffsUseCase.execute()
            .subscribeOn(schedulerProvider.ioThread())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ tariffs ->
                progress.visibility = View.GONE
                // Sorted cheapest first, so prices 150, 90, 120 become rows 90, 120, 150. An empty
                // result leaves the list empty with no message.
                tariffs.sortedBy { it.pricePerMonth }.forEach { tariff ->
                    val row = layoutInflater.inflate(R.layout.item_content_row, items, false)
                    row.findViewById<TextView>(R.id.content_row_title)!!.text = tariff.name
                    row.findViewById<TextView>(R.id.content_row_value)!!.text =
                        getString(R.string.compare_tariff_price, tariff.pricePerMonth)
                    items.addView(row)
                }
            }, {
                progress.visibility = View.GONE
                // Only a failure sets the message.
                message.setText(R.string.error_loading)
            })
    }

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
    }
}
