/*
 * Custom ConstraintLayout that inflates the tutorial_step3 layout and sets its tutorial31_message
 * text to the tutorial_fragment_step31 string, wrapped in color tags derived from color_turqoise.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lorranix.omegatv.auth.ui.R;
import com.lorranix.omegatv.auth.ui.utils.TextUtils2;

public class TutorialStep3View extends ConstraintLayout {

    public TutorialStep3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.tutorial_step3, this);

        TextView messageText = findViewById(R.id.tutorial31_message);
        TextUtils2 textUtils = new TextUtils2();

        int tariffBoxColor;
        String[] colors;

        tariffBoxColor = ContextCompat.getColor(context, R.color.color_turqoise);
        // The alpha byte is masked off before hex conversion, so 0xFF123456 becomes "#123456"; the
        // "#" prefix is added here, not by getColorTags.
        colors = textUtils.getColorTags("#"+Integer.toHexString(tariffBoxColor & 0xffffff));
        // colors[0] and colors[1] fill the first two format placeholders of the string resource;
        // the formatted result is then passed through getTextFromHtml.
        String message = context.getResources().getString(R.string.tutorial_fragment_step31, colors[0], colors[1]);
        messageText.setText(textUtils.getTextFromHtml(message));
    }
}
