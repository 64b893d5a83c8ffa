package com.lorranix.ngtv.ui.screen.playback;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/** A class, that can be used as a TouchListener on any view (e.g. a Button).
 * It cyclically runs a clickChangeListener (with the touched view),
 * 	emulating keyboard-like behaviour. First click is fired immediately, next one after the initialDelay, and subsequent ones after the interval.
 *
 * <p>Repeating stops when the view is released or becomes disabled.
 */
public class RepeatingTouchListener implements View.OnTouchListener {
	/**
	 * The no-argument Handler binds to the looper of the constructing thread. Constructing on a
	 * thread without a Looper throws.
	 */
	private Handler handler = new Handler();

	private int initialDelay;
	private final int interval;
	private final View.OnClickListener clickChangeListener;
	private View pressedView;

	public RepeatingTouchListener(int initialDelay,
								  int interval,
								  View.OnClickListener clickChangeListener) {
		if (clickChangeListener == null)
			throw new IllegalArgumentException("null runnable");
		if (initialDelay < 0 || interval < 0)
			throw new IllegalArgumentException("negative interval");

		this.initialDelay = initialDelay;
		this.interval = interval;
		this.clickChangeListener = clickChangeListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Drops any repeat still pending from an earlier press before scheduling the first
				// one.
				handler.removeCallbacks(repeatRunnable);
				handler.postDelayed(repeatRunnable, initialDelay);
				pressedView = view;
				view.setPressed(true);

				// The first click fires at once. With initialDelay 500 and interval 100, clicks
				// land at 0, 500, 600 and 700 ms while held.
				clickChangeListener.onClick(view);
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(repeatRunnable);
				// the view may already have been released when it became disabled
				if (pressedView != null) {
					pressedView.setPressed(false);
				}
				pressedView = null;
				return true;
		}

		// Moves and other actions return false, so the view can still handle them.
		return false;
	}

	private Runnable repeatRunnable = new Runnable() {
		@Override
		public void run() {
			// pressedView is non-null here because ACTION_UP and ACTION_CANCEL remove this
			// callback before clearing it.
			if (!pressedView.isEnabled()) {
				handler.removeCallbacks(repeatRunnable);
				pressedView.setPressed(false);
				pressedView = null;
			} else {
				// The next run is posted before the click, so the period does not stretch by the
				// listener's run time.
				handler.postDelayed(this, interval);
				clickChangeListener.onClick(pressedView);
			}
		}
	};
}
