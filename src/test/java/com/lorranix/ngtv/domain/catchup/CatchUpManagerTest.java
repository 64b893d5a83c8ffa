/*
 * Signs in against StandInServer and asks the graph's CatchUpManager to play a programme that
 * ended an hour ago on channel 101, which keeps no archive. playProgram is expected to emit false
 * and to show a dialog whose text ends in "(404)". Asked directly, the timeshift interactor is
 * expected to answer with a TimeshiftSourceException carrying the channel's message. The dialog
 * manager is given a live Activity first, and the dialogs' texts are read by walking their view
 * trees.
 */
package com.lorranix.ngtv.domain.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.domain.interactors.EpgInteractorTest;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.contracts.TimeshiftContract;
import com.lorranix.ngtv.data.models.epg.Program;
import com.lorranix.ngtv.domain.catchup.exception.TimeshiftSourceException;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

/** Catch-up of past programmes from the session's timeshift service, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpManagerTest {
    private SignedIn app;
    /**
     * Holds the playProgram subscription so that stop() disposes it before the server is stopped.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private TimeshiftContract.Interactor timeshift;
    private CatchUpManager catchUp;

    @Before
    public void signIn() throws Exception {
        SignedIn.startServer();
        app = new SignedIn();
        app.signIn();
        timeshift = app.get("getTimeshiftInteractor");
        catchUp = app.get("getCatchUpManager");
        DialogsContract.DialogManager dialogs = app.get("getDialogManager");
        // setup() creates, starts and resumes the activity, so it can host the dialogs the refusal
        // produces.
        dialogs.provideContext(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void stop() {
        subscriptions.dispose();
        StandInServer.stop();
    }

    @Test
    public void programmeOutsideTheArchiveIsUnavailable404() throws Exception {
        Program program = app.endedAnHourAgo(101); // this channel keeps no archive
        // A one-element array lets the lambda record the result; null means no answer yet, which
        // is what await polls on.
        Boolean[] played = new Boolean[1];
        subscriptions.add(catchUp.playProgram(program).subscribe(ok -> played[0] = ok));
        SignedIn.await("catch-up answer", () -> played[0] != null);

        assertFalse(played[0]);
        assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(t -> t.endsWith("(404)")));
        // The same refusal is requested from the timeshift interactor for channel 101 at the
        // programme's start; ignoreElement().blockingGet() returns the error, or null on success,
        // instead of throwing.
        Throwable refusal = timeshift.getSourceForPlaying(EpgInteractorTest.channel(101), program.getStartAt())
                .ignoreElement().blockingGet();
        assertTrue(String.valueOf(refusal), refusal instanceof TimeshiftSourceException);
        assertEquals("The channel has no archive", refusal.getMessage());
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs already dismissed, so isShowing keeps only those
            // still on screen.
            if (d.isShowing()) collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A depth-first walk that collects the text of every visible TextView; button labels are
        // TextViews too, so they are collected as well.
        if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
