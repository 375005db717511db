/*
 * Wraps a single double as the NumericValue variant that asDouble unwraps, with value-based
 * equality, hashing and a Number(value=...) text form.
 */
package app.conditions;

public final class NumberValue implements NumericValue {
   public final double value;

   public NumberValue(double value) {
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof NumberValue) {
            NumberValue number = (NumberValue)other;
            // Double.compare rather than == makes NaN equal to NaN and tells 0.0 from -0.0, which
            // keeps equals consistent with Double.hashCode below.
            if (Double.compare(this.value, number.value) == 0) {
               return true;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return Double.hashCode(this.value);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Number(value=");
      builder.append(this.value);
      builder.append(')');
      return builder.toString();
   }
}
