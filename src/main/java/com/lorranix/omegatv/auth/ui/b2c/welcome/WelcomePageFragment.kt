/*
 * A welcome screen that picks its controls on every resume, depending on whether DeviceInfo
 * reports a TV. On a TV it hides the phone button, shows the set-top-box click area and gives it
 * focus. It also pulses that area with two inflated animator sets whose end listeners start each
 * other in turn. On other devices it shows the phone button and removes the set-top-box views.
 * Clicks go to PhoneInputViewModel as onStbNextClick or onPhoneNextClick, and onPause stops the
 * pulse only when the last resume took the TV path.
 */
package com.lorranix.omegatv.auth.ui.b2c.welcome

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputViewModel
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import com.lorranix.omegatv.auth.ui.utils.DeviceInfo

import javax.inject.Inject

class WelcomePageFragment : BaseFragment<PhoneInputViewModel>() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * These are assigned only in the TV branch of onResume, so any code that reads them must be
     * guarded by tv, as onPause is.
     */
    private lateinit var maximize: AnimatorSet
    private lateinit var minimize: AnimatorSet
    /**
     * This is recomputed on each resume, and it tells onPause whether the animator sets were ever
     * initialized.
     */
    var tv = false

    /**
     * viewModelFactory must already be injected when this runs, or the lateinit read throws.
     */
    override fun initializeViewModel(): PhoneInputViewModel {
        return ViewModelProviders.of(this, viewModelFactory)
            .get(PhoneInputViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_welcome_page
    }

    /**
     * Listeners are removed after cancelling, so neither set keeps a reference that could start
     * the other once the screen is paused. The cleanup runs before super.onPause.
     */
    override fun onPause() {
        if (tv) {
            minimize.cancel()
            maximize.cancel()
            maximize.removeAllListeners()
            minimize.removeAllListeners()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        tv = DeviceInfo().isTv(context)
        if (tv) {
            // INVISIBLE keeps the phone button's layout space, unlike GONE in the other branch, so
            // the set-top-box views lay out the same as when the button is shown.
            requireView().findViewById<NextButton>(R.id.welcome_tv_next_phone).visibility =
                View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.welcome_fragment_next_stb).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.welcome_fragment_next_stb_click).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.welcome_fragment_next_stb_click)
                .requestFocus()

            requireView().findViewById<ConstraintLayout>(R.id.welcome_fragment_next_stb_click)
                .setOnClickListener {
                    viewModel.onStbNextClick()
                }

            // New sets are inflated on each TV resume, replacing any from an earlier resume, so
            // listeners never pile up on one object.
            minimize = AnimatorInflater
                    .loadAnimator(context, R.animator.animator_ok_min) as AnimatorSet
            maximize = AnimatorInflater
                    .loadAnimator(context, R.animator.animator_ok_max) as AnimatorSet

            minimize.setTarget(requireView().findViewById<ConstraintLayout>(R.id.welcome_fragment_next_stb_click))
            maximize.setTarget(requireView().findViewById<ConstraintLayout>(R.id.welcome_fragment_next_stb_click))

            // Minimize and maximize restart each other to keep the pulse going
            minimize.start()
            // Listeners are attached right after minimize.start(), before the first end callback
            // can fire. The cycle then runs minimize end → maximize.start, then maximize end →
            // minimize.start, until onPause cancels.
            maximize.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    minimize.start()
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}
            })

            minimize.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    maximize.start()
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}
            })

        } else {
            requireView().findViewById<NextButton>(R.id.welcome_tv_next_phone).visibility =
                View.VISIBLE
            requireView().findViewById<NextButton>(R.id.welcome_tv_next_phone).requestFocus()
            // The safe call tolerates these set-top-box views being absent from the layout. GONE
            // also frees their space.
            requireView().findViewById<ImageView>(R.id.welcome_fragment_next_stb)
                ?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.welcome_fragment_next_stb_click)
                ?.visibility = View.GONE

            requireView().findViewById<NextButton>(R.id.welcome_tv_next_phone).setOnClickListener {
                viewModel.onPhoneNextClick()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
