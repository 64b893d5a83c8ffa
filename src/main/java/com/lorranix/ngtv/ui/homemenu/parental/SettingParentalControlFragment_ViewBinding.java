/*
 * Connects SettingParentalControlFragment to its layout. The constructor looks up three password
 * inputs, their three layouts and a save button inside the given root view, stores them in the
 * fragment's fields, and forwards focus changes, text edits and clicks to fragment methods. unbind
 * undoes all of it, nulling the fragment's fields and detaching every listener it added, and may
 * be called only once per binding.
 */
package com.lorranix.ngtv.ui.homemenu.parental;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.in.wifihouse.tv.R;

public final class SettingParentalControlFragment_ViewBinding implements Unbinder {
  private SettingParentalControlFragment target;

  /**
   * Each view that gets listeners is kept along with its watcher, because
   * removeTextChangedListener only detaches the same watcher instance that was added.
   */
  private View oldPasswordView;

  private TextWatcher oldPasswordTextWatcher;

  private View newPasswordView;

  private TextWatcher newPasswordTextWatcher;

  private View newPasswordConfirmView;

  private TextWatcher newPasswordConfirmTextWatcher;

  private View saveNewPasswordView;

  /**
   * Must run on the UI thread after source's layout is inflated. findRequiredView throws
   * IllegalStateException naming the field and methods if an id is absent, and castView throws if
   * the view is not the expected type, so a layout change breaks binding at once rather than
   * later.
   */
  @UiThread
  public SettingParentalControlFragment_ViewBinding(final SettingParentalControlFragment target,
      View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    view = Utils.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = Utils.castView(view, R.id.et_old_password, "field 'etOldPassword'", TextInputEditText.class);
    oldPasswordView = view;
    // Focus callbacks pass only the gained-or-lost flag, not the view.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChangedOldPassword(hasFocus);
      }
    });
    // Only onTextChanged forwards, and it passes no text, so the fragment reads the current value
    // from its own field; the other two callbacks do nothing.
    oldPasswordTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onTextChangedOldPassword();
      }
    };
    textWatcher = oldPasswordTextWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // The new-password field is bound the same way as the old one, with its own watcher so each
    // can be removed separately.
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword', method 'onFocusChangedNewPassword', and method 'onTextChangedNewPassword'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", TextInputEditText.class);
    newPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChangedNewPassword(hasFocus);
      }
    });
    newPasswordTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onTextChangedNewPassword();
      }
    };
    textWatcher = newPasswordTextWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm', method 'onFocusChangedNewPasswordConfirm', and method 'onTextChangedConfirmPassword'");
    target.etNewPasswordConfirm = Utils.castView(view, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'", TextInputEditText.class);
    newPasswordConfirmView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChangedNewPasswordConfirm(hasFocus);
      }
    });
    newPasswordConfirmTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onTextChangedConfirmPassword();
      }
    };
    textWatcher = newPasswordConfirmTextWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // The three layouts get no listeners, so they are not kept here and unbind only nulls the
    // fragment's fields.
    target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'tilNewPassword'", TextInputLayout.class);
    target.tilConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.til_confirm_new_password, "field 'tilConfirmNewPassword'", TextInputLayout.class);
    target.tilOldPassword = Utils.findRequiredViewAsType(source, R.id.til_old_password, "field 'tilOldPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save_new_password, "field 'btnSaveNewPassword' and method 'saveNewPassword'");
    target.btnSaveNewPassword = Utils.castView(view, R.id.btn_save_new_password, "field 'btnSaveNewPassword'", Button.class);
    saveNewPasswordView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // pass, so a rapid double press calls saveNewPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveNewPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SettingParentalControlFragment target = this.target;
    // Clearing target first makes a second unbind fail here, before any view field that is already
    // null would be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds the bound views.
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordConfirm = null;
    target.tilNewPassword = null;
    target.tilConfirmNewPassword = null;
    target.tilOldPassword = null;
    target.btnSaveNewPassword = null;

    // Listeners are detached so the views stop holding callbacks that reference the fragment; the
    // stored references are then dropped.
    oldPasswordView.setOnFocusChangeListener(null);
    ((TextView) oldPasswordView).removeTextChangedListener(oldPasswordTextWatcher);
    oldPasswordTextWatcher = null;
    oldPasswordView = null;
    newPasswordView.setOnFocusChangeListener(null);
    ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
    newPasswordTextWatcher = null;
    newPasswordView = null;
    newPasswordConfirmView.setOnFocusChangeListener(null);
    ((TextView) newPasswordConfirmView).removeTextChangedListener(newPasswordConfirmTextWatcher);
    newPasswordConfirmTextWatcher = null;
    newPasswordConfirmView = null;
    saveNewPasswordView.setOnClickListener(null);
    saveNewPasswordView = null;
  }
}
