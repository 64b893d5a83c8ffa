/*
 * Groups the interfaces through which the playback screen's presenter, views and player parts talk
 * to each other. Presenter is bound to a ScreenViewContract, which reports playback events back
 * through ScreenViewListener. PlayerStateContract splits state handling into a view that receives
 * player events, a sink that binds a PlayerControl and a state view, and the control itself.
 * PlayerContract declares small listener shapes that PlaybackControlView, InfoView, InfoContract
 * and IPlaybackState reuse by extending them, so one callback method can carry a different meaning
 * in each listener.
 */
package com.lorranix.ngtv.ui.screen;

import android.widget.MediaController;

import com.google.android.exoplayer2.Format;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.Program;
import com.lorranix.ngtv.data.models.persist.PersistState;
import com.lorranix.ngtv.kinozal.FilmItem;
import com.lorranix.ngtv.mvp.view.Openable;
import com.lorranix.ngtv.mvp.base.BasePresenter;
import com.lorranix.ngtv.mvp.base.BaseView;

public interface ScreenContract {

    /**
     * Typed to ScreenViewContract through BasePresenter, so the view it attaches must implement
     * that contract. The presenter is also Openable.
     */
    abstract class Presenter extends BasePresenter<ScreenViewContract> implements Openable {
        public abstract void addDisposable(PersistState persistState);
        public abstract void onResume();
        public abstract void onPause();
        public abstract void onDestroy2();
    }

    /**
     * Everything the presenter can push to the screen: player and info visibility, paid or locked
     * channel previews, block, favourite, the current channel and programme, loading, promo state
     * and the custom player type.
     */
    interface ScreenViewContract extends BaseView, Openable {
        void setScreenViewListener(ScreenViewListener listener);
        void showPlayer();
        void hidePlayer();
        void showInfo();
        void hideInfo();
        void setChannelPaidPreview(ChannelItem channelItem);
        void setChannelLockedPreview(ChannelItem channel);
        void setBlocked(boolean needConfirm);

        void setCurrentChannel(ChannelItem channelItem);

        void setFavorite(boolean isFavorite);

        void setFavoriteEnabled(boolean enabled);

        void setProgram(Program program);

        void showProgram(Program program);

        void showProgramWithProgress(Program program, boolean isTimeshiftMode, long timeshiftPositionSec);

        void showChannel(ChannelItem channelItem);

        void setLoading(boolean isLoading);

        void setPromoEnabled(boolean enabled);
        void setDaysLeftToEndPromo(int days);

        void setPromoMessage(int messageId);

        /**
         * Returns one of the three PlayerType constants declared in VideoView below.
         */
        VideoView.PlayerType getCustomPlayerType();

        void setCustomChannelsPlayerType(VideoView.PlayerType playerType);

        /**
         * Callbacks from the screen view to the listener registered through setScreenViewListener:
         * progress, info bar shown or hidden, primary and secondary Format changes, a chosen
         * FilmItem, and playback start or stop.
         */
        interface ScreenViewListener {
            void onProgressChanged(int progress);
            void onInfoShown();
            void onInfoHidden();
            void onFormatChanged(Format format);
            void onSecondaryFormatChanged(Format format);
            void onFilmSelected(FilmItem shortItem);
            void onPlaybackStarted();
            void onPlaybackStopped();
        }

        void setCategoryString(String category);

        void showControls();

        void hideControls();

        boolean isPlaybackVisible();
    }

    /**
     * Three roles: PlayerStateView receives player events, PlayerStateSink is given a
     * PlayerControl and a PlaybackStateView and can be released, and PlayerControl is what gets
     * driven.
     */
    interface PlayerStateContract {
        interface PlayerStateView {
            void onPrepared();

            void onProgress(long position, long duration, boolean isTimeshiftMode);

            void onError(Exception e);

            void onStarted();

            void onPaused();

            void onResumed();

            void onStopped();

            void onSeeked();

            void onBufferingStarted();

            void onBufferingEnded();
        }

        /**
         * The interface itself enforces no call order between bindControl, attachView and release.
         */
        interface PlayerStateSink {
            void bindControl(PlayerControl playerControl);

            void attachView(com.lorranix.ngtv.ui.screen.stateview.PlaybackStateView view);

            void release();
        }

        interface PlayerControl extends Openable {
            void play();

            void updateProgress(long progress, long total, boolean isLive);

            void showMessage(String message);

            void setVisible(boolean visible);

            void pause();

            void stop();

            void hide();
        }
    }

    /**
     * PlayerContract is Openable itself. Its nested interfaces are the base shapes that the
     * listeners further down extend; for example, any ChannelNavigationListener is also a
     * LoadingListener.
     */
    interface PlayerContract extends Openable {
        interface PlaybackControlsView {
            void play();

            void setVolume(int volumeInPercent);

            void setVolumeAnimated(int volumeInPercent, boolean animated);


            void pause();

            void setBrightness(int brightnessInPercent);

            void stop();

            void mute();

            void unmute();

            void toggleFullscreen();
        }

        interface PlaybackPresenterView {
            void showFormat(Format format);

            void showFilm(FilmItem filmItem);

            void showPlaceholder();

            void showFormatDetails(Format format);

            void hidePlaceholder();

            void clearPlayback();
        }

        interface LoadingListener {

            void onLoadingStarted();

            void onLoadingFinished();
        }

        /**
         * Receives an AudioTrackItem. ChannelAudioListener below extends this, so a chosen audio
         * track reaches its implementer through onEvent.
         */
        interface ExoEventListener {
            void onEvent(com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem trackOption);
        }

        /**
         * Receives a VideoTrackItem. ChannelVideoListener reuses it for the chosen video track.
         */
        interface VideoSizeListener {
            void onVideoSizeChanged(com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem size);
        }

        interface PlayerReadyListener {
            void onReady();
        }
    }

    interface PlaybackControlsContract extends Openable {
        interface PlaybackControlsListener {
            void onShow();

            void onHide();
        }
    }

    /**
     * Extends the platform MediaController.MediaPlayerControl, so implementations must supply its
     * start, pause, seek, position and buffer methods. It adds only the PlayerType enum.
     */
    interface VideoView extends MediaController.MediaPlayerControl {
        enum PlayerType {
            Exo("ExoPlayer"),
            Vxg("VxgPlayer"),
            Android("AndroidMediaPlayer");

            /**
             * This field is separate from Enum.name(): Exo.name holds "ExoPlayer", while
             * Exo.name() still returns "Exo".
             */
            String name;

            PlayerType(String name) {
                this.name = name;
            }
        }
    }

    /** The control bar: buttons, seek bar, track selectors and their listeners. */
    interface PlaybackControlView extends Openable {
        /**
         * Both audio selectors take the track list and a ChannelAudioListener, whose onEvent gets
         * the AudioTrackItem that is picked.
         */
        void showAudioTrackSelector(java.util.List<com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem> tracks,
                                    ChannelAudioListener listener);

        void showAudioTrackSelectorByError(java.util.List<com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem> tracks,
                                           ChannelAudioListener listener);

        void setSelectedAudioTrack(String label, boolean selected);

        void showVideoTrackSelector(java.util.List<com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem> tracks,
                                    ChannelVideoListener listener);

        /**
         * Shows audio and video choices together, each reported through its own listener type.
         */
        void showVideoAndAudioTrackSelectorPort(
                java.util.List<com.devbrackets.android.exomedia.core.video.multi_language.AudioTrackItem> audioTracks,
                java.util.List<com.devbrackets.android.exomedia.core.video.multi_resolution.VideoTrackItem> videoTracks,
                ChannelAudioListener audioListener, ChannelVideoListener videoListener);

        void setSelectedVideoTrack(int height, boolean auto, boolean selected);

        void showMsgForceAudioChange();

        void setBlocked(boolean isBlocked);

        void setFavorite(boolean isFavorite);

        void setCurrentlyPlaying(boolean isPlaying);

        void setTimeString(String playbackTime);

        void setDurationString(String durationTime);

        void setPlaybackControlListener(PlaybackControlsListener listener);

        void setChannelActionListener(ChannelActionListener listener);

        ChannelActionListener getChannelActionListener();

        void setChannelNavigationListener(ChannelNavigationListener listener);

        void setPlaybackControlsVisibility(int visibility);

        void setPlaybackProgressVisibility(int visibility);

        /**
         * Takes favourite, block and aspect visibilities separately. The overload below takes a
         * single value.
         */
        void setChannelActionsVisibility(int favoriteVisibility, int blockVisibility, int aspectVisibility);

        void setChannelActionsVisibility(int visibility);

        void setChannelNavigationVisibility(int visibility);

        void setProgress(int progress);

        void setLiveProgress(int progress);

        void clearState();

        void hideLiveProgress();

        void enableFavorite();

        void disableFavorite();

        void enableAspect();

        void disableAspect();

        /** Any touch or key on the bar: restarts its auto-hide. */
        interface AnyTouchEventListener extends PlayerContract.PlayerReadyListener {
        }

        /**
         * The bar's player buttons: play() is play/pause, pause() live, mute() the audio button,
         * unmute() the video button, toggleFullscreen() settings, setVolume(0) a forward step,
         * setBrightness(0) a rewind step, setVolumeAnimated a seek-bar drag and stop() its end.
         */
        interface PlaybackControlsListener extends PlayerContract.PlaybackControlsView {
        }

        /**
         * The bar's channel buttons: hidePlaceholder() is block, showPlaceholder() favourite,
         * clearPlayback() aspect ratio, showFormat the chosen audio and showFormatDetails the chosen
         * video track.
         */
        interface ChannelActionListener extends PlayerContract.PlaybackPresenterView {
        }

        /** Next and previous channel buttons. */
        interface ChannelNavigationListener extends PlayerContract.LoadingListener {
            /**
             * Implementers supply only these two methods, and the default LoadingListener methods
             * below forward to them.
             */
            void onNextClicked();

            void onPreviousClicked();

            /**
             * Lets this listener be used as a LoadingListener: onLoadingStarted triggers next, and
             * onLoadingFinished triggers previous.
             */
            @Override
            default void onLoadingStarted() {
                onNextClicked();
            }

            @Override
            default void onLoadingFinished() {
                onPreviousClicked();
            }
        }

        /**
         * Adds nothing to ExoEventListener; it gives the audio selector callback its own name.
         */
        interface ChannelAudioListener extends PlayerContract.ExoEventListener {
        }

        /**
         * Adds nothing to VideoSizeListener; onVideoSizeChanged carries the chosen VideoTrackItem.
         */
        interface ChannelVideoListener extends PlayerContract.VideoSizeListener {
        }
    }

    /** The info bar: channel logo, number and name, category, programme or film title. */
    interface InfoView extends Openable {
        void prepareToKinozal();

        void prepareToChannels();

        void setChannelLogo(String logoUrl);

        void setCategoryName(String categoryName);

        void setChannelName(String name);

        void setKinozalName(String name);

        void setProgramName(String name);

        void clearState();

        void setFocusableActionButton(boolean isFocusable);

        /** onShow is the menu button, onHide the home button. */
        interface InteractionButtonClickListener extends PlaybackControlsContract.PlaybackControlsListener {
        }
    }

    /**
     * InfoContract.PlaybackControlsListener adds nothing to
     * InfoView.InteractionButtonClickListener, so onShow and onHide keep the menu and home
     * meanings given there.
     */
    interface InfoContract {
        interface PlaybackControlsListener extends InfoView.InteractionButtonClickListener {
        }
    }

    /** The playback state overlay as the screen module provides it. */
    interface IPlaybackState {
        /**
         * Adds no methods to PlayerStateSink, just as PlaybackStateListener adds none to
         * PlayerStateView.
         */
        interface Presenter extends PlayerStateContract.PlayerStateSink {
        }

        interface PlaybackStateListener extends PlayerStateContract.PlayerStateView {
        }
    }
}
