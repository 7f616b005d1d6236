package com.obbevan.support;

/**
 * Per-zone aperture, distance (getValue) and power level, indexed by ZonePosition ordinal. The five
 * slots match the five positions, so adding a position needs larger arrays.
 */
public class ZoneTable {
  private ApertureValue[] apertures = new ApertureValue[5];
  private double[] distances = new double[5];
  private double[] values = new double[5];
  private PowerLevel[] powerLevels = new PowerLevel[5];
  
  public ZoneTable() {
    
  }
  
  public ApertureValue getAperture(ZonePosition which) {
    return apertures[which.ordinal()];
  }
  
  public void setValue(double distance, ZonePosition which) {
    values[which.ordinal()] = distance;
  }
  
  public void setAperture(ApertureValue aperture, ZonePosition which) {
    apertures[which.ordinal()] = aperture;
  }
  
  public void setPowerLevel(PowerLevel powerLevel, ZonePosition which) {
    powerLevels[which.ordinal()] = powerLevel;
  }
  
  public PowerLevel getPowerLevel(ZonePosition which) {
    return powerLevels[which.ordinal()];
  }
  
  public double getValue(ZonePosition which) {
    return values[which.ordinal()];
  }
}
