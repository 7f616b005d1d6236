/*
 * Marks the ExposureZoneFinderPro as initialized and then calls saveIfReady, so that call already
 * sees the flag set.
 */
package com.obbevan.calculator;

class ExposureZoneFinderProStartupTask implements Runnable {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void run() {
        exposureZoneFinder.initialized = true;

        exposureZoneFinder.saveIfReady();
    }

    ExposureZoneFinderProStartupTask(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
