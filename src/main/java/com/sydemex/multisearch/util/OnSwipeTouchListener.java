/*
 * Passes every touch on a view to a GestureDetector. Its listener turns a fling that is wider than
 * it is tall, longer than 100 pixels and faster than 100 pixels per second horizontally into
 * onSwipeRight or onSwipeLeft. Subclasses override these two empty hooks.
 */
package com.sydemex.multisearch.util;

import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Touch listener that calls onSwipeRight or onSwipeLeft on a mostly horizontal fling.
 */
public class OnSwipeTouchListener implements OnTouchListener {

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private final class GestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event lets the detector see the rest of the gesture; returning
			// false here would make onTouch refuse the stream at ACTION_DOWN, and no fling would
			// be reported.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The detector can pass a null start event, and such flings are ignored.
			if (e1 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// Example: a move from x 100 to x 300 at a fixed y gives diffX 200 and diffY 0, which
			// is a right swipe when fast enough; from 300 to 100 gives diffX -200, a left swipe.
			if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
				if (diffX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
				return true;
			}
			return false;
		}
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}
}
