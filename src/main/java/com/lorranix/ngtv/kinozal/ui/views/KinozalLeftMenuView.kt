/*
 * Inflates a category menu into this FrameLayout, gets its presenter through the application's
 * injection component, and shows categories in a list with a progress bar and a back button. The
 * presenter is bound while the view is attached to a window and unbound on detach, and drives the
 * view through setData, setSelected and the progress methods. A click on a category expands it in
 * the list, and the back button invokes the presenter's close-all action.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorranix.ngtv.App
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.ui.adapters.KinozalCategoryAdapter
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalLeftMenuPresenter
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

class KinozalLeftMenuView(
  context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  private val adapter = KinozalCategoryAdapter()
  @Inject
  lateinit var presenter: KinozalLeftMenuPresenter

  //region initialization
  // The layout must be inflated before the child views below are looked up
  init {
    View.inflate(context, R.layout.kinozal_left_menu, this)

    (context.applicationContext as App).appComponent.injectKinozalLeftMenuView(this)
  }

  /**
   * These initializers run in declaration order after the first init block, so findViewById sees
   * the inflated children; placed above that block they would get null for non-null types.
   */
  private val recyclerView: SimpleRecyclerView<Category> =
    findViewById(R.id.kinozal_left_menu_rv)

  private val progressBar: ProgressBar =
    findViewById(R.id.kinozal_category_list_progress_bar)

  private val btBack: View = findViewById(R.id.icon_back)

  init {
    // Goes through the public addActionListener, so this expand-on-click listener is added to the
    // list the same way as any listener callers add later.
    addActionListener(object : SimpleRecyclerView.ActionListener<Category> {
      override fun onClickItem(viewHolder: SimpleViewHolder<Category>, category: Category) {
        recyclerView.simpleAdapter.setExpanded(category)
      }
    })

    btBack.setOnClickListener { presenter.actionCloseAll.invoke() }
    recyclerView.adapter = adapter
    recyclerView.addDirectionFocusForExit(View.FOCUS_RIGHT)
  }
  //endregion

  //region listeners
  fun addActionListener(actionListener: SimpleRecyclerView.ActionListener<Category>) {
    recyclerView.addActionListener(actionListener)
  }
  //endregion

  //region for presenter
  fun setData(data: List<Category>) {
    adapter.setData(data)
  }

  fun setSelected(selected: Category?) {
    recyclerView.simpleAdapter.setExpanded(selected)
  }

  fun showProgress() {
    progressBar.visibility = View.VISIBLE
  }

  fun hideProgress() {
    progressBar.visibility = View.GONE
  }
  //endregion

  //region for kinozal menu
  fun requestFocusOnSelected() {
    recyclerView.requestFocusOnExpanded()
  }

  fun releaseContent() {
    // Moves the list back to position 0 before the adapter's data and selected state are cleared.
    recyclerView.selectPosition(0)
    adapter.clearData()
    (adapter as SimpleAdapter<*>).clearSelected()
  }
  //endregion

  //region lifecycle
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The presenter is injected during construction, so it is already set when the view is
    // attached.
    presenter.bind(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    presenter.unbind(this)
  }
  //endregion

  //region getters
  fun getAdapter(): KinozalCategoryAdapter {
    return adapter
  }

  fun getRecyclerView(): SimpleRecyclerView<Category> {
    return recyclerView
  }

  fun getProgressBar(): ProgressBar {
    return progressBar
  }

  fun getBtBack(): View {
    return btBack
  }
  //endregion

  //region update language
  fun updateLanguage() {
    // If the header is missing or is not a TextView, nothing is changed.
    findViewById<View>(R.id.header_title)?.let {
      if (it is TextView) {
        it.setText(R.string.kinozal_category_name)
      }
    }
  }

  //endregion
}
