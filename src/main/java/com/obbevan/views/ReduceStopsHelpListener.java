/*
 * Shows a one-button help dialog for the output reduction step, using the WizardStep3 text as the
 * message and the ReduceStops string as the title.
 */
package com.obbevan.views;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

class ReduceStopsHelpListener implements View.OnClickListener {
    final StrobeEditor editor;

    ReduceStopsHelpListener(StrobeEditor editor) {
        this.editor = editor;
    }

    /**
     * Displays a dialog with instructions for filling out the "reduce output by" field.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        AlertDialog alert = builder.setMessage(v.getContext().getString(R.string.WizardStep3))
                .setTitle(v.getContext().getString(R.string.ReduceStops))
                .setPositiveButton("OK", null).create();
        alert.show();
    }

}
