package com.lorranix.ngtv.contracts;

import android.content.Context;

import com.lorranix.ngdialogs.NGDialog;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.Program;
import com.lorranix.ngtv.kinozal.data.model.Episode;
import com.lorranix.ngtv.kinozal.data.model.Season;
import com.lorranix.ngtv.kinozal.data.model.VideoItem;
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists;
import com.lorranix.omegatv.auth.ui.b2c.ActivationDialog;

import io.reactivex.Completable;
import kotlin.Pair;

public interface DialogsContract {

    /**
     * Shows the app's dialogs in the activity given by provideContext. The Completable ones
     * complete when the user accepts and fail when the user declines or cancels.
     */
    interface DialogManager {
        void provideContext(Context context);

        void releaseContext(Context context);

        NGDialog showStateDialog();

        ActivationDialog showStateDialogB2C();

        Completable showResumeDialog(ChannelItem channelItem, Program resumeProgram, long progressMs);

        Completable showResumeDialog(VideoPlaylists playlists, VideoItem videoItem, Season season,
                                     Episode episode, long progressMs, long durationSec);

        Completable showExitConfirm();

        Completable showKinozalToTvConfirm();

        Completable showSkipGuideDialog();

        Completable showInfoAllowPermission(String message);

        Completable showInfoAllowPermissionInSetting();

        Completable showUpdateDialog();

        Completable showSimpleDialog(String message);

        Completable showGiftPremiumPromoTariff();

        Completable showChangeTariffToBase();

        Completable showChangeTariffToPremium();

        /**
         * Each button pairs its label with the action it runs; a null pair leaves the button out.
         */
        void showDialogError(String title, String msg, Integer resIdIcon,
                             Pair<String, Runnable> buttonPositive, Pair<String, Runnable> buttonNegative);
    }
}
