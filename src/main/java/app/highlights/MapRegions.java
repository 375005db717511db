/*
 * Holds nine Supplier references, each assigned once in the constructor and exposed as a final
 * field. The class calls none of them, so whatever they produce is produced only when a holder
 * asks. The field names give only their position, so callers must pass them in the same order as
 * the constructor's parameters.
 */
package app.highlights;

import di.provider.Supplier;

public final class MapRegions {
    public final Supplier firstProvider;
    public final Supplier secondProvider;
    public final Supplier thirdProvider;
    public final Supplier fourthProvider;
    public final Supplier fifthProvider;
    public final Supplier sixthProvider;
    public final Supplier seventhProvider;
    public final Supplier eighthProvider;
    public final Supplier ninthProvider;

    public MapRegions(Supplier firstProvider, Supplier secondProvider, Supplier thirdProvider, Supplier fourthProvider, Supplier fifthProvider, Supplier sixthProvider, Supplier seventhProvider, Supplier eighthProvider, Supplier ninthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
    }
}
