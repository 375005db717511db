/*
 * Navigation failure shown as "WrongGeneration", shared as one instance with a null message. Any
 * two WrongGenerationException objects are equal and share one fixed hash, so equals and hashCode
 * stay consistent.
 */
package app.filter;

public final class WrongGenerationException extends NavigationException {
   public static final WrongGenerationException instance = new WrongGenerationException((String)null);

   public WrongGenerationException(String message) {
      super(message);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WrongGenerationException)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return -1676240680;
   }

   @Override
   public final String toString() {
      return "WrongGeneration";
   }
}
