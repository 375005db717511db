/*
 * Base Throwable for navigation failures, passing an optional message up unchanged.
 */
package app.filter;

public abstract class NavigationException extends Throwable {
   public NavigationException(String message) {
      super(message);
   }
}
