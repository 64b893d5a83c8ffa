/*
 * Shows the details of one EPG program as a level of a multi-level drawer, with title,
 * description, poster gallery, tags and a watch-now button. setData hides the content, shows a
 * progress bar and asks the injected presenter to download details, and the presenter contract's
 * showEpgDetailForProgram, showError and showProgress then fill the views. open and close switch
 * the visibility and notify the drawer listeners. The two focusSearch overrides change focus moves
 * and report leaving in the back direction. The presenter is bound in init and again in open, and
 * unbound on detach.
 */
package com.lorranix.ngtv.ui.channelmenu.infotelecast

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnFocusChange
import com.lorranix.ngtv.App
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.widgets.gallery.GalleryView
import com.lorranix.ngtv.widgets.multileveldrawer.content.ContentDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor
import com.lorranix.ngtv.widgets.tagview.TagView
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

open class ViewInfoTelecast : LinearLayout, ContentDrawer<Program>, InfoTelecastContract.View {

    /**
     * Description alpha: full when the description has focus, dimmed when it loses focus; held in
     * the companion, so all instances share them.
     */
    companion object {
        private var brightAlpha = 1f
        private var darkAlpha = 0.8f
    }

    @Inject
    lateinit var infoTelecastPresenter: InfoTelecastContract.Presenter

    @BindView(R.id.view_info_telecast_tv_detail_desc)
    lateinit  var tvDescription: TextView

    @BindView(R.id.tv_info_telecast_name)
    lateinit var tvName: TextView

    @BindView(R.id.btn_watch_now)
    lateinit var btnWatchNow: Button

    @BindView(R.id.view_info_telecast_scroll_view)
    lateinit var scrollView: ScrollView

    @BindView(R.id.gallery_view_poster)
    lateinit var galleryPosters: GalleryView

    @BindView(R.id.tags_view)
    lateinit var tagsView: TagView

    @BindView(R.id.info_telecast_progress)
    lateinit var progressBar: ProgressBar

    /**
     * Listeners get onShow in open, onHide in close and onExit in focusSearch(direction), in the
     * order added; the same listener added twice is called twice.
     */
    private val drawerLevelListeners = arrayListOf<DrawerLevelInteractor.DrawerLevelListener<Program>>()
    var listenerOnWatchSuccess: (() -> Any)? = null
    /**
     * Compared with the direction in focusSearch(direction); the default 0 equals none of the View
     * FOCUS_ constants, so nothing fires until setDirectionReturnBack is called.
     */
    private var directionReturnToBack: Int = 0
    /**
     * Set only when details with posters are shown and reset in close; it decides where
     * requestFocusOnItem puts focus.
     */
    private var hasPosters = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    override fun setData(program: Program) {
        // INVISIBLE keeps the content's layout space while loading, unlike showProgress, which
        // uses GONE.
        setVisibilityContentViewsInfoTelecast(View.INVISIBLE)
        setVisibilityProgressDownload(View.VISIBLE)

        infoTelecastPresenter.downloadProgramDetail(program)
    }
    override fun setData(data: Bundle?) {

    }

    private fun init(context: Context) {
        val view = inflate(context, R.layout.item_info_telecast, this)

        ButterKnife.bind(this, view)

        val applicationContext = context.applicationContext as App
        // Injection must come before bindView, because the lateinit presenter is not set until
        // then.
        applicationContext.appComponent.injectViewInfoTelecast(this)

        infoTelecastPresenter.bindView(this)

    }

    /**
     * -------------------------InfoTelecastContract.View-------------------------------
     */

    override fun showError(program: Program) {
        setVisibilityProgressDownload(View.GONE)

        // On error only the title and the gallery's error image are shown; the other content views
        // keep their previous visibility.
        setTitle(program.title)

        tvName.visibility = View.VISIBLE
        galleryPosters.visibility = View.VISIBLE
        galleryPosters.showErrorImage()
        galleryPosters.requestFocus()
    }

    override fun showEpgDetailForProgram(infoTelecast: InfoTelecast) {
        setVisibilityProgressDownload(View.GONE)
        setVisibilityContentViewsInfoTelecast(View.VISIBLE)

        setTitle(infoTelecast.title)
        tvName.isFocusable = false

        tvDescription.text = infoTelecast.description

        // Several focus requests follow in turn, so the last one that succeeds wins: with a
        // focusable title, posters and a visible watch-now button, focus ends on the button.
        if (infoTelecast.isTitleFocusable) {
            tvName.isFocusable = true
            tvName.requestFocus()
        } else {
            tvName.isFocusable = false
        }

        // If there is no scroll, scrollView focusability stays as before; close sets it back to
        // true.
        if (infoTelecast.hasScroll) {
            if (infoTelecast.isScrollFocusable) {
                scrollView.isFocusable = true
                scrollView.requestFocus()
            } else {
                scrollView.isFocusable = false
            }
        }

        if (infoTelecast.hasPosters) {
            hasPosters = true
            galleryPosters.visibility = View.VISIBLE
            galleryPosters.setData(infoTelecast.posters)
        } else {
            galleryPosters.visibility = View.GONE
        }

        if (infoTelecast.hasTags) {
            tagsView.visibility = View.VISIBLE
            // Tags are joined with two spaces.
            tagsView.setTags(infoTelecast.tags, "  ")
        } else {
            tagsView.visibility = View.GONE
        }

        requestFocusOnItem()

        if (infoTelecast.isWatchNowVisible) {
            btnWatchNow.visibility = View.VISIBLE
            btnWatchNow.requestFocus()
        } else {
            btnWatchNow.visibility = View.GONE
        }
    }

    override fun requestFocusOnItem() {
        if (hasPosters) {
            galleryPosters.requestFocusOnFirstItem()
        } else {
            // An empty description is not focused, so focus stays where it was.
            if(!TextUtils.isEmpty(tvDescription.text.toString()))tvDescription.requestFocus()
        }
    }

    /**
     * The watch-now button is not included here; showEpgDetailForProgram and close set its
     * visibility.
     */
    internal fun setVisibilityContentViewsInfoTelecast(visibility: Int) {
        tvName.visibility = visibility
        tvDescription.visibility = visibility
        galleryPosters.visibility = visibility
        tagsView.visibility = visibility
        scrollView.visibility = visibility

    }

    internal fun setVisibilityProgressDownload(visibility: Int) {
        progressBar.visibility = visibility
    }

    /**
     * -------------------------Other-------------------------------
     */

    fun setTitle(title: String) {
        tvName.text = title
    }

    override fun setDirectionReturnBack(directionReturnBack: Int) {
        this.directionReturnToBack = directionReturnBack
    }

    /**
     * Moving up from the scroll view goes to the watch-now button if visible, else to a visible
     * gallery; moving down from the gallery goes to the scroll view. All other moves use the
     * default result.
     */
    override fun focusSearch(focused: View, direction: Int): View? {
        val view = super.focusSearch(focused, direction)
        if (direction == FOCUS_UP) {
            if (focused == scrollView) {
                if(btnWatchNow.visibility == View.VISIBLE) {
                    return btnWatchNow
                }
                if (galleryPosters.visibility == View.VISIBLE) {
                    return galleryPosters
                }
            }
        }
        if (direction == FOCUS_DOWN) {
            if (focused == galleryPosters) {
                if(tvDescription != null) {
                    return scrollView
                }
            }
        }
        return view
    }

    override fun focusSearch(direction: Int): View {
        val view = super.focusSearch(direction)
        // Leaving in the back direction only notifies listeners; the default next view is still
        // returned.
        if (direction == directionReturnToBack) {
            drawerLevelListeners.forEach { it.onExit() }
        }
        return view

    }

    override fun open() {
        // Rebinding is needed because onDetachedFromWindow unbinds the presenter.
        infoTelecastPresenter.bindView(this)
        Analytics.getUiEventTracker().trackViewOpen("DESC_PROGRAM")

        drawerLevelListeners.forEach { it.onShow() }
        visibility = View.VISIBLE
    }

    override fun close() {
        // Resets state for the next program: the scroll returns to the description's top, the
        // scroll view is focusable again and the gallery content is released.
        hasPosters = false
        drawerLevelListeners.forEach { it.onHide() }
        btnWatchNow.visibility = View.INVISIBLE
        visibility = View.GONE
        scrollView.scrollTo(0, tvDescription.top)
        scrollView.isFocusable = true
        galleryPosters.releaseContent()
    }

    override val isOpened: Boolean
        get() = visibility == View.VISIBLE

    override fun closeOwnChild() {

    }

    override fun addDrawerListener(listener: DrawerLevelInteractor.DrawerLevelListener<Program>) {
        drawerLevelListeners.add(listener)
    }

    override fun showProgress() {
        setVisibilityContentViewsInfoTelecast(View.GONE)
        setVisibilityProgressDownload(View.VISIBLE)
    }

    override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
        // Callers must not set a state listener here; it always throws.
        throw UnsupportedOperationException()
    }


    /**
     * -------------------------Other-------------------------------
     */
    override fun onDetachedFromWindow() {
        // Unbinding before super means the presenter no longer holds this view once it leaves the
        // window.
        infoTelecastPresenter.unbindView()
        super.onDetachedFromWindow()
    }


    /**
     * -------------------------ClickListener-------------------------------
     */


    @OnClick(R.id.btn_watch_now)
    fun onWatchNowClick(view: View) {
        // The listener is passed before each onWatchNow call; if it is null, nothing is passed and
        // the presenter keeps any listener set earlier.
        listenerOnWatchSuccess?.let { infoTelecastPresenter.setSuccessListener(it) }
        infoTelecastPresenter.onWatchNow()
    }

    @OnFocusChange(R.id.view_info_telecast_tv_detail_desc)
    fun onFocusChangeDescription(focused: Boolean) {
        if (focused) {
            tvDescription.alpha = brightAlpha
        } else {
            tvDescription.alpha = darkAlpha
        }
    }
}
