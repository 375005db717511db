package app.db;

import app.data.convert.ValueConverters;

import app.data.convert.ValueAdapter;

import app.codec.CodecWrapper;

/**
 * Plain holder. It only stores the fifteen references it receives.
 */
public final class StatsQueryBundle {
    public final ValueConverters queryA;
    public final ValueConverters queryB;
    public final ValueConverters queryC;
    public final ValueConverters queryD;
    public final ValueConverters queryE;
    public final ValueAdapter queryF;
    public final ValueConverters queryG;
    public final ValueConverters queryH;
    public final ValueAdapter queryI;
    public final ValueConverters queryJ;
    public final CodecWrapper queryK;
    public final NamesOrActionsAdapter cache;
    public final FeatureStatusAdapter converter;
    public final ValueConverters queryN;
    public final CodecWrapper queryO;

    /**
     * Arguments are positional and most share the type ValueConverters. Swapping two of those
     * still compiles, so order must follow the field list exactly.
     */
    public StatsQueryBundle(ValueConverters queryA, ValueConverters queryB, ValueConverters queryC,
                            ValueConverters queryD, ValueConverters queryE, ValueAdapter queryF,
                            ValueConverters queryG, ValueConverters queryH, ValueAdapter queryI,
                            ValueConverters queryJ, CodecWrapper queryK, NamesOrActionsAdapter cache,
                            FeatureStatusAdapter converter, ValueConverters queryN, CodecWrapper queryO) {
        this.queryA = queryA;
        this.queryB = queryB;
        this.queryC = queryC;
        this.queryD = queryD;
        this.queryE = queryE;
        this.queryF = queryF;
        this.queryG = queryG;
        this.queryH = queryH;
        this.queryI = queryI;
        this.queryJ = queryJ;
        this.queryK = queryK;
        // cache and converter keep their own types, so they cannot be mixed up with the query
        // slots.
        this.cache = cache;
        this.converter = converter;
        this.queryN = queryN;
        this.queryO = queryO;
    }
}
