/*
 * Passes key events to the drawer list's base dispatch and tells an optional listener about D-pad
 * keys first. It can also throttle key-downs per key code. Once any interval is set, every event
 * goes through the throttle, and key codes without an interval use 0.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

import android.util.SparseIntArray;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranix.ngtv.widgets.multileveldrawer.DrawerRecyclerView;

public class DpadKeyHandler {

    private SparseIntArray repeatIntervals = new SparseIntArray();
    private DpadListener dpadListener;
    private DrawerRecyclerView dispatcher;
    /**
     * Shared by all key codes, so a key-down of one key counts against the interval of the next
     * key-down of any key.
     */
    private long lastKeyTime = 0;


    public DpadKeyHandler(DrawerRecyclerView dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setRepeatInterval(int keyCode, int interval) {
        repeatIntervals.put(keyCode, interval);
    }

    public void setDpadListener(DpadListener listener) {
        dpadListener = listener;
    }

    public boolean onKeyEvent(KeyEvent event) {
        if (hasRepeatIntervals()) return handleRepeat(event);
        else return dispatchToListener(event);
    }

    private boolean handleRepeat(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int interval = repeatIntervals.get(event.getKeyCode(), 0);
            long now = System.currentTimeMillis();
            // Example with interval 90: after a key-down at 1000 ms, one at 1050 fails 1000 < 960
            // and is swallowed with true, while one at 1091 passes 1000 < 1001 and is dispatched.
            if (lastKeyTime < now - interval) {
                lastKeyTime = now;
                return dispatchToListener(event);
            } else return true;
        } else {
            return dispatchToListener(event);
        }
    }

    private boolean dispatchToListener(KeyEvent event) {
        // The listener runs before the base dispatch and cannot stop it; only the base dispatch's
        // result is returned.
        if (isDpadKey(event) && dpadListener != null) dpadListener.onDpadKey(event, dispatcher);
        return dispatcher.dispatchKeyEventBase(event);
    }

    private boolean hasRepeatIntervals() {
        return repeatIntervals.size() > 0;
    }

    private boolean isDpadKey(KeyEvent event) {
        // Matches on the constant's name, such as KEYCODE_DPAD_UP.
        return KeyEvent.keyCodeToString(event.getKeyCode()).contains("DPAD");
    }

    public interface DpadListener {
        void onDpadKey(KeyEvent event, RecyclerView sender);
    }
}
