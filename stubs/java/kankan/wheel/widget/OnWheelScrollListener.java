// Stand-in for the android-wheel library's (kankan) OnWheelScrollListener, written from its callers.
package kankan.wheel.widget;

/**
 * Told when the user starts and finishes dragging a wheel.
 */
public interface OnWheelScrollListener {

    /**
     * Called once per drag, when the drag first moves the wheel.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called when a drag that started scrolling ends.
     */
    void onScrollingFinished(WheelView wheel);
}
