/*
 * Drives the guide's skip dialog: back opens it, cancel keeps the guide running with its flag
 * still set, and ok finishes the guide, clears the flag and starts playback. click idles the main
 * looper before and after pressing, so the dialog is showing first and the click's effects have
 * run afterwards. find locates the button by its text, ignoring case.
 */
package com.lorranix.ngtv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ua.in.wifihouse.tv.R;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void skipIsConfirmedThenTheGuideHandsOnToPlayback() throws Exception {
        PreferencesContract.GuidePreferences guide = new SignedIn().get("guidePreferences");
        // Starting with the flag on gives the state that a confirmed skip must clear.
        guide.setShowGuide(true);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        activity.onBackPressed();
        click(activity.getString(R.string.cancel));
        assertFalse(activity.isFinishing());
        assertTrue(guide.isShowGuide());

        activity.onBackPressed();
        click(activity.getString(R.string.ok));
        assertTrue(activity.isFinishing());
        assertFalse(guide.isShowGuide());
        // The next started activity must be the playback screen the router names.
        assertEquals(ActivityRouter.PLAYBACK_ACTIVITY,
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the button with that text in the skip dialog. */
    private static void click(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no skip dialog", dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and case-insensitive; returns null if no TextView matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
