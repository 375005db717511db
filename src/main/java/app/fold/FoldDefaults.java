/*
 * Holds one shared FoldDefaults instance and one shared FoldPolicy, both created when the class
 * loads.
 */
package app.fold;

public final class FoldDefaults {
    public static final FoldDefaults INSTANCE = new FoldDefaults();
    public static final FoldPolicy POLICY = new FoldPolicy();

}
