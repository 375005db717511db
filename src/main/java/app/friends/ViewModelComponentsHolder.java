package app.friends;

import app.map.search.ViewModelComponents;

/**
 * Wraps one ViewModelComponents reference, fixed at construction with no null check.
 */
public final class ViewModelComponentsHolder {
   public final ViewModelComponents source;

   public ViewModelComponentsHolder(ViewModelComponents source) {
      this.source = source;
   }
}
