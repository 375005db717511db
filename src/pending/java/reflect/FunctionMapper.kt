/*
 * Maps one argument through owner's context, choosing by kind. Kinds 0 and 1 turn an integer index
 * into a class id through the name table, and any other kind resolves a Group against the type
 * index.
 */
package reflect

import app.cancel.OneArgFunction
import declarations.FeatureState
import declarations.ModuleLookup
import indexes.TypeIndex
import lookup.ClassIdLookup
import nametables.NameTable
import protos.Group
import typeutils.TypeUtils

class FunctionMapper(val owner: KmlStyles, val kind: Int) : OneArgFunction {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (p1 as Number).toInt()
                val context = owner.context
                val names = context.names as NameTable
                val resolver = context.resolver as ClassResolver
                val classId = ClassIdLookup.classIdAt(names, index)
                // Local class ids go to the resolver, and all others go to a module-wide
                // classifier lookup.
                return if (classId.isLocal) resolver.resolveClass(classId) else ModuleLookup.findClassifier(resolver.module, classId)
            }
            1 -> {
                val index = (p1 as Number).toInt()
                val context = owner.context
                val classId = ClassIdLookup.classIdAt(context.names as NameTable, index)
                // Kind 1 skips local ids and returns the classifier only when it is a
                // FeatureState; otherwise it returns null.
                if (!classId.isLocal) {
                    val module = (context.resolver as ClassResolver).module
                    val classifier = ModuleLookup.findClassifier(module, classId)
                    if (classifier is FeatureState) {
                        return classifier
                    }
                }
                return null
            }
            else -> {
                val group = p1 as Group
                return TypeUtils.resolveType(group, owner.context.typeIndex as TypeIndex)
            }
        }
    }
}
