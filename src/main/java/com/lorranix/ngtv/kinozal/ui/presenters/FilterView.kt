/*
 * Hosts a vertical list of filters inside a frame and closes itself when focus tries to leave that
 * list. The inner list's focus search notices when there is no next view in a registered exit
 * direction, and then calls the dismiss callback after a short delay. Row clicks go to the shared
 * adapter, which passes the chosen filter on to its selection callback.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.kinozal.data.model.Filter
import com.lorranix.ngtv.kinozal.ui.layoutmanager.FocusableLinearLayoutManager
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView

class FilterView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
  val adapter = FiltersAdapter()

  /**
   * Defaults to a no-op, so a focus exit does nothing until the host assigns a callback.
   */
  var dismissCallback: () -> Unit = {}

  private val simRecyclerView =
      object : SimpleRecyclerView<Filter<Any>>(context, attrs) {
        // Dismisses the view when focus leaves the list in one of the exit directions
        override fun focusSearch(focused: View?, direction: Int): View? {
          val nextFocus = super.focusSearch(focused, direction)
          if (nextFocus == null && directionFocusForExit.contains(direction)) {
            // The callback is posted 200 ms later instead of being called inline, so it runs after
            // this focus search has returned.
            postDelayed({ dismissCallback.invoke() }, 200)
          }
          return nextFocus
        }
      }

  init {
    addView(
      simRecyclerView,
      LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
      )
    )
    // Left is registered as an exit direction, and the focusSearch override checks against this
    // set.
    simRecyclerView.addDirectionFocusForExit(View.FOCUS_LEFT)
    simRecyclerView.setAdapter(adapter)
    simRecyclerView.setLayoutManager(FocusableLinearLayoutManager(context, RecyclerView.VERTICAL, false))
    simRecyclerView.addActionListener(object: SimpleRecyclerView.ActionListener<Filter<Any>>{
      override fun onClickItem(viewHolder: SimpleViewHolder<Filter<Any>>, t: Filter<Any>) {
        adapter.onClickItem(viewHolder, t)
      }
    })
  }

  fun setData(filters: List<Filter<Any>>) {
    adapter.setData(filters)
  }
}
