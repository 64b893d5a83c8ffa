package com.lorranix.ngtv.widgets.multileveldrawer.util;

import android.view.KeyEvent;
import android.view.View;

/**
 * Maps a drawer direction (a View.FOCUS_* value or a D-pad key code) to a View.FOCUS_* value.
 */
public final class DirectionConverter {

    private DirectionConverter() {
    }

    public static int toFocusDirection(int direction) {
        switch (direction) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            default:
                return direction;
        }
    }

    /** The D-pad key that moves focus in the given View.FOCUS_* direction, or 0. */
    public static int toKeyCode(int direction) {
        switch (toFocusDirection(direction)) {
            case View.FOCUS_LEFT:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case View.FOCUS_RIGHT:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case View.FOCUS_UP:
                return KeyEvent.KEYCODE_DPAD_UP;
            case View.FOCUS_DOWN:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            default:
                return 0;
        }
    }
}
