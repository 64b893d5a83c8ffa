/*
 * Steps through the pages of a ViewFlipper with the next button and keeps the shown index in page,
 * which survives recreation through the saved state. The page counter text is refreshed on every
 * page change. Pressing next on the last page, or pressing skip, calls finish, which hands control
 * to the hosting activity.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.ViewModelProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.widgets.guide.TutorialActivity
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import javax.inject.Inject

/**
 * The seven tutorial pages (TutorialStep1View..7View). Next pages forward; after the last page,
 * or on skip, the signed-in session goes on.
 */
class TutorialFragment : BaseFragment<TutorialViewModel>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appStorage: AppStorage

    /**
     * Index of the shown ViewFlipper child, from 0 to childCount - 1.
     */
    private var page = 0

    override fun getLayoutId(): Int = R.layout.fragment_tutorial

    override fun initializeViewModel(): TutorialViewModel =
        ViewModelProvider(this, viewModelFactory).get(TutorialViewModel::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // GuideActivity hosts this tutorial too: there the guide's own finish and skip end it.
        (activity as? ResultDispatcher)?.let { viewModel.resultDispatcher = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored before displayedChild is set, so a recreated fragment reopens on the same page.
        page = savedInstanceState?.getInt(KEY_PAGE) ?: 0
        val pages = view.findViewById<ViewFlipper>(R.id.tutorial_pages)
        pages.displayedChild = page
        showPage(view, pages)
        view.findViewById<NextButton>(R.id.tutorial_next).setOnClickListener {
            // Example with 7 children: presses move page from 0 to 6, and a press on page 6
            // finishes instead of advancing.
            if (page < pages.childCount - 1) {
                page++
                pages.displayedChild = page
                showPage(view, pages)
            } else {
                finish(skipped = false)
            }
        }
        view.findViewById<NextButton>(R.id.tutorial_skip).setOnClickListener { finish(skipped = true) }
        view.findViewById<NextButton>(R.id.tutorial_next).requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGE, page)
    }

    private fun showPage(view: View, pages: ViewFlipper) {
        // Shows a one-based number: page 0 of 7 children reads as 1 of 7.
        view.findViewById<TextView>(R.id.tutorial_page).text =
            getString(R.string.tutorial_page_of, page + 1, pages.childCount)
    }

    private fun finish(skipped: Boolean) {
        // In the auth activity both endings pass its session to skipFragment; in TutorialActivity
        // skip and finish call different methods; any other host gets no action.
        when (val host = activity) {
            is AuthOmegaTvActivity -> viewModel.skipFragment(host.session)
            is TutorialActivity -> if (skipped) host.onTutorialExit() else host.finishTutorial()
        }
    }

    companion object {
        private const val KEY_PAGE = "page"
    }
}
