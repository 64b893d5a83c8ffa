/*
 * Builds the first-run guide on top of TutorialActivity. onCreate applies a stored language, then
 * either mounts the B2C tutorial fragment or queues guide steps whose number and content depend on
 * AuthConfig and AppConfig flags. Back presses and tutorial exits both open a skip confirmation.
 * Confirming records an analytics key and calls finishTutorial, which clears the show-guide
 * preference and navigates through the activity router before the base class finishes.
 */
package com.lorranix.ngtv.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.AppConfig
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.di.application.AppComponent
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import com.lorranix.ngtv.domain.helpers.logging.Logger
import com.lorranix.ngtv.widgets.guide.GuideStep.GuideStepBuilder
import com.lorranix.ngtv.widgets.guide.TutorialActivity
import com.lorranix.omegatv.auth.ui.b2c.DialogB2C
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.b2c.tutorial.TutorialFragment
import io.reactivex.functions.Consumer
import java.util.Locale
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

open class GuideActivity : TutorialActivity() {

    @Inject
    internal lateinit var guidePreferences: PreferencesContract.GuidePreferences

    @Inject
    internal lateinit var appConfig: AppConfig

    @Inject
    internal lateinit var authConfig: AuthConfig

    @Inject
    internal lateinit var appStorage: AppStorage

    /**
     * Built lazily on first use. onDestroy reads it to dismiss it, so the dialog is created there
     * even if it was never shown.
     */
    private val skipDialog: DialogB2C by lazy {
        DialogB2C("", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any step is built, so the slide strings fetched through resources resolve in
        // the stored locale.
        setLanguage()
        // B2C setups use the fragment-based tutorial instead of the slide steps
        when {
            // A B2C-only setup always gets the fragment. Otherwise B2C must be enabled and the
            // user must be a B2C user; a B2C-enabled but non-B2C user falls through to the slides.
            authConfig.isB2cOnly() -> {
                addNewSlideB2C()
            }

            authConfig.isB2cEnabled() && authConfig.isB2cUser() -> {
                addNewSlideB2C()
            }

            else -> {
                addNewSlides()
            }

        }
    }

    /**
     * Replaces whatever is in containerLayout under the tag "TUTORIAL". commit schedules the
     * transaction rather than running it immediately.
     */
    private fun addNewSlideB2C() {
        // The phone-account (B2C) tutorial, shown by the guide in place of its slides.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.containerLayout, TutorialFragment(), "TUTORIAL")
                .commit()
    }

    override fun injectActivity(component: AppComponent) {
        component.injectGuideActivity(this)
    }

    /**
     * Slides 1 to 5 are always added, so there are at least five. Slide 6 is dropped for a short
     * tutorial and slide 7 in download-apps mode. Neither condition gives seven slides, and both
     * give five.
     */
    private fun addNewSlides() {
        addFirstSlide()

        addStep(GuideStepBuilder()
                .setTitle(resources.getString(R.string.guide_title_slide_2))
                .setContent(resources.getString(R.string.guide_content_slide_2))
                .setMainImageResId(R.drawable.main_slide2)
                .setAdditionalImageResId(R.drawable.additional_slide2)
                .setHighlighted(true)
                .build())

        addStep(GuideStepBuilder()
                .setTitle(resources.getString(R.string.guide_title_slide_3))
                .setContent(resources.getString(R.string.guide_content_slide_3))
                .setMainImageResId(R.drawable.main_slide3)
                .setAdditionalImageResId(R.drawable.additional_slide3)
                .setHighlighted(true)
                .build())

        addStep(GuideStepBuilder()
                .setTitle(resources.getString(R.string.guide_title_slide_4))
                .setContent(resources.getString(R.string.guide_content_slide_4))
                .setMainImageResId(R.drawable.main_slide4)
                .setAdditionalImageResId(R.drawable.additional_slide4)
                .setHighlighted(true)
                .build())

        addStep(GuideStepBuilder()
                .setTitle(resources.getString(R.string.guide_title_slide_5))
                .setContent(resources.getString(R.string.guide_content_slide_5))
                .setMainImageResId(R.drawable.main_slide5)
                .setAdditionalImageResId(R.drawable.additional_slide5)
                .setHighlighted(true)
                .build())

        if (!isShortTutorial()) {
            addStep(GuideStepBuilder()
                    .setTitle(resources.getString(R.string.guide_title_slide_6))
                    .setContent(resources.getString(R.string.guide_content_slide_6))
                    .setMainImageResId(R.drawable.main_slide6)
                    .setAdditionalImageResId(R.drawable.additional_slide6)
                    .setHighlighted(true)
                    .build())
        }

        if (!authConfig.isDownloadAppsMode()) {
            // The final slide formats app_name into its title and sets no content or additional
            // image.
            addStep(GuideStepBuilder()
                    .setTitle(resources.getString(R.string.guide_title_slide_7, resources.getString(R.string.app_name)))
                    .setMainImageResId(R.drawable.main_slide7)
                    .build())
        }
    }

    private fun addFirstSlide() {

        // Each of these three `when` blocks tests download-apps mode first, so it wins over
        // multiplatform. With both true, the slide gets download_favorite_apps, group_devices and
        // the QR image.
        val descriptionRes = when {
            authConfig.isDownloadAppsMode() -> R.string.download_favorite_apps
            appConfig.isMultiplatform() -> R.string.guide_content_slide_1_multiplatform
            else -> R.string.guide_content_slide_1
        }
        val mainImage = when {
            authConfig.isDownloadAppsMode() -> R.drawable.group_devices
            appConfig.isMultiplatform() -> R.drawable.main_slide1_multiplatform
            else -> R.drawable.main_slide1
        }
        val qrImage = when {
            authConfig.isDownloadAppsMode() -> R.drawable.verical_qr_code_google_play
            else -> null
        }

        GuideStepBuilder()
                .setTitle(resources.getString(R.string.guide_title_slide_1))
                .setGravity(Gravity.START)
                .setBannerVisibility(View.VISIBLE)
                .setContent(resources.getString(descriptionRes))
                .setMainImageResId(mainImage)
                .also {
                    // The additional image is set only when a QR image was chosen, so outside
                    // download-apps mode the builder keeps whatever it defaults to.
                    qrImage?.let { resource -> it.setAdditionalImageResId(resource) }
                }
                .build()
                .also { addStep(it) }
    }

    /**
     * super is not called, so back never closes the activity directly; leaving goes through the
     * skip confirmation and finishTutorial.
     */
    override fun onBackPressed() {
        onTutorialExit()
    }

    override fun onTutorialExit() {

        // B2C users confirm skipping in the B2C dialog, everyone else through the dialog manager
        if (authConfig.isB2cUser()) {
            // Only the positive button finishes the tutorial. "No" cancels the dialog, and
            // cancelling from outside runs an empty action and leaves the guide open.
            skipDialog.show(DialogBundle(
                    title = getString(R.string.dialog_attention),
                    message = getString(R.string.dialog_message_skip),
                    showTitle = true,
                    positiveButton = Pair(getString(R.string.dialog_yes), {
                        AnalyticsHelper.uiEventTracker().setCustomKey("BUTTON", "SKIP_GUIDE")
                        finishTutorial()
                    }),
                    negativeButton = Pair(getString(R.string.dialog_no), { skipDialog.cancel() }),
                    cancelable = Pair(true, { })

            ))
        } else {
            // The success callback finishes the tutorial; any error emitted by the dialog's stream
            // goes to SkipCancelConsumer, which only logs.
            dialogManager
                    .showSkipGuideDialog()
                    .subscribe(
                            {
                                AnalyticsHelper.uiEventTracker().setCustomKey("BUTTON", "SKIP_GUIDE")
                                finishTutorial()
                            },
                            SkipCancelConsumer()
                    )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        skipDialog.dismiss()
    }

    /**
     * The preference is cleared first so the guide is not shown again, then the router navigates
     * from this activity, and only then does the base class finish.
     */
    override fun finishTutorial() {
        guidePreferences.setShowGuide(false)
        activityRouter.navigate(this)
        super.finishTutorial()
    }

    private fun setLanguage() {
        // When no language is stored, getString yields null and the system locale is left
        // unchanged.
        appStorage
                .getString(AppStorage.appLanguageKey)
                ?.let { lang ->
                    val myLocale = Locale(lang)
                    Locale.setDefault(myLocale)
                    val config = Configuration()
                    config.locale = myLocale
                    // Changes the base context's resources and the process default locale, not
                    // just this screen.
                    baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
                }
    }

    /**
     * Static nested class with no access to the activity. It logs a fixed message and does not
     * include the throwable's details.
     */
    private class SkipCancelConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logCancel(throwable)
        }

        private fun logCancel(throwable: Throwable) {
            Logger.error(TAG, "Skip Guide CANCELED ")
        }
    }

    companion object {

        /**
         * Uses a fixed class reference, so subclasses still log under "GuideActivity".
         */
        private val TAG = GuideActivity::class.java.simpleName
    }
}
