/*
 * Holds one LogbookSummaryDeps reference, fixed at construction, so it can be passed around as a
 * single value.
 */
package com.zalmetix.slopes.ui.logbook.summary;

public final class ModelHolder {
   public final LogbookSummaryDeps model;

   public ModelHolder(LogbookSummaryDeps model) {
      this.model = model;
   }
}
