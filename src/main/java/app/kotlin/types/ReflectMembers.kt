// Members of kotlin-reflect's descriptor classes that the code calls by their short names: L0 is a
// type's constructor, a its declaration descriptor, f_3 a descriptor's containing declaration.
@file:Suppress("unused")

package app.kotlin.types

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

fun KotlinType.L0(): TypeConstructor = constructor

fun TypeConstructor.a(): ClassifierDescriptor? = declarationDescriptor

fun DeclarationDescriptor.f_3(): DeclarationDescriptor? = containingDeclaration
