/*
 * A portrait-mode media library screen that inflates its layout and swaps between two areas. One
 * is a `MotionLayout` container that moves between a program state and a genre state; the other is
 * a program detail view. The detail view's drawer callbacks toggle visibility, so exactly one of
 * the two areas is shown after each open or close. The paid-content click listener is stored here
 * and forwarded to the detail view.
 */
package com.lorranix.ngtv.mediateka.ui.port

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter

import com.lorranix.ngtv.ViewIds
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.share.AdapterDrawerLevelListener
import com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailView
import com.lorranix.ngtv.ui.portraitmenu.views.PopupWindowPortrait

import ua.`in`.wifihouse.tv.R

class MediatekaViewPort constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val transitionContainer: MotionLayout
    private val btGenre: Button

    var programsDetailLevel: ProgramDetailView
        private set
    private val popupWindow = PopupWindowPortrait(context)

    private val header: MediatekaHeaderPort
    /**
     * Defaults to 5; `init` replaces it with styled attribute index 0 when that attribute is set.
     */
    private var spanCount: Int = 5
    public val spanCountContent: Int
        get() = spanCount

    /**
     * Changes only when a transition completes, so it keeps its old value while an animation is
     * still running.
     */
    var isShowedGenreList = false
        private set

    private val transitionListener =
        object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                isShowedGenreList = currentId == R.id.state_genres
            }
        }

    var listenerOnClickPaidContent: ((channelId: Int) -> Unit) = {
    }
        set(value) {
            field = value
            programsDetailLevel.listenerOnClickPaidContent = value
        }

    fun showPaidContentView(view: View) {
        popupWindow.show(this, view, R.string.msg_channel_is_paid_port)
    }

    /**
     * Going back to the list is handled the same way as closing the drawer.
     */
    private val listenerDetailView = AdapterDrawerLevelListener<MediatekaProgram>(
        onOpenedAction = { openDetailView() },
        onClosedAction = { closeDetailView() },
        onBackToListAction = { closeDetailView() }
    )

    init {
        // Inflation must come first, since every `findViewById` below depends on the inflated
        // children.
        inflate(context, R.layout.content_container_port, this)
        val a = context.obtainStyledAttributes(attrs, ViewIds.Styleable.MediatekaViewPort)
        spanCount = a.getInteger(0, spanCount)
        a.recycle()

        transitionContainer = findViewById(R.id.transition_container)
        btGenre = findViewById(R.id.button_genre)
        header = findViewById(R.id.mediatekaViewPortHeader)

        transitionContainer.setTransitionListener(transitionListener)
        btGenre.setOnClickListener { showGenreList() }

        programsDetailLevel = findViewById(R.id.program_detail_view)
        programsDetailLevel.addDrawerListener(listenerDetailView)
        // Hands the detail view the initial no-op listener, because the property initializer does
        // not run the setter.
        programsDetailLevel.listenerOnClickPaidContent = listenerOnClickPaidContent
    }

    public fun showDetailProgram(program: MediatekaProgram) {
        // The drawer is opened before it receives data, so the open callback already switches
        // visibility.
        programsDetailLevel.open()
        programsDetailLevel.setData(program)
    }

    fun showGenreList() {
        transitionContainer.transitionToState(R.id.state_genres)
    }

    public fun hideGenreList() {
        transitionContainer.transitionToState(R.id.state_programs)
    }

    /**
     * Also hides the detail view, so a later `show()` starts with the list area visible.
     */
    public fun close() {
        closeDetailView()
        visibility = View.GONE
    }

    public fun setTextButtonGenre(text: String) {
        btGenre.text = text
    }

    public fun setTextButtonGenre(textId: Int) {
        btGenre.setText(textId)
    }

    fun closeDetailView() {
        programsDetailLevel.visibility = GONE
        transitionContainer.visibility = View.VISIBLE
    }

    fun openDetailView() {
        programsDetailLevel.visibility = View.VISIBLE
        transitionContainer.visibility = View.GONE
    }

    fun updateLanguage() {
        // The detail view leaves its current state before the texts are reloaded in the new
        // language.
        programsDetailLevel.onLeave()

        header.updateLanguage()
        findViewById<TextView>(R.id.genre_bar_title).setText(context.getString(R.string.mediateka_genre))
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
