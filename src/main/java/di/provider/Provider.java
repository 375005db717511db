/*
 * Supplier subtype with no members of its own; DoubleCheckProvider.of accepts only this type.
 */
package di.provider;

public interface Provider extends Supplier {}
