// Stand-in for the android-wheel library's (kankan) OnWheelChangedListener, written from its callers.
package kankan.wheel.widget;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {

    /**
     * Called after the current item of wheel has changed from oldValue to newValue.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
