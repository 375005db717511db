package app.export

/**
 * What a library export is made of: one map feature ([FeatureId]) or a whole collection
 * ([CollectionId]); the export menus hand one of them to the exporter.
 */
internal sealed interface StormSpan
