/*
 * asDouble returns the wrapped double only for NumberValue instances, and null for every other
 * implementation.
 */
package app.conditions;

public interface NumericValue {
   default Double asDouble() {
      return this instanceof NumberValue ? ((NumberValue)this).value : null;
   }
}
