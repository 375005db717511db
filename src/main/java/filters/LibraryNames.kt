package filters

/** kotlinx.serialization's descriptor kind, under the short name its importers use. */
typealias FilterLabels = kotlinx.serialization.descriptors.SerialKind
