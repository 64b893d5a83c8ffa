/*
 * Custom LinearLayout header for the drawer: it inflates one of two layouts, binds the back icon,
 * navigation arrow and title, and relays clicks on the icon and arrow to every registered
 * HeaderClickListener. Each constructor routes through applyAttributes, which picks the layout
 * from the XML attributes and binds the views. The bound fields are therefore usable only after
 * construction finishes. The remaining methods set the title, icons, visibility and end margin on
 * those bound views.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorranix.common.time.AndroidUtil;
import com.lorranix.ngtv.ViewIds;

import java.util.ArrayList;

import ua.in.wifihouse.tv.R;

public class HeaderDrawerView extends LinearLayout implements HeaderDrawer {

    @BindView(R.id.icon_back)
    ImageView ivIconBack;

    @BindView(R.id.nav_arrow)
    ImageView ivNavArrow;

    @BindView(R.id.header_title)
    TextView tvTitle;

    /**
     * Listeners are only ever added, never removed, and a listener added twice receives each click
     * twice.
     */
    private ArrayList<HeaderClickListener> clickListeners = new ArrayList<>();

    public HeaderDrawerView(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public HeaderDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public HeaderDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    /**
     * defStyleRes reaches the superclass only; applyAttributes reads attributes with style
     * resource 0.
     */
    public HeaderDrawerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.icon_back)
    void onBackClick() {
        // Called by the binder's click handler for the back icon; listeners run in registration
        // order.
        for (HeaderClickListener hCL : clickListeners)

            hCL.onBackClick();
    }


    @OnClick(R.id.nav_arrow)
    void onArrowClick() {
        for (HeaderClickListener hCL : clickListeners)
            hCL.onArrowClick();
    }

    /**
     * Binding must happen here, inside construction, because every setter dereferences the bound
     * fields; with no attributes the left layout is used.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ViewIds.Styleable.HeaderDrawerView, defStyle, 0);
            // Attribute index 0 chooses the layout: a value of 0 or an absent value gives the left
            // variant, and any other value gives the right. Index 2, if present, sets the title
            // and index 1 the back icon resource; both run after binding so their target views
            // exist.
            if (a.getInteger(0, 0) == 0) {
                ButterKnife.bind(this, inflate(context, R.layout.header_view_left, this));

            } else {
                ButterKnife.bind(this, inflate(context, R.layout.header_view_right, this));
            }
            if (a .hasValue(2)) {
                tvTitle.setText(a.getText(2));
            }
            if (a.hasValue(1)) {
                ivIconBack.setImageResource(a.getResourceId(1, 0));
            }
            // The TypedArray goes back to the framework pool, so it must not be read after this.
            a.recycle();
        } else {
            ButterKnife.bind(this, inflate(context, R.layout.header_view_left, this));

        }
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(int title) {
        tvTitle.setText(title);
    }

    public void setDrawable(int drawable) {
        ivIconBack.setImageResource(drawable);
    }

    @Override
    public void showArrowLeft() {
        ivNavArrow.setImageResource(R.drawable.ic_chevron_left);
    }

    @Override
    public void showArrowRight() {
        ivNavArrow.setImageResource(R.drawable.ic_chevron_right);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void showBackButton() {
        ivIconBack.setVisibility(VISIBLE);
    }

    @Override
    public void hideBackButton() {
        // INVISIBLE keeps the icon's space in the layout, so the title does not shift when the
        // button hides.
        ivIconBack.setVisibility(INVISIBLE);
    }

    /**
     * Clears the title and re-shows the back button, but leaves the arrow image and the header's
     * own visibility untouched.
     */
    @Override
    public void reset() {
        tvTitle.setText("");
        showBackButton();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setRightMargin(int pixels) {
        // The cast needs existing LinearLayout.LayoutParams, so the header must already sit in a
        // LinearLayout. On API 17 and later only the end margin changes; on earlier versions
        // setMargins also zeroes the left, top and bottom margins.
        LayoutParams paramsP = (LayoutParams) getLayoutParams();
        if (AndroidUtil.isJellyBeanMr1OrLater()) {
            paramsP.setMarginEnd(pixels);
        } else {
            paramsP.setMargins(0, 0, pixels, 0);
        }
        // Reassigning the modified params makes the margin change request a new layout pass.
        setLayoutParams(paramsP);
    }

    @Override
    public void setOnHeaderViewClickListener(HeaderClickListener headerClickListener) {
        clickListeners.add(headerClickListener);
    }
}
