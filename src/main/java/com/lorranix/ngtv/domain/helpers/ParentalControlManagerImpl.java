/*
 * Guards playing, blocking and unblocking channels with a PIN dialog and reports each outcome as
 * an RxJava Single. A request creates a SingleSubject as the single pending result, shows
 * ParentalDialogFragment on the attached activity and returns the subject; onResult completes it
 * later. Each request type has its own protection flag. After one confirmed entry that flag turns
 * off, and later requests of that type pass without a dialog until resetState turns all three back
 * on. PINs are stored and compared as SHA-256 hashes through the password preferences.
 */
package com.lorranix.ngtv.domain.helpers;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorranix.common.extensions.StringExtensionsKt;
import com.lorranix.ngtv.contracts.ParentalControl.ParentalControlManager;
import com.lorranix.ngtv.contracts.ParentalControl.ParentalControlManager.RequestType;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.ui.parentalcontrol.ParentalDialogFragment;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SingleSubject;

public class ParentalControlManagerImpl implements ParentalControlManager {
    /**
     * Completing this subject delivers the answer to whoever received it from a request. Once it
     * has completed, further onSuccess calls on it have no effect.
     */
    @Nullable
    private SingleSubject<Boolean> pendingResult;
    @Nullable
    private ParentalDialogFragment parentalDialog;
    /**
     * Emits only play-protection changes and replays nothing, so a new subscriber learns the
     * current state through isPlayProtected.
     */
    private PublishSubject<Boolean> statusSubject;
    private Activity activity;
    private final PreferencesContract.PasswordPreferences parentalRepository;
    private final AppAnalytics analytics;

    private boolean playProtected = true;
    private boolean blockProtected = true;
    private boolean unblockProtected = true;

    public ParentalControlManagerImpl(PreferencesContract.PasswordPreferences parentalRepository, AppAnalytics analytics) {
        statusSubject = PublishSubject.create();

        this.parentalRepository = parentalRepository;
        this.analytics = analytics;
    }

    @Override
    public boolean isPlayProtected() {
        return playProtected;
    }

    /**
     * Emits on statusSubject even when the value does not change, for example on every resetState.
     */
    private void setPlayProtected(boolean playProtected) {
        this.playProtected = playProtected;
        statusSubject.onNext(playProtected);
    }

    private void setBlockProtected(boolean blockProtected) {
        this.blockProtected = blockProtected;
    }

    private void setUnblockProtected(boolean unblockProtected) {
        this.unblockProtected = unblockProtected;
    }

    @Override
    public Observable<Boolean> observeStatus() {
        return statusSubject;
    }

    @Override
    public void reset() {
        // Runs before activity is cleared because dismissDialog needs the activity to find a
        // dialog by tag. Unlike resetState, it leaves the protection flags as they are.
        dismissDialog();
        activity = null;
        if (pendingResult != null) pendingResult.onSuccess(false);
        pendingResult = null;
    }

    private void dismissDialog() {
        // If the reference was lost, the dialog is looked up by the same tag that
        // showParentalDialog uses. dismissAllowingStateLoss lets this work even after the activity
        // has saved its state.
        if (parentalDialog == null)
            parentalDialog = activity != null && activity.getFragmentManager() != null ? (ParentalDialogFragment) activity.getFragmentManager().findFragmentByTag("ParentalControlDialog") : null;
        if (parentalDialog != null) {
            parentalDialog.dismissAllowingStateLoss();
            parentalDialog = null;
        }
    }

    @Override
    public Single<Boolean> requestPlay(ChannelItem channel) {
        // Resolves any earlier unanswered request with false, so only the latest caller waits on
        // the dialog.
        if (pendingResult != null) pendingResult.onSuccess(false);
        // Only a blocked channel under active play protection needs the PIN; an unblocked channel
        // gets true at once.
        if (channel.isBlocked() && playProtected) {
            return startRequest(RequestType.Play, channel);
        } else {
            return Single.just(true);
        }
    }

    @Override
    public Single<Boolean> requestUnblock(ChannelItem channel) {
        if (pendingResult != null) pendingResult.onSuccess(false);
        if (unblockProtected) {
            return startRequest(RequestType.Unblock, channel);
        } else {
            // With protection off, the toast and the analytics entry happen immediately, as
            // onResult does after a confirmed dialog.
            notifyUnblocked(channel.getName());
            return Single.just(true);
        }
    }

    @Override
    public Single<Boolean> requestBlock(ChannelItem channel) {
        if (pendingResult != null) pendingResult.onSuccess(false);
        if (blockProtected) {
            return startRequest(RequestType.Block, channel);
        } else {
            notifyBlocked(channel.getName());
            return Single.just(true);
        }
    }

    private Single<Boolean> startRequest(RequestType requestType, @Nullable ChannelItem channel) {
        // The subject exists before the dialog is shown, so onResult has something to complete
        // once the dialog answers.
        pendingResult = SingleSubject.create();
        showParentalDialog(requestType, channel);
        return pendingResult;
    }

    private void showParentalDialog(RequestType requestType, @Nullable ChannelItem channel) {
        dismissDialog();
        Bundle args = new Bundle();
        args.putSerializable("requestType", requestType);
        if (channel != null)
            args.putString("channelName", channel.getName());
        parentalDialog = new ParentalDialogFragment();
        parentalDialog.setArguments(args);
        // Requires attachActivity to have been called; with no activity this dereferences null.
        parentalDialog.show(activity.getFragmentManager(), "ParentalControlDialog");
    }

    @Override
    public void onResult(RequestType requestType, String channelName, boolean result) {
        if (pendingResult != null) {
            pendingResult.onSuccess(result);
            if (result && requestType != null) {
                switch (requestType) {
                    case Play:
                        setPlayProtected(false);
                        analytics.logParentalControl(RequestType.Play.toString());
                        break;
                    case Block:
                        setBlockProtected(false);
                        notifyBlocked(channelName);
                        break;
                    case Unblock:
                        setUnblockProtected(false);
                        notifyUnblocked(channelName);
                        break;
                }
            }
        }
    }

    private void notifyUnblocked(String name) {
        EventHelper.handleChannelEvent("CHANNEL_UNBLOCKED", name);
        analytics.logParentalControl(RequestType.Unblock.toString());
    }

    private void notifyBlocked(String name) {
        EventHelper.handleChannelEvent("CHANNEL_BLOCKED", name);
        analytics.logParentalControl(RequestType.Block.toString());
    }

    @Override
    public Observable<String> observePin() {
        return parentalRepository.parentPasswordStream();
    }

    @Override
    public void savePin(String pin) {
        // Only the SHA-256 hash is stored, so checkPin must hash its input the same way before
        // comparing.
        parentalRepository.setParentPassword(StringExtensionsKt.sha256(pin));
    }

    @Override
    public boolean checkPin(String pin) {
        String saved = parentalRepository.getParentPassword();
        String hashed = StringExtensionsKt.sha256(pin);
        return saved != null && saved.equals(hashed);
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void detach() {
        // The activity is cleared before resetState, so dismissDialog can dismiss only a dialog
        // still held in parentalDialog.
        this.activity = null;
        resetState();
    }

    @Override
    public void resetState() {
        dismissDialog();
        setPlayProtected(true);
        setBlockProtected(true);
        setUnblockProtected(true);
        if (pendingResult != null) pendingResult.onSuccess(false);
        pendingResult = null;
    }

    @Override
    public boolean requiresPin(String channelPin, String savedPin) {
        // True only if both strings are non-empty and channelPin hashes to the PIN stored in the
        // repository; savedPin is checked for emptiness only.
        return !StringExtensionsKt.isNullOrEmpty(savedPin) && !StringExtensionsKt.isNullOrEmpty(channelPin) && this.checkPin(channelPin);
    }
}
