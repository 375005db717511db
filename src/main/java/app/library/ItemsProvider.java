/*
 * Contract with a single method that returns a FlowHolder for items.
 */
package app.library;

public interface ItemsProvider {
   FlowHolder getItemFlow();
}
