/*
 * Carries no fields, so any two EaseOptions are equal, and all instances share one fixed hash and
 * the text Ease(durationMs=500).
 */
package app.map3;

public final class EaseOptions {

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof EaseOptions;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(500L);
    }

    @Override
    public final String toString() {
        return "Ease(durationMs=500)";
    }
}
