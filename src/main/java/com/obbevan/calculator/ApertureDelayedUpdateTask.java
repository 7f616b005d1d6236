/*
 * Runnable that marks the aperture finder's settings as loaded and then runs its selection-changed
 * handling.
 */
package com.obbevan.calculator;

class ApertureDelayedUpdateTask implements Runnable {

  final ApertureFinder apertureFinder;

  ApertureDelayedUpdateTask(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void run() {
    apertureFinder.settingsLoaded = true;
    apertureFinder.onSelectionChanged();
  }
}
