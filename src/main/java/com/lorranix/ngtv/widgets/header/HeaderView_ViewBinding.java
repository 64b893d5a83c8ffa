/*
 * Uses ButterKnife's helpers to find the header's three child views in a source view and assign
 * them to HeaderView's fields. The icon and arrow also get debounced click listeners that call the
 * view's handlers. unbind undoes all of this, and calling it twice throws. The view references are
 * kept so their listeners can be removed later.
 */
package com.lorranix.ngtv.widgets.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public class HeaderView_ViewBinding implements Unbinder {
    private HeaderView target;

    private View iconBackView;
    private View navArrowView;

    public HeaderView_ViewBinding(HeaderView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.icon_back, "field 'ivIconBack' and method 'onBackClick'");
        target.ivIconBack = Utils.castView(view, R.id.icon_back, "field 'ivIconBack'", ImageView.class);
        // Kept only so that unbind can detach this view's click listener.
        iconBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_arrow, "field 'ivNavArrow' and method 'onArrowClick'");
        target.ivNavArrow = Utils.castView(view, R.id.nav_arrow, "field 'ivNavArrow'", ImageView.class);
        navArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onArrowClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HeaderView target = this.target;
        // Clearing target on the first call makes any second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIconBack = null;
        target.ivNavArrow = null;
        target.tvTitle = null;

        // The listeners are removed so the views no longer call back into the unbound HeaderView.
        iconBackView.setOnClickListener(null);
        iconBackView = null;
        navArrowView.setOnClickListener(null);
        navArrowView = null;
    }
}
