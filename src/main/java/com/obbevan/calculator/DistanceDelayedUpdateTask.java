/*
 * Runnable that marks the pro distance finder's settings as loaded and then runs its
 * selection-changed handling.
 */
package com.obbevan.calculator;

class DistanceDelayedUpdateTask implements Runnable {

  final DistanceFinderPro distanceFinderPro;

  DistanceDelayedUpdateTask(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void run() {
    distanceFinderPro.settingsLoaded = true;
    distanceFinderPro.onSelectionChanged();
  }
}
