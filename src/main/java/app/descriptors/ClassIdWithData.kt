package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData

/** Key that compares by class id only; the attached data does not take part in equality. */
class ClassIdWithData(val classId: ClassId, val classData: ClassData?) {
    /**
     * Ids equal but data different still compare equal, so a HashSet keeps the first one added.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassIdWithData && classId == other.classId
    }

    override fun hashCode(): Int {
        return classId.hashCode()
    }
}
