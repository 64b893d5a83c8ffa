/*
 * Custom ConstraintLayout that inflates the tutorial_step7 layout into itself when it is
 * constructed.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorranix.omegatv.auth.ui.R;

public class TutorialStep7View extends ConstraintLayout {

    public TutorialStep7View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // View.inflate with this as the root attaches the layout's views as children of this view.
        inflate(context, R.layout.tutorial_step7, this);

        TextView messageText = findViewById(R.id.tutorial71_message);
    }
}
