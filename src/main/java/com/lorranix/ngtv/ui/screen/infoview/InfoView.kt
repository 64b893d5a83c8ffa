/*
 * A compound view that shows the current channel's category, logo, name and programme, plus home
 * and menu buttons whose clicks go to a listener set from outside. The init block inflates the
 * layout and binds the child views, so the bound fields are usable only after construction.
 * prepareToKinozal and prepareToChannels switch the same children between two arrangements, hiding
 * or showing the logo, divider, category and programme. In portrait the menu button appears only
 * in the first arrangement. The text setters also set the visibility of one shared divider, and
 * clearState resets the view through those same setters.
 */
package com.lorranix.ngtv.ui.screen.infoview

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.ui.screen.ScreenContract
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import ua.`in`.wifihouse.tv.R

class InfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), ScreenContract.InfoView {
    /**
     * These lateinit fields are filled by ButterKnife.bind in init; reading one before binding
     * throws.
     */
    @field:BindView(R.id.info_view_tv_category_name)
    internal lateinit var tvCategoryName: TextView
    @field:BindView(R.id.info_view_iv_channel_logo)
    internal lateinit var ivChannelLogo: ImageView
    @field:BindView(R.id.info_view_tv_channel_name)
    lateinit var tvChannelName: TextView
    @field:BindView(R.id.info_view_divider)
    internal lateinit var ivDivider: ImageView
    @field:BindView(R.id.info_view_tv_program_name)
    internal lateinit var tvProgramName: TextView
    @field:BindView(R.id.info_view_btn_home)
    internal lateinit var ibHome: ImageView
    @field:BindView(R.id.info_view_btn_menu)
    internal lateinit var ibMenu: ImageView

    /**
     * Stays null until setOnInteractionButtonClickListener is called, so button clicks before that
     * do nothing.
     */
    private var onInteractionButtonClickListener: ScreenContract.InfoView.InteractionButtonClickListener? = null
    /**
     * Cached by getPlaceholderDrawable and reused for every fallback image.
     */
    private var placeholderDrawable: Drawable? = null

    /**
     * isShown is true only when this view and all its ancestors are visible and it is attached, so
     * a VISIBLE view inside a hidden parent reports closed.
     */
    override val isOpened: Boolean
        get() = this.isShown

    // This view does not report open/close state changes.
    override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
        // Every call throws, so callers must not register a listener here.
        throw UnsupportedOperationException()
    }

    init {
        val view = View.inflate(context, R.layout.info_view, this)
        ButterKnife.bind(this, view)

        // Orientation is read once, at construction; in portrait both action buttons start hidden.
        val orientation = context.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ibHome.visibility = View.GONE
            ibMenu.visibility = View.GONE
        }
    }

    @OnClick(R.id.info_view_btn_menu)
    internal fun onMenuBtnClick() {
        if (onInteractionButtonClickListener != null) {
            // The menu button maps to onShow and the home button maps to onHide.
            onInteractionButtonClickListener!!.onShow()
        }
    }

    @OnClick(R.id.info_view_btn_home)
    internal fun onHomeBtnClick() {
        if (onInteractionButtonClickListener != null) {
            onInteractionButtonClickListener!!.onHide()
        }
    }

    /**
     * Leaves only the name text, which setKinozalName fills, and the action buttons.
     */
    override fun prepareToKinozal() {
        ivChannelLogo.visibility = View.GONE
        ivDivider.visibility = View.GONE
        tvCategoryName.visibility = View.GONE
        tvProgramName.visibility = View.GONE

        val orientation = context.resources.configuration.orientation
        // Home stays GONE from init, so in portrait menu becomes the only action button. In
        // landscape the buttons are not changed.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ibMenu.visibility = View.VISIBLE
        }
    }

    override fun prepareToChannels() {
        ivChannelLogo.visibility = View.VISIBLE
        ivDivider.visibility = View.VISIBLE
        tvCategoryName.visibility = View.VISIBLE
        tvProgramName.visibility = View.VISIBLE

        val orientation = context.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ibMenu.visibility = View.GONE
        }
    }

    override fun setChannelLogo(logoUrl: String?) {
        // A null or empty URL goes to the else branch.
        if (logoUrl != null && logoUrl.isNotEmpty()) {
            Picasso
                .get()
                .load(logoUrl)
                .into(ivChannelLogo, object : Callback {
                    override fun onSuccess() {

                    }

                    // Only failure needs handling: on success Picasso has already put the image
                    // into the view.
                    override fun onError(e: Exception) {
                        ivChannelLogo.setImageDrawable(getPlaceholderDrawable())
                    }
                })
        } else {
            // Cancelling first stops an earlier load that is still running from later overwriting
            // the placeholder.
            Picasso.get().cancelRequest(ivChannelLogo)
            ivChannelLogo.setImageDrawable(getPlaceholderDrawable())
        }
    }

    private fun getPlaceholderDrawable(): Drawable {
        if (placeholderDrawable == null) {
            placeholderDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_tv_rotated)
        }
        // The !! assumes the drawable resource resolves to a non-null Drawable.
        return placeholderDrawable!!
    }

    override fun setCategoryName(categoryName: String?) {
        tvCategoryName.text = categoryName
        // setChannelName writes the same divider, so the later call wins: setChannelName("News")
        // followed by setCategoryName(null) leaves it INVISIBLE, which still keeps its space.
        if (categoryName != null && categoryName.isNotEmpty()) {
            ivDivider.visibility = View.VISIBLE
        } else {
            ivDivider.visibility = View.INVISIBLE
        }
    }

    override fun setChannelName(name: String?) {
        tvChannelName.text = name
        if (name != null && name.isNotEmpty()) {
            ivDivider.visibility = View.VISIBLE
        } else {
            ivDivider.visibility = View.INVISIBLE
        }
    }

    override fun setKinozalName(name: String?) {
        tvChannelName.text = name
    }

    override fun setProgramName(name: String?) {
        tvProgramName.text = name
        // Only null hides the programme; an empty string keeps the view visible with blank text.
        tvProgramName.visibility = if (name == null) GONE else VISIBLE
    }

    override fun open() {
        visibility = View.VISIBLE
    }

    override fun close() {
        visibility = View.GONE
    }

    override fun clearState() {
        // The channel name is not reset here. setCategoryName(null) makes the divider invisible.
        setCategoryName(null)
        setChannelLogo(null)
        setProgramName(null)
    }

    override fun setFocusableActionButton(isFocusable: Boolean) {
        ibHome.isFocusable = isFocusable
        ibMenu.isFocusable = isFocusable
        // Focus goes to the two buttons, and the container is made non-focusable whatever the
        // argument is.
        super.setFocusable(false)
    }

    fun setOnInteractionButtonClickListener(onInteractionButtonClickListener: ScreenContract.InfoView.InteractionButtonClickListener) {
        this.onInteractionButtonClickListener = onInteractionButtonClickListener
    }
}
