/*
 * Binds an InfoView's fields to child views found by id under a source view, and wires its home
 * and menu buttons to the view's click methods; unbind later reverses that. The constructor needs
 * every listed id present, and unbind may run only once.
 */
package com.lorranix.ngtv.ui.screen.infoview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class InfoView_ViewBinding implements Unbinder {
  private InfoView target;

  /**
   * The home and menu views are kept so that unbind can remove the click listeners set on them.
   */
  private View homeView;

  private View menuView;

  public InfoView_ViewBinding(final InfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so a layout mismatch surfaces at bind time.
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.info_view_tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.info_view_tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.info_view_tv_program_name, "field 'tvProgramName'", TextView.class);
    target.ivChannelLogo = Utils.findRequiredViewAsType(source, R.id.info_view_iv_channel_logo, "field 'ivChannelLogo'", ImageView.class);
    target.ivDivider = Utils.findRequiredViewAsType(source, R.id.info_view_divider, "field 'ivDivider'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.info_view_btn_home, "field 'ibHome' and method 'onHomeBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.ibHome = Utils.castView(view, R.id.info_view_btn_home, "field 'ibHome'", ImageView.class);
    homeView = view;
    // The debouncing listener ignores a click that follows another before the main thread has
    // moved on, so a quick double tap reaches
    // onHomeBtnClick$app_wifihouseappProdDefaulHlsauthRelease once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_view_btn_menu, "field 'ibMenu' and method 'onMenuBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.ibMenu = Utils.castView(view, R.id.info_view_btn_menu, "field 'ibMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
  }

  @Override
  public void unbind() {
    InfoView target = this.target;
    // Clearing target right after this check makes any second unbind throw here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannelName = null;
    target.tvCategoryName = null;
    target.tvProgramName = null;
    target.ivChannelLogo = null;
    target.ivDivider = null;
    target.ibHome = null;
    target.ibMenu = null;

    // Removing the listeners drops the anonymous classes that captured target, so the buttons no
    // longer reference the InfoView.
    homeView.setOnClickListener(null);
    homeView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
