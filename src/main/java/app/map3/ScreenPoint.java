/*
 * Immutable x/y screen pair with value equality; equals and hashCode use the same two fields.
 */
package app.map3;

public final class ScreenPoint {
    public final double x;
    public final double y;

    public ScreenPoint(double d, double d2) {
        this.x = d;
        this.y = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenPoint)) {
            return false;
        }
        ScreenPoint screenPoint = (ScreenPoint) obj;
        // Double.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart, unlike ==.
        return Double.compare(this.x, screenPoint.x) == 0 && Double.compare(this.y, screenPoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        // Computed as x hash times 31 plus y hash, consistent with equals.
        return Double.hashCode(this.y) + (Double.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScreenPoint(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(")");
        return sb.toString();
    }
}
