package com.obbevan.views;

import android.view.View;
import android.view.animation.Animation;

class WizardStepAnimationListener implements Animation.AnimationListener {
    final StrobeEditor editor;

    WizardStepAnimationListener(StrobeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //No-op
    }

    /**
     * Called when the animation sequence is complete. Updates the step progress
     * and shows either the next or the save button.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // getDisplayedChild is zero-based, so the first page is step 1; e.g. child 2 shows "Step 3
        // of 3".
        int step = editor.flipper.getDisplayedChild() + 1;
        editor.progressBar.setProgress(step);
        editor.progressText.setText(String.format("Step %d of 3", step));
        // The last step comes from the progress bar's max, so that max must match the page count
        // the text assumes (3).
        if (step == editor.progressBar.getMax()) {
            editor.nextButton.setVisibility(View.INVISIBLE);
            editor.saveButton.setVisibility(View.VISIBLE);
        } else {
            editor.nextButton.setVisibility(View.VISIBLE);
            editor.saveButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //no-op
    }

}
