/*
 * Result2 subtype whose equals, hashCode and toString are all derived from its output data.
 */
package app.work2;

import androidx.work.Data;

/**
 * Failed result whose output data is always the empty data.
 */
public final class Failure extends Result2 {
    public final Data outputData;

    public Failure() {
        this.outputData = Data.EMPTY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact class, so a Success holding equal data is never equal to a Failure.
        if (other != null && Failure.class == other.getClass()) {
            return this.outputData.equals(((Failure) other).outputData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class-name term keeps a Failure and a Success with equal data from sharing a hash
        // code.
        return this.outputData.hashCode() + (Failure.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + "}";
    }
}
