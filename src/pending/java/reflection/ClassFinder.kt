/*
 * Looks up a Kotlin class by id through the given class loader, returning null when
 * QueryFactory.tryLoadClass or ActionHelper.create gives null.
 */
package reflection

import app.dispatch5.MultiTypeHandler
import loading.QueryFactory
import names.ClassIdEntry
import runtime.ActionHelper
import versions.MetadataVersion

class ClassFinder(private val classLoader: ClassLoader) {

    fun findKotlinClass(classId: ClassIdEntry, metadataVersion: MetadataVersion): MultiTypeHandler? {
        // Nested names take $ as in binary names, so Outer.Inner becomes Outer$Inner; a root
        // package leaves it without a package prefix.
        val relativeClassName = classId.relativeName.path.value.replace('.', '$')
        val fqName = classId.packageName
        
        val className = if (fqName.path.isRoot()) {
            relativeClassName
        } else {
            "$fqName.$relativeClassName"
        }
        
        val kClass = QueryFactory.tryLoadClass(classLoader, className) ?: return null
        val kotlinClass = ActionHelper.create(kClass) ?: return null
        return MultiTypeHandler(19, kotlinClass)
    }
}
