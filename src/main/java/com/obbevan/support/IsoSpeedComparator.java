/*
 * Orders ISO entries ascending by exponent using Double.compare; compare casts both arguments, so
 * other object types throw ClassCastException.
 */
package com.obbevan.support;

import java.util.Comparator;

  class IsoSpeedComparator implements Comparator {
    final IsoSpeedTable table;
    IsoSpeedComparator(IsoSpeedTable table) {
      this.table = table;
    }
    public int compareValues(IsoSpeed a1, IsoSpeed a2) {
      return Double.compare(a1.getValue(), a2.getValue());
    }
    public int compare(Object o1, Object o2) {
      return compareValues((IsoSpeed)o1, (IsoSpeed)o2);
    }
  }
