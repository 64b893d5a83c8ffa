/*
 * Shows the paid tariffs, the channels of a tariff and their category tags, with a dialog for
 * confirmations and messages. Fragment arguments supply the available tariff ids and a paid
 * channel id, which are read before the adapters are built from them. onViewCreated sets up three
 * recycler adapters and then observes the view model's LiveData to fill them, toggle the info
 * panel and its progress, and show dialogs. onStart asks the view model to load tariffs each time
 * the fragment starts. Picking a tariff asks for confirmation when the user is authorized;
 * otherwise the tariff goes straight to the view model.
 */
package com.lorranix.ngtv.ui.homemenu.tariff

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.ui.homemenu.BaseContentFragment
import com.lorranix.ngtv.ui.main.PlaybackActivity
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import com.lorranix.omegatv.auth.ui.b2c.DialogB2C
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.TariffActionHandler
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.TariffAdapter
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.TariffHelper
import com.lorranix.omegatvb2c.domain.model.Tariff
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_tariff.*
import ua.`in`.wifihouse.tv.R

class TariffFragment : BaseContentFragment(), CategoryTagsActionHandler, TariffActionHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var appStorage: AppStorage

    /**
     * Created lazily because requireContext only works once the fragment is attached; this one
     * instance backs every dialog the fragment shows.
     */
    private val dialogB2C: DialogB2C by lazy { DialogB2C("", requireContext()) }

    private lateinit var viewModel: TariffViewModel

    private lateinit var channelsTariffAdapter: ChannelTariffAdapter
    private lateinit var genreAdapter: CategoryTagsAdapter
    private lateinit var tariffAdapter: TariffAdapter

    /**
     * These defaults stay only when there are no arguments; with arguments but no paid channel
     * key, Bundle.getInt yields 0, not -1.
     */
    private var tariffsAvailable = intArrayOf()
    private var paidChannelId: Int = -1

    companion object {
        const val PAID_CHANNEL_ID = "paid_channel_id"
        const val TARIFFS_AVAILABLE = "tariffs_available"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        arguments?.apply {
            // Checked first so that a missing array keeps the empty default instead of failing on
            // the non-null assertion.
            if (getIntArray(TARIFFS_AVAILABLE) != null) {
                tariffsAvailable = getIntArray(TARIFFS_AVAILABLE)!!
            }
            paidChannelId = getInt(PAID_CHANNEL_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateAndBindView(inflater, container, savedInstanceState, R.layout.fragment_tariff)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both branches pass the same values except the fourth argument, which is true for any
        // orientation other than landscape (portrait or undefined) and false in landscape.
        when {
            resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE -> tariffAdapter = TariffAdapter(
                this,
                authConfig.isAuthorized(),
                tariffsAvailable,
                true,
                appStorage.getBoolean(AppStorage.megogoFirebaseEnabledKey)
            )
            else -> tariffAdapter = TariffAdapter(
                this,
                authConfig.isAuthorized(),
                tariffsAvailable,
                false,
                appStorage.getBoolean(AppStorage.megogoFirebaseEnabledKey)
            )
        }

        rw_tariffs.adapter = tariffAdapter

        // The tags adapter reports clicks back through this fragment's onClick.
        genreAdapter = CategoryTagsAdapter(this)
        // The tags list is laid out as a vertical linear list; safe calls skip setup when the view
        // is absent from the current layout.
        rw_category_tags?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        FlexboxLayoutManager(view.context, FlexDirection.ROW, FlexWrap.WRAP).apply {
            rw_category_tags?.adapter = genreAdapter
        }

        channelsTariffAdapter = ChannelTariffAdapter()
        rw_tariffs_channels?.apply {
            applyConfig(RecyclerConfig().setUpscaleFactor(0.5f))
        }

        rw_tariffs_channels?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        FlexboxLayoutManager(view.context, FlexDirection.ROW, FlexWrap.WRAP).apply {
            rw_tariffs_channels?.adapter = channelsTariffAdapter
        }

        // Scoped to this fragment, so the same view model instance is reused after the view is
        // recreated.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[TariffViewModel::class.java]

        // Observers use the view lifecycle, so they stop with the view and are registered again on
        // each onViewCreated.
        viewModel.dialogInfo.observe(viewLifecycleOwner, Observer { it?.let { showDialog -> dialogB2C.bind(showDialog) } })
        viewModel.availableTariffs.observe(viewLifecycleOwner, Observer {
            // Only paid tariffs are shown, highest price first, replacing the adapter's previous
            // list on every update.
            val list = TariffHelper().filterPaidTariffs(it)
            val sortedList = TariffHelper().sortByPriceDescending(list)
            tariffAdapter.submitList(sortedList)
        })
        // Every message from the view model is shown with a single button that triggers
        // reauthorization.
        viewModel.dialogMessage.observe(viewLifecycleOwner, Observer { message ->
            showDialogWithReauth(message)
        })
        viewModel.channelsForTariff.observe(viewLifecycleOwner, Observer { data ->
            channelsTariffAdapter.childCounts()
            channelsTariffAdapter.submitList(data)
        })
        viewModel.categoryOfChannels.observe(viewLifecycleOwner, Observer {
            genreAdapter.submitList(it)
        })
        viewModel.visibilityContainerMoreInfo.observe(viewLifecycleOwner, Observer {
            container_tariff_info?.isVisible = it
        })
        // Progress and tariff info are shown as opposites: while progress is visible the info is
        // hidden, and vice versa.
        viewModel.visibilityMoreInfoProgress.observe(viewLifecycleOwner, Observer {
            tariff_info_progress?.isVisible = it
            tariff_info?.isVisible = !it
        })
    }

    /**
     * The button's action casts the host to PlaybackActivity, so this dialog requires that
     * activity as host.
     */
    private fun showDialogWithReauth(msg: String?) {
        dialogB2C.bind(
            DialogBundle(
                getString(R.string.dialog_attention),
                msg,
                null,
                false,
                null,
                getString(R.string.dialog_seen) to {
                    (activity as PlaybackActivity).reauthorize()
                },
                null,
                null,
                false
            )
        )
    }

    override fun setupViews() {
    }

    override fun release() {
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reloads the tariffs.
        viewModel.loadTariff()
    }

    override fun requestFocus() {
        rw_tariffs.requestFocus()
    }

    override fun goBack(): Boolean {
        // Returning false leaves the back press unhandled here.
        return false
    }

    /**
     * Authorized users confirm first: yes passes the tariff and the paid channel id from the
     * arguments to the view model, no just closes the dialog. Unauthorized users get no dialog;
     * the tariff is prepared for setting instead.
     */
    override fun selectTariff(tariff: Tariff) {
        if (authConfig.isAuthorized()) {
            dialogB2C.bind(
                DialogBundle(
                    getString(R.string.dialog_attention),
                    getString(R.string.dialog_tariff_change_question, tariff.name),
                    null,
                    false,
                    null,
                    getString(R.string.dialog_yes) to {
                        viewModel.selectTariff(tariff, paidChannelId)
                    },
                    getString(R.string.dialog_no) to { dialogB2C.dismiss() },
                    null,
                    false
                )
            )
        } else viewModel.prepareToSetTariff(tariff)
    }

    override fun onClick(tags: String) {
        // A tag click narrows the channel list to channels matching that tag string.
        channelsTariffAdapter.filterByTags(tags)
    }
}
