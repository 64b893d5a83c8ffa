/*
 * Custom ConstraintLayout that inflates the tutorial_step6 layout and sets its tutorial6_message
 * text from the tutorial_fragment_step6 string, formatted with tags built from the color_turqoise
 * resource.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lorranix.omegatv.auth.ui.R;
import com.lorranix.omegatv.auth.ui.utils.TextUtils2;

public class TutorialStep6View extends ConstraintLayout {

    public TutorialStep6View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.tutorial_step6, this);

        TextView messageText = findViewById(R.id.tutorial6_message);
        TextUtils2 textUtils = new TextUtils2();

        int tariffBoxColor;
        String[] colors;

        tariffBoxColor = ContextCompat.getColor(context, R.color.color_turqoise);
        // Masking out the alpha byte leaves a six-digit RGB value when the top digit is non-zero,
        // e.g. 0xFF123456 gives "#123456".
        colors = textUtils.getColorTags("#"+Integer.toHexString(tariffBoxColor & 0xffffff));
        // Both color tags are substituted into the resource string's first two format arguments,
        // and the result passes through getTextFromHtml before it is shown.
        String message = context.getResources().getString(R.string.tutorial_fragment_step6, colors[0], colors[1]);
        messageText.setText(textUtils.getTextFromHtml(message));
    }
}
