// Stand-in for the android-wheel library's (kankan) WheelView, written from its callers.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A simple vertical picker. It shows visibleItems rows of the adapter around the current item,
 * with the current item in the middle on a highlighted background. Dragging up or down moves the
 * current item by one for each row height dragged. The wheel does not wrap around.
 */
public class WheelView extends LinearLayout {

    /** Background of the current row. */
    private static final int SELECTED_COLOR = 0x5533B5E5;

    /** Row height used for drags while the wheel has no height yet. */
    private static final int MIN_ROW_HEIGHT = 20;

    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /** Y of the touch that the next step is measured from. */
    private float lastY;
    /** True once the current drag has moved the wheel. */
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        // The library's WheelView extends View and draws its items itself; this one holds the rows
        // as LinearLayout children.
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Sets how many rows are shown; values below 1 count as 1.
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    /**
     * Sets the adapter, which may be null. If the current item is past the end of the new
     * adapter it moves to the last item (0 when empty) without telling the listeners.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // Typed as AbstractWheelTextAdapter, whereas the library's WheelView accepts any
        // WheelViewAdapter.
        this.adapter = adapter;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item and tells every changing listener. An index outside
     * 0..count-1, or a call without an adapter, is ignored; so is the index already current.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Drags move the current item: up to later items, down to earlier ones.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Moves in whole rows with no pixel offset or fling, unlike the library's wheel,
                // which scrolls smoothly and flings.
                float rowHeight = Math.max(MIN_ROW_HEIGHT, getHeight() / (float) visibleItems);
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0 && adapter != null && adapter.getItemsCount() > 0) {
                    lastY -= steps * rowHeight;
                    int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
                    if (target != currentItem) {
                        if (!scrolling) {
                            scrolling = true;
                            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                                listener.onScrollingStarted(this);
                            }
                        }
                        setCurrentItem(target);
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finishing is reported as soon as the finger lifts, whereas the library reports
                // it only after any fling and the snap to the nearest item.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Replaces the child views with the rows around the current item. Rows before the first or
     * after the last item are kept as invisible spacers so the current row stays in the middle.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View row;
            if (i >= 0 && i < count) {
                row = adapter.getItem(i, null, this);
                if (i == currentItem) {
                    // The library marks the current item with a centre drawable and edge shadows
                    // instead of a row background.
                    row.setBackgroundColor(SELECTED_COLOR);
                    row.setSelected(true);
                }
            } else {
                row = adapter.getItem(0, null, this);
                row.setVisibility(INVISIBLE);
            }
            addView(row);
        }
    }
}
