/*
 * Full-screen playback surface that turns channel, programme and film selections from a presenter
 * into player starts, and turns key, touch and swipe input into panel, menu and channel-switch
 * calls. Construction binds the layout, injects collaborators, wires the playback controller to
 * the video view, control bar and state view, and registers the view as a lifecycle observer.
 * release() undoes that wiring, and the ON_START callback redoes it. A single main-looper handler
 * carries all timed work by message code: auto-hiding the control bar and info panel after 6 s, a
 * one-second progress loop, a 3 s retry after a channel error, and a 10 s debounced channel-switch
 * analytics event. currentChannel and the playing flag are shared by showChannel, startPlayback
 * and resetPlayback, and they decide whether showing the same channel again restarts the stream.
 */
package com.lorranix.ngtv.ui.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.core.video.AspectRatio;
import com.devbrackets.android.exomedia.core.video.player_type.PlayerTypeItem;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Format;
import com.lorranix.common.time.TimeUtils;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.InjectorKt;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.Program;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.domain.helpers.EventHelper;
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper;
import com.lorranix.ngtv.kinozal.FilmItem;
import com.lorranix.ngtv.kinozal.data.model.HierarchyTitles;
import com.lorranix.ngtv.misc.monitoring.MonitoringManager;
import com.lorranix.ngtv.mvp.ContextLifecycleKt;
import com.lorranix.ngtv.mvp.view.Openable;
import com.lorranix.ngtv.ui.main.PlaybackActivity;
import com.lorranix.ngtv.ui.screen.debugview.ExoEventLogger;
import com.lorranix.ngtv.ui.screen.debugview.PlaybackTracker;
import com.lorranix.ngtv.ui.screen.debugview.TimeshiftDebugViewHelper;
import com.lorranix.ngtv.ui.screen.infoview.InfoView;
import com.lorranix.ngtv.ui.screen.paidcontent.CompareTariffPaidChannelView;
import com.lorranix.ngtv.ui.screen.playback.PlaybackController;
import com.lorranix.ngtv.ui.screen.playback.PlaybackListener;
import com.lorranix.ngtv.ui.screen.playback.PlaybackMode;
import com.lorranix.ngtv.ui.screen.playback.PlaybackView;
import com.lorranix.ngtv.ui.screen.stateview.PlaybackStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.in.wifihouse.tv.R;

/**
 * Serves as its own listener for the control bar's touch, channel-action and navigation callbacks,
 * and as the screen contract the presenter drives.
 */
public class ScreenView extends FrameLayout
        implements LifecycleObserver,
        ScreenContract.PlaybackControlView.AnyTouchEventListener,
        ScreenContract.PlaybackControlView.ChannelActionListener,
        ScreenContract.PlaybackControlView.ChannelNavigationListener,
        ScreenContract.ScreenViewContract {

    private static final String TAG = ScreenView.class.getSimpleName();
    /**
     * Vertical D-pad keys count as control keys but not as media keys.
     */
    private static final ArrayList<Integer> dpadVerticalKeys = new ArrayList<>(Arrays.asList(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP));
    private static final ArrayList<Integer> mediaKeyCodes = new ArrayList<>(Arrays.asList(KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_CHANNEL_DOWN,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE));

    /**
     * True for any media key plus D-pad up and down; for example KEYCODE_DPAD_LEFT returns false
     * and KEYCODE_CHANNEL_UP returns true.
     */
    public static boolean isControlKey(int keyCode) {
        return isMediaKey(keyCode) || dpadVerticalKeys.contains(keyCode);
    }

    public static boolean isMediaKey(int keyCode) {
        return mediaKeyCodes.contains(keyCode);
    }

    // 1: hide controls, 2: hide info, 4: retry the on-air channel, 5: buffering state, 6: channel switch analytics
    private final Handler handler =
            new Handler(
                    Looper.getMainLooper(),
                    message -> {
                        switch (message.what) {
                            case 1:
                                hideControls();
                                break;
                            case 2:
                                hideInfo(false);
                                break;
                            // Message 3 runs refreshProgress, which re-posts itself every 1000 ms
                            // for as long as the control bar stays open.
                            case 3:
                                refreshProgress();
                                break;
                            case 4:
                                // The retry replays whatever currentChannel holds when it fires,
                                // and only in live mode, so a move to catch-up or film playback
                                // within the 3 s delay turns it into a no-op.
                                if (this.playbackController.getPlaybackMode() == PlaybackMode.ON_AIR) {
                                    showChannel(this.currentChannel);
                                }
                                break;
                            case 5:
                                this.playerControls.onBufferingStarted();
                                this.playerControls.onResumed();
                                break;
                            case 6:
                                this.analytics.logSwitchChannelByUpDownDpad();
                                break;
                        }
                        return true;
                    });


    /**
     * Set just before message 3 is posted and cleared when refreshProgress runs.
     */
    boolean progressRequested;
    /**
     * Mirrors the last value passed to setLoading.
     */
    boolean controlsVisible = true;
    AppAnalytics analytics;
    AppStorage viewHelper;
    PlaybackNavigatorContract fullscreenController;
    ScreenContract.PlayerStateContract.PlayerStateView playerControls;
    ScreenContract.PlayerStateContract.PlayerStateSink stateController;
    ScreenContract.Presenter presenter;
    PlaybackController playbackController;
    PreferencesContract.SettingsPreferences gestureCallback;
    MonitoringManager monitor;
    PlaybackTracker playbackTracker;
    private ScreenContract.ScreenViewContract.ScreenViewListener screenViewListener;

    @BindView(R.id.videoView)
    VideoView newVideoView;
    @BindView(R.id.playback_view)
    PlaybackView playbackView;
    @BindView(R.id.playback_state_info_view)
    PlaybackStateView playbackStateView;
    @BindView(R.id.view_overlay_paid)
    CompareTariffPaidChannelView overlayPaid;
    @BindView(R.id.activate_view)
    FrameLayout flActivate;
    @BindView(R.id.program_info_view)
    ProgramInfoView programInfoView;
    @BindView(R.id.btn_activate)
    Button btnActivate;
    @BindView(R.id.info_view)
    InfoView infoView;
    @BindView(R.id.playback_view_background)
    FrameLayout playbackViewBackground;
    @BindView(R.id.info_view_background)
    FrameLayout infoViewBackground;

    private Program currentProgram;
    private boolean playing = false;
    /**
     * Starts as the empty channel so the equals check in showChannel always has a non-null
     * receiver.
     */
    private ChannelItem currentChannel = ChannelItem.Companion.empty();
    private ExoEventLogger eventLogger;
    /**
     * Player used for non-HLS streams; the presenter can replace it through
     * setCustomChannelsPlayerType.
     */
    private ScreenContract.VideoView.PlayerType customPlayerType = ScreenContract.VideoView.PlayerType.Vxg;

    /**
     * Defaults to true, so resumePlayback without a prior suspendPlayback still calls play().
     */
    private boolean wasPlaying = true;

    public ScreenView(Context context) {
        super(context);
        initViews(context);
    }

    public ScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ScreenView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        presenter.bindView(this);
        bindStateView();
        initPlayer();
        // Categories are never played; the channel is reloaded only when nothing is playing and
        // newVideoView.isPlaying() is false.
        if (!playing && !newVideoView.isPlaying() && !currentChannel.isCategory()) {
            showChannel(currentChannel);
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return ContextLifecycleKt.toLifecycleOwner(getContext());
    }

    @Override
    public void hidePlayer() {
        if (playing) {
            resetPlayback();
        }
    }

    public void release() {
        Log.d(TAG, "release()");
        presenter.unbindView();
        // The context must be a PlaybackActivity, otherwise the cast throws ClassCastException.
        if (((PlaybackActivity) getContext()).isFinishing()) {
            // Progress is saved and the presenter paused only when the activity is finishing; a
            // release for any other reason leaves both untouched.
            presenter.addDisposable(playbackController.saveProgress());
            presenter.onPause();
        }
        playbackTracker.reset();
        playbackTracker.stop();
        playbackTracker.release();

        // Detaches everything initPlayer attached, so the controller keeps no callback into this
        // view.
        playbackController.detachPlaybackView(playbackView);
        playbackController.detachVideoView(newVideoView);
        playbackController.detachScreenView(this);
        playbackController.setPlayerStateView((ScreenContract.PlayerStateContract.PlayerStateView) null);
        playbackController.setPlaybackListener((PlaybackListener) null);
        playbackView.setAnyTouchEventListener(null);
        playbackView.release();
        monitor.stop();
        stateController.release();

        // A null token removes every pending message, so no delayed hide, retry, progress tick or
        // analytics event fires after release.
        handler.removeCallbacksAndMessages(null);
        AnalyticsHelper.getEventTracker().unregister(this);
        ContextLifecycleKt.toLifecycleOwner(getContext()).getLifecycle().removeObserver(this);
    }

    private void initViews(Context context) {
        final View root = inflate(context, R.layout.screen_view, this);
        // In the layout editor only the layout is inflated; binding, injection and player wiring
        // are skipped.
        if (!isInEditMode()) {
            // Views are bound first because the listener setup touches them, and injection must
            // run before bindStateView and initPlayer, which use the injected fields.
            ButterKnife.bind(this, root);
            injectDependencies();
            setupPlaybackListeners();
            setupInfoListeners();
            bindStateView();
            initPlayer();
            // Makes ON_START reach onResume; release removes this observer again.
            ContextLifecycleKt.toLifecycleOwner(context).getLifecycle().addObserver(this);
            ViewGroup debugContainer = findViewById(R.id.container_debug);
            new TimeshiftDebugViewHelper(debugContainer, context, playbackController, eventLogger);
            ScreenView screenView = ScreenView.this;
            // A tap toggles the menu through onScreenClick.
            setOnClickListener(
                    v -> {
                        screenView.onScreenClick(v);
                    });
            setOnTouchListener(
                    new SwipeTouchListener(context, gestureCallback) {
                        @Override
                        public void onSwipeRight() {
                            // Horizontal swipes act only in landscape. A right swipe first closes
                            // an open right panel and stops there; only when the right panel is
                            // closed does it open the left panel.
                            if (fullscreenController.isRightPanelOpened()
                                    && context.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                fullscreenController.closeRightPanel();
                                return;
                            }

                            if (!fullscreenController.isLeftPanelOpened()
                                    && context.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                fullscreenController.openLeftPanel();
                            }
                        }

                        @Override
                        public void onSwipeLeft() {
                            // Mirror of onSwipeRight: closes an open left panel, otherwise opens
                            // the right panel.
                            if (fullscreenController.isLeftPanelOpened()
                                    && context.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                fullscreenController.closeLeftPanel();
                                return;
                            }

                            if (!fullscreenController.isRightPanelOpened()
                                    && context.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                fullscreenController.openRightPanel();
                            }
                        }

                        @Override
                        public void onSwipeTop() {
                            // Vertical swipes are forwarded to the listener, up as onInfoShown and
                            // down as onInfoHidden.
                            screenViewListener.onInfoShown();
                        }

                        @Override
                        public void onSwipeBottom() {
                            screenViewListener.onInfoHidden();
                        }
                    });
        }
    }

    private void onScreenClick(View v) {
        if (!fullscreenController.isMenuOpened()) fullscreenController.openMenu();
        else fullscreenController.closeMenu();
    }

    private void injectDependencies() {
        ScreenView screenView = this;
        // Fills the injected package-private fields; this must finish before monitor,
        // playbackController, stateController or any listener field is read.
        InjectorKt.injector(
                getContext(),
                component -> {
                    component.injectScreenView(screenView);
                    return null;
                });
    }

    private void initPlayer() {
        // A stall reported by the monitor is forwarded through requestNextStage to the listener's
        // onInfoShown.
        monitor.setOnStallListener(() -> requestNextStage());
        // A fresh logger is created on each call and shared by the video view's analytics hook and
        // the debug helper.
        eventLogger = new ExoEventLogger(null, "ExoEventLogger");
        newVideoView.setAnalyticsListener(eventLogger);

        newVideoView.setOnBufferUpdateListener(
                new com.devbrackets.android.exomedia.listener.OnBufferUpdateListener() {
                    @Override
                    public void onBufferingStarted() {
                        playerControls.onPaused();
                    }

                    @Override
                    public void onBufferingEnded(long l) {
                        playerControls.onResumed();
                        playbackTracker.trackBuffering(currentChannel, l);
                    }

                    @Override
                    public void onBufferingUpdate(int i) {
                    }
                });

        newVideoView.setAnalyticsListener(eventLogger);
        ViewGroup debugContainer = findViewById(R.id.container_debug);
        TimeshiftDebugViewHelper timeshiftDebugViewHelper =
                new TimeshiftDebugViewHelper(
                        debugContainer, getContext(), playbackController, eventLogger);
        timeshiftDebugViewHelper.show(false);

        // Hands the controller the video view, control bar, this view and the state sink;
        // release() detaches the same set.
        playbackController.attachVideoView(newVideoView);
        playbackController.attachPlaybackView(playbackView);
        playbackController.attachScreenView(this);
        playbackController.setPlayerStateView(playerControls);
        playbackController.setPlaybackListener(
                new PlaybackListener() {
                    @Override
                    public void onChannelError(ChannelItem channel, Exception exception) {
                        // On a channel error the failure is tracked and reported to the monitor,
                        // and one retry is queued 3000 ms later; the hasMessages check keeps
                        // repeated errors from queuing extra retries.
                        playbackTracker.trackError(currentChannel, exception);
                        if (!handler.hasMessages(4)) {
                            handler.sendEmptyMessageDelayed(4, 3000);
                        }
                        monitor.reportError();
                        // Aspect controls stay disabled after an error until onChannelStarted or
                        // onProgramStarted enables them again.
                        playbackView.disableAspect();
                    }

                    @Override
                    public void onProgramError(Program program, Exception e) {
                        playbackView.disableAspect();
                    }

                    @Override
                    public void onChannelStarted() {
                        playbackTracker.trackStart();
                        playbackView.enableAspect();
                    }

                    @Override
                    public void onProgramStarted() {
                        playbackView.enableAspect();
                    }
                });
    }

    /**
     * Stall callback target; it shows the info through the listener.
     */
    private kotlin.Unit requestNextStage() {
        screenViewListener.onInfoShown();
        return null;
    }

    private void setupPlaybackListeners() {
        playbackView.setChannelActionListener(this);
        playbackView.setChannelNavigationListener(this);
        playbackView.setAnyTouchEventListener(this);
    }

    private void setupInfoListeners() {
        // The info view's two buttons open the left panel and the right panel respectively.
        infoView.setOnInteractionButtonClickListener(
                new ScreenContract.InfoContract.PlaybackControlsListener() {
                    @Override
                    public void onShow() {
                        fullscreenController.openLeftPanel();
                    }

                    @Override
                    public void onHide() {
                        fullscreenController.openRightPanel();
                    }
                });
    }

    private void bindStateView() {
        stateController.attachView(playbackStateView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Every key event restarts the 6000 ms auto-hide, but only while the control bar is open.
        handler.removeMessages(1);
        if (isPlaybackVisible()) handler.sendEmptyMessageDelayed(1, 6000);
        // Keys this view handles are consumed before the children see them; all others go to the
        // normal dispatch.
        return handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch restarts the same 6000 ms auto-hide as key input.
        handler.removeMessages(1);
        if (isPlaybackVisible()) handler.sendEmptyMessageDelayed(1, 6000);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (handleKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showChannel(ChannelItem channel) {
        showChannel(channel, false, false);
    }

    @Override
    public void setCurrentChannel(ChannelItem channel) {
        // Updates the stored channel and the info panel without stopping or starting playback.
        currentChannel = channel;
        if (channel instanceof FilmItem) {
            setKinozalInfoView((FilmItem) channel);
        } else setInfoView(channel);
    }

    @Override
    public void setChannelLockedPreview(ChannelItem channel) {
        // A locked preview shows the channel's info but keeps the player reset and the controls
        // hidden.
        showChannel(channel, true, false);
    }

    @Override
    public void setChannelPaidPreview(ChannelItem channel) {
        // A paid preview shows the paid overlay over the channel and keeps the player reset.
        showChannel(channel, false, true);
    }

    void showChannel(ChannelItem channel, boolean preview, boolean paidPreview) {
        // Compared before currentChannel is overwritten at the end of this method, so it reflects
        // the previous channel.
        final boolean sameChannel = this.currentChannel.equals(channel);

        if (playbackController != null) {
            playbackController.stop();
        }

        playbackController.setChannel(channel);

        // On a real switch the pending buffering message, the stored programme and the tracker
        // state of the old channel are dropped.
        if (!sameChannel) {
            handler.removeMessages(5);
            currentProgram = null;
            playbackTracker.reset();
        }

        // The first-channel event is tracked only when currentChannel is the very object returned
        // by empty() and the new channel differs from it.
        if (this.currentChannel == ChannelItem.Companion.empty()
                && !sameChannel) {
            playbackTracker.trackFirstChannel();
        }

        // The info panel hides on its own 6000 ms later unless the control bar is open.
        handler.removeMessages(2);
        if (!playbackView.isOpened()) {
            handler.sendEmptyMessageDelayed(2, 6000);
        }

        // Any queued error retry is cancelled, because a new show supersedes it.
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }

        boolean kinozalFilm = channel instanceof FilmItem;

        if (kinozalFilm) {
            setKinozalInfoView((FilmItem) channel);
        } else setInfoView(channel);

        // Reads as (has controls and not a preview of either kind) or a film. For example, a film
        // passed as a locked preview is set visible here and then hidden again in the preview
        // branch below.
        if (channel.hasPlaybackControls() && !preview && !paidPreview || kinozalFilm) {
            playbackView.setPlaybackControlsVisibility(View.VISIBLE);
        } else {
            playbackView.setPlaybackControlsVisibility(View.INVISIBLE);
        }

        // The info panel opens without animation only when neither side panel is open.
        if (fullscreenController.isLeftPanelOpened()
                || fullscreenController.isRightPanelOpened()) {
        } else showInfo(false);

        if (preview || paidPreview) {
            if (preview) {
                playerControls.onBufferingEnded();
                playbackView.setPlaybackControlsVisibility(View.INVISIBLE);
            }
            if (paidPreview) {
                overlayPaid.show(channel, true);
            }
            resetPlayback();
        } else {
            overlayPaid.hide();
            // Re-showing the same channel restarts playback only when newVideoView.isPlaying() is false.
            boolean forceStartPlayback = !sameChannel || !newVideoView.isPlaying();
            // For example, showing channel A while A is already playing skips the restart; showing
            // A again after its stream stopped restarts it.
            if (forceStartPlayback) {
                if (!sameChannel) {
                    // The prepared state is signalled only on a switch, so restarting the same
                    // channel keeps the current state view.
                    playerControls.onPrepared();
                }
                playbackTracker.trackChannel(channel);
                startPlayback(channel);
            }
        }

        currentChannel = channel;
        // Categories hide both navigation and actions. Real channels show navigation, and they
        // disable aspect controls on a switch or preview until the stream starts.
        if (!channel.isCategory()) {
            playbackView.setChannelNavigationVisibility(View.VISIBLE);
            if (!sameChannel || preview) {
                playbackView.disableAspect();
            }
        } else {
            playbackView.setChannelNavigationVisibility(View.INVISIBLE);
            playbackView.setChannelActionsVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showProgram(Program program) {
        showControls();
        // Starts from the programme's stored offset with the hide flag set;
        // showProgramWithProgress is the variant that takes both explicitly.
        playbackController.startProgram(program, program.getOffsetProgressMs(), true);
    }

    @OnClick(R.id.btn_activate)
    public void onClickActivatePromoButton() {
        // The promo activation button only asks the presenter to resume.
        presenter.onResume();
    }

    @Override
    public void showPlayer() {
        // Forgets the channel and programme, so the next showChannel of any channel is treated as
        // a switch and restarts playback.
        currentChannel = ChannelItem.Companion.empty();
        currentProgram = null;
        infoView.clearState();
        playbackView.clearState();
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        resetPlayback();
    }

    private void setKinozalInfoView(FilmItem channel) {
        infoView.prepareToKinozal();
        String filmName = getKinozalTitle(channel);
        infoView.setKinozalName(filmName);
    }

    private String getKinozalTitle(FilmItem channel) {
        return HierarchyTitles.Companion.fullName(channel);
    }

    private void setInfoView(ChannelItem channel) {
        infoView.prepareToChannels();
        final boolean category = channel.isCategory();
        // For example, number "5" and name "News" give "5. News", a null number gives "News", and
        // a category gives null.
        final String channelName = !category ? channel.getNumber() != null ? channel.getNumber() + ". " + channel.getName() : channel.getName() : null;
        if (!category) infoView.setChannelLogo(channel.getLogo());
        else {
            infoView.setCategoryName(null);
            infoView.setChannelLogo(null);
        }
        infoView.setChannelName(channelName);
    }

    public void startPlayback(ChannelItem channel) {
        // Any queued retry is dropped and a running stream reset before the new start.
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }

        if (playing) {
            resetPlayback();
        }

        // Categories are never started, and the playing flag reflects whether a start was issued.
        if (newVideoView != null && !channel.isCategory()) {
            playing = true;
            // The player implementation is picked per stream type before the controller starts the
            // channel.
            newVideoView.setPlayerType(findPlayerType(channel.getStreamType()));
            playbackController.startChannel(channel);
        } else {
            playing = false;
        }
    }

    private PlayerTypeItem findPlayerType(String type) {
        List<PlayerTypeItem> availablePlayerType = newVideoView.getAvailablePlayerType();
        // HLS streams look for the Exo player; every other type looks for customPlayerType. When
        // no name matches, the first available type is used, which requires a non-empty list.
        if ("hls".equals(type)) {
            for (PlayerTypeItem playerType : availablePlayerType) {
                if (ScreenContract.VideoView.PlayerType.Exo.name.equals(playerType.getName())) {
                    return playerType;
                }
            }
        } else {
            for (PlayerTypeItem playerType : availablePlayerType) {
                if (customPlayerType.name.equals(playerType.getName())) {
                    return playerType;
                }
            }
        }
        return availablePlayerType.get(0);
    }

    public void resetPlayback() {
        // Cleared before the controller reset, so hidePlayer and startPlayback see the stream as
        // stopped.
        playing = false;
        if (playbackController != null) {
            playbackController.reset();
        }
    }

    @Override
    public void setProgram(Program program) {
        // A null programme, or a NullPointerException raised while filling the views, leaves the
        // programme name cleared and the progress bar hidden.
        try {
            this.currentProgram = program;
            if (program != null) {
                infoView.setProgramName(program.getTitle());
                programInfoView.setup(program);
                updateProgress(program);
            } else {
                infoView.setProgramName(null);
                hideProgress();
            }
        } catch (NullPointerException npe) {
            infoView.setProgramName(null);
            hideProgress();
        }
    }

    /**
     * Moves the bar to the share of the on-air programme already shown, and again every second
     * while the controls are open. Catch-up and film progress come from the controller.
     */
    private void refreshProgress() {
        progressRequested = false;
        // Nothing is drawn without a programme or with a non-positive duration, and in that case
        // the one-second loop is not re-posted.
        if (currentProgram == null || currentProgram.getDurationMs() <= 0) return;
        if (playbackController.getPlaybackMode() == PlaybackMode.ON_AIR) {
            long elapsed = System.currentTimeMillis() - currentProgram.getStartAtMillis();
            int max = playbackView.seekBar.getMax();
            // Example: seek bar max 1000, duration 3,600,000 ms and 900,000 ms elapsed give
            // 900,000 × 1000 / 3,600,000 = 250. The product is a long, and a start still in the
            // future clamps to 0.
            int progress = (int) Math.max(0, Math.min(max, elapsed * max / currentProgram.getDurationMs()));
            playbackView.setLiveProgress(progress);
            playbackView.setProgress(progress);
        }
        // Removing before posting keeps at most one pending tick.
        handler.removeMessages(3);
        if (playbackView.isOpened()) {
            handler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    private void hideProgress() {
        handler.removeMessages(3);
        playbackView.setPlaybackProgressVisibility(View.INVISIBLE);
    }

    private void updateProgress(Program program) {
        // The check uses the argument while the times come from currentProgram; setProgram assigns
        // currentProgram just before calling this, so both hold the same programme.
        if (program.getDuration() > 0) {
            String durationString = TimeUtils.getLocalizedTimeString(currentProgram.getStopAtMillis(), getContext());
            playbackView.setDurationString(durationString);
            String timeString = TimeUtils.getLocalizedTimeString(currentProgram.getStartAtMillis(), getContext());
            playbackView.setTimeString(timeString);
            // The progress loop is started only if no tick is already queued.
            if (!handler.hasMessages(3)) {
                progressRequested = true;
                handler.sendEmptyMessage(3);
            }
            playbackView.setPlaybackProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCategoryString(String group) {
        infoView.setCategoryName(group);
    }

    @Override
    public void setBlocked(boolean locked) {
        playbackView.setBlocked(locked);
    }

    @Override
    public void setFavorite(boolean favorite) {
        playbackView.setFavorite(favorite);
    }

    @Override
    public void setFavoriteEnabled(boolean enabled) {
        if (enabled) {
            playbackView.enableFavorite();
        } else {
            playbackView.disableFavorite();
        }
    }

    @Override
    public void setCustomChannelsPlayerType(ScreenContract.VideoView.PlayerType type) {
        this.customPlayerType = type;
    }

    @Override
    public void setPromoEnabled(boolean visible) {
        // GONE also frees the banner's layout space, unlike INVISIBLE.
        if (visible) {
            flActivate.setVisibility(View.VISIBLE);
        } else flActivate.setVisibility(View.GONE);
    }

    @Override
    public void setDaysLeftToEndPromo(int days) {
        // days is used both to choose the plural form and as the format argument, for example 3
        // for both.
        btnActivate.setText(
                getResources().getQuantityString(R.plurals.endOfPromoMode, days, days));
    }

    @Override
    public void setPromoMessage(int resId) {
        btnActivate.setText(resId);
    }

    @Override
    public ScreenContract.VideoView.PlayerType getCustomPlayerType() {
        return customPlayerType;
    }

    @Override
    public void setScreenViewListener(ScreenViewListener listener) {
        this.screenViewListener = listener;
    }

    @Override
    public void showPlaceholder() {

        // The placeholder calls only forward to the listener as playback started and stopped.
        this.screenViewListener.onPlaybackStarted();
    }

    @Override
    public void hidePlaceholder() {
        this.screenViewListener.onPlaybackStopped();
    }

    @Override
    public void showFormat(Format format) {
        this.screenViewListener.onFormatChanged(format);
    }

    @Override
    public void showFilm(FilmItem film) {
        this.screenViewListener.onFilmSelected(film);
    }

    @Override
    public void showFormatDetails(Format format) {
        this.screenViewListener.onSecondaryFormatChanged(format);
    }

    @Override
    public void clearPlayback() {
        // Steps to the next aspect ratio after the current channel's stored ratio, wrapping from
        // the last enum value to values()[0]. The new ordinal goes to the listener and the ratio
        // to analytics.
        AspectRatio ratio = AspectRatio.fromOrdinal(currentChannel.getAspectRatio());
        AspectRatio newRatio =
                ratio.ordinal() == AspectRatio.values().length - 1
                        ? AspectRatio.values()[0]
                        : AspectRatio.values()[ratio.ordinal() + 1];
        newVideoView.setAspectRatio(newRatio);
        screenViewListener.onProgressChanged(newRatio.ordinal());
        reportAspectRatio(newRatio);
    }

    @Override
    public void onNextClicked() {
        // Marks progress as requested and forwards to the listener, onInfoShown for next and
        // onInfoHidden for previous, logging the same analytics event for both.
        progressRequested = true;
        screenViewListener.onInfoShown();
        analytics.logSwitchChannelByPlaybackPrevNext();
    }

    @Override
    public void onPreviousClicked() {
        progressRequested = true;
        screenViewListener.onInfoHidden();
        analytics.logSwitchChannelByPlaybackPrevNext();
    }

    @Override
    public void showControls() {
        showControlsAndHideLater(true);
    }

    public void showControlsAndHideLater(boolean showInfo) {
        // Both pending hides are cancelled and only the control hide is re-armed; when it fires,
        // hideControls also closes the info panel.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(1, 6000);
        animateControlsIn();
        showInfo(showInfo);
    }

    @Override
    public void hideControls() {
        // Focus is cleared after hiding so no hidden child keeps it.
        hideControlsWith(true);
        this.clearFocus();
    }

    public void hideControlsWith(boolean withAnim) {
        // Cancels both timers so neither runs again after an explicit hide.
        handler.removeMessages(2);
        handler.removeMessages(1);
        hideInfo(withAnim);
        animateControlsOut();
    }

    private void animateControlsIn() {
        playbackViewBackground.startAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
        playbackViewBackground.setVisibility(View.VISIBLE);
        playbackView.startAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        // The bar is opened before the tick is posted, so refreshProgress sees it open and keeps
        // re-posting.
        playbackView.open();

        if (!handler.hasMessages(3)) {
            progressRequested = true;
            handler.sendEmptyMessage(3);
        }
    }

    private void animateControlsOut() {
        // The slide and fade run only when the bar is open, and closing it stops the progress
        // loop.
        if (playbackView.isOpened()) {
            playbackView.startAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom));
            playbackView.close();
            playbackViewBackground.startAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
            playbackViewBackground.setVisibility(View.INVISIBLE);

            handler.removeMessages(3);
        }
    }

    private void showInfo(boolean withAnim) {
        // Focusability is updated before opening, so the action button is focusable only while the
        // control bar is open.
        updateFocus();

        if (!infoView.isOpened()) {
            infoView.clearAnimation();
            if (withAnim) {
                infoView.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top));
                infoViewBackground.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
            }
            infoView.open();
            infoViewBackground.setVisibility(View.VISIBLE);
        }
    }

    private void updateFocus() {
        // The activate button is made focusable here but is only made non-focusable again in
        // hideInfo.
        if (playbackView.isOpened()) {
            infoView.setFocusableActionButton(true);
            btnActivate.setFocusable(true);
        } else {
            infoView.setFocusableActionButton(false);
        }
    }

    private void hideInfo(boolean withAnim) {
        // Does nothing when the panel is already closed; withAnim only chooses whether the slide
        // and fade play.
        if (infoView.isOpened()) {
            if (withAnim) {
                infoView.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));
                infoViewBackground.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
            }
            infoView.close();
            infoViewBackground.setVisibility(View.INVISIBLE);
            btnActivate.setFocusable(false);
        }
    }

    /** Open while the control bar shows. */
    @Override
    public boolean isOpened() {
        return isPlaybackVisible();
    }

    @Override
    public void open() {
        showControls();
    }

    @Override
    public void close() {
        hideControls();
    }

    @Override
    public boolean isPlaybackVisible() {
        return playbackView.isOpened();
    }

    @Override
    public void setLoading(boolean show) {
        // True re-arms the 6000 ms control hide; false cancels both timers, so the controls stay
        // until something else hides them.
        controlsVisible = show;
        if (show) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(1, 6000);
        } else {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    @Override
    public void showInfo() {
        // Saves playback progress and hands the resulting disposable to the presenter.
        presenter.addDisposable(playbackController.saveProgress());
    }

    @Override
    public void showProgramWithProgress(Program event, boolean hide, long playbackPosition) {
        showControls();
        // Starts the programme at the given position in milliseconds, using the given hide flag
        // for the controller.
        playbackController.startProgram(event, playbackPosition, hide);
    }

    private void reportAspectRatio(AspectRatio newRatio) {
        String attribute = null;
        // Maps the ratio to an event name for EventHelper; a ratio without a case here passes
        // null.
        switch (newRatio) {
            case ASPECT_RATIO_16_9:
                attribute = "SURFACE_SIXTEEN_TO_NINE";
                break;
            case ASPECT_RATIO_4_3:
                attribute = "SURFACE_FOUR_TO_THREE";
                break;
            case HORIZONTAL:
                attribute = "SURFACE_FIT_HORIZONTAl";
                break;
            case VERTICAL:
                attribute = "SURFACE_FIT_VERTICAL";
                break;
            case FIT:
                attribute = "SURFACE_FILL";
                break;
            case ORIGINAL:
                attribute = "SURFACE_ORIGINAL";
                break;
        }
        EventHelper.handleEvent(attribute);
    }

    @Override
    public void setOnStageChangedListener(Openable.OnStateChangedListener listener) {
        playbackView.setOnStageChangedListener(listener);
    }

    private boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only ACTION_DOWN is handled, so key-up events fall through to normal dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // With the control bar open, vertical D-pad keys are left for focus movement; with
                // it closed they switch channel through the listener.
                if (playbackView.isOpened()) return false;
                screenViewListener.onInfoHidden();
                handler.removeMessages(6);
                // Each press cancels and re-posts message 6, so a burst of presses logs one event
                // 10000 ms after the last press; for example three presses 2 s apart log once, 14
                // s after the first.
                handler.sendEmptyMessageDelayed(6, 10000);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (playbackView.isOpened()) return false;
                screenViewListener.onInfoShown();
                handler.removeMessages(6);
                handler.sendEmptyMessageDelayed(6, 10000);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_UP:
                screenViewListener.onInfoHidden();
                handler.removeMessages(6);
                handler.sendEmptyMessageDelayed(6, 10000);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                screenViewListener.onInfoShown();
                handler.removeMessages(6);
                handler.sendEmptyMessageDelayed(6, 10000);
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Media keys go straight to the controller whether or not the bar is open.
                playbackController.seekForward(0);
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                playbackController.seekBackward(0);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                playbackController.pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playbackController.play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                playbackController.togglePlayPause();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onReady() {
        // Re-arms the 6000 ms auto-hide only while the control bar is open.
        handler.removeMessages(1);
        if (isPlaybackVisible()) handler.sendEmptyMessageDelayed(1, 6000);
    }

    public void suspendPlayback() {
        // Remembers whether the controller was playing, so resumePlayback restarts only a stream
        // that was running.
        wasPlaying = playbackController.isPlaying();
        playbackController.pause();
    }

    public void resumePlayback() {
        if (wasPlaying) {
            playbackController.play();
        }
    }

    public void refreshPresenter() {
        presenter.onDestroy2();
    }

    @Override
    public void hideInfo() {
        if (playbackView != null) {
            // Opens the control bar through the playback view's unfocused open, if the bound view
            // exists.
            playbackView.openUnfocused();
        }
    }

    public boolean isSeekBarFocused() {
        // True while the control bar's seek bar holds focus.
        return playbackView.seekBar.hasFocus();
    }
}
