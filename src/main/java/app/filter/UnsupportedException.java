/*
 * Navigation failure shown as "Unsupported", shared as one instance with a null message. Every
 * UnsupportedException equals every other and hashes to one constant, so any copy can stand for
 * the shared one.
 */
package app.filter;

public final class UnsupportedException extends NavigationException {
   public static final UnsupportedException instance = new UnsupportedException((String)null);

   public UnsupportedException(String message) {
      super(message);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UnsupportedException)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return -46510616;
   }

   @Override
   public final String toString() {
      return "Unsupported";
   }
}
