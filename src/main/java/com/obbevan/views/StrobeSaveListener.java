package com.obbevan.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class StrobeSaveListener implements View.OnClickListener {
    final StrobeEditor editor;

    StrobeSaveListener(StrobeEditor editor) {
        this.editor = editor;
    }

    /**
     * Saves the strobe and returns the user to the previous activity if it succeeds.
     */
    @Override
    public void onClick(View v) {
        // A failed save leaves the editor open with no result set. On success the caller gets
        // strobeCount under the "strobeCount" extra.
        boolean didSave = editor.saveStrobe();
        if (didSave) {
            Intent data = new Intent();
            data.putExtra("strobeCount", editor.strobeCount);
            editor.setResult(Activity.RESULT_OK, data);
            editor.finish();
        }
    }
}
