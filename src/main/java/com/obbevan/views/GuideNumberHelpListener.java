package com.obbevan.views;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

/**
 * Help button handler for step 2 of the strobe editor wizard; the dialog is built from the clicked
 * view's context.
 */
class GuideNumberHelpListener implements View.OnClickListener {
    final StrobeEditor editor;

    GuideNumberHelpListener(StrobeEditor editor) {
        this.editor = editor;
    }

    /**
     * Displays a dialog with instructions for using step 2 of the wizard, and explaining
     * the format of a strobe's guide number.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        // With a null listener, "OK" only dismisses the dialog.
        AlertDialog alert = builder.setMessage(v.getContext().getString(R.string.WizardStep2))
                .setTitle(v.getContext().getString(R.string.GuideNumberHelp))
                .setPositiveButton("OK", null).create();
        alert.show();
    }
}
