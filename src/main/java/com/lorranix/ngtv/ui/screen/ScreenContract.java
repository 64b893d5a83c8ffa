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

/**
 * MVP contracts for the playback screen: presenter, screen view, player state reporting, playback
 * controls and player type.
 */
public interface ScreenContract {

    /**
     * This is an abstract class rather than an interface so it can extend BasePresenter typed to
     * ScreenViewContract and also be Openable.
     */
    abstract class Presenter extends BasePresenter<ScreenViewContract> implements Openable {
        public abstract void addDisposable(PersistState persistState);
        public abstract void onResume();
        public abstract void onPause();
        public abstract void onDestroy2();
    }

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

        VideoView.PlayerType getCustomPlayerType();

        void setCustomChannelsPlayerType(VideoView.PlayerType playerType);

        /**
         * Reports events from the screen view to the listener registered with
         * setScreenViewListener.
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
    }

    interface PlayerStateContract {
        interface PlayerStateView {
            void onPrepared();

            /**
             * The timeshift flag travels with each progress update, so a receiver should not
             * assume the mode stays fixed between calls.
             */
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
         * A PlayerStateSink is handed a PlayerControl through bindControl, and release() ends that
         * binding.
         */
        interface PlayerStateSink {
            void bindControl(PlayerControl playerControl);

            void release();
        }

        /**
         * PlayerControl also extends Openable, so whatever drives it can open and close it along
         * with the commands below.
         */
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

        interface ExoEventListener {
            void onEvent(com.devbrackets.android.exomedia.core.video.b.b trackOption);
        }

        interface VideoSizeListener {
            void onVideoSizeChanged(com.devbrackets.android.exomedia.core.video.a.b size);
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
     * Extending MediaController.MediaPlayerControl lets an implementation be driven by the
     * platform MediaController.
     */
    interface VideoView extends MediaController.MediaPlayerControl {
        /**
         * The label in the name field is separate from Enum.name(). Exo.name() returns "Exo",
         * while the field holds "ExoPlayer".
         */
        enum PlayerType {
            Exo("ExoPlayer"),
            Vxg("VxgPlayer"),
            Android("AndroidMediaPlayer");

            String name;

            PlayerType(String name) {
                this.name = name;
            }
        }
    }
}
