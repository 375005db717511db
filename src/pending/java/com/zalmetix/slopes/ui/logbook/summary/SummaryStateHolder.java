package com.zalmetix.slopes.ui.logbook.summary;

/**
 * Holds one ShareFragment set once at construction. Nothing checks it for null.
 */
public final class SummaryStateHolder {
  public final ShareFragment state;

  public SummaryStateHolder(ShareFragment state) {
    this.state = state;
  }
}
