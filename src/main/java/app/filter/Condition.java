/*
 * Abstract test that concrete conditions implement to report whether they hold.
 */
package app.filter;

public abstract class Condition {
   public abstract boolean isSatisfied();
}
