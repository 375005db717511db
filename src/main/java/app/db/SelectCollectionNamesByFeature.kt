/*
 * Pairs a feature id with one collection name.
 */
package app.db

public data class SelectCollectionNamesByFeature(
    public val feature_id: String,
    public val name: String,
)
