/*
 * A ConstraintLayout subclass that changes only how clearFocus behaves and leaves layout to the
 * parent class.
 */
package com.lorranix.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class FocusFixConstraintLayout extends ConstraintLayout {

    /**
     * Each constructor passes its arguments to the matching ConstraintLayout constructor, so the
     * view can be built in code or inflated from XML, with or without a default style.
     */
    public FocusFixConstraintLayout(Context context) {
        super(context);
    }

    public FocusFixConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusFixConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusFixConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Focus is only cleared while the view is still attached to a parent
    @Override
    public void clearFocus() {
        if (getParent() != null) {
            super.clearFocus();
        }
    }
}
