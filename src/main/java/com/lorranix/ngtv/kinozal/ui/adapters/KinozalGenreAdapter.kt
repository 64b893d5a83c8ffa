/*
 * Shows genres as a single row kind: each view comes from KinozalGenreViewHolder.createView and is
 * made focusable and clickable so it can take focus and clicks.
 */
package com.lorranix.ngtv.kinozal.ui.adapters

import android.view.ViewGroup
import com.lorranix.ngtv.kinozal.data.model.Genre
import com.lorranix.ngtv.kinozal.ui.viewholders.KinozalGenreViewHolder
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder

class KinozalGenreAdapter : SimpleAdapter<Genre>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<Genre> {
        val view = KinozalGenreViewHolder.createView(parent.context, parent).apply {
            isFocusable = true
            isClickable = true
        }
        return KinozalGenreViewHolder(view)
    }
}
