/*
 * Two-argument function object that indexes one of two members of an
 * AnnotationsContainerWithConstants by a member signature. Which member it reads is fixed by the
 * mode given at construction.
 */
package app.reflect.loader

import librarymembers.*
import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature

class ConstantLoaderSelector(private val mode: Int) : (AnnotationsContainerWithConstants<*, *>, MemberSignature) -> Any? {

    companion object {
        /**
         * Mode 0 reads c and mode 1 reads b, so these two shared instances cover both lookups.
         */
        val PROPERTY_LOOKUP = ConstantLoaderSelector(0)
        val SIGNATURE_LOOKUP = ConstantLoaderSelector(1)
    }

    override fun invoke(constants: AnnotationsContainerWithConstants<*, *>, signature: MemberSignature): Any? {
        // Any mode other than 0 falls through to b, not only 1.
        return when (mode) {
            0 -> constants.c[signature]
            else -> constants.b[signature]
        }
    }
}
