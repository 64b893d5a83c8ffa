/*
 * Binds a PortraitMenuChanelView to its layout. The constructor finds a container FrameLayout and
 * four tab TextViews in the source view and stores them in the target's fields. It gives each tab
 * a click listener that calls the matching target method. The tab views are also kept in this
 * object's own fields, so unbind can detach their listeners after the target's fields are cleared.
 * Only the first unbind call succeeds.
 */
package com.lorranix.ngtv.ui.portraitmenu.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class PortraitMenuChanelView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is caught.
     */
    private PortraitMenuChanelView target;

    /**
     * The four tab views are kept here only so unbind can remove their click listeners once the
     * target's fields are already null.
     */
    private View tabCategoryView;
    private View tabChanelView;
    private View tabTelecastView;
    private View tabTelecastInfoView;

    public PortraitMenuChanelView_ViewBinding(PortraitMenuChanelView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error message.
        target.containerView = Utils.findRequiredViewAsType(source, R.id.menu_chanel_container, "field 'containerView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tab_1, "field 'tabCategory' and method 'onClickTabCategory'");
        target.tabCategory = Utils.castView(view, R.id.tab_1, "field 'tabCategory'", TextView.class);
        tabCategoryView = view;
        // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click
        // has been handled, so a quick double tap calls onClickTabCategory once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTabCategory();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_2, "field 'tabChanel' and method 'onClickTabChanel'");
        target.tabChanel = Utils.castView(view, R.id.tab_2, "field 'tabChanel'", TextView.class);
        tabChanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTabChanel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_3, "field 'tabTelecast' and method 'onClickTabTelecast'");
        target.tabTelecast = Utils.castView(view, R.id.tab_3, "field 'tabTelecast'", TextView.class);
        tabTelecastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTabTelecast();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_4, "field 'tabTelecastInfo' and method 'onClickTabTelecastInfo'");
        target.tabTelecastInfo = Utils.castView(view, R.id.tab_4, "field 'tabTelecastInfo'", TextView.class);
        tabTelecastInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTabTelecastInfo();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws IllegalStateException, so each binding can be
        // unbound once only.
        PortraitMenuChanelView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.containerView = null;
        target.tabCategory = null;
        target.tabChanel = null;
        target.tabTelecast = null;
        target.tabTelecastInfo = null;

        // Listeners are removed through the kept views, because the target's tab fields were
        // nulled just above.
        tabCategoryView.setOnClickListener(null);
        tabCategoryView = null;
        tabChanelView.setOnClickListener(null);
        tabChanelView = null;
        tabTelecastView.setOnClickListener(null);
        tabTelecastView = null;
        tabTelecastInfoView.setOnClickListener(null);
        tabTelecastInfoView = null;
    }
}
