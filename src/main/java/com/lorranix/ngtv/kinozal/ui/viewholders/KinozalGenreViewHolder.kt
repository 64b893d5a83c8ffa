/*
 * Shows a genre as a title chip that grows when focused and shows a remove icon when the row is
 * activated; the companion inflates the layout, and bind fills it.
 */
package com.lorranix.ngtv.kinozal.ui.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import com.lorranix.ngtv.kinozal.data.model.Genre
import ua.`in`.wifihouse.tv.R

class KinozalGenreViewHolder(itemView: View) : SimpleViewHolder<Genre>(itemView) {
    companion object GenreViewFactory {
        fun createView(context: Context, group: ViewGroup?): View {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.kinozal_item_genre_chooser, group, false)
            return view
        }
    }

    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_genre_name)
    private val icRemove = itemView.findViewById<View>(R.id.iv_icon_close)
    val unfocusedScale = 0.9f

    init {
        // Rows start at 90% size; gaining focus animates them to full size, and losing focus
        // animates them back.
        itemView.scaleX = unfocusedScale
        itemView.scaleY = unfocusedScale
        itemView.setOnFocusChangeListener { view, hasFocus ->
            if (view == itemView) {
                if (hasFocus) itemView.animate().scaleX(1f).scaleY(1f).start()
                else itemView.animate().scaleX(unfocusedScale).scaleY(unfocusedScale).start()
            }
        }
    }

    override fun bind(item: Genre) {
        super.bind(item)
        // A string resource in nameId wins over the plain title.
        if (item.nameId != null) tvTitle?.setText(item.nameId) else tvTitle?.text = item.title
        // Activation is read only here, so the icon reflects the activation state at bind time.
        icRemove?.apply { isGone = !itemView.isActivated }
    }

}
