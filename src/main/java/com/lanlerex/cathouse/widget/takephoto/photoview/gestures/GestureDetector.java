package com.lanlerex.cathouse.widget.takephoto.photoview.gestures;

import android.view.MotionEvent;

/**
 * Detects touch gestures and reports them to an {@link OnGestureListener}.
 */
public interface GestureDetector {

	/**
	 * Returns whether the event was consumed.
	 */
	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
