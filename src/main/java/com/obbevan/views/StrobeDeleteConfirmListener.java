package com.obbevan.views;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.obbevan.R;

/**
 * Confirming-button handler of the delete dialog. Which button was pressed is not checked.
 */
class StrobeDeleteConfirmListener implements DialogInterface.OnClickListener {
    final StrobeEditor editor;
    private final Context context;

    StrobeDeleteConfirmListener(StrobeEditor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    /**
     * Deletes the strobe, displays a toast confirming the deletion, and returns
     * the user to the previous activity
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The strobe is deleted, then the toast is shown, then the editor finishes.
        editor.deleteStrobe();
        Toast.makeText(context, editor.getResources().getString(R.string.StrobeDeleted), Toast.LENGTH_SHORT).show();
        editor.finish();
    }
}
