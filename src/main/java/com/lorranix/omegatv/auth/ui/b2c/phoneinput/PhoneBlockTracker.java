/*
 * Persists failure counters and timestamps in a private SharedPreferences file and answers whether
 * auth or SMS attempts are currently blocked. Auth and SMS errors each keep a count plus the time
 * of the latest error. Once a count exceeds maxErrorCount, the matching is...Blocked check returns
 * true for blockDurationMillis after that error, then zeroes the count. A separate phone-block
 * record stores the time of the last block and an escalating timeout that
 * getPhoneBlockRemainingMillis counts down. getInstance hands out one shared instance.
 */
package com.lorranix.omegatv.auth.ui.b2c.phoneinput;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class PhoneBlockTracker {

    /**
     * Created lazily by getInstance; only the Context from the first call is used to open the
     * preferences.
     */
    private static PhoneBlockTracker instance = null;

    private SharedPreferences preferences;

    private static String authErrorCountKey = "auth_error_count";
    private static String authErrorKey = "AUTH_ERROR";
    private static String smsErrorKey = "SMS_ERROR";
    private static String authErrorTimeKey = "AUTH_ERROR_TIME";
    private static String smsErrorTimeKey = "SMS_ERROR_TIME";
    private static String phoneBlockCounterKey = "PHONE_BLOCK_COUNTER";
    private static String phoneBlockTimeoutKey = "PHONE_BLOCK_TIMEOUT";
    private static String phoneBlockTimeKey = "PHONE_BLOCK_TIME";

    /**
     * 60000 ms, the window after the latest auth or SMS error during which that kind of attempt
     * counts as blocked.
     */
    private int blockDurationMillis = 1 * 60 * 1000;

    private int initialCounter = 0;
    private int initialTimeout = 0;

    /**
     * Blocking starts when a count is strictly greater than this, so with 5 it takes the sixth
     * recorded error.
     */
    private int maxErrorCount = 5;

    public PhoneBlockTracker(Context context){
        // The application context is used, so the preferences do not depend on the caller's
        // context.
        preferences = context.getApplicationContext().getSharedPreferences(authErrorCountKey, Context.MODE_PRIVATE);
    }

    public static PhoneBlockTracker getInstance(Context context){
        if(null == instance){
            instance = new PhoneBlockTracker(context);
        }

        return instance;
    }

    public void registerPhoneBlock() {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong(phoneBlockTimeKey, new Date().getTime());

        // The first block reads the default 0, so counter becomes 1; the cap keeps it at 5 or
        // below.
        int prevCounter = preferences.getInt(phoneBlockCounterKey, initialCounter);
        int counter = prevCounter + 1;
        if (counter > 5) {
            counter = 5;
        }

        editor.putInt(phoneBlockCounterKey, counter);

        long timeout = 20 * 1000;
        // Example: counter 1 gives 60000 ms; counters 2 to 5 give 200000 ms, and a sixth block (6
        // capped to 5) still gets 200000 ms.
        switch (counter) {
            case 1:
                timeout = 1 * 60 * 1000;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                timeout = 200 * 1000;
                break;
        }

        editor.putLong(phoneBlockTimeoutKey, timeout);

        // apply writes to disk in the background but updates the in-memory values at once, so the
        // next read already sees the new counter.
        editor.apply();
    }

    public void registerAuthError(){
        SharedPreferences.Editor editor = preferences.edit();
        int prevCount = preferences.getInt(authErrorKey, 0);
        prevCount++;
        editor.putInt(authErrorKey, prevCount);
        // The time is overwritten on each error, so the block window is measured from the latest
        // error, not the first.
        editor.putLong(authErrorTimeKey, new Date().getTime());
        editor.apply();
    }

    public void registerSmsError(){
        SharedPreferences.Editor editor = preferences.edit();
        int prevCount = preferences.getInt(smsErrorKey, 0);
        prevCount++;
        editor.putInt(smsErrorKey, prevCount);
        editor.putLong(smsErrorTimeKey, new Date().getTime());
        editor.apply();
    }

    public boolean isAuthBlocked(){
        Long current = new Date().getTime();
        // Example: count 6 with the last error 20000 ms ago gives 20000 < 60000, so blocked; at
        // 70000 ms the window has passed, the count is zeroed and false is returned.
        if (preferences.getInt(authErrorKey, 0) > maxErrorCount){
            if ((current - preferences.getLong(authErrorTimeKey, 0)) < blockDurationMillis){
                return true;
            } else {
                // Only the count is cleared; the stored error time stays but matters again only
                // once the count next exceeds maxErrorCount.
                resetAuthErrors();
                return false;
            }
        }

        return false;
    }

    public boolean isSmsBlocked(){
        Long current = new Date().getTime();
        // Same rule as isAuthBlocked, applied to the SMS count and SMS error time.
        if (preferences.getInt(smsErrorKey, 0) > maxErrorCount){
            if ((current - preferences.getLong(smsErrorTimeKey, 0)) < blockDurationMillis){
                return true;
            } else {
                resetSmsErrors();
                return false;
            }
        }

        return false;
    }

    public void resetAuthErrors(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(authErrorKey, 0);
        editor.apply();
    }

    public void resetSmsErrors(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(smsErrorKey, 0);
        editor.apply();
    }

    public long getSmsBlockRemainingMillis(){
        long current = new Date().getTime();
        // Not clamped: after the window ends the result is negative, and with no recorded error it
        // is far below zero because the stored time defaults to 0.
        return (blockDurationMillis - (current - preferences.getLong(smsErrorTimeKey, 0)));
    }

    public long getAuthBlockRemainingMillis(){
        long current = new Date().getTime();
        return (blockDurationMillis - (current - preferences.getLong(authErrorTimeKey, 0)));
    }

    public long getPhoneBlockRemainingMillis() {
        long current = new Date().getTime();
        // Example: a 60000 ms timeout registered 15000 ms ago returns 45000; with nothing
        // registered both values default to 0 and the result is negative.
        long tm = preferences.getLong(phoneBlockTimeoutKey, 0);
        long time = preferences.getLong(phoneBlockTimeKey, 0);
        return tm - (current - time);
    }
}
