/*
 * Binds the settings screen's views into a SettingsFragment, wires their listeners and undoes both
 * on unbind. The constructor looks up each view by id in the source view and stores it in the
 * matching fragment field, throwing when an id is missing or has the wrong type. For the six
 * switches and three action buttons, it also attaches listeners that forward to fragment handlers.
 * Each view that gets a listener is also kept in a field of its own so that unbind can detach it.
 * unbind may run only once: it clears the fragment fields first, then the listeners.
 */
package com.lorranix.ngtv.ui.homemenu.settings;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorranix.ngtv.widgets.HeaderTextView;

import ua.in.wifihouse.tv.R;

public final class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null and uses that to
   * reject a second call.
   */
  private SettingsFragment target;

  /**
   * Views that carry a listener, kept so unbind can remove it: viewSource to viewSource_5 are the
   * player lite, auto start, full screen, grandma, show current program and debug mode switches,
   * and viewSource_6 to viewSource_8 are the reset, logout and speed test buttons.
   */
  private View viewSource;

  private View viewSource_1;

  private View viewSource_2;

  private View viewSource_3;

  private View viewSource_4;

  private View viewSource_5;

  private View viewSource_6;

  private View viewSource_7;

  private View viewSource_8;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Reused holder: each view that needs a listener is found once, cast into its field, saved and
    // given its listener before the next lookup overwrites it.
    View view;
    // Plain field binds with no listener; the quoted description only appears in the exception
    // message when the id is absent or the view type does not match.
    target.headerLitePlayer = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tw_player_lite, "field 'headerLitePlayer'", HeaderTextView.class);
    target.headerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_settings_title_phone, "field 'headerPhoneNumber'", HeaderTextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_settings_phone, "field 'phoneNumber'", TextView.class);
    // Splitting findRequiredView and castView lets the same View object be stored typed in the
    // fragment and untyped in viewSource for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_settings_switch_player_lite, "field 'switchPlayerLite' and method 'onLitePlayerSwitchCheckedChanged'");
    target.switchPlayerLite = Utils.castView(view, R.id.fragment_settings_switch_player_lite, "field 'switchPlayerLite'", SwitchCompat.class);
    viewSource = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onLitePlayerSwitchCheckedChanged(isChecked);
      }
    });
    target.headerAutoStart = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tw_autostart, "field 'headerAutoStart'", HeaderTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_settings_switch_auto_start, "field 'switchAutoStart' and method 'onAutoStartSwitchCheckedChanged'");
    target.switchAutoStart = Utils.castView(view, R.id.fragment_settings_switch_auto_start, "field 'switchAutoStart'", SwitchCompat.class);
    viewSource_1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAutoStartSwitchCheckedChanged(isChecked);
      }
    });
    target.headerFullScreen = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tw_full_screen, "field 'headerFullScreen'", HeaderTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_settings_switch_full_screen, "field 'switchFullScreen' and method 'onFullScreenSwitchCheckedChanged'");
    target.switchFullScreen = Utils.castView(view, R.id.fragment_settings_switch_full_screen, "field 'switchFullScreen'", SwitchCompat.class);
    viewSource_2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onFullScreenSwitchCheckedChanged(isChecked);
      }
    });
    target.headerGrandma = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tw_grandma, "field 'headerGrandma'", HeaderTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_settings_switch_grandma, "field 'switchGrandma' and method 'onGrandmaSwitchCheckedChanged'");
    target.switchGrandma = Utils.castView(view, R.id.fragment_settings_switch_grandma, "field 'switchGrandma'", SwitchCompat.class);
    viewSource_3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGrandmaSwitchCheckedChanged(isChecked);
      }
    });
    target.headerShowCurrentProgram = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tw_show_current_program, "field 'headerShowCurrentProgram'", HeaderTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_settings_switch_show_current_program, "field 'switchShowCurrentProgram' and method 'onShowCurrentProgramSwitchCheckedChanged'");
    target.switchShowCurrentProgram = Utils.castView(view, R.id.fragment_settings_switch_show_current_program, "field 'switchShowCurrentProgram'", SwitchCompat.class);
    viewSource_4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShowCurrentProgramSwitchCheckedChanged(isChecked);
      }
    });
    // The debug mode switch has no header view bound, unlike the five switches above.
    view = Utils.findRequiredView(source, R.id.fragment_settings_switch_debug_mode, "field 'switchDebugMode' and method 'onDebugModeCheckedChanged'");
    target.switchDebugMode = Utils.castView(view, R.id.fragment_settings_switch_debug_mode, "field 'switchDebugMode'", SwitchCompat.class);
    viewSource_5 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDebugModeCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_reset_to_default, "field 'btnResetToDefault' and method 'onResetToDefaultClick'");
    target.btnResetToDefault = Utils.castView(view, R.id.fragment_settings_btn_reset_to_default, "field 'btnResetToDefault'", Button.class);
    viewSource_6 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap calls onResetToDefaultClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResetToDefaultClick();
      }
    });
    // The logout click reaches onLogout through the same debouncing.
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_logout, "field 'btnLogout' and method 'onLogout'");
    target.btnLogout = Utils.castView(view, R.id.fragment_settings_btn_logout, "field 'btnLogout'", Button.class);
    viewSource_7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_tv_speed_button, "field 'btnSpeedTest' and method 'onSpeedTestClick'");
    // castView throws if the view with this id is not a Button.
    target.btnSpeedTest = Utils.castView(view, R.id.fragment_settings_tv_speed_button, "field 'btnSpeedTest'", Button.class);
    viewSource_8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSpeedTestClick();
      }
    });
    // The language buttons get no listeners in this class; unbind only nulls their fields.
    target.btnRu = Utils.findRequiredViewAsType(source, R.id.fragment_settings_btn_ru, "field 'btnRu'", Button.class);
    target.btnUa = Utils.findRequiredViewAsType(source, R.id.fragment_settings_btn_ua, "field 'btnUa'", Button.class);
    target.btnEn = Utils.findRequiredViewAsType(source, R.id.fragment_settings_btn_en, "field 'btnEn'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling this.target lets the method keep clearing the
    // fragment's fields while marking the binding as spent.
    SettingsFragment target = this.target;
    // A second call throws here instead of failing on the view fields, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer references views from a hierarchy that has
    // been torn down.
    target.headerLitePlayer = null;
    target.headerPhoneNumber = null;
    target.phoneNumber = null;
    target.switchPlayerLite = null;
    target.headerAutoStart = null;
    target.switchAutoStart = null;
    target.headerFullScreen = null;
    target.switchFullScreen = null;
    target.headerGrandma = null;
    target.switchGrandma = null;
    target.headerShowCurrentProgram = null;
    target.switchShowCurrentProgram = null;
    target.switchDebugMode = null;
    target.btnResetToDefault = null;
    target.btnLogout = null;
    target.btnSpeedTest = null;
    target.btnRu = null;
    target.btnUa = null;
    target.btnEn = null;

    ((CompoundButton) viewSource).setOnCheckedChangeListener(null);
    // The listener was detached just above before the reference is dropped, so the anonymous
    // listener, which captures the fragment, stops hanging off the view. The saved views are plain
    // View, so the switches need the CompoundButton cast.
    viewSource = null;
    ((CompoundButton) viewSource_1).setOnCheckedChangeListener(null);
    viewSource_1 = null;
    ((CompoundButton) viewSource_2).setOnCheckedChangeListener(null);
    viewSource_2 = null;
    ((CompoundButton) viewSource_3).setOnCheckedChangeListener(null);
    viewSource_3 = null;
    ((CompoundButton) viewSource_4).setOnCheckedChangeListener(null);
    viewSource_4 = null;
    ((CompoundButton) viewSource_5).setOnCheckedChangeListener(null);
    viewSource_5 = null;
    // The buttons need no cast because setOnClickListener is defined on View.
    viewSource_6.setOnClickListener(null);
    viewSource_6 = null;
    viewSource_7.setOnClickListener(null);
    viewSource_7 = null;
    viewSource_8.setOnClickListener(null);
    viewSource_8 = null;
  }
}
