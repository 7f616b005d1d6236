package com.obbevan.support;

/**
 * Per-zone aperture, flash power value and power level, indexed by ZonePosition ordinal. The five
 * slots match the five positions, so adding a position needs larger arrays.
 */
public class ZoneTable {
  private ApertureValue[] apertures = new ApertureValue[5];
  private double[] distances = new double[5];
  private double[] values = new double[5];
  private PowerLevel[] positions = new PowerLevel[5];
  
  public ZoneTable() {
    
  }
  
  public ApertureValue getAperture(ZonePosition which) {
    return apertures[which.ordinal()];
  }
  
  public void setValue(double flashPower, ZonePosition which) {
    values[which.ordinal()] = flashPower;
  }
  
  public void setAperture(ApertureValue aperture, ZonePosition which) {
    apertures[which.ordinal()] = aperture;
  }
  
  public void setPosition(PowerLevel flashPower, ZonePosition which) {
    positions[which.ordinal()] = flashPower;
  }
  
  public PowerLevel getPosition(ZonePosition which) {
    return positions[which.ordinal()];
  }
  
  public double getValue(ZonePosition which) {
    return values[which.ordinal()];
  }
}
