package com.lorranix.ngtv.mediateka.share;

import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.OnActionListItemListener;

/**
 * List item listener that does nothing; subclasses override only the events they handle.
 */
public class ActionListItemAdapterListener<T> implements OnActionListItemListener<T> {
}
