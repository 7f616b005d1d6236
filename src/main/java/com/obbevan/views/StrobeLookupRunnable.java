/*
 * Runnable that calls loadManufacturers on the second StrobeLookup passed to its constructor when
 * run.
 */
package com.obbevan.views;

class StrobeLookupRunnable implements Runnable {
    final StrobeLookup owner;

    private final StrobeLookup other;

    StrobeLookupRunnable(StrobeLookup owner, StrobeLookup other) {
        this.owner = owner;
        this.other = other;
    }

    @Override
    public void run() {
        other.loadManufacturers();
    }

}
