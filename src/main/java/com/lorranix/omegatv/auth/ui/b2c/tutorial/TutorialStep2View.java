/*
 * Custom ConstraintLayout that inflates the tutorial_step2 layout and fills its message TextView
 * with the tutorial_fragment_step21 string, formatted with color tags built from the
 * color_turqoise resource.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lorranix.omegatv.auth.ui.R;
import com.lorranix.omegatv.auth.ui.utils.TextUtils2;

public class TutorialStep2View extends ConstraintLayout {

    public TutorialStep2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.tutorial_step2, this);

        TextView messageText = findViewById(R.id.tutorial21_message);
        TextUtils2 textUtils = new TextUtils2();

        int tariffBoxColor;
        String[] colors;

        tariffBoxColor = ContextCompat.getColor(context, R.color.color_turqoise);
        // Masking with 0xffffff drops the alpha byte so only the RGB part reaches the hex string;
        // for a color of 0xFF123456 this gives "#123456".
        colors = textUtils.getColorTags("#"+Integer.toHexString(tariffBoxColor & 0xffffff));
        // Resources.getString substitutes the first two color tags into the string's first two
        // format arguments before the result passes through getTextFromHtml.
        String message = context.getResources().getString(R.string.tutorial_fragment_step21, colors[0], colors[1]);
        messageText.setText(textUtils.getTextFromHtml(message));
    }
}
