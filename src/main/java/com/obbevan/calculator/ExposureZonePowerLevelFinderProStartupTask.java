/*
 * Sets initialized on the ExposureZonePowerLevelFinderPro and then calls saveIfReady, in that
 * order so the call sees the flag already true.
 */
package com.obbevan.calculator;

class ExposureZonePowerLevelFinderProStartupTask implements Runnable {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void run() {
        powerLevelFinder.initialized = true;

        powerLevelFinder.saveIfReady();
    }

    ExposureZonePowerLevelFinderProStartupTask(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
