/*
 * Builds a DpadRecyclerView in a bare activity with 40 focusable rows, each 50 px tall, in a
 * window 300 px tall, so only six rows fit at once. It applies the snapping, one-span
 * configuration with a 0.5 snap fraction, then checks that searching for focus upward from row 0
 * ends with row 39, the last row, focused.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadRecyclerView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Focus wrapping at the ends of a snapping list, as the channel menu's lists are configured. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHelperTest {

    @Test
    public void upFromTheFirstRowOfAListLongerThanTheScreenFocusesTheLastRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DpadRecyclerView list = new DpadRecyclerView(activity);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setFocusable(true);
                row.setLayoutParams(new RecyclerView.LayoutParams(200, 50));
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                // Forty rows at 50 px make a 2000 px list, far taller than the 300 px window, so
                // reaching the last row needs a scroll.
                return 40;
            }
        });
        list.applyConfig(new RecyclerConfig().setSnapEnabled(true).setSpanCount(1).setSnapFraction(0.5f));
        activity.setContentView(list, new ViewGroup.LayoutParams(200, 300));
        // A 500 ms idle lets the first layout run, so row 0 has a view holder to focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.requestFocus();

        // The search result is not used; the test checks the list's focused child after a 2000 ms
        // idle, which gives the scroll to the end time to settle.
        list.focusSearch(first, View.FOCUS_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(39, list.getChildAdapterPosition(list.getFocusedChild()));
    }
}
