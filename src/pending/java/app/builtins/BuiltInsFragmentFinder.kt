/*
 * Looks up the built-ins package in a module and returns its first BuiltInsPackageFragment.
 * first() throws NoSuchElementException when there is none.
 */
package app.builtins

import librarymembers.*
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsPackageFragment
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

@JvmField
internal val BUILT_INS_FRAGMENT_FINDER = { module: ModuleDescriptor ->
    val dependencies = module.getPackage(JvmBuiltInClassDescriptorFactory.f).fragments
    dependencies.filterIsInstance<BuiltInsPackageFragment>().first()
}
