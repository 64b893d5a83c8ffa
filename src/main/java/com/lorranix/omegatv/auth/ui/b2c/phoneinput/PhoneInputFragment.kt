/*
 * Runs a two-step sign-in screen: the user first enters a phone number (or an activation code),
 * then the SMS code, and both steps sit in one layout that is switched by showing either
 * phone_block or sms_block. onViewCreated subscribes to the view model's LiveData so that block
 * states, countdowns, errors and results update the views. redrawToPhone and redrawToSms switch
 * the step and install the input listeners; they are called from onStart according to isPhoneStep,
 * from observers and from the SMS step's back button. The three blocked flags,
 * pairPhoneAndFilledMask and the view model's phone, activationCode and smsCode fields carry state
 * between these paths; onPause saves the fields and the redraw methods restore them. Results leave
 * the screen through the hosting AuthOmegaTvActivity, via onAuthorized or showPayment.
 */
package com.lorranix.omegatv.auth.ui.b2c.phoneinput

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.lorranix.common.extensions.hideKeyboard
import com.lorranix.core.AuthConfig
import com.lorranix.common.ui.AppStorage
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.DialogB2C
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import com.lorranix.omegatv.auth.ui.utils.DeviceInfo
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatvb2c.data.api.response.TarifInfoUser
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import java.util.Locale
import javax.inject.Inject

/**
 * The hosting activity must be an AuthOmegaTvActivity that also implements ResultDispatcher,
 * because both types are reached through plain `as` casts, which throw if the activity is of
 * another type.
 */
class PhoneInputFragment : BaseFragment<PhoneInputViewModel>() {

    /**
     * Read by initializeViewModel, so injection has to happen before the base class asks for the
     * view model; reading a lateinit property before it is set throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * isSimpleAuth decides whether the support email is filled in onStart and whether
     * redrawToPhone wires the activation-code controls at all.
     */
    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var appStorage: AppStorage

    /**
     * Supplies the support contacts shown in onStart and the stored session whose uniqDevice
     * becomes the displayed serial number.
     */
    @Inject
    lateinit var gsonUtils: GsonUtils

    /**
     * Set to the fragment's root view in onViewCreated.
     */
    lateinit var background: View

    // flags
    private var blockedPhone = false
    /**
     * Each flag is set and cleared by its block observer and read by a focus listener, which shows
     * the soft keyboard only while the flag is false: blockedPhone guards the phone field,
     * blockedCode the activation-code field and blockedSms the SMS-code field.
     */
    private var blockedCode = false
    private var blockedSms = false

    override fun getLayoutId(): Int = R.layout.fragment_phone_input
    /**
     * The view model is obtained for this fragment, so its saved phone, activationCode, smsCode,
     * serialNumber and isPhoneStep outlive the fragment's views and are what the redraw methods
     * restore.
     */
    override fun initializeViewModel(): PhoneInputViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(PhoneInputViewModel::class.java)


    /**
     * The fixed part "+38 (0" is followed by nine bracketed digits. A fully formatted number is 19
     * characters long: 6 for the prefix, 2 digits, ") ", 3 digits, "-", 2 digits, "-", 2 digits.
     * checkKeyboardAndNextPhone compares against that length.
     */
    private val MASK_PHONE = "+38 (0[00]) [000]-[00]-[00]"
    /**
     * Put in front of the nine digits the mask extracts, which gives the 12-character value that
     * the next button requires.
     */
    private val PREFIX_UA = "380"

    /**
     * first is PREFIX_UA plus the extracted digits and second is whether the mask is complete. The
     * starting ("", false) makes an early press of the next button fail the 12-character check and
     * show the format error.
     */
    private var pairPhoneAndFilledMask: Pair<String, Boolean> = Pair("", false)

    /**
     * Holds the listener from the previous redrawToPhone so that it can be removed before a new
     * one is installed. Without this, every redraw would stack another mask watcher on the same
     * field.
     */
    private var maskListener: MaskedTextChangedListener? = null

    /**
     * Built lazily with requireContext, so its first use must happen while the fragment is
     * attached. Error dialogs and the mystery popup share this one instance, and onStop closes it.
     */
    private val dialogB2C by lazy { DialogB2C("", requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Back presses go to the view model instead of the default pop. The callback is registered
        // with this fragment as its lifecycle owner, so it only acts while the fragment is at
        // least started.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getViewModel().onBackPressed()
                }
            }

        arguments?.let {
            val args: PhoneInputArguments = PhoneInputArguments.fromBundle(it)
            // An authMode of -1 leaves switcherAuthView and phoneAuthView as the view model
            // already holds them. Any other value turns the switcher on, with 0 choosing the phone
            // form and every other value choosing the activation-code form. redrawToPhone reads
            // both values later.
            if (args.authMode != -1) {
                getViewModel().switcherAuthView.value = true
                if (args.authMode == 0) {
                    getViewModel().phoneAuthView.value = true
                } else {
                    getViewModel().phoneAuthView.value = false
                }
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

        background = view

        // Blocks or unblocks the activation-code form. true disables the code field and its
        // button, greys the button and shows the blocked message; false reverses each of these.
        // The progress bar is hidden in both cases because an answer has arrived.
        getViewModel().activationBlocked.observe(
            viewLifecycleOwner,
            Observer { res ->
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                if (res) {
                    requireView().findViewById<EditText>(R.id.phone_input_ed2)?.isEnabled = false
                    requireView().findViewById<TextView>(R.id.phone_input_error_message2)?.text =
                        resources.getString(R.string.error_blocked_app)
                    requireView().findViewById<NextButton>(R.id.phone_input_ed2b)?.isEnabled = false
                    requireView().findViewById<NextButton>(R.id.phone_input_ed2b)
                        .setBackgroundResource(R.drawable.bg_disabled_button)
                    val tv: TextView =
                        requireView().findViewById(R.id.phone_input_error_message2)
                    tv.visibility = TextView.VISIBLE
                    // Keeps the code field's focus listener from opening the keyboard while
                    // activation is blocked.
                    blockedCode = true
                } else {
                    blockedCode = false
                    requireView().findViewById<EditText>(R.id.phone_input_ed2)?.isEnabled = true
                    requireView().findViewById<TextView>(R.id.phone_input_error_message2)?.text = ""
                    requireView().findViewById<NextButton>(R.id.phone_input_ed2b)?.isEnabled = true
                    val tv: TextView =
                        requireView().findViewById(R.id.phone_input_error_message2)
                    tv.visibility = TextView.GONE
                    requireView().findViewById<NextButton>(R.id.phone_input_ed2b)
                        .setBackgroundResource(R.drawable.ic_phone_input_fragment_button)
                }
            }
        )

        // Blocks or unblocks phone entry: the phone field, its next button and the SMS step's
        // change-phone button. On block the buttons are greyed and made unclickable; on unblock
        // they are restored and the error line is hidden.
        getViewModel().phoneBlocked.observe(
            viewLifecycleOwner,
            Observer { res ->
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                if (!res) {
                    timber.log.Timber.d("UNBLOCK")
                    blockedPhone = false
                    // phoneBlockTime puts a countdown into this button's label, so unblocking
                    // writes back the plain label.
                    requireView().findViewById<NextButton>(R.id.sms_input_back).text =
                        getString(R.string.phone_input_fragment_sms_change_phone)
                    val tv: TextView =
                        requireView().findViewById(R.id.phone_input_error_message1)
                    tv.visibility = TextView.GONE
                    requireView().findViewById<NextButton>(R.id.sms_input_back)
                        .setBackgroundResource(R.drawable.ic_phone_input_fragment_button)
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b)
                        .setBackgroundResource(R.drawable.ic_phone_input_fragment_button)
                    requireView().findViewById<EditText>(R.id.phone_input_ed1).isEnabled = true
                    requireView().findViewById<NextButton>(R.id.sms_input_back).isClickable =
                        true
                    // Only this branch re-enables sms_input_back, which phoneBlockTime disables.
                    requireView().findViewById<NextButton>(R.id.sms_input_back).isEnabled = true
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b).isClickable =
                        true
                } else {
                    timber.log.Timber.d("BLOCK")
                    blockedPhone = true
                    requireView().findViewById<NextButton>(R.id.sms_input_back)
                        ?.setBackgroundResource(R.drawable.bg_disabled_button)
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b).setBackgroundResource(R.drawable.bg_disabled_button)
                    requireView().findViewById<EditText>(R.id.phone_input_ed1).isEnabled = false
                    requireView().findViewById<NextButton>(R.id.sms_input_back).isClickable =
                        false
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b).isClickable =
                        false
                }
            })

        getViewModel().backToPhone.observe(
            viewLifecycleOwner,
            Observer { goBack ->
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                if (goBack) {
                    redrawToPhone()
                }
            })


        // rest is the remaining block time in milliseconds. Any non-zero value is shown both as
        // the change-phone button label and as the phone error line, and the button is disabled.
        // Zero changes nothing here; the unblock branch of phoneBlocked restores these views.
        getViewModel().phoneBlockTime.observe(
            viewLifecycleOwner,
            Observer { rest ->
                if (rest != 0L) {
                    // Example: for rest = 3725000 the text is the change-phone label followed by
                    // error_block_phone formatted with "01:02:05".
                    val time = "${
                        resources.getString(R.string.phone_input_fragment_sms_change_phone)
                    } ${
                        resources.getString(
                            R.string.error_block_phone,
                            reformatTime(rest)
                        )
                    }"

                    requireView().findViewById<NextButton>(R.id.sms_input_back).text = time
                    requireView().findViewById<NextButton>(R.id.sms_input_back).isEnabled = false
                    requireView().findViewById<NextButton>(R.id.sms_input_back)
                        ?.setBackgroundResource(R.drawable.bg_disabled_button)
                    requireView().findViewById<TextView>(R.id.phone_input_error_message1).visibility =
                        TextView.VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_error_message1).text = time
                }
            }
        )

        // A positive remaining time is formatted into the activation error line and hides the
        // progress bar. Zero or a negative value clears the line but leaves the progress bar as it
        // was.
        getViewModel().activationBlockTime.observe(
            viewLifecycleOwner,
            Observer { rest ->
                val time = if (rest > 0) {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility =
                        View.GONE
                    resources.getString(
                        R.string.error_blocked_app_time,
                        reformatTime(rest)
                    )
                } else {
                    ""
                }
                requireView().findViewById<TextView>(R.id.phone_input_error_message2)?.text =
                    time
            }
        )

        // An SMS block disables the SMS field and its button and also the phone step's next
        // button, and it shows the blocked text on both steps' message lines. Setting blockedSms
        // keeps the SMS field from opening the keyboard.
        getViewModel().smsBlocked.observe(
            viewLifecycleOwner,
            Observer { res ->
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                if (res) {
                    requireView().findViewById<EditText>(R.id.sms_input_ed1)?.isEnabled = false
                    requireView().findViewById<NextButton>(R.id.sms_input_ed1b)?.isEnabled = false
                    requireView().findViewById<NextButton>(R.id.sms_input_ed1b)
                        ?.setBackgroundResource(R.drawable.bg_disabled_button)
                    requireView().findViewById<TextView>(R.id.sms_input_fragment_input_message)?.text =
                        resources.getString(R.string.error_blocked_app)

                    val tv2: TextView =
                        requireView().findViewById(R.id.phone_input_error_message1)
                    tv2.visibility = TextView.VISIBLE

                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b)?.isEnabled =
                        false
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b)
                        .setBackgroundResource(R.drawable.bg_disabled_button)
                    val tv3: TextView =
                        requireView().findViewById(R.id.phone_input_error_message1)
                    tv3.text = resources.getString(R.string.error_blocked_app)

                    blockedSms = true
                } else {
                    // Unblocking restores every view the block branch changed and hides the phone
                    // error line again.
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b)
                        .setBackgroundResource(R.drawable.ic_phone_input_fragment_button)
                    requireView().findViewById<EditText>(R.id.sms_input_ed1)?.isEnabled = true
                    requireView().findViewById<NextButton>(R.id.sms_input_ed1b)?.isEnabled = true
                    requireView().findViewById<NextButton>(R.id.sms_input_ed1b)
                        ?.setBackgroundResource(R.drawable.ic_phone_input_fragment_button)
                    requireView().findViewById<TextView>(R.id.sms_input_fragment_input_message)?.text =
                        ""

                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b)?.isEnabled =
                        true
                    requireView().findViewById<TextView>(R.id.phone_input_error_message1).text =
                        ""

                    val tv: TextView =
                        requireView().findViewById(R.id.phone_input_error_message1)
                    tv.visibility = TextView.GONE
                    blockedSms = false
                }
            }
        )

        // Writes the same countdown, or an empty string when rest is zero or less, to the message
        // lines of both steps, since an SMS block is shown on both.
        getViewModel().smsBlockTime.observe(
            viewLifecycleOwner,
            Observer { rest ->
                val time =
                    if (rest > 0) {
                        resources.getString(R.string.error_blocked_app_time, reformatTime(rest))
                    } else {
                        ""
                    }
                requireView().findViewById<TextView>(R.id.phone_input_error_message1)?.text = time
                requireView().findViewById<TextView>(R.id.sms_input_fragment_input_message)?.text =
                    time
            }
        )


        // A session ends this screen: the activity gets it through onAuthorized.
        getViewModel().session.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            (activity as AuthOmegaTvActivity).onAuthorized(it)
        })

        // Blank messages are skipped, so the view model can post an empty string without a toast
        // appearing.
        getViewModel().toastMessage.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (!it.isBlank()) {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        })
        // Only non-blank errors are shown; a blank value keeps whatever text the line already has.
        getViewModel().activationError.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it.isNotBlank()) {
                requireView().findViewById<TextView>(R.id.phone_input_error_message2).visibility =
                    TextView.VISIBLE
                requireView().findViewById<TextView>(R.id.phone_input_error_message2).text = it
                requireView().findViewById<TextView>(R.id.phone_input_error_message2).visibility =
                    VISIBLE
            }
        })
        // true switches to the SMS step. false hides the progress bar and puts the generic error
        // on the phone step's message line.
        getViewModel().smsSent.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it) {
                redrawToSms()
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.phone_input_error_message1).text =
                    resources.getString(R.string.error)
            }
        })

        // Same as smsSent for the mystery flow; on success the SMS step is shown first and the
        // informational popup is opened over it.
        getViewModel().mysterySmsSent.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            if (it) {
                redrawToSms()
                showMysteryIntoPopup()
            } else {
                requireView().findViewById<TextView>(R.id.phone_input_error_message1).text =
                    resources.getString(R.string.error)
            }
        })
        // A resend request reuses the normal send path and passes true as the mask-filled
        // argument.
        getViewModel().phoneToResend.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            getViewModel().sendPhone(it, true)
        })

        // Shown as received, even when blank, unlike smsError below, which ignores blank values.
        getViewModel().smsMessage.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.sms_input_fragment_input_message)?.text = it
        })

        getViewModel().smsError.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            if (it.isNotBlank()) {
                requireView().findViewById<TextView>(R.id.sms_input_fragment_input_message)?.let {
                        message ->
                    message.text = it }
            }
        })

        getViewModel().errorDialog.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            showErrorDialog(it)
        })

        getViewModel().tariffInfo.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            goToPayment(it)
        })

        // The flow flags are posted after every observer is registered. Click handlers read
        // onMysteryFlow.value with !!, so it must hold a value by the time a button is pressed,
        // either from this post or from the view model's own state.
        arguments?.let {
            val args: PhoneInputArguments = PhoneInputArguments.fromBundle(it)
            if (args.isMystery) {
                getViewModel().onMysteryFlow.postValue(true)
            }
            if (args.isExtraFlow) {
                getViewModel().onExtraFlow.postValue(true)
            }
        }
    }

    /**
     * Opens the shared dialog with a title, a message and a single acknowledge action whose only
     * effect is to close the dialog.
     */
    private fun showMysteryIntoPopup() {
        dialogB2C.showDialog(
            DialogBundle(
                getString(R.string.dialog_attention),
                getString(R.string.mystery_reauth_omega),
                null,
                false,
                null,
                Pair(getString(R.string.dialog_seen), {
                    dialogB2C.closeDialog()
                }), null, null, false, false)
        )
    }

    /**
     * Picks the tariff name for the device language: "uk" uses nameUk, "ru" uses nameRu and any
     * other language uses nameEn, so a German device gets the English name. The numeric fields are
     * converted into a domain Tariff, which is handed to the activity's payment screen.
     */
    private fun goToPayment(tarifInfoUser: TarifInfoUser) {
        val name = when (Locale.getDefault().language) {
            "uk" -> tarifInfoUser.nameUk
            "ru" -> tarifInfoUser.nameRu
            else -> tarifInfoUser.nameEn
        }
        // The arguments after devices are constants here and are not taken from tarifInfoUser,
        // apart from the isTrial conversion.
        val tariff =
            Tariff(
                tarifInfoUser.id.toInt(),
                name,
                tarifInfoUser.price.toFloat(),
                tarifInfoUser.fullPrice.toFloat(),
                tarifInfoUser.period.toInt(),
                tarifInfoUser.days.toInt(), tarifInfoUser.channels.toInt(), tarifInfoUser.devices.toInt(), true,
                tarifInfoUser.isTrial.toBoolean(), 0L, 0
            )


        timber.log.Timber.d("GO TO PAYMENT FROM PHONE")
        (activity as AuthOmegaTvActivity).showPayment(tariff)
    }

    private fun showErrorDialog(dialogBundle: DialogBundle) {
        dialogB2C.showDialog(dialogBundle)
    }

    /**
     * The view model receives the activity as its ResultDispatcher. This relies on the activity
     * being attached and implementing that type, because `activity!!` and the cast both throw
     * otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getViewModel().setResultDispatcher(activity!! as ResultDispatcher)
    }

    /**
     * Each start refreshes the support contacts; the email is shown only outside simple auth. The
     * current step is then redrawn from isPhoneStep, which reinstalls listeners and restores the
     * field text saved in onPause.
     */
    override fun onStart() {
        super.onStart()

        val SupportDataFromServer = gsonUtils.getSupportContacts()
        requireView().findViewById<TextView>(R.id.support_phone).text =
            SupportDataFromServer.phone
        if (!authConfig.isSimpleAuth)
            requireView().findViewById<TextView>(R.id.support_mail).text =
                SupportDataFromServer.email

        if (getViewModel().isPhoneStep) { redrawToPhone() } else { redrawToSms() }
    }

    /**
     * Closes the shared dialog so that it is not left open while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        dialogB2C.closeDialog()
    }

    fun getViewModel(): PhoneInputViewModel {
        return viewModel
    }

    /**
     * Returns to the phone step. isPhoneStep is set first so that the next onStart comes back
     * here, and the SMS code and both messages are cleared, so a fresh SMS code is needed after
     * changing the number.
     */
    private fun redrawToPhone() {
        getViewModel().isPhoneStep = true
        getViewModel().smsCode = ""
        requireView().findViewById<TextView>(R.id.sms_input_fragment_input_message).text = ""
        requireView().findViewById<TextView>(R.id.phone_input_error_message1).text = ""
        setUniqToView()
        // In simple-auth mode all the activation-code wiring is skipped and only the phone form
        // below is set up.
        if (!authConfig.isSimpleAuth) {
            // Both LiveData values must be non-null here or the !! throws. When the switcher is
            // off, the visibility defined in the layout stays as it is, but the listeners below
            // are still installed.
            if (getViewModel().switcherAuthView.value!!) {
                if (getViewModel().phoneAuthView.value!!) {
                    requireView().findViewById<EditText>(R.id.phone_input_ed1).visibility =
                        VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_ed1_back).visibility =
                        VISIBLE
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b).visibility =
                        VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_error_message1).visibility =
                        VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_fragment_input_text).visibility =
                        VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_fragment_or_text).visibility =
                        GONE
                    requireView().findViewById<EditText>(R.id.phone_input_ed2).visibility =
                        GONE
                    requireView().findViewById<TextView>(R.id.phone_input_ed2_back).visibility =
                        GONE
                    requireView().findViewById<NextButton>(R.id.phone_input_ed2b).visibility =
                        GONE
                    requireView().findViewById<TextView>(R.id.phone_input_error_message2).visibility =
                        GONE
                    requireView().findViewById<TextView>(R.id.phone_input_fragment_active_text).visibility =
                        GONE
                } else {
                    requireView().findViewById<EditText>(R.id.phone_input_ed1).visibility =
                        GONE
                    requireView().findViewById<TextView>(R.id.phone_input_ed1_back).visibility =
                        GONE
                    requireView().findViewById<NextButton>(R.id.phone_input_ed1b).visibility =
                        GONE
                    requireView().findViewById<TextView>(R.id.phone_input_error_message1).visibility =
                        GONE
                    requireView().findViewById<TextView>(R.id.phone_input_fragment_input_text).visibility =
                        GONE
                    requireView().findViewById<TextView>(R.id.phone_input_fragment_or_text).visibility =
                        GONE
                    requireView().findViewById<EditText>(R.id.phone_input_ed2).visibility =
                        VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_ed2_back).visibility =
                        VISIBLE
                    requireView().findViewById<NextButton>(R.id.phone_input_ed2b).visibility =
                        VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_error_message2).visibility =
                        VISIBLE
                    requireView().findViewById<TextView>(R.id.phone_input_fragment_active_text).visibility =
                        VISIBLE
                }
            }
            // A D-pad center key-up on the code field submits when the code is complete or opens
            // the keyboard otherwise. Key-down and all other keys return false, so normal typing
            // and navigation still work.
            requireView().findViewById<EditText>(R.id.phone_input_ed2)
                .setOnKeyListener { v, keyCode, event ->
                    return@setOnKeyListener when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            if (event != null && event.action == KeyEvent.ACTION_UP) {
                                checkKeyboardAndNextActivate()
                                true
                            } else {
                                false
                            }
                        }
                        else -> {
                            false
                        }
                    }
                }

            // The IME done and next actions only move focus to the submit button and hide the
            // keyboard; submitting still needs a click.
            requireView().findViewById<EditText>(R.id.phone_input_ed2)
                .setOnEditorActionListener { v, keyCode, event ->
                    return@setOnEditorActionListener when (keyCode) {
                        EditorInfo.IME_ACTION_DONE,
                        EditorInfo.IME_ACTION_NEXT -> {
                            requireView().findViewById<NextButton>(R.id.phone_input_ed2b)
                                ?.requestFocus()
                            v?.hideKeyboard()
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }

            // Sends the code text as typed. The 4-character check exists only in the D-pad path,
            // checkKeyboardAndNextActivate.
            requireView().findViewById<NextButton>(R.id.phone_input_ed2b).setOnClickListener {
                it.hideKeyboard()
                getViewModel().activate(requireView().findViewById<EditText>(R.id.phone_input_ed2).text.toString())
            }

            // Gaining focus opens the keyboard unless activation is blocked and puts the caret at
            // the start of the text; losing focus hides the keyboard.
            requireView().findViewById<EditText>(R.id.phone_input_ed2)
                .setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        if (!blockedCode) {
                            (this@PhoneInputFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                                requireView().findViewById<EditText>(R.id.phone_input_ed2),
                                InputMethodManager.SHOW_IMPLICIT
                            )
                            requireView().findViewById<EditText>(R.id.phone_input_ed2).setSelection(0)
                        }
                    } else {
                        v.hideKeyboard()
                    }
                }

            // Puts back the code saved in onPause, so a return from the background keeps partial
            // input.
            if (getViewModel().activationCode != "") {
                requireView().findViewById<EditText>(R.id.phone_input_ed2).setText(getViewModel().activationCode)
            }
        }
        getViewModel().setPhoneVisible(true)
        getViewModel().checkBlockState()
        requireView().findViewById<ImageView>(R.id.phone_input_steps)?.setImageResource(R.drawable.ic_tutorial_step_1)
        requireView().findViewById<TextView>(R.id.phone_input_fragment_head).apply {
            text = resources.getString(R.string.phone_input_fragment_login)
        }
        requireView().findViewById<ConstraintLayout>(R.id.phone_block).visibility = VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.sms_block).visibility = GONE
        // Devices without a touch screen do not show the phone_leftTop panel.
        if (!DeviceInfo().hasTouchScreen(this@PhoneInputFragment.context)) {
            requireView().findViewById<ConstraintLayout>(R.id.phone_leftTop)?.apply {
                visibility = View.GONE
            }
        }

        // Root-view key listener installed at the end of this method. On the first key-up it moves
        // focus to the phone field and, if the key is a digit from 0 to 9, replaces the field text
        // with that digit, which the mask then formats. It then removes itself from the root view.
        // It returns true for every event, so keys reaching the root view before that key-up are
        // consumed too.
        val keyListener =
            View.OnKeyListener { v, keyCode, event ->
                if (event != null) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        requireView().findViewById<EditText>(R.id.phone_input_ed1).requestFocus()
                        when (keyCode) {
                            KeyEvent.KEYCODE_0 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "0"
                            )
                            KeyEvent.KEYCODE_1 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "1"
                            )
                            KeyEvent.KEYCODE_2 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "2"
                            )
                            KeyEvent.KEYCODE_3 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "3"
                            )
                            KeyEvent.KEYCODE_4 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "4"
                            )
                            KeyEvent.KEYCODE_5 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "5"
                            )
                            KeyEvent.KEYCODE_6 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "6"
                            )
                            KeyEvent.KEYCODE_7 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "7"
                            )
                            KeyEvent.KEYCODE_8 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "8"
                            )
                            KeyEvent.KEYCODE_9 -> requireView().findViewById<EditText>(R.id.phone_input_ed1).setText(
                                "9"
                            )
                        }
                        // After one key-up the listener detaches, so only the first key press is
                        // redirected to the phone field.
                        view?.setOnKeyListener(null)
                    }
                }
                true
            }

        // Same D-pad center handling as the code field, but completion is checked by formatted
        // length in checkKeyboardAndNextPhone.
        requireView().findViewById<EditText>(R.id.phone_input_ed1)
            .setOnKeyListener { v, keyCode, event ->
                return@setOnKeyListener when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        if (event != null && event.action == KeyEvent.ACTION_UP) {
                            checkKeyboardAndNextPhone()
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }
        requireView().findViewById<EditText>(R.id.phone_input_ed1)
            .setOnEditorActionListener { v, keyCode, event ->
                return@setOnEditorActionListener when (keyCode) {
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_ACTION_NEXT -> {
                        requireView().findViewById<NextButton>(R.id.phone_input_ed1b)
                            ?.requestFocus()
                        v?.hideKeyboard()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        val editText: EditText =
            requireView().findViewById<EditText>(R.id.phone_input_ed1)
        // Removes the mask installed by an earlier redraw before installing a new one.
        maskListener?.let { editText.removeTextChangedListener(it) }
        // PREFIX affinity is passed with the single MASK_PHONE mask. Each change in the text
        // rewrites pairPhoneAndFilledMask and logs the values.
        val mask = MaskedTextChangedListener.installOn(
            editText,
            MASK_PHONE,
            affinityCalculationStrategy = AffinityCalculationStrategy.PREFIX,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    // Example: the formatted text "+38 (050) 123-45-67" gives the extracted
                    // "501234567", stored as "380501234567" together with maskFilled true.
                    pairPhoneAndFilledMask =
                        Pair("$PREFIX_UA$extractedValue", maskFilled)
                    logValueListener(
                        maskFilled,
                        extractedValue,
                        formattedValue
                    )
                }
            }
        )
        maskListener = mask
        // The hint is the mask's placeholder, shown while the field is empty.
        requireView().findViewById<EditText>(R.id.phone_input_ed1).hint = mask.placeholder()
        // Only a 12-character value, meaning "380" plus all nine digits, is accepted. The phone is
        // stored in the view model first so that the SMS step can display it, and it is then sent
        // through the mystery or the normal path depending on onMysteryFlow. Anything shorter puts
        // the format error on the phone message line.
        requireView().findViewById<NextButton>(R.id.phone_input_ed1b).setOnClickListener {
            it.hideKeyboard()
            if (pairPhoneAndFilledMask.first.length == 12) {
                getViewModel().phone = pairPhoneAndFilledMask.first
                if (getViewModel().onMysteryFlow.value!!) {
                    getViewModel().sendMysteryPhone(
                        pairPhoneAndFilledMask.first,
                        pairPhoneAndFilledMask.second
                    )
                } else {
                    getViewModel().sendPhone(
                        pairPhoneAndFilledMask.first,
                        pairPhoneAndFilledMask.second
                    )
                }
            } else {
                requireView().findViewById<TextView>(R.id.phone_input_error_message1).text =
                    resources.getString(R.string.phone_input_error_format)
            }
        }
        // Focusing an empty field seeds "+380", and setSelection(6) puts the caret at the end of
        // the six-character prefix "+38 (0". Leaving a field that holds only that prefix clears it
        // so the placeholder hint shows again. The keyboard and the seeding are skipped while
        // phone entry is blocked.
        requireView().findViewById<EditText>(R.id.phone_input_ed1)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (!blockedPhone) {
                        (this@PhoneInputFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                            requireView().findViewById<EditText>(R.id.phone_input_ed1),
                            InputMethodManager.SHOW_IMPLICIT
                        )
                        if (requireView().findViewById<EditText>(R.id.phone_input_ed1).text.toString() == "") {
                            requireView().findViewById<EditText>(R.id.phone_input_ed1)
                                .setText("+380")
                            requireView().findViewById<EditText>(R.id.phone_input_ed1).setSelection(
                                6
                            )
                        }
                    }
                } else {
                    if (requireView().findViewById<EditText>(R.id.phone_input_ed1).text.toString() == "+38 (0") {
                        requireView().findViewById<EditText>(R.id.phone_input_ed1).text.clear()
                        requireView().findViewById<EditText>(R.id.phone_input_ed1).hint =
                            mask.placeholder()
                    }
                    v.hideKeyboard()
                }
            }

        // Puts back the number saved in onPause. setText goes through the mask's text watcher, so
        // pairPhoneAndFilledMask is rebuilt from it.
        if (getViewModel().phone != "") {
            requireView().findViewById<EditText>(R.id.phone_input_ed1)
                .setText(getViewModel().phone)
        }
        // The root view takes focus so that the one-shot key listener receives the first key
        // press.
        view?.requestFocus()

        view?.setOnKeyListener(keyListener)
    }

    /**
     * A 4-character code triggers the submit button's click handler; a shorter or longer code
     * opens the keyboard instead.
     */
    private fun checkKeyboardAndNextActivate() {
        if (requireView().findViewById<EditText>(R.id.phone_input_ed2).text.length == 4) {
            requireView().findViewById<NextButton>(R.id.phone_input_ed2b).performClick()
        } else {
            showKeyboard(requireView().findViewById<EditText>(R.id.phone_input_ed2))
        }
    }

    /**
     * 19 is the full formatted length of MASK_PHONE, so a D-pad press submits only a completely
     * filled number and otherwise opens the keyboard.
     */
    private fun checkKeyboardAndNextPhone() {
        if (requireView().findViewById<EditText>(R.id.phone_input_ed1).text.length == 19) {
            requireView().findViewById<NextButton>(R.id.phone_input_ed1b).performClick()
        } else {
            showKeyboard(requireView().findViewById<EditText>(R.id.phone_input_ed1))
        }
    }

    /**
     * Asks the input method manager to show the soft keyboard for the given field with the
     * implicit flag.
     */
    private fun showKeyboard(editText: EditText?) {
        (this@PhoneInputFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            editText,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    /**
     * Same rule as the activation code: exactly 4 characters submit and anything else opens the
     * keyboard.
     */
    private fun checkKeyboardAndNextSms() {
        if (requireView().findViewById<EditText>(R.id.sms_input_ed1).text.length == 4) {
            requireView().findViewById<NextButton>(R.id.sms_input_ed1b).performClick()
        } else {
            showKeyboard(requireView().findViewById<EditText>(R.id.sms_input_ed1))
        }
    }

    /**
     * Shows the device serial. It is computed once from the session's uniqDevice and cached in the
     * view model; later calls reuse the cached value.
     */
    fun setUniqToView() {
        // set serial
        if (getViewModel().serialNumber == "") {
            var res = ""
            gsonUtils.getSession()?.apply {
                // A dash goes before indices 4, 8 and 12, so "ABCDEFGHIJKLMNOP" becomes
                // "ABCD-EFGH-IJKL-MNOP". Characters past index 15 are appended without further
                // dashes. With no session nothing is written and the next call tries again.
                uniqDevice.toList().forEachIndexed { index, c ->
                    // dash after every group of four characters
                    if (index == 4 || index == 8 || index == 12) {
                        res += "-"
                    }
                    res += c
                }
                requireView().findViewById<TextView>(R.id.serial_number).text = res
                getViewModel().serialNumber = res
            }
        } else {
            requireView().findViewById<TextView>(R.id.serial_number).text =
                getViewModel().serialNumber
        }
    }

    /**
     * Switches to the SMS step. isPhoneStep is cleared so the next onStart redraws this step, the
     * saved SMS code is restored and the SMS listeners are installed again each time this runs.
     */
    private fun redrawToSms() {

        setUniqToView()

        requireView().findViewById<TextView>(R.id.phone_input_error_message1).text = ""
        requireView().findViewById<TextView>(R.id.phone_input_error_message2).text = ""
        getViewModel().isPhoneStep = false

        requireView().findViewById<EditText>(R.id.sms_input_ed1)
            .setText(getViewModel().smsCode)
        requireView().findViewById<ImageView>(R.id.phone_input_steps)?.setImageResource(R.drawable.ic_tutorial_step_2)
        requireView().findViewById<ConstraintLayout>(R.id.phone_block).visibility = GONE
        requireView().findViewById<ConstraintLayout>(R.id.sms_block).visibility = VISIBLE
        // Submitting shows the progress bar, and the observers hide it when a result, error or
        // block arrives. onMysteryFlow picks between the mystery and the normal check.
        requireView().findViewById<NextButton>(R.id.sms_input_ed1b).setOnClickListener {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            if (getViewModel().onMysteryFlow.value!!) {
                getViewModel().checkMysterySms(requireView().findViewById<EditText>(R.id.sms_input_ed1).text.toString())
            } else {
                getViewModel().checkSms(requireView().findViewById<EditText>(R.id.sms_input_ed1).text.toString())
            }
        }
        requireView().findViewById<TextView>(R.id.sms_input_info).text =
            resources.getString(R.string.phone_input_fragment_sms_code_sent)
        requireView().findViewById<TextView>(R.id.sms_input_phone).apply {
            text = getViewModel().phone
        }
        // The back button on the SMS step returns to phone entry, which also discards the typed
        // SMS code.
        requireView().findViewById<NextButton>(R.id.sms_input_back).setOnClickListener {
            redrawToPhone()
        }
        // A D-pad center key-up submits a 4-character SMS code or opens the keyboard; other keys
        // are not consumed.
        requireView().findViewById<EditText>(R.id.sms_input_ed1)
            .setOnKeyListener { v, keyCode, event ->
                return@setOnKeyListener when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        if (event != null && event.action == KeyEvent.ACTION_UP) {
                            checkKeyboardAndNextSms()
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }
        // The keyboard opens on focus only while SMS entry is not blocked and is hidden when focus
        // leaves.
        requireView().findViewById<EditText>(R.id.sms_input_ed1)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (!blockedSms) {
                        (this@PhoneInputFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                            requireView().findViewById<EditText>(R.id.sms_input_ed1),
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                } else {
                    v.hideKeyboard()
                }
            }
        // The IME done and next actions move focus to the submit button and hide the keyboard
        // without submitting.
        requireView().findViewById<EditText>(R.id.sms_input_ed1)
            .setOnEditorActionListener { v, keyCode, event ->
                return@setOnEditorActionListener when (keyCode) {
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_ACTION_NEXT -> {
                        requireView().findViewById<NextButton>(R.id.sms_input_ed1b)
                            ?.requestFocus()
                        v?.hideKeyboard()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        // Focusing the SMS field opens the keyboard through the focus listener above, unless SMS
        // entry is blocked.
        requireView().findViewById<EditText>(R.id.sms_input_ed1).requestFocus()
        // Resets the sent flag after the switch to the SMS step.
        getViewModel().smsSent.value = false
    }

    /**
     * Logs the mask's extracted value, filled flag and formatted text under this class's simple
     * name.
     */
    private fun logValueListener(
        maskFilled: Boolean,
        extractedValue: String,
        formattedText: String
    ) {
        val clazz = PhoneInputFragment::class.java.simpleName
        timber.log.Timber.tag(clazz).d(extractedValue)
        timber.log.Timber.tag(clazz).d(maskFilled.toString())
        timber.log.Timber.tag(clazz).d(formattedText)
    }

    /**
     * Saves the text of all three fields on every pause so that onStart's redraw can restore it.
     * redrawToPhone later clears the saved SMS code.
     */
    override fun onPause() {
        super.onPause()
        getViewModel().phone = requireView().findViewById<EditText>(R.id.phone_input_ed1).text.toString()
        getViewModel().activationCode = requireView().findViewById<EditText>(R.id.phone_input_ed2).text.toString()
        getViewModel().smsCode = requireView().findViewById<EditText>(R.id.sms_input_ed1).text.toString()
    }

    /**
     * time is in milliseconds and is shown as hours, minutes and seconds, with hours wrapping at
     * 24. Example: 3725000 gives s = 3725 % 60 = 5, m = 62 % 60 = 2 and h = 1, so the result is
     * "01:02:05".
     */
    private fun reformatTime(time: Long): String {
        val s = time / 1000 % 60
        val m = time / (60 * 1000) % 60
        val h = time / (60 * 60 * 1000) % 24
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    /**
     * Adds nothing beyond the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
