/*
 * A FrameLayout that inflates the error_view layout and shows one playlist-loading state at a
 * time: a progress bar, an icon with a message for each failure, a permission button, or provider
 * contact details. Each show method sets the visibility of the progress bar, icon, message and
 * button itself, so the most recent call decides what is on screen. open and close toggle the
 * whole view, and close first calls reset, which hides every part and clears the button's
 * listener. All widgets are bound once in init, so they are ready before any show method runs.
 */
package com.lorranix.ngtv.ui.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import butterknife.BindView
import butterknife.ButterKnife
import com.lorranix.common.extensions.formatUniq
import com.lorranix.core.session.CompanyInfo
import com.lorranix.ngtv.mvp.toLifecycleOwner
import com.lorranix.ngtv.mvp.view.Openable
import io.reactivex.functions.Action
import ua.`in`.wifihouse.tv.R

class DownloadPlaylistStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), PlaybackContract.View {

    companion object {
        private val TAG = DownloadPlaylistStateView::class.java.simpleName
    }

    override fun getViewContext(): Context = context


    /**
     * The lifecycle owner is derived from the view's context on every call rather than stored.
     */
    override fun getLifecycleOwner(): LifecycleOwner = context.toLifecycleOwner()

    @BindView(R.id.error_view_progress_bar) internal lateinit var progressBar: ProgressBar
    @BindView(R.id.error_view_iv_error) internal lateinit var ivError: ImageView
    @BindView(R.id.error_view_tv_error_msg) internal lateinit var tvErrorMsg: TextView
    @BindView(R.id.error_view_btn_error_view_action) internal lateinit var btnAction: Button

    @BindView(R.id.error_view_container_company) internal lateinit var llContainerCompany: LinearLayout
    @BindView(R.id.tv_company_name) lateinit var tvCompanyName: TextView
    @BindView(R.id.tv_company_phone) lateinit var tvPhone: TextView
    @BindView(R.id.tv_company_url) lateinit var tvUrl: TextView
    @BindView(R.id.tv_format_uniq) lateinit var tvUniq: TextView
    @BindView(R.id.tv_format_ip) lateinit var tvIp: TextView


    /**
     * Only VISIBLE counts as opened; INVISIBLE and GONE both read as closed.
     */
    override val isOpened: Boolean
        get() = visibility == View.VISIBLE

    private fun getIcon(resIdDrawable: Int): Drawable? {
        return AppCompatResources.getDrawable(context, resIdDrawable)
    }

    init {
        // Inflation must come before bind, because the bound ids live in the inflated layout;
        // binding first would leave the lateinit fields unset.
        inflate(context, R.layout.error_view, this)
        ButterKnife.bind(this)
        progressBar.visibility = View.GONE
        // The company-name icon is set even when getIcon returns null, while the phone and URL
        // icons below are skipped when null.
        tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(getIcon(R.drawable.ic_category_all), null, null, null)
        getIcon(R.drawable.ic_phone)?.let { icon -> tvPhone.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null) }
        getIcon(R.drawable.ic_grid_world)?.let { icon -> tvUrl.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null) }
    }

    override fun open() {
        visibility = View.VISIBLE
    }

    override fun close() {
        reset()
        visibility = View.GONE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        ivError.visibility = View.GONE
        tvErrorMsg.visibility = View.GONE
        btnAction.visibility = View.GONE
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun showErrorNetworkUnavailable() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE, so the icon and message
        // do not shift between states.
        btnAction.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
        ivError.visibility = View.VISIBLE
        ivError.setImageResource(R.drawable.ic_error_check_internet_connection)
        tvErrorMsg.visibility = View.VISIBLE
        tvErrorMsg.setText(R.string.error_check_internet_connection)
    }

    override fun showErrorOpeningPlaylistFile() {
        btnAction.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
        ivError.visibility = View.VISIBLE
        ivError.setImageResource(R.drawable.ngs_error_cant_open_playlist)
        tvErrorMsg.visibility = View.VISIBLE
        tvErrorMsg.setText(R.string.error_opening_file)
    }

    override fun showErrorDownloadingPlaylist() {
        btnAction.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
        ivError.visibility = View.VISIBLE
        ivError.setImageResource(R.drawable.ngs_error_cant_open_playlist)
        tvErrorMsg.visibility = View.VISIBLE
        tvErrorMsg.setText(R.string.error_downloading_playlist)
    }

    override fun showErrorEmptyPlaylist() {
        // Unlike the other error states, this one calls reset first, which also hides the company
        // container and drops any earlier button listener.
        reset()
        ivError.visibility = View.VISIBLE
        ivError.setImageResource(R.drawable.ngs_error_cant_open_playlist)
        tvErrorMsg.visibility = View.VISIBLE
        tvErrorMsg.setText(R.string.error_view_playlist_is_empty)
    }

    /**
     * The company container and any listener left from earlier are not touched here; the button
     * takes focus so remote-control navigation lands on it, and each click runs the given action.
     */
    override fun showErrorNoReadStoragePermission(action: Action) {
        ivError.visibility = View.VISIBLE
        ivError.setImageResource(R.drawable.ic_settings)
        tvErrorMsg.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        tvErrorMsg.setText(R.string.error_no_permission_for_read_file)
        btnAction.visibility = View.VISIBLE
        btnAction.setText(R.string.error_view_give_permission)
        btnAction.requestFocus()
        btnAction.setOnClickListener { action.run() }
    }

    override fun showTvServiceUnavailable(company: CompanyInfo?, uniq: String?, clientIP: String?) {
        btnAction.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
        ivError.visibility = View.VISIBLE
        ivError.setImageResource(R.drawable.ngs_error_cant_open_playlist)
        tvErrorMsg.visibility = View.VISIBLE
        tvErrorMsg.setText(R.string.service_unavailable_contact_to_provider)

        // With a null company the whole container is hidden; otherwise each field is shown or
        // hidden by its own nullity. Because toString always returns a non-null string, the phone
        // line is always shown when a company is present.
        company?.run {
            llContainerCompany.visibility = View.VISIBLE
            tvCompanyName.textOrGone(name)
            tvPhone.textOrGone(phone.toString())
            tvUrl.textOrGone(url)
        } ?: run {
            llContainerCompany.visibility = View.GONE
        }
        // Every occurrence of AuthByIP is removed before formatting, so AuthByIP12345 becomes
        // 12345; a null uniq stays null, and its line is hidden.
        val formatUniq = uniq?.replace("AuthByIP", "")?.let {
            it.formatUniq()
        }

        tvUniq.textOrGone(R.string.formatted_uniq, formatUniq)
        tvIp.textOrGone(R.string.formatted_ip_address,clientIP)
    }

    /**
     * Icon, message and button become INVISIBLE and keep their space, while the progress bar and
     * company details become GONE.
     */
    fun reset() {
        progressBar.visibility = View.GONE
        ivError.visibility = View.INVISIBLE
        tvErrorMsg.visibility = View.INVISIBLE
        btnAction.visibility = View.INVISIBLE
        btnAction.setOnClickListener(null)
        llContainerCompany.visibility = View.GONE
    }

    /**
     * Any call throws, so callers must not register a state listener on this view.
     */
    override fun setOnStageChangedListener(onStateChangedListener: Openable.OnStateChangedListener?) {
        throw UnsupportedOperationException()
    }

    /**
     * Sets the text and shows the view when text is non-null; otherwise hides it with GONE. Both
     * branches return Unit.
     */
    fun TextView.textOrGone(text: String?) =
        text?.let {
            visibility = View.VISIBLE
            setText(it)
        } ?: run { visibility = View.GONE }

    /**
     * Fills the string resource with format as its only argument; a null format hides the view
     * instead of formatting.
     */
    fun TextView.textOrGone(resText: Int, format:String?) =
        format?.let {
            visibility = View.VISIBLE
            text = resources.getString(resText, it)
        } ?: run { visibility = View.GONE }
}
