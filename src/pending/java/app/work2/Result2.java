package app.work2;

/**
 * Base of worker results; success() returns one with empty output data.
 */
public abstract class Result2 {
    public static Success success() {
        return new Success(ContainsAllFilter.EMPTY);
    }
}
