/*
 * Result2 subtype wrapping output data supplied by the caller; equality, hash and text form all
 * come from that data.
 */
package app.work2;

import androidx.work.Data;

public final class Success extends Result2 {
    public final Data outputData;

    public Success(Data outputData) {
        this.outputData = outputData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class check means a Failure with equal data never equals a Success.
        if (other != null && Success.class == other.getClass()) {
            return this.outputData.equals(((Success) other).outputData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class-name term separates Success hashes from Failure hashes for the same data.
        return this.outputData.hashCode() + (Success.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + this.outputData + "}";
    }
}
