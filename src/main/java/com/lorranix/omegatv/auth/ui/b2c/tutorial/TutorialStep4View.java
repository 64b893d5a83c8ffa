/*
 * Custom ConstraintLayout that inflates the tutorial_step4 layout and writes the
 * tutorial_fragment_step4 string, formatted with color_turqoise color tags, into its
 * tutorial4_message TextView.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lorranix.omegatv.auth.ui.R;
import com.lorranix.omegatv.auth.ui.utils.TextUtils2;

public class TutorialStep4View extends ConstraintLayout {

    public TutorialStep4View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.tutorial_step4, this);

        TextView messageText = findViewById(R.id.tutorial4_message);
        TextUtils2 textUtils = new TextUtils2();

        int tariffBoxColor;
        String[] colors;

        tariffBoxColor = ContextCompat.getColor(context, R.color.color_turqoise);
        // Only the low 24 bits survive the mask, so the alpha channel never reaches the tag text;
        // e.g. 0xFF123456 yields "#123456".
        colors = textUtils.getColorTags("#"+Integer.toHexString(tariffBoxColor & 0xffffff));
        // The two color tags become the string's first two format arguments; getTextFromHtml then
        // turns the formatted string into the text shown.
        String message = context.getResources().getString(R.string.tutorial_fragment_step4, colors[0], colors[1]);
        messageText.setText(textUtils.getTextFromHtml(message));
    }
}
