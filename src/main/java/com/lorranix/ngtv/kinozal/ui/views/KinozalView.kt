/*
 * A container for the kinozal screen that starts GONE and is opened with show() and closed with
 * close(), each reporting the new state to an optional listener. Header buttons forward clicks to
 * the injected presenter's search and programs sub-presenters, and an unhandled back key goes to
 * presenter.onBackPressed.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngtv.App
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import com.lorranix.ngtv.mvp.view.Openable
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

class KinozalView constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	private var btCloseCategory: View? = null

	@Inject
	lateinit var presenter: KinozalPresenter
	var onStateChangedListener: Openable.OnStateChangedListener? = null


	init {
		visibility = GONE
		val view = inflate(context, R.layout.kinozal_level, this)

		// Header views are looked up as nullable, so a layout without one of them simply gets no
		// listener. The lambdas read presenter only on click, after injection at the end of init.
		view.findViewById<View?>(R.id.header_searchView_port)?.setOnClickListener {
			presenter.getSearchPresenter().show()
		}
		view.findViewById<View?>(R.id.header_sort_port)?.setOnClickListener {
			presenter.getProgramsPresenter().openSortView(it)
		}
		view.findViewById<View?>(R.id.header_filter_port)?.setOnClickListener {
			presenter.getProgramsPresenter().openFilterView(it)
		}
		btCloseCategory = view.findViewById(R.id.bt_back_to_programs)

		(context.applicationContext as App).appComponent.injectKinozalView(this)
	}

	/**
	 * A back key that no child consumed on ACTION_DOWN is reported to the presenter and counted as
	 * handled. Unlike the search view, exceptions from child dispatch are not caught.
	 */
	override fun dispatchKeyEvent(event: KeyEvent): Boolean {
		val d = super.dispatchKeyEvent(event)

		return if (!d
			&& event.action == KeyEvent.ACTION_DOWN
			&& AndroidUtil.isBackKey(event.keyCode)
		) {
			presenter.onBackPressed()
			true
		} else {
			d
		}
	}

	fun show() {
		visibility = VISIBLE
		// The listener is called after visibility changes, so isOpened() already returns the new
		// state inside the callback.
		onStateChangedListener?.onStateChanged(true)
	}

	fun close() {
		visibility = GONE
		onStateChangedListener?.onStateChanged(false)
	}

	fun openConfirmPage() {
		findViewById<KinozalConfirmPageView>(R.id.kinozal_confirm_page).show()
	}

	fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
		this.onStateChangedListener = onStateChangedListener
	}

	/**
	 * The category argument is not read; the method only clicks the back-to-programs button if the
	 * layout has one.
	 */
	fun onCategoryClick(category: Category) {
		btCloseCategory?.performClick()
	}

	fun updateLanguage() {
		// Nothing happens if the header is missing or is not a KinozalHeaderPort.
		val header = findViewById<View>(R.id.kinozal_header_port)
		(header as? KinozalHeaderPort)?.updateLanguage()
	}

	fun isOpened(): Boolean {
		// Open state comes from visibility alone, so changing visibility outside show/close also
		// changes this result without notifying the listener.
		return visibility == VISIBLE
	}
}
