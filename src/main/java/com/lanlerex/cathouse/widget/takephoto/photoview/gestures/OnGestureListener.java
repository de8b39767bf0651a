package com.lanlerex.cathouse.widget.takephoto.photoview.gestures;

/**
 * A callback to be invoked when a gesture has been detected.
 */
public interface OnGestureListener {

	/**
	 * Callback when drag occurs
	 * @param dx drag distance on x
	 * @param dy drag distance on y
	 */
	void onDrag(float dx, float dy);

	/**
	 * Callback when fling occurs
	 * @param startX where fling started
	 * @param startY where fling started
	 * @param velocityX speed in x plane
	 * @param velocityY speed in y plane
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * Callback when scale occurs.
	 * @param scaleFactor factor which scale happened
	 * @param focusX x coord of focus point
	 * @param focusY y coord of focus point
	 */
	void onScale(float scaleFactor, float focusX, float focusY);

}
