package com.zalmetix.slopes.ui.logbook.summary;

/**
 * Holds one value (the summary view model's providers) set once at construction. Nothing checks it for null.
 */
public final class SummaryStateHolder {
  public final Object state;

  public SummaryStateHolder(Object state) {
    this.state = state;
  }
}
