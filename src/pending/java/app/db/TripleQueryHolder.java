package app.db;

import app.data.convert.ValueConverters;

public final class TripleQueryHolder {
    public final ValueConverters queryA;
    public final ValueConverters queryB;
    public final ValueConverters queryC;

    /**
     * All three parameters share one type, so swapped arguments still compile.
     */
    public TripleQueryHolder(ValueConverters queryA, ValueConverters queryB, ValueConverters queryC) {
        this.queryA = queryA;
        this.queryB = queryB;
        this.queryC = queryC;
    }
}
