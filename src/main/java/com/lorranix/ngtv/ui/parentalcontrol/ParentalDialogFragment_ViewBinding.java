/*
 * ButterKnife binding for ParentalDialogFragment. The constructor looks up the views of whichever
 * form layout was inflated and writes them into the fragment's fields. It also attaches focus
 * listeners and text watchers to the three password fields, and these forward to the fragment's
 * handlers. A view not in the layout leaves its field null and gets no listeners. Each watched
 * view and its watcher are kept so unbind can detach exactly those listeners and clear every bound
 * field; after unbind the target is null, and a second unbind throws.
 */
package com.lorranix.ngtv.ui.parentalcontrol;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.in.wifihouse.tv.R;

public class ParentalDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and also serves as the marker that the binding is still live.
   */
  private ParentalDialogFragment target;

  /**
   * Each view and watcher pair stays null when its field is absent from the layout, which is how
   * unbind knows what to detach.
   */
  private View newPasswordView;
  private TextWatcher newPasswordTextWatcher;
  private View confirmNewPasswordView;
  private TextWatcher confirmNewPasswordTextWatcher;
  private View passwordView;
  private TextWatcher passwordTextWatcher;

  public ParentalDialogFragment_ViewBinding(final ParentalDialogFragment target, View source) {
    this.target = target;

    View view;
    // The plain findViewById lookup lets this field be missing from the inflated layout.
    view = source.findViewById(R.id.parental_et_new_password);
    // A null view leaves the fragment field null.
    target.etNewPassword = Utils.castView(view, R.id.parental_et_new_password, "field 'etNewPassword'", TextInputEditText.class);
    if (view != null) {
      newPasswordView = view;
      // Focus changes are passed to the fragment, which toggles the matching character counter.
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChangedParentalNewPassword(p1);
        }
      });
      // Only onTextChanged is forwarded; the other two methods are required by TextWatcher and do
      // nothing.
      newPasswordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChangedNewPassword();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
      ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
    }
    // Same pattern as above for the confirm field, forwarding to the confirm handlers.
    view = source.findViewById(R.id.parental_et_new_password_confirm);
    target.etConfirmNewPassword = Utils.castView(view, R.id.parental_et_new_password_confirm, "field 'etConfirmNewPassword'", TextInputEditText.class);
    if (view != null) {
      confirmNewPasswordView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChangedParentalConfirmNewPassword(p1);
        }
      });
      confirmNewPasswordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChangedConfirmPassword();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
      ((TextView) view).addTextChangedListener(confirmNewPasswordTextWatcher);
    }
    // Layouts, buttons and the title use optional lookups and get null when the view is absent.
    target.tilNewPassword = Utils.findOptionalViewAsType(source, R.id.parental_til_new_password, "field 'tilNewPassword'", TextInputLayout.class);
    target.tilConfirmNewPassword = Utils.findOptionalViewAsType(source, R.id.parental_til_confirm_new_password, "field 'tilConfirmNewPassword'", TextInputLayout.class);
    target.btnSaveNewPassword = Utils.findOptionalViewAsType(source, R.id.parental_btn_save_new_password, "field 'btnSaveNewPassword'", Button.class);
    target.btnCancelNewPassword = Utils.findOptionalViewAsType(source, R.id.parental_btn_cancel_new_password, "field 'btnCancelNewPassword'", Button.class);
    // Same pattern for the enter-password field, whose text changes clear its error.
    view = source.findViewById(R.id.parental_et_password);
    target.etPassword = Utils.castView(view, R.id.parental_et_password, "field 'etPassword'", TextInputEditText.class);
    if (view != null) {
      passwordView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChangedParentalPassword(p1);
        }
      });
      passwordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChangedCheckPassword();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
      ((TextView) view).addTextChangedListener(passwordTextWatcher);
    }
    target.tilPassword = Utils.findOptionalViewAsType(source, R.id.parental_til_password, "field 'tilPassword'", TextInputLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.parental_tv_title, "field 'tvTitle'", TextView.class);
    target.btnEnterPassword = Utils.findOptionalViewAsType(source, R.id.parental_btn_enter_password, "field 'btnEnterPassword'", Button.class);
    target.btnCancelPassword = Utils.findOptionalViewAsType(source, R.id.parental_btn_cancel_password, "field 'btnCancelPassword'", Button.class);
  }

  @Override
  public void unbind() {
    ParentalDialogFragment target = this.target;
    // A second unbind fails fast instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    // Every bound field is nulled, not only those that were found, so the fragment keeps no view
    // from this layout.
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.tilNewPassword = null;
    target.tilConfirmNewPassword = null;
    target.btnSaveNewPassword = null;
    target.btnCancelNewPassword = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.tvTitle = null;
    target.btnEnterPassword = null;
    target.btnCancelPassword = null;

    // Listeners are removed only from views that were found, using the same watcher instance that
    // was added, because removeTextChangedListener matches by instance.
    if (newPasswordView != null) {
      newPasswordView.setOnFocusChangeListener(null);
      ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
      newPasswordTextWatcher = null;
      newPasswordView = null;
    }
    if (confirmNewPasswordView != null) {
      confirmNewPasswordView.setOnFocusChangeListener(null);
      ((TextView) confirmNewPasswordView).removeTextChangedListener(confirmNewPasswordTextWatcher);
      confirmNewPasswordTextWatcher = null;
      confirmNewPasswordView = null;
    }
    if (passwordView != null) {
      passwordView.setOnFocusChangeListener(null);
      ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
      passwordTextWatcher = null;
      passwordView = null;
    }
  }
}
