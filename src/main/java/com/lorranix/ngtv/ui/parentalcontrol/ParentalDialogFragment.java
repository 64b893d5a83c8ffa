/*
 * Dialog that asks the user either to set a new parental-control password or to enter the existing
 * one, driven by an injected presenter. onCreateView inflates an empty root and injects the
 * presenter. It then passes the presenter the request type and optional channel name from the
 * arguments and attaches itself as the view. The two form methods of the view contract each
 * replace the root's content and rebind the view fields with ButterKnife. Button and keyboard
 * actions send the typed text to the presenter, which answers through the error, saved, clear and
 * close callbacks. Dismissal and view destruction both detach the presenter.
 */
package com.lorranix.ngtv.ui.parentalcontrol;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.Optional;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorranix.common.extensions.ViewExtensionsKt;
import com.lorranix.ngtv.InjectorKt;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.di.application.AppComponent;
import com.lorranix.ngtv.domain.helpers.EventHelper;

import kotlin.Unit;

import ua.in.wifihouse.tv.R;

public class ParentalDialogFragment extends DialogFragment implements ParentalContract.ParentalPasswordView {

    /**
     * Assigned by ParentalPresenterInjector during injection, and must be set before onCreateView
     * calls setRequestType.
     */
    ParentalContract.Presenter presenter;

    /**
     * Each bound field is null until a form method binds a layout, and every rebind nulls them all
     * first. Only views present in the current form get a value, so most uses check for null.
     */
    @BindView(R.id.parental_et_new_password)
    TextInputEditText etNewPassword;
    @BindView(R.id.parental_et_new_password_confirm)
    TextInputEditText etConfirmNewPassword;
    @BindView(R.id.parental_til_new_password)
    TextInputLayout tilNewPassword;
    @BindView(R.id.parental_til_confirm_new_password)
    TextInputLayout tilConfirmNewPassword;

    @BindView(R.id.parental_btn_save_new_password)
    Button btnSaveNewPassword;
    @BindView(R.id.parental_btn_cancel_new_password)
    Button btnCancelNewPassword;

    @BindView(R.id.parental_et_password)
    TextInputEditText etPassword;
    @BindView(R.id.parental_til_password)
    TextInputLayout tilPassword;

    @BindView(R.id.parental_tv_title)
    TextView tvTitle;
    @BindView(R.id.parental_btn_enter_password)
    Button btnEnterPassword;
    @BindView(R.id.parental_btn_cancel_password)
    Button btnCancelPassword;

    /**
     * Root view whose children are replaced by each form; set in onCreateView.
     */
    private LinearLayout container;
    /**
     * Binding of the currently shown form; stays null until the first form method runs.
     */
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateLayout(inflater, container, savedInstanceState, R.layout.dialog_parent_control_root);

        // Injection has to come before the presenter calls below, because the presenter field is
        // only filled by it.
        injectDependencies();
        this.container = rootView.findViewById(R.id.dialog_root);

        Bundle args = getArguments();
        // Arguments must be supplied; a missing requestType key reaches the presenter as null.
        presenter.setRequestType((ParentalControl.ParentalControlManager.RequestType) args.getSerializable("requestType"));
        // The presenter always gets a channel-name value, with null meaning no channel was given.
        if (args.containsKey("channelName")) {
            presenter.setChannelName(args.getString("channelName"));
        } else {
            presenter.setChannelName(null);
        }

        // Attaching comes after the request type and channel name are set, so both are in place
        // before the presenter can call back into this view.
        presenter.attachView(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window tweaks are skipped when the dialog has no window: keyboard hidden at start,
        // transparent background, and no title bar.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * attachToRoot is false because the dialog framework adds the returned view itself.
     */
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResId) {
        return inflater.inflate(layoutResId, container, false);
    }


    private void injectDependencies() {
        // The activity's component is handed to injectFragment, which asks it to inject this
        // fragment.
        InjectorKt.injector(getActivity(), this::injectFragment);
    }

    private Unit injectFragment(AppComponent component) {
        component.injectParentalDialogFragment(this);
        return null;
    }

    /**
     * Called from the text watcher in ParentalDialogFragment_ViewBinding on each change to the
     * new-password field.
     */
    @Optional
    public void onTextChangedNewPassword() {
        ViewExtensionsKt.removeSpaces(etNewPassword);
        clearError(tilNewPassword);
    }

    @Optional
    public void onTextChangedConfirmPassword() {
        ViewExtensionsKt.removeSpaces(etConfirmNewPassword);
        clearError(tilConfirmNewPassword);
    }

    @Optional
    public void onTextChangedCheckPassword() {
        clearError(tilPassword);
    }

    /**
     * Each focus handler turns the matching layout's character counter on while its field has
     * focus and off when it loses focus.
     */
    @OnFocusChange(R.id.parental_et_new_password)
    @Optional
    public void onFocusChangedParentalNewPassword(boolean hasFocus){
        setCounterVisible(tilNewPassword, hasFocus);
    }

    @OnFocusChange(R.id.parental_et_new_password_confirm)
    @Optional
    public void onFocusChangedParentalConfirmNewPassword(boolean hasFocus){
        setCounterVisible(tilConfirmNewPassword, hasFocus);
    }

    @OnFocusChange(R.id.parental_et_password)
    @Optional
    public void onFocusChangedParentalPassword(boolean hasFocus){
        setCounterVisible(tilPassword, hasFocus);
    }

    @Override
    public void showPasswordError(int stringResId) {
        showError(tilPassword, stringResId);
    }

    @Override
    public void showConfirmPasswordError(int stringResId) {
        showError(tilConfirmNewPassword, stringResId);
    }

    @Override
    public void showNewPasswordError(int stringResId) {
        showError(tilNewPassword, stringResId);
    }

    /**
     * Both calls are made so that the error text is removed and error display is switched off on
     * the layout.
     */
    private void clearError(TextInputLayout inputLayout) {
        if (inputLayout != null) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        }
    }

    /**
     * The layout also takes focus, so the user lands on the field that has the error.
     */
    private void showError(TextInputLayout inputLayout, int stringResId) {
        if (inputLayout != null) {
            inputLayout.setError(getString(stringResId));
            inputLayout.requestFocus();
        }
    }

    private void setCounterVisible(TextInputLayout inputLayout, boolean visible){
        if (inputLayout != null) {
            if (visible) {
                inputLayout.setCounterEnabled(true);
            } else {
                inputLayout.setCounterEnabled(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detach runs here and in dismiss, so it may happen twice for one dialog; the presenter
        // has to tolerate a repeated detachView.
        if (presenter != null) {
            presenter.detachView();
        }
        // Requires that a form has been shown, since unbinder is only assigned by the two form
        // methods.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.dismiss();
    }

    @Override
    public void showNewPasswordForm() {
        // The inflater comes from the root's context, and both form methods skip all work if it is
        // unavailable.
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Unbinding first removes the old form's listeners and nulls its fields, so nothing
            // from the replaced layout stays bound.
            if (unbinder != null) {
                unbinder.unbind();
            }
            container.removeAllViews();
            // With attachToRoot true, the form goes straight into the root and the returned view
            // is the root, so binding against it finds the new form's views.
            View view = inflater.inflate(R.layout.dialog_fragment_parent_conrol_new, container, true);
            this.unbinder = ButterKnife.bind(this, view);

            // The save handler reads etConfirmNewPassword without a null check, which holds
            // because the handler is only wired when that field exists.
            if (etConfirmNewPassword != null && btnSaveNewPassword != null) {
                etConfirmNewPassword.setOnEditorActionListener(this::onNewPasswordEditorAction);
                btnSaveNewPassword.setOnClickListener(this::onSaveNewPasswordClick);
            }
            if (btnCancelNewPassword != null) {
                btnCancelNewPassword.setOnClickListener(this::onCancelNewPasswordClick);
            }
        }
    }

    private boolean onNewPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME next on the confirm field hides the keyboard and moves focus to Save; returning true
        // consumes the action so the default focus move does not happen.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            ViewExtensionsKt.hideKeyboard(v);
            btnSaveNewPassword.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    private void onSaveNewPasswordClick(View v) {
        // A field with no text is sent to the presenter as null, not as an empty string.
        String newPassword = null;
        if (etNewPassword != null && etNewPassword.getText() != null) {
            newPassword = etNewPassword.getText().toString();
        }
        String confirmNewPassword = null;
        if (etConfirmNewPassword.getText() != null) {
            confirmNewPassword = etConfirmNewPassword.getText().toString();
        }

        presenter.saveNewPassword(newPassword, confirmNewPassword);
    }

    private void onCancelNewPasswordClick(View v) {
        closeDialog();
    }


    /**
     * title is a string resource id. When channelName is non-null it fills the resource's format
     * argument; otherwise the resource is read as plain text.
     */
    @Override
    public void showEnterPasswordForm(int title, String channelName) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            if (unbinder != null) {
                unbinder.unbind();
            }
            container.removeAllViews();
            View view = inflater.inflate(R.layout.dialog_fragment_parent_conrol_enter, container, true);
            this.unbinder = ButterKnife.bind(this, view);

            // The password layout takes focus as soon as the enter form appears.
            if (tilPassword != null) {
                tilPassword.requestFocus();
            }

            if (etPassword != null && btnEnterPassword != null) {
                etPassword.setOnEditorActionListener(this::onEnterPasswordEditorAction);
                btnEnterPassword.setOnClickListener(this::onEnterPasswordClick);
                String textTitle;
                if (channelName != null) {
                    textTitle = getResources().getString(title, channelName);
                } else {
                    textTitle = getResources().getString(title);
                }
                if (tvTitle != null) {
                    tvTitle.setText(textTitle);
                }
            }
            if (btnCancelPassword != null) {
                btnCancelPassword.setOnClickListener(this::onCancelPasswordClick);
            }
        }
    }

    private boolean onEnterPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // Same IME handling as the new-password form, with focus moved to the enter button.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            ViewExtensionsKt.hideKeyboard(v);
            btnEnterPassword.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    private void onEnterPasswordClick(View v) {
        String newPassword = null;
        // A field with no text is sent to the presenter as null.
        if (etPassword.getText() != null) {
            newPassword = etPassword.getText().toString();
        }

        presenter.checkPassword(newPassword);
    }

    private void onCancelPasswordClick(View v) {
        closeDialog();
    }

    @Override
    public void showPasswordSaved() {
        // Success is reported as the global event NEW_PASSWORD_SAVED; this method itself does not
        // close the dialog.
        EventHelper.handleEvent("NEW_PASSWORD_SAVED");
    }

    @Override
    public void clearPasswordFields() {
        // Each field is null-checked because only the current form's fields are bound.
        clearText(etConfirmNewPassword);
        clearText(etNewPassword);
        clearText(etPassword);
    }

    private void clearText(TextInputEditText field) {
        if (field != null) {
            field.setText("");
        }
    }

    @Override
    public void closeDialog() {
        // This goes through the overridden dismiss, which detaches the presenter before the dialog
        // closes.
        this.dismiss();
    }
}
