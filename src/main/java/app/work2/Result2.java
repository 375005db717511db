/*
 * Base type for work results; success() returns a Success carrying Data.EMPTY.
 */
package app.work2;

import androidx.work.Data;

public abstract class Result2 {
    public static Success success() {
        return new Success(Data.EMPTY);
    }
}
