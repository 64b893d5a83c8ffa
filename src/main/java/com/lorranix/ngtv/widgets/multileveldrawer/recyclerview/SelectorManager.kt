package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview

/** The selection and expansion state of a drawer list, under the name the presenters use. */
typealias SelectorManager<T> = ExpandState<T>
