/*
 * Carries one MultipleResults reference in a final field set at construction.
 */
package app.friends;

import app.dispatch.MultipleResults;

public final class ViewModelHolder {
   public final MultipleResults source;

   public ViewModelHolder(MultipleResults source) {
      this.source = source;
   }
}
