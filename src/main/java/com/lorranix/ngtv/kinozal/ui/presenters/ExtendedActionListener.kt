/*
 * Extends the video item list listener with a callback for expanding an item of type T.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView

interface ExtendedActionListener<T> : SimpleRecyclerView.ActionListener<VideoItem> {
  fun onExpandItem(t: T)
}
