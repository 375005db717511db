/*
 * Immutable group of four float padding values with field-by-field value equality. Float.compare
 * makes NaN fields equal to each other and keeps 0.0f distinct from -0.0f, and hashCode agrees
 * with that.
 */
package app.media;


public final class PaddingDp {
    public final float top;
    public final float left;
    public final float bottom;
    public final float right;

    /**
     * Arguments bind positionally as top, left, bottom, right, so callers must pass them in that
     * order.
     */
    public PaddingDp(float f, float f2, float f3, float f4) {
        this.top = f;
        this.left = f2;
        this.bottom = f3;
        this.right = f4;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaddingDp)) {
            return false;
        }
        PaddingDp paddingDp = (PaddingDp) obj;
        if (Float.compare(this.top, paddingDp.top) != 0) {
            return false;
        }
        if (Float.compare(this.left, paddingDp.left) != 0) {
            return false;
        }
        if (Float.compare(this.bottom, paddingDp.bottom) != 0) {
            return false;
        }
        return Float.compare(this.right, paddingDp.right) == 0;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, equal to
        // ((top*31 + left)*31 + bottom)*31 + right.
        return Float.hashCode(this.right) + (((Float.hashCode(this.top) * 31 + Float.hashCode(this.left)) * 31 + Float.hashCode(this.bottom)) * 31);
    }

    public String toString() {
        return "PaddingDp(top=" + this.top + ", left=" + this.left + ", bottom=" + this.bottom + ", right=" + this.right + ")";
    }
}
