/*
 * Binds a ScreenView to its layout. The constructor finds the video view, playback and state
 * views, info and programme info views, two backgrounds, the activation frame, the paid-channel
 * overlay and the activate button. It stores all ten in the target's fields. Only the activate
 * button gets a click listener, which calls onClickActivatePromoButton. unbind clears the ten
 * fields and detaches that listener, and only its first call succeeds.
 */
package com.lorranix.ngtv.ui.screen;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorranix.ngtv.ui.screen.infoview.InfoView;
import com.lorranix.ngtv.ui.screen.paidcontent.CompareTariffPaidChannelView;
import com.lorranix.ngtv.ui.screen.playback.PlaybackView;
import com.lorranix.ngtv.ui.screen.stateview.PlaybackStateView;

import ua.in.wifihouse.tv.R;

public class ScreenView_ViewBinding implements Unbinder {
    private ScreenView target;

    /**
     * Kept so unbind can remove the listener after target.btnActivate has been cleared.
     */
    private View btnActivateView;

    public ScreenView_ViewBinding(final ScreenView target, View source) {
        this.target = target;

        View view;
        // This VideoView is the widget imported from the exomedia package, not
        // ScreenContract.VideoView. A view of any other type under this id makes the lookup throw.
        target.newVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'newVideoView'", VideoView.class);
        target.playbackView = Utils.findRequiredViewAsType(source, R.id.playback_view, "field 'playbackView'", PlaybackView.class);
        target.playbackViewBackground = Utils.findRequiredViewAsType(source, R.id.playback_view_background, "field 'playbackViewBackground'", FrameLayout.class);
        target.playbackStateView = Utils.findRequiredViewAsType(source, R.id.playback_state_info_view, "field 'playbackStateView'", PlaybackStateView.class);
        target.infoViewBackground = Utils.findRequiredViewAsType(source, R.id.info_view_background, "field 'infoViewBackground'", FrameLayout.class);
        target.infoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", InfoView.class);
        target.programInfoView = Utils.findRequiredViewAsType(source, R.id.program_info_view, "field 'programInfoView'", ProgramInfoView.class);
        target.flActivate = Utils.findRequiredViewAsType(source, R.id.activate_view, "field 'flActivate'", FrameLayout.class);
        target.overlayPaid = Utils.findRequiredViewAsType(source, R.id.view_overlay_paid, "field 'overlayPaid'", CompareTariffPaidChannelView.class);
        // The view is looked up untyped first, so the same reference can be cast into btnActivate
        // and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'onClickActivatePromoButton'");
        target.btnActivate = Utils.castView(view, R.id.btn_activate, "field 'btnActivate'", Button.class);
        btnActivateView = view;
        // The debouncing listener drops a click that arrives before an earlier debounced click is
        // handled, so a double tap activates once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickActivatePromoButton();
            }
        });
    }

    @Override
    public void unbind() {
        ScreenView target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.newVideoView = null;
        target.playbackView = null;
        target.playbackViewBackground = null;
        target.playbackStateView = null;
        target.infoViewBackground = null;
        target.infoView = null;
        target.programInfoView = null;
        target.flActivate = null;
        target.overlayPaid = null;
        target.btnActivate = null;

        // Removed through the kept view, because target.btnActivate is already null.
        btnActivateView.setOnClickListener(null);
        btnActivateView = null;
    }
}
