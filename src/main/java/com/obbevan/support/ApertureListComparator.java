package com.obbevan.support;

import java.util.Comparator;

  /**
   * Orders apertures by ascending numeric value; the table reference plays no part in the
   * comparison.
   */
  class ApertureListComparator implements Comparator {
    final ApertureTable table;
    ApertureListComparator(ApertureTable table) {
      this.table = table;
    }
    public int compareValues(ApertureValue a1, ApertureValue a2) {
      return Double.compare(a1.getValue(), a2.getValue());
    }
    public int compare(Object o1, Object o2) {
      return compareValues((ApertureValue)o1, (ApertureValue)o2);
    }
  }
