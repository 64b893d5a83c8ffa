package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview

/** Holder of the listener a list tells of the D-pad keys it receives. */
object KeyEventRecyclerManager {
    interface OnKeyEventListener : DpadKeyHandler.DpadListener
}
