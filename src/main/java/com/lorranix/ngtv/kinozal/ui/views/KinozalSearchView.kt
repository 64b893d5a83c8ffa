/*
 * A search bar overlay that inflates its own layout, gets its presenter by injection, and wires
 * all listeners only once attached to a window. Searches, voice requests, closing and unhandled
 * back presses are forwarded to that presenter. presenter.bind runs on attach and presenter.unbind
 * on detach, so the presenter is linked to this view only while it is in a window. The search icon
 * is shown only for non-blank text, and focusSearch uses that visibility to move left/right focus
 * among the text field, the icon and the close button, while up/down moves keep focus where it is.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.lorranix.common.extensions.hideKeyboard
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngtv.App
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalSearchPresenter
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

class KinozalSearchView constructor(
	context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	@Inject
	lateinit var presenter: KinozalSearchPresenter

	private lateinit var searchTv: EditText
	private lateinit var searchIv: ImageView
	private lateinit var voiceSearch: ImageView
	private lateinit var searchView: View
	private lateinit var searchClose: View
	private var searchWatcher: TextWatcher? = null


	init {
		inflate(context, R.layout.kinozal_search_view, this)
		(context.applicationContext as App).appComponent.injectKinozalSearchView(this)
		searchTv = this.findViewById(R.id.kinozal_search_tv)
		searchIv = this.findViewById(R.id.kinozal_search_iv)
		voiceSearch = this.findViewById(R.id.kinozal_search_voice)
		searchView = this.findViewById(R.id.searchView)
		searchClose = this.findViewById(R.id.kinozal_search_close)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		presenter.bind(this)

		voiceSearch.setOnClickListener {
			presenter.setVoiceSearch()
		}

		// Gaining focus on the text field shows the soft keyboard and losing it hides it, so
		// show() bringing focus here also raises the keyboard.
		searchTv.onFocusChangeListener = OnFocusChangeListener { view, b ->
			if (b) {
				val imm =
					context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
				imm?.showSoftInput(searchTv, 1)
			} else {
				searchTv.hideKeyboard()
			}
		}

		searchTv.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// The keyboard's Search action reuses the icon's click handler, so both paths
				// share the empty-query check even while the icon is GONE.
				searchIv.performClick()
				return@setOnEditorActionListener true
			}
			false
		}

		// Each attach builds a new watcher. It is kept in searchWatcher so onDetachedFromWindow
		// can remove it; otherwise watchers would pile up over repeated attach/detach cycles.
		val watcher = object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				searchIv.visibility = if (s.toString().trim().isNotEmpty())
					VISIBLE
				else
					GONE
				TransitionManager.beginDelayedTransition(this@KinozalSearchView)
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

			}

		}
		searchWatcher = watcher
		searchTv.addTextChangedListener(watcher)

		searchIv.setOnClickListener {
			val query = searchTv.text.toString()
			// Only the exact empty string is rejected, so a query of only spaces still reaches
			// presenter.search.
			if (query != "") {
				presenter.search(query)
			} else {
				Toast.makeText(
					context, context.resources.getString(R.string.empty_search_field), Toast.LENGTH_SHORT
				).show()
			}
		}

		// Focus on the outer searchView container also drives the keyboard for searchTv.
		searchView.onFocusChangeListener = OnFocusChangeListener { _, b ->
			if (b) {
				val imm =
					context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
				imm?.showSoftInput(searchTv, 1)
			} else {
				searchTv.hideKeyboard()
			}
		}

		// Closing goes through the presenter rather than calling hide() directly.
		searchClose.setOnClickListener { presenter.hide() }
	}

	/**
	 * Explicit cases override the default search. For example, focus on searchTv moving right with
	 * the icon GONE lands on searchClose. Left from searchTv and right from searchClose return the
	 * same view, so focus cannot leave the bar sideways.
	 */
	override fun focusSearch(focused: View?, direction: Int): View? {
		val focus = super.focusSearch(focused, direction)
		return when {
			focused === searchTv && direction === View.FOCUS_RIGHT -> {
				if (searchIv.visibility == VISIBLE) {
					searchIv
				} else {
					searchClose
				}

			}
			focused === searchTv && direction === View.FOCUS_LEFT -> {
				searchTv
			}
			focused === searchIv && direction === View.FOCUS_RIGHT -> {
				searchClose
			}
			focused === searchIv && direction === View.FOCUS_LEFT -> {
				searchTv
			}
			focused === searchClose && direction === View.FOCUS_RIGHT -> {
				searchClose
			}
			focused === searchClose && direction === View.FOCUS_LEFT -> {
				if (searchIv.visibility == VISIBLE) {
					searchIv
				} else {
					searchTv
				}
			}
			// Any vertical move from any child returns the focused view itself, keeping focus
			// inside the bar.
			direction == View.FOCUS_DOWN || direction == View.FOCUS_UP -> {
				return focused
			}
			else -> focus
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Removing the stored watcher pairs with the addTextChangedListener call made on attach.
		searchWatcher?.let { searchTv.removeTextChangedListener(it) }
		searchWatcher = null
		presenter.unbind(this)
	}

	override fun dispatchKeyEvent(event: KeyEvent): Boolean {
		// A RuntimeException from child dispatch is logged and treated as unhandled, and back
		// handling still runs.
		val handled = try {
			super.dispatchKeyEvent(event)
		} catch (e: RuntimeException) {
			Log.e("KinozalSearchView", "Key dispatch failed", e)
			false
		}
		// Only an ACTION_DOWN back key that no child consumed closes the search via the presenter.
		// The matching ACTION_UP and all other keys return the children's result.
		return if (!handled && event.action == KeyEvent.ACTION_DOWN && AndroidUtil.isBackKey(event.keyCode)) {
			presenter.hide()
			true
		} else {
			handled
		}
	}

	fun show() {
		this.visibility = VISIBLE
		searchTv.requestFocus()
		// Visibility is recomputed here because the text may have been kept while the bar was
		// hidden.
		searchIv.visibility =
			if (searchTv.text.toString().trim().isNotEmpty()) VISIBLE else GONE
		// hasVoiceSearch always yields false, so show() always hides the voice button.
		voiceSearch.visibility = if (hasVoiceSearch) {
			VISIBLE
		} else {
			GONE
		}
	}

	fun releaseContent() {
	}

	/**
	 * Only visibility changes here; listeners stay registered until the view is detached.
	 */
	fun hide() {
		this.visibility = GONE
	}

	private val hasVoiceSearch: Boolean
		get() = false
}
