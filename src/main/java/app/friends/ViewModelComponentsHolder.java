/*
 * Carries one NineDependencyDelegate reference, set once in the constructor and exposed as a final
 * field.
 */
package app.friends;

import localsync.NineDependencyDelegate;

public final class ViewModelComponentsHolder {
   public final NineDependencyDelegate source;

   public ViewModelComponentsHolder(NineDependencyDelegate source) {
      this.source = source;
   }
}
