/*
 * Is the view side of the parental PIN contract: the presenter is bound in setupViews, unbound in
 * onDestroyView, and drives the screen through the show callbacks. showPasswordSet and
 * showPasswordNotSet decide whether the current-PIN field is shown, and that in turn decides where
 * requestFocus lands. saveNewPassword hands the three typed values to the presenter, which answers
 * with field errors, showPasswordChanged or closeScreen. Focusing or typing in a field clears that
 * field's error.
 */
package com.lorranix.ngtv.ui.homemenu.parental

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lorranix.ngtv.injector
import com.lorranix.ngtv.ui.homemenu.BaseContentFragment
import ua.`in`.wifihouse.tv.R

/**
 * The parental PIN screen of the home menu. With a PIN set, the current PIN must be entered before
 * a new one is saved; the new PIN is typed twice.
 */
class SettingParentalControlFragment : BaseContentFragment(), SettingParentalControlContract.View {

    lateinit var presenter: SettingParentalControlContract.Presenter

    lateinit var etOldPassword: TextInputEditText
    lateinit var etNewPassword: TextInputEditText
    lateinit var etNewPasswordConfirm: TextInputEditText
    lateinit var tilNewPassword: TextInputLayout
    lateinit var tilConfirmNewPassword: TextInputLayout
    lateinit var tilOldPassword: TextInputLayout
    lateinit var btnSaveNewPassword: Button

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach with the attached context; presenter must be set
        // before setupViews binds it.
        context.injector { injectSettingParentalControlFragment(this@SettingParentalControlFragment) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateAndBindView(inflater, container, savedInstanceState, R.layout.fragment_setting_parental_control)

    override fun setupViews() {
        // The presenter may call back at once, so bindView comes only once the views exist.
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        // The presenter is unbound before super so no presenter callback reaches a torn-down view.
        presenter.unbindView()
        super.onDestroyView()
    }

    /**
     * Null once the fragment is detached.
     */
    override fun getViewContext(): Context? = context

    /**
     * Uses the view's lifecycle, so anything the presenter ties to it ends with the view, not with
     * the fragment.
     */
    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    fun onFocusChangedOldPassword(hasFocus: Boolean) {
        // Only gaining focus clears the error; losing focus keeps it.
        if (hasFocus) tilOldPassword.error = null
    }

    fun onTextChangedOldPassword() {
        tilOldPassword.error = null
    }

    fun onFocusChangedNewPassword(hasFocus: Boolean) {
        if (hasFocus) tilNewPassword.error = null
    }

    fun onTextChangedNewPassword() {
        tilNewPassword.error = null
    }

    fun onFocusChangedNewPasswordConfirm(hasFocus: Boolean) {
        if (hasFocus) tilConfirmNewPassword.error = null
    }

    fun onTextChangedConfirmPassword() {
        tilConfirmNewPassword.error = null
    }

    fun saveNewPassword() {
        // A null Editable is sent as an empty string, so the presenter always gets three non-null
        // values to validate.
        presenter.saveNewPassword(
            etOldPassword.text?.toString() ?: "",
            etNewPassword.text?.toString() ?: "",
            etNewPasswordConfirm.text?.toString() ?: ""
        )
    }

    override fun showPasswordSet() {
        tilOldPassword.visibility = View.VISIBLE
        // view is null outside the view's lifetime, and then only the field's visibility changes.
        view?.findViewById<android.widget.TextView>(R.id.setting_parental_tv_state)?.setText(R.string.settings_pin_set)
    }

    override fun showPasswordNotSet() {
        tilOldPassword.visibility = View.GONE
        view?.findViewById<android.widget.TextView>(R.id.setting_parental_tv_state)?.setText(R.string.settings_pin_not_set)
    }

    override fun showOldPasswordError(messageRes: Int) {
        tilOldPassword.error = getString(messageRes)
    }

    override fun showNewPasswordEmptyError(messageRes: Int) {
        tilNewPassword.error = getString(messageRes)
    }

    override fun showConfirmPasswordError(messageRes: Int) {
        tilConfirmNewPassword.error = getString(messageRes)
    }

    override fun showPasswordChanged() {
        Toast.makeText(requireContext(), R.string.settings_pin_changed, Toast.LENGTH_SHORT).show()
    }

    override fun closeScreen() {
        // All three fields are emptied so no PIN stays on screen, and then release drops the
        // focus.
        etOldPassword.text = null
        etNewPassword.text = null
        etNewPasswordConfirm.text = null
        release()
    }

    override fun goBack(): Boolean = false

    override fun release() {
        view?.clearFocus()
    }

    /**
     * Focuses the current-PIN field when it is shown, otherwise the new-PIN field.
     */
    override fun requestFocus() {
        (if (tilOldPassword.visibility == View.VISIBLE) etOldPassword else etNewPassword).requestFocus()
    }
}
