/*
 * Immutable pair of int values, main and satellite, whose equality, hashing and text form are all
 * built from both fields.
 */
package app.maps.layers;

public final class LiftColor {

    public final int main;
    public final int satellite;

    public LiftColor(int main, int satellite) {
        this.main = main;
        this.satellite = satellite;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiftColor)) {
            return false;
        }
        LiftColor liftColor = (LiftColor) other;
        return this.main == liftColor.main && this.satellite == liftColor.satellite;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is 31 * main + satellite, wrapping
        // on overflow. For example, main 1 and satellite 2 give 33.
        int result = Integer.hashCode(this.main) * 31;
        return Integer.hashCode(this.satellite) + result;
    }

    @Override
    public final String toString() {
        return "LiftColor(main=" + this.main + ", satellite=" + this.satellite + ")";
    }
}
