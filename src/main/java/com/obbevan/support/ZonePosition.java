/*
 * Five zone slots ordered from leading to trailing; ZoneTable indexes its five-slot arrays by
 * their ordinal.
 */
package com.obbevan.support;

public enum ZonePosition {
  Leading,
  LeadingMiddle,
  Middle,
  TrailingMiddle,
  Trailing;
}
