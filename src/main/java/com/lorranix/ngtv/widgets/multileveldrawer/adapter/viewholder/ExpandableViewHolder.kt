package com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter

/** A drawer row as the presenters see it: its expand state and styles. */
typealias ExpandableViewHolder<T> = StatefulExpandableAdapter<T>
