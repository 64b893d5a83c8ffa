/*
 * A LinearLayout header that inflates one of two layouts, binds its back icon, navigation arrow
 * and title through ButterKnife, and passes clicks on the icon and arrow to one
 * HeaderClickListener. Every constructor calls initViews. When XML attributes are present,
 * initViews uses them to pick the layout and preset the title and icon; otherwise it uses the left
 * layout. The setters change the title, icon and arrow direction later, using the fields bound
 * during construction. Clicks are dropped until setOnHeaderViewClickListener supplies a listener.
 */
package com.lorranix.ngtv.widgets.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorranix.ngtv.ViewIds;

import ua.in.wifihouse.tv.R;

/**
 * Implementing HeaderViewListener brings its nested HeaderClickListener name into scope, so the
 * field and setter can use it unqualified.
 */
public class HeaderView extends LinearLayout implements HeaderViewListener {

    @BindView(R.id.icon_back) ImageView ivIconBack;
    @BindView(R.id.nav_arrow) ImageView ivNavArrow;
    @BindView(R.id.header_title) TextView tvTitle;

    private HeaderClickListener clickListener;

    public HeaderView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * Bound to the arrow view; does nothing while no listener is set.
     */
    @OnClick(R.id.nav_arrow) void onArrowClick() {
        if (clickListener != null) {
            clickListener.onNavArrowClick();
        }
    }

    /**
     * Bound to the back icon; does nothing while no listener is set.
     */
    @OnClick(R.id.icon_back) void onBackClick() {
        if (clickListener != null) {
            clickListener.onBackClick();
        }
    }

    private void initViews(Context context, AttributeSet attrs, int defaultStyle) {
        if (attrs != null) {
            // attribute indexes: 0 - layout type, 1 - back icon, 2 - title
            final TypedArray a = context.obtainStyledAttributes(attrs, ViewIds.Styleable.HeaderView, defaultStyle, 0);
            // A missing or zero layout type gives the left layout, and any other value gives the
            // right one; for example, 1 selects header_view_right.
            int type = a.getInteger(0, 0);

            View v = type == 0 ? inflate(context, R.layout.header_view_left, this)
                    : inflate(context, R.layout.header_view_right, this);
            // Binding has to follow inflation, because the title and icon fields below are null
            // until the children exist.
            ButterKnife.bind(this, v);
            // Without the attribute, the title keeps whatever the inflated layout sets.
            if (a.hasValue(2)) {
                CharSequence text = a.getText(2);
                tvTitle.setText(text);
            }

            // Without the attribute, the back icon keeps the layout's own drawable.
            if (a.hasValue(1)) {
                int resId = a.getResourceId(1, 0);
                ivIconBack.setImageResource(resId);
            }
            // The TypedArray is released only after every attribute has been read.
            a.recycle();
        } else {
            View v = inflate(context, R.layout.header_view_left, this);
            ButterKnife.bind(this, v);

        }

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        tvTitle.setText(titleRes);
    }

    public void setDrawable(int drawableRes) {
        ivIconBack.setImageResource(drawableRes);
    }

    /**
     * This and showForwardArrow switch the same ImageView between left and right chevrons.
     */
    public void showBackArrow() {
        ivNavArrow.setImageResource(R.drawable.ic_chevron_left);
    }
    public void showForwardArrow() {
        ivNavArrow.setImageResource(R.drawable.ic_chevron_right);

    }
    public void setOnHeaderViewClickListener(HeaderClickListener listener) {
        clickListener = listener;
    }
}
