/*
 * Shows a start screen whose texts and layout follow a StartStatus taken from saved state or
 * navigation arguments, plus support contacts and a serial number built from the stored TV
 * session. onViewCreated picks the status and binds the extra message views. onStart fills the
 * support contacts. onResume renders the texts for the current status and wires either a
 * focusable, pulsing box (set-top box) or a NextButton (touch) to nextFragment. nextFragment
 * either moves MYSTERY_FIRST to MYSTERY_INFO and re-renders by calling onResume directly, or hands
 * the activity's session to the view model. startStatus, stbMode and the two AnimatorSets are
 * shared across these callbacks.
 */
package com.lorranix.omegatv.auth.ui.b2c.starttariff

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import com.lorranix.omegatv.auth.ui.utils.DeviceInfo
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatv.auth.ui.utils.TextUtils2
import javax.inject.Inject

/**
 * The injected fields are read without checks in initializeViewModel, onStart and setUniqToView,
 * so injection must finish before those run.
 */
class StartTariffFragment : BaseFragment<StartTariffViewModel>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var gsonUtils: GsonUtils
    @Inject
    lateinit var authConfig: AuthConfig
    @Inject
    lateinit var appStorage: AppStorage

    /**
     * These five views are assigned only when the status is MYSTERY_FIRST or MYSTERY_INFO.
     * onResume reads them only in those two states, because any other read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var start_tariff_message_block_dop: ConstraintLayout
    lateinit var start_tariff_fragment_message3 : TextView
    lateinit var start_tariff_fragment_message4 : TextView
    lateinit var start_tariff_fragment_message5 : TextView
    lateinit var start_tariff_fragment_message6 : TextView
    /**
     * Needs either saved state or arguments in onViewCreated; with neither it stays unset and
     * later reads throw.
     */
    private lateinit var startStatus: StartStatus

    override fun initializeViewModel(): StartTariffViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(StartTariffViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.fragment_start_tariff

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Saved state is checked first, so after recreation a status already advanced from
        // MYSTERY_FIRST to MYSTERY_INFO is kept and not replaced by the navigation argument.
        if (savedInstanceState != null) {
            val state = savedInstanceState.getSerializable("state")
            startStatus = state as StartStatus
        } else {
            arguments?.let {
                val args = StartTariffFragmentArgs.fromBundle(it)
                startStatus = args.startState
            }
        }

        // The serial number view may be absent from the layout; the safe call skips it then.
        view.findViewById<TextView>(R.id.serial_number)?.let { serialNumber ->
            setUniqToView(serialNumber)
        }

        if (startStatus == StartStatus.MYSTERY_FIRST
            || startStatus == StartStatus.MYSTERY_INFO ) {
            start_tariff_message_block_dop = view.findViewById(R.id.start_tariff_message_block_dop)
            start_tariff_fragment_message3 = view.findViewById(R.id.start_tariff_fragment_message3)
            start_tariff_fragment_message4 = view.findViewById(R.id.start_tariff_fragment_message4)
            start_tariff_fragment_message5 = view.findViewById(R.id.start_tariff_fragment_message5)
            start_tariff_fragment_message6 = view.findViewById(R.id.start_tariff_fragment_message6)
        }

    }

    override fun onStart() {
        super.onStart()

        // Support contacts are re-read on every onStart, so the screen shows what GsonUtils holds
        // at that moment.
        val supportContacts = gsonUtils.getSupportInfo()
        val supportPhone = requireView().findViewById<TextView>(R.id.support_phone)
        supportPhone.text = supportContacts.phone

        // When mail is disabled the support_mail view keeps its layout text.
        if (authConfig.isSupportMailEnabled) {
            val supportMail = requireView().findViewById<TextView>(R.id.support_mail)
            supportMail.text = supportContacts.mail
        }

    }

    private fun nextFragment() {
        if (startStatus == StartStatus.MYSTERY_FIRST) {
            startStatus = StartStatus.MYSTERY_INFO
            // Listeners are removed before cancel because cancel reports onAnimationEnd, which
            // would start the other set and keep the old loop running. onResume then loads new
            // sets.
            if (stbMode) {
                maximize.removeAllListeners()
                minimize.removeAllListeners()
                minimize.cancel()
                maximize.cancel()
            }
            // Calls onResume by hand to re-render for MYSTERY_INFO, which also re-attaches click
            // listeners and animators.
            onResume()
        } else {
            viewModel.dispatchSession((activity as AuthOmegaTvActivity).session)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // The key "state" must match the one read in onViewCreated.
        bundle.putSerializable("state", startStatus)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host activity does not implement ResultDispatcher.
        viewModel.resultDispatcher = activity!! as ResultDispatcher
    }

    private lateinit var minimize:AnimatorSet
    private lateinit var maximize:AnimatorSet
    /**
     * Set only in onResume. onPause and nextFragment read it to know whether minimize and maximize
     * were loaded.
     */
    private var stbMode: Boolean = false

    override fun onResume() {
        super.onResume()

        val colorTurquoise = ContextCompat.getColor(context!!, R.color.color_turqoise)
        // The mask drops the alpha byte, e.g. 0xFF40E0D0 becomes 0x40E0D0 and gives "#40e0d0".
        val hexColor = "#" + Integer.toHexString(colorTurquoise and 0x00ffffff)
        // strings[0] and strings[1] are passed as the format arguments that follow "<br>" in the
        // congratulation strings.
        val strings = TextUtils2().getColorTags(hexColor)
        var text = ""


        // Only FIRST_ENTER and MYSTERY_FIRST fill text; for every other status it stays empty.
        when (startStatus) {
            StartStatus.FIRST_ENTER ->  text =
                resources.getString(
                    R.string.start_tariff_fragment_congrats_money1,
                    "<br>", strings[0], strings[1]
                )
            StartStatus.MYSTERY_FIRST -> text =
                resources.getString(
                    R.string.start_tariff_fragment_congrats_money_mystery,
                    "<br>", strings[0], strings[1]
                )
            else -> {}
        }




        // FIRST_ENTER and MYSTERY_FIRST parse their strings as HTML. MYSTERY_INFO hides both main
        // messages and shows the four extra ones. Any other status falls to the last branch.
        if (startStatus == StartStatus.FIRST_ENTER) {

            requireView().findViewById<TextView>(R.id.start_tariff_fragment_message1).text = TextUtils2().getTextFromHtml(text)
            val t = resources.getString(
                R.string.start_tariff_fragment_congrats_money2,
                "<br>", strings[0], strings[1])
            requireView().findViewById<TextView>(R.id.start_tariff_fragment_message2).text = TextUtils2().getTextFromHtml(t)
        } else {
            if (startStatus == StartStatus.MYSTERY_FIRST) {
                requireView().findViewById<TextView>(R.id.start_tariff_fragment_message1).text = TextUtils2().getTextFromHtml(text)
                requireView().findViewById<TextView>(R.id.start_tariff_fragment_message2).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.start_tariff_fragment_welcome).visibility = View.GONE
                // In MYSTERY_FIRST only message1 and the button stay visible; the welcome line,
                // message2 and the extra block are hidden.
                start_tariff_message_block_dop.visibility = View.GONE
                requireView().findViewById<NextButton>(R.id.start_next_phone).setText(R.string.welcome_fragment_next)

            } else {
                // Runs after nextFragment advances from MYSTERY_FIRST, so the views hidden there
                // are shown again here.
                if (startStatus == StartStatus.MYSTERY_INFO) {
                    requireView().findViewById<TextView>(R.id.start_tariff_fragment_head).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.start_tariff_fragment_welcome).visibility =
                        View.VISIBLE
                    start_tariff_message_block_dop.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.start_tariff_fragment_message1).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.start_tariff_fragment_message2).visibility =
                        View.GONE
                    start_tariff_fragment_message3.text =
                        resources.getString(R.string.start_tariff_fragment_text_mystery1)
                    start_tariff_fragment_message3.visibility = View.VISIBLE
                    start_tariff_fragment_message4.visibility = View.VISIBLE
                    start_tariff_fragment_message5.visibility = View.VISIBLE
                    start_tariff_fragment_message6.visibility = View.VISIBLE
                    start_tariff_fragment_message4.text =
                        resources.getString(R.string.start_tariff_fragment_text_mystery3)
                    start_tariff_fragment_message5.text =
                        resources.getString(R.string.start_tariff_fragment_text_mystery4)
                    start_tariff_fragment_message6.text =
                        resources.getString(R.string.start_tariff_fragment_text_mystery5)
                    requireView().findViewById<NextButton>(R.id.start_next_phone).setText(R.string.start_tariff_next)
                } else {
                    // Here text is still empty because the when above filled it only for two
                    // statuses. message2 gets the format string without arguments or HTML parsing.
                    requireView().findViewById<TextView>(R.id.start_tariff_fragment_message1).text =
                        text
                    requireView().findViewById<TextView>(R.id.start_tariff_fragment_message2).text =
                        resources.getString(R.string.start_tariff_fragment_congrats_money2)
                }
            }
        }



        val deviceInfo = DeviceInfo()

        // Both branches set visibility explicitly, since the same view may be re-rendered by the
        // manual onResume call.
        if(deviceInfo.isStb(requireContext())) {

            stbMode = true
            requireView().findViewById<NextButton>(R.id.start_next_phone).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.start_tariff_fragment_next_stb)?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.start_tariff_fragment_next_stb_click)?.visibility = View.VISIBLE
            // Focus is requested so a remote's OK key reaches this box, which triggers its click
            // listener.
            requireView().findViewById<ConstraintLayout>(R.id.start_tariff_fragment_next_stb_click)?.requestFocus()
            requireView().findViewById<ConstraintLayout>(R.id.start_tariff_fragment_next_stb_click)?.setOnClickListener {
                nextFragment()
            }


            // Each onResume loads new AnimatorSet instances, which replace any earlier ones in
            // these fields.
            minimize = AnimatorInflater.loadAnimator(requireContext(), com.lorranix.omegatv.auth.ui.R.animator.animator_ok_min) as AnimatorSet
            maximize = AnimatorInflater.loadAnimator(requireContext(), com.lorranix.omegatv.auth.ui.R.animator.animator_ok_max) as AnimatorSet

            //set target for the animators
            minimize.setTarget(requireView().findViewById<ConstraintLayout>(R.id.start_tariff_fragment_next_stb_click))
            maximize.setTarget(requireView().findViewById<ConstraintLayout>(R.id.start_tariff_fragment_next_stb_click))

            //each animator starts the other one when it ends

            minimize.start()
            // Each set starts the other when it ends, giving a repeating shrink-and-grow pulse:
            // minimize ends, maximize starts, maximize ends, minimize starts.
            maximize.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    //minimize again
                    minimize.start()
                }

                override fun onAnimationStart(p0: Animator?) {}

                override fun onAnimationCancel(p0: Animator?) {}

                override fun onAnimationRepeat(p0: Animator?) {}


            })

            minimize.addListener(object : Animator.AnimatorListener{
                override fun onAnimationEnd(animation: Animator) {
                    //maximize again
                    maximize.start()
                }

                override fun onAnimationStart(p0: Animator?) {}

                override fun onAnimationCancel(p0: Animator?) {}

                override fun onAnimationRepeat(p0: Animator?) {}


            })

        } else {
            // In touch mode no animators are loaded, so stbMode false keeps onPause and
            // nextFragment away from the unset AnimatorSets.
            stbMode = false
            requireView().findViewById<ImageView>(R.id.start_tariff_fragment_next_stb)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.start_tariff_fragment_next_stb_click)?.visibility = View.GONE
            requireView().findViewById<NextButton>(R.id.start_next_phone).visibility = View.VISIBLE
            requireView().findViewById<NextButton>(R.id.start_next_phone).setOnClickListener {
                nextFragment()
            }
        }


    }

    override fun onPause() {
        // Cancels both sets and removes their listeners when the fragment pauses; the next
        // onResume loads fresh sets and listeners.
        if(stbMode) {
            minimize.cancel()
            maximize.cancel()

            maximize.removeAllListeners()
            minimize.removeAllListeners()
        }
        super.onPause()
    }

    /**
     * Inserts '-' before indices 4, 8 and 12: "ABCDEFGHIJKLMNOP" becomes "ABCD-EFGH-IJKL-MNOP".
     * The result is cached in the view model and reused when the view is rebuilt.
     */
    fun setUniqToView(tvSerialNumber: TextView) {

        var uniqValueWithMines = ""
        // An empty cache means the value has not been built yet; if getTvSession returns null, the
        // view is left unchanged and the next call tries again.
        if (viewModel.uniqValue == "") {
            val session = gsonUtils.getTvSession()
            session?.let { sess ->
                sess.uniqDevice.forEachIndexed { index, c ->
                    if (index ==4 || index == 8 || index == 12) {
                        uniqValueWithMines += "-"
                    }
                    uniqValueWithMines += c
                }

                tvSerialNumber.text = uniqValueWithMines
                viewModel.uniqValue = uniqValueWithMines
            }
        } else {
            tvSerialNumber.text = viewModel.uniqValue
        }
    }

}
