package com.obbevan.views;

import android.view.View;

/**
 * Next-button handler for the strobe editor; each click moves the wizard flipper exactly one page
 * forward.
 */
class StrobeEditorFlipListener implements View.OnClickListener {
    final StrobeEditor editor;

    StrobeEditorFlipListener(StrobeEditor editor) {
        this.editor = editor;
    }

    /**
     * Flips to the next page in the wizard
     */
    @Override
    public void onClick(View v) {
        editor.flipper.showNext();
    }
}
