/*
 * Declares the application-wide injector that fills the dependencies of receivers, views,
 * fragments and activities, and through AndroidInjector it also inherits an inject method for App
 * itself. A nested Builder takes the Application and then produces the component, so the
 * application has to be supplied before build is called. Each object type has its own injectX
 * method. For some of those types, an overloaded inject default method forwards to the matching
 * injectX, so a caller can write inject(this) and let the argument's static type pick the method.
 */
package com.lorranix.ngtv.di.application

import android.app.Application
import com.lorranix.ngtv.App
import com.lorranix.ngtv.data.receiver.BootReceiver
import com.lorranix.ngtv.data.receiver.HdmiReceiver
import com.lorranix.ngtv.di.paymentchecker.PaymentChecker
import com.lorranix.ngtv.kinozal.ui.views.FilmographyView
import com.lorranix.ngtv.kinozal.ui.views.KinozalConfirmPageView
import com.lorranix.ngtv.kinozal.ui.views.KinozalDetailProgramView
import com.lorranix.ngtv.kinozal.ui.views.KinozalLeftMenuView
import com.lorranix.ngtv.kinozal.ui.views.KinozalProgramsView
import com.lorranix.ngtv.kinozal.ui.views.KinozalSearchView
import com.lorranix.ngtv.kinozal.ui.views.KinozalView
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailView
import com.lorranix.ngtv.ui.activity.GuideActivity
import com.lorranix.ngtv.ui.activity.WebViewActivity
import com.lorranix.ngtv.ui.bottommenu.GeneralMenuPortraitFragment
import com.lorranix.ngtv.ui.bottommenu.HomeMenuViewPortrait
import com.lorranix.ngtv.ui.channelmenu.infotelecast.ViewInfoTelecast
import com.lorranix.ngtv.ui.homemenu.HomeMenu
import com.lorranix.ngtv.ui.homemenu.about.AboutAppFragment
import com.lorranix.ngtv.ui.homemenu.mystery.MysteryInfoActivity
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlFragment
import com.lorranix.ngtv.ui.homemenu.settings.SettingsFragment
import com.lorranix.ngtv.ui.main.PlaybackActivity
import com.lorranix.ngtv.ui.parentalcontrol.ParentalDialogFragment
import com.lorranix.ngtv.ui.screen.ScreenView
import com.lorranix.ngtv.ui.screen.paidcontent.CompareTariffPaidChannelView
import com.lorranix.ngtv.ui.selector.SelectorOfChannelView
import dagger.android.AndroidInjector

interface AppComponent : AndroidInjector<App> {
    /**
     * Chained setup: application returns the same Builder so the call can be followed directly by
     * build, which should come last and returns the finished AppComponent.
     */
    interface Builder {
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    /**
     * The receivers, PaymentChecker and several screens, among them GuideActivity,
     * SettingsFragment, PlaybackActivity and ScreenView, have no inject overload below. They must
     * call their injectX method by its full name.
     */
    fun injectBootReceiver(bootReceiver: BootReceiver)

    fun injectHdmiReceiver(hdmiReceiver: HdmiReceiver)

    fun injectPaymentChecker(paymentChecker: PaymentChecker)

    fun injectFilmographyView(filmographyView: FilmographyView)

    fun injectKinozalConfirmPageView(kinozalConfirmPageView: KinozalConfirmPageView)

    fun injectKinozalDetailProgramView(kinozalDetailProgramView: KinozalDetailProgramView)

    fun injectKinozalLeftMenuView(kinozalLeftMenuView: KinozalLeftMenuView)

    fun injectKinozalProgramsView(kinozalProgramsView: KinozalProgramsView)

    fun injectKinozalSearchView(kinozalSearchView: KinozalSearchView)

    fun injectKinozalView(kinozalView: KinozalView)

    fun injectProgramDetailView(programDetailView: ProgramDetailView)

    fun injectGuideActivity(guideActivity: GuideActivity)

    fun injectWebViewActivity(webViewActivity: WebViewActivity)

    fun injectGeneralMenuPortraitFragment(generalMenuPortraitFragment: GeneralMenuPortraitFragment)

    fun injectHomeMenuViewPortrait(homeMenuViewPortrait: HomeMenuViewPortrait)

    fun injectViewInfoTelecast(viewInfoTelecast: ViewInfoTelecast)

    fun injectHomeMenu(homeMenu: HomeMenu)

    fun injectAboutAppFragment(aboutAppFragment: AboutAppFragment)

    fun injectMysteryInfoActivity(mysteryInfoActivity: MysteryInfoActivity)

    fun injectSettingParentalControlFragment(settingParentalControlFragment: SettingParentalControlFragment)

    fun injectSettingsFragment(settingsFragment: SettingsFragment)

    fun injectPlaybackActivity(playbackActivity: PlaybackActivity)

    fun injectParentalDialogFragment(parentalDialogFragment: ParentalDialogFragment)

    fun injectScreenView(screenView: ScreenView)

    fun injectCompareTariffPaidChannelView(compareTariffPaidChannelView: CompareTariffPaidChannelView)

    fun injectSelectorOfChannelView(selectorOfChannelView: SelectorOfChannelView)

    /**
     * The same injections under the one name the views and screens call.
     */
    fun inject(kinozalView: KinozalView) = injectKinozalView(kinozalView)

    /**
     * Overloads are chosen at compile time from the argument's declared type. An argument typed
     * only as a broad supertype such as Any matches none of them and will not compile, while an
     * App argument resolves to the inherited inject from AndroidInjector.
     */
    fun inject(filmographyView: FilmographyView) = injectFilmographyView(filmographyView)

    fun inject(kinozalConfirmPageView: KinozalConfirmPageView) = injectKinozalConfirmPageView(kinozalConfirmPageView)

    fun inject(kinozalSearchView: KinozalSearchView) = injectKinozalSearchView(kinozalSearchView)

    fun inject(kinozalProgramsView: KinozalProgramsView) = injectKinozalProgramsView(kinozalProgramsView)

    fun inject(kinozalLeftMenuView: KinozalLeftMenuView) = injectKinozalLeftMenuView(kinozalLeftMenuView)

    fun inject(programDetailView: ProgramDetailView) = injectProgramDetailView(programDetailView)

    fun inject(webViewActivity: WebViewActivity) = injectWebViewActivity(webViewActivity)

    fun inject(generalMenuPortraitFragment: GeneralMenuPortraitFragment) = injectGeneralMenuPortraitFragment(generalMenuPortraitFragment)

    fun inject(homeMenuViewPortrait: HomeMenuViewPortrait) = injectHomeMenuViewPortrait(homeMenuViewPortrait)

    fun inject(viewInfoTelecast: ViewInfoTelecast) = injectViewInfoTelecast(viewInfoTelecast)

    fun inject(homeMenu: HomeMenu) = injectHomeMenu(homeMenu)

    /**
     * Each default body only forwards, so a change to what a type receives belongs in its injectX
     * method. When a type is added or renamed, its injectX method and its inject overload have to
     * be kept in step.
     */
    fun inject(selectorOfChannelView: SelectorOfChannelView) = injectSelectorOfChannelView(selectorOfChannelView)
}
