/*
 * Interface that extends LazyProvider and adds no methods of its own.
 */
package di;

public interface Provider extends LazyProvider {
}
