/*
 * Compound button view that inflates one of two layouts into itself and exposes the label of the
 * inflated TextView through setText and getText. Every constructor funnels into initViews. There,
 * the styled XML attributes pick the layout by arrow_right, show or hide the arrow, and set the
 * initial label.
 */
package com.lorranix.omegatv.auth.ui.b2c.phoneinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorranix.omegatv.auth.ui.R;

public class NextButton extends ConstraintLayout {

    /**
     * Label view looked up inside the inflated layout; it is assigned only when initViews gets
     * attributes, so setText and getText need the view to have been built from XML.
     */
    private TextView textView;

    public NextButton(Context context) {
        super(context);
        // With null attributes initViews inflates nothing, so this view stays empty and textView
        // stays null.
        initViews(context, null);
    }

    public NextButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    public NextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public NextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public String getText() {
        return textView.getText().toString();
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled at the end of this block, so every read from ta has to
            // happen before that call.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NextButton);

            View layout;
            // Defaults to false, so without the attribute the left-arrow layout is inflated.
            boolean right_arrow = ta.getBoolean(R.styleable.NextButton_arrow_right, false);
            if (right_arrow) {
                layout = inflate(context, R.layout.next_button_right, this);
            } else {
                layout = inflate(context, R.layout.next_button_left, this);
            }

            // Both layouts must contain views with ids tv and arr, since these lookups run on
            // whichever one was inflated.
            textView = layout.findViewById(R.id.tv);
            ImageView arr = layout.findViewById(R.id.arr);
            boolean hide_arrow = ta.getBoolean(R.styleable.NextButton_arrow_disable, false);
            if (hide_arrow)
                arr.setVisibility(GONE);
            else
                arr.setVisibility(View.VISIBLE);
            // getText keeps any styling of the android:text value; a missing attribute yields
            // null, which leaves the label empty.
            CharSequence text = ta.getText(R.styleable.NextButton_android_text);
            textView.setText(text);
            ta.recycle();
        }
    }
}
