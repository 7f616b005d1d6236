/*
 * Runnable that lets the pro ISO finder save and query the strobe once it has been flagged as
 * initialized.
 */
package com.obbevan.calculator;

class IsoDelayedUpdateTask implements Runnable {

  final IsoFinderPro isoFinderPro;

  IsoDelayedUpdateTask(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void run() {
    // Sets initialized before calling saveAndQueryStrobe.
    isoFinderPro.initialized = true;
    isoFinderPro.saveAndQueryStrobe();
  }
}
