/*
 * Shows people as equal-width cells in a row, each with a circular photo and a name.
 * onCreateViewHolder sizes every inflated view from the screen width and shrinks it to the
 * unfocused scale. Each holder sets its focus listener once in init and only refills the photo and
 * name in bind. The cell grows to full size while its inner container has focus and shrinks back
 * when focus leaves.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorranix.ngtv.kinozal.data.model.Person
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import ua.`in`.wifihouse.tv.R

internal class PersonsAdapter(private val countIntRow: Float = 8f) : SimpleAdapter<Person>() {

  override val getCountInRowIfNeed: Float
    get() = countIntRow

  val unfocusedScale = .9f

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<Person> {
    val view =
        LayoutInflater.from(parent.context).inflate(R.layout.kinozal_item_actor, parent, false)
    // Each item takes an equal share of the screen width.
    val displayWidth: Int = parent.resources.displayMetrics.widthPixels
    // With a 1920 px wide display and the default 8 per row, each cell is 240 px wide, and its
    // height follows its content.
    val width: Float = displayWidth / getCountInRowIfNeed
    view.run {
      // Cells start shrunk, so the focus animation to 1f is the only thing that enlarges one.
      scaleX = unfocusedScale
      scaleY = unfocusedScale
      layoutParams =
          layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.width = width.toInt()
          }
    }

    return ActorsViewHolder(view)
  }

  internal inner class ActorsViewHolder(itemView: View) : SimpleViewHolder<Person>(itemView) {

    var ivPhoto: ImageView = itemView.findViewById(R.id.iv_actor)
    var tvName: TextView = itemView.findViewById(R.id.tv_actors_name)

    var focusableView: View = itemView.findViewById(R.id.actor_container)

    init {
      // Focus is tracked on the inner container, but the whole itemView is the one that scales.
      focusableView.setOnFocusChangeListener { view, hasFocus ->
        if (view === focusableView) {
          if (hasFocus) {
            itemView.animate().scaleX(1f).scaleY(1f).start()
          } else {
            itemView.animate().scaleX(unfocusedScale).scaleY(unfocusedScale).start()
          }
        }
      }
    }

    override fun bind(item: Person) {
      super.bind(item)
      // The stub image shows while the photo loads and when loading fails, and circleCrop makes
      // the photo round.
      Glide.with(itemView.context)
          .load(item.poster?.url)
          .error(R.drawable.stub_actors)
          .placeholder(R.drawable.stub_actors)
          .circleCrop()
          .into(ivPhoto)

      tvName.text = item.name
    }
  }
}
