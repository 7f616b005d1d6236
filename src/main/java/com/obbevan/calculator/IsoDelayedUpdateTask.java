package com.obbevan.calculator;

class IsoDelayedUpdateTask implements Runnable {

  final IsoFinderPro isoFinderPro;

  IsoDelayedUpdateTask(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void run() {
    // Sets updatePending before calling scheduleUpdate.
    isoFinderPro.updatePending = true;
    isoFinderPro.scheduleUpdate();
  }
}
