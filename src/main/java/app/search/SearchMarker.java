/*
 * Empty marker interface; implementers take on no methods from it.
 */
package app.search;

public interface SearchMarker {
}
