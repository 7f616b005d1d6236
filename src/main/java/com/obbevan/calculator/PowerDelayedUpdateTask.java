/*
 * Runnable that marks the pro power finder as ready and then has it recalculate.
 */
package com.obbevan.calculator;

class PowerDelayedUpdateTask implements Runnable {
  final PowerFinderPro powerFinderPro;

  PowerDelayedUpdateTask(PowerFinderPro powerFinderPro) {
    this.powerFinderPro = powerFinderPro;
  }
  
  @Override
  public void run() {
    powerFinderPro.ready = true;
    powerFinderPro.recalculate();
  }
}
