/*
 * Custom ConstraintLayout that fills itself with the tutorial_step1 layout when it is constructed.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorranix.omegatv.auth.ui.R;

public class TutorialStep1View extends ConstraintLayout {

    /**
     * Only the (Context, AttributeSet) constructor exists, which is the one Android layout
     * inflation calls when the view is declared in XML.
     */
    public TutorialStep1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.tutorial_step1, this);
    }
}
