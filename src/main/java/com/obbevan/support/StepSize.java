/*
 * ISO step sizes, with the current one taken from the saved ISO step index and a display label for
 * each.
 */
package com.obbevan.support;

import com.obbevan.AppSettings;

public enum StepSize {
  THIRD,
  HALF,
  WHOLE;

  private StepSize() {

  }

  public static StepSize getCurrent() {
    StepSize rc = WHOLE;
    // Index 0 maps to THIRD, 1 to HALF and 2 to WHOLE; any other index keeps the WHOLE default.
    switch (AppSettings.getIsoStepIndex()) {
      case 0: {
        rc = THIRD;
        break;
      }
      case 1: {
        rc = HALF;
        break;
      }
      case 2: {
        rc = WHOLE;
        break;
      }
    }
    return rc;
  }

  @Override
  public String toString() {
    String rc;
    switch (this) {
      case THIRD: {
        rc = "1/3 Step";
        break;
      }
      case HALF: {
        rc = "1/2 Step";
        break;
      }
      case WHOLE: {
        rc = "Whole Step";
        break;
      }
      default: {
        rc = "Whole Step";
      }
    }
    return rc;
  }
}
