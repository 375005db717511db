package descriptors

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/** kotlinx.serialization's structure kinds by the names their importers call. */
object StructureKinds {
    val map: SerialKind get() = StructureKind.MAP
}
