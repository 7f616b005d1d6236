// Stand-in for the android-wheel library's (kankan) AbstractWheelTextAdapter, written from its callers.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base for wheel adapters whose rows are inflated from a layout and show one line of text.
 */
public abstract class AbstractWheelTextAdapter {

    private final Context context;
    private final int itemResource;
    private int itemTextResource;

    /**
     * @param context used to inflate the rows
     * @param itemResource layout of one row
     * @param itemTextResource id of the TextView in the row that gets the item text; 0 means the
     *     row itself is the TextView
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    /**
     * Sets the id of the TextView that gets the item text (0: the row itself).
     */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /**
     * Returns the number of items.
     */
    public abstract int getItemsCount();

    /**
     * Returns the row for index with its text set, inflating a new row when convertView is null.
     * An index outside 0..getItemsCount()-1 gives null.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }

        TextView text = null;
        if (itemTextResource != 0) {
            View found = view.findViewById(itemTextResource);
            if (found instanceof TextView) {
                text = (TextView) found;
            }
        } else if (view instanceof TextView) {
            text = (TextView) view;
        }
        // A row without a matching TextView throws here, unlike the android-wheel library, which
        // leaves such a row's text unset and returns the row; the library also shows an empty
        // string where getItemText gives null.
        if (text == null) {
            throw new IllegalStateException("Wheel row has no TextView for id " + itemTextResource);
        }

        text.setText(getItemText(index));
        return view;
    }

    /**
     * Returns the text shown for index.
     */
    protected abstract CharSequence getItemText(int index);
}
