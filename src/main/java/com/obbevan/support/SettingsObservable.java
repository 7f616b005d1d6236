/*
 * Observable that alerts every registered observer through one notifyChanged call.
 */
package com.obbevan.support;

import java.util.Observable;

public class SettingsObservable extends Observable {
  public SettingsObservable() {
    
  }
  
  public void notifyChanged() {
    // notifyObservers does nothing unless setChanged comes first.
    this.setChanged();
    notifyObservers();
  }
}
