/*
 * Runs one of many unrelated zero-argument computations, picked by an integer kind, on a single
 * receiver that each branch casts to the type it needs. The branches read fragment arguments, wrap
 * function objects, gather member names and descriptors across supertypes, copy renderer options
 * into a locked renderer, hash a string-keyed map and hand out a lazily built settings object
 * once. A receiver of the wrong type for the chosen kind ends in ClassCastException. Kind 0 fills
 * its copy with SwitchObservableProperty delegates of kind 0, which store values and react to
 * nothing.
 */
package app.rendering

import builtins.BuiltinsSettings
import builtins.LazyHolder

import classdata.MapHolder

import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment

import descriptorimpl.SimpleFunctionImpl

import descriptors.FunctionDescriptor
import descriptors.MemberDescriptor
import descriptors.PropertyDescriptor
import descriptors.TypeVariable

import errors.DescriptorError
import errors.DescriptorErrorKind

import holders.ScopeHolder

import java.lang.reflect.Modifier
import java.util.Arrays

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.properties.ObservableProperty

import lazyvalues.ListHolder

import loading.KnownClasses
import loading.Lookup

import members.ClassData
import members.TypeHolder
import members.ValueHolder

import names.ClassKey
import names.Name

import overrides.ValueRelay

import queries.QueryFactory

import reflection.ColumnAdapter
import reflection.EventFunction
import reflection.EventWrapper
import app.cancel.OneArgFunction
import reflection.OneArgWrapper
import reflection.OptionFunction
import reflection.OptionWrapper
import reflection.PairFunction
import reflection.PairWrapper
import reflection.ResortSortOption
import reflection.TypeParamBound
import reflection.TypeParamRef
import app.cancel.ZeroArgFunction
import reflection.ZeroArgWrapper

import resolving.Names

import scopes.FunctionsScope
import scopes.ResultCollector
import scopes.ValueWrapper

import standard.BuiltinNames

import types.TypeArgument
import types.TypeArgumentHolder
import types.TypeHolder2
import types.TypeInfo
import types.TypeKind
import types.TypeRefHolder
import types.TypeRefWrapper

import util.ListUtils

/**
 * kind is fixed at construction, so an instance always runs the same branch. Kinds 0 to 28 each
 * have their own branch, and any other value falls to the lazy-settings branch at the end.
 */
class SwitchInvoker(@JvmField val kind: Int, @JvmField val receiver: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 17 to 22 either adapt a sort option's value or wrap receiver in the wrapper
            // class paired with its function type.
            17 -> ColumnAdapter.adapt((receiver as ResortSortOption).value())
            18 -> return ZeroArgWrapper(receiver as ZeroArgFunction)
            19 -> return OneArgWrapper(receiver as OneArgFunction<*>)
            20 -> return OptionWrapper(receiver as OptionFunction<*, *>)
            21 -> return PairWrapper(receiver as PairFunction<*>)
            22 -> return EventWrapper(receiver as EventFunction<*>)
            16 -> {
                val holder = receiver as ValueHolder
                val source = holder.source
                // source pairs a Lookup with the Names table that is used to resolve holder.key,
                // and the lookup result is returned as a List.
                return (source.first as Lookup).entries.lookup(
                    holder.key,
                    source.second as Names
                ).toList()
            }
            15 -> {
                val holder = receiver as TypeHolder
                val extraNames = holder.extraNames()
                // A null extraNames gives null even when nested classifiers or declared classes
                // exist. Otherwise the three name sources are joined.
                return if (extraNames == null) null else
                    holder.getNestedClassifiers() + holder.declarations.classesByName.keys + extraNames
            }
            14 -> {
                val holder = receiver as ScopeHolder
                // The HashSet keeps each name once, whether it comes from several supertypes or
                // from both a supertype and proto, but it keeps no order.
                val names = HashSet<Any?>()
                val data = holder.owner as ClassData
                val typeConstructor = data.typeConstructor
                val context = data.context
                val proto = data.proto
                for (supertype in typeConstructor.supertypes) {
                    for (descriptor in QueryFactory.contributed(supertype.memberScope(), null, 3)) {
                        // Only simple functions and properties from a supertype's scope add names.
                        // Every other descriptor kind is skipped.
                        if (descriptor !is SimpleFunctionImpl && descriptor !is PropertyDescriptor) continue
                        names.add((descriptor as MemberDescriptor).name)
                    }
                }
                for (function in proto.functionList) {
                    // Functions and properties declared in proto hold a name index, which is
                    // resolved through the Names table kept in context.second.
                    names.add(QueryFactory.name(context.second as Names, function.nameIndex))
                }
                for (property in proto.propertyList) {
                    names.add(QueryFactory.name(context.second as Names, property.nameIndex))
                }
                return names + names
            }
            13 -> {
                val fragment = receiver as PassValueCalculatorFragment
                // In this branch and in kinds 11, 10, 6, 5, 4, 3 and 1, the fragment's arguments
                // are returned, or an IllegalStateException naming the fragment is thrown when it
                // has none.
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            12 -> {
                val holder = receiver as MapHolder
                // The cast to LinkedHashMap means keys come in insertion order, and that order
                // carries into the returned short names. A different map type throws.
                val keys = (holder.classData.byId as LinkedHashMap<*, *>).keys
                val topLevel = ArrayList<Any?>()
                for (key in keys) {
                    val classKey = key as ClassKey
                    // Local class keys and keys listed in KnownClasses.EXCLUDED are dropped before
                    // any short name is taken.
                    if (classKey.local() || KnownClasses.EXCLUDED.contains(classKey)) continue
                    topLevel.add(key)
                }
                val shortNames = ArrayList<Any?>(topLevel.size)
                for (key in topLevel) {
                    shortNames.add(
                        (key as ClassKey).shortName()
                    )
                }
                return shortNames
            }
            11 -> {
                val fragment = receiver as EditActivityFragment
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            10 -> {
                val fragment = receiver as CompareRunsFragment
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            9 -> {
                val wrapper = receiver as ValueWrapper
                // All descriptors contributed by the scope, with a null name filter and flag 3 as
                // in kinds 14 and 7, are handed to the wrapper to build the result.
                return wrapper.make(QueryFactory.contributed(wrapper.scope, null, 3))
            }
            8 -> {
                val holder = receiver as TypeArgumentHolder
                // Builds a new holder from the current holder's substitution instead of changing
                // the current holder.
                val substitution = holder.substitution()
                return TypeArgumentHolder(substitution)
            }
            7 -> {
                val scope = receiver as FunctionsScope
                // The result is the declared functions plus extra members that ValueRelay derives
                // from what the supertypes contribute.
                val declared = scope.declaredFunctions()
                val generated = ArrayList<Any?>(3)
                val owner = scope.owner
                val supertypes = owner.typeConstructor().supertypes
                val inherited = ArrayList<Any?>()
                for (supertype in supertypes) {
                    // Descriptors from every supertype scope are gathered with duplicates kept.
                    // Those that are not MemberDescriptor are dropped next.
                    inherited.addAll(QueryFactory.contributed(supertype.memberScope(), null, 3))
                }
                val members = ArrayList<Any?>()
                for (descriptor in inherited) {
                    if (descriptor is MemberDescriptor) members.add(descriptor)
                }
                // group inherited members by name, then by whether they are functions
                val byName = LinkedHashMap<Name, MutableList<Any?>>()
                for (member in members) {
                    val name = (member as MemberDescriptor).name
                    var group = byName[name]
                    if (group == null) {
                        group = ArrayList()
                        byName[name] = group
                    }
                    group.add(member)
                }
                for ((name, group) in byName) {
                    // For example, if one supertype contributes a function foo and a property foo,
                    // byName holds foo to [function, property], byKind holds true to [function]
                    // and false to [property], and findMatch runs twice for foo.
                    val byKind = LinkedHashMap<Boolean, MutableList<Any?>>()
                    for (member in group) {
                        val isFunction = member is FunctionDescriptor
                        var sameKind = byKind[isFunction]
                        if (sameKind == null) {
                            sameKind = ArrayList()
                            byKind[isFunction] = sameKind
                        }
                        sameKind.add(member)
                    }
                    for ((isFunction, sameKind) in byKind) {
                        val fromCurrent: List<Any?>
                        // Only function groups are matched against the declared functions that
                        // share their name. Property and other groups get an empty list.
                        if (isFunction) {
                            val matching = ArrayList<Any?>()
                            for (function in declared) {
                                if ((function as FunctionDescriptor).name == name) {
                                    matching.add(function)
                                }
                            }
                            fromCurrent = matching
                        } else {
                            fromCurrent = emptyList()
                        }
                        // findMatch passes its output into generated through the ResultCollector
                        // bound to this scope. Anything not written there never reaches the
                        // result.
                        ValueRelay.DEFAULT.findMatch(
                            name,
                            sameKind,
                            fromCurrent,
                            owner,
                            ResultCollector(generated, scope)
                        )
                    }
                }
                // Declared functions come first and the compacted generated members follow.
                return declared + ListUtils.compact(generated)
            }
            6 -> {
                val fragment = receiver as PlaceMoveFragment
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            5 -> {
                val fragment = receiver as GarvaTecFragment
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            4 -> {
                val fragment = receiver as CollectionContentsFragment
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            3 -> {
                val fragment = receiver as LibraryListFragment
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            2 -> {
                val argument = receiver as TypeArgument
                return argument.type
            }
            1 -> {
                val fragment = receiver as InboxFragment
                return if (fragment.arguments == null) throw IllegalStateException("Fragment $fragment has null arguments") else fragment.arguments
            }
            0 -> {
                // Builds a renderer whose options start as a field-by-field copy of the receiver's
                // current options.
                val source = (receiver as TypeRenderer).options
                val copy = DescriptorRendererOptionsImpl()
                // copy every delegated, non-static option into a fresh instance
                val fields = DescriptorRendererOptionsImpl::class.java.declaredFields
                for (field in fields) {
                    // Static fields are shared by the class rather than held per instance, so they
                    // are skipped.
                    if ((field.modifiers and Modifier.STATIC) == 0) {
                        // Making the field accessible lets get and set work on it even when it is
                        // not public.
                        field.isAccessible = true
                        // Fields that do not hold an ObservableProperty keep whatever the
                        // DescriptorRendererOptionsImpl constructor gave the copy.
                        val delegate = field.get(source) as? ObservableProperty<*>
                        if (delegate != null) {
                            val name = field.name
                            name.startsWith("is")
                            var capitalized = field.name
                            if (capitalized.length > 0) {
                                // This forms the getter name passed to the property reference, so
                                // a field named debugMode gives getDebugMode. An empty name stays
                                // unchanged.
                                capitalized = Character.toUpperCase(capitalized[0]) + capitalized.substring(1)
                            }
                            val value = delegate.getValue(
                                source,
                                PropertyReference1Impl(DescriptorRendererOptionsImpl::class, field.name, "get" + capitalized)
                            )
                            // Each copied option gets a fresh kind-0 delegate owned by copy, so
                            // later changes to the copy do not touch the source delegates.
                            field.set(copy, SwitchObservableProperty(0, value, copy))
                        }
                    }
                }
                TypeRenderer.DEFAULT
                // The two function-type annotation names are added to whatever exclusions were
                // copied, and this happens before isLocked is set.
                copy.setExcludedTypeAnnotations(
                    copy.excludedTypeAnnotations() + listOf(
                        BuiltinNames.FUNCTION_TYPE_ANNOTATION,
                        BuiltinNames.FUNCTION_TYPE_PARAMS_ANNOTATION
                    )
                )
                copy.isLocked = true
                return TypeRenderer(copy)
            }
            28 -> {
                val holder = receiver as ListHolder
                val computation = holder.computation
                // The computation's result is cast to List. A missing computation yields null, not
                // an empty list.
                return if (computation == null) null else computation.invoke() as List<*>
            }
            27 -> {
                val values = receiver as Map<*, *>
                var hash = 0
                // sum of (value hash xor 127 * key hash), arrays hashed by content
                for (entry in values.entries) {
                    val key = entry.key as String
                    val value = entry.value
                    // Arrays of any element type are hashed by content, so equal arrays give equal
                    // hashes. A null value throws from the non-null assertion.
                    val valueHash =
                        if (value is BooleanArray) Arrays.hashCode(value)
                        else if (value is CharArray) Arrays.hashCode(value)
                        else if (value is ByteArray) Arrays.hashCode(value)
                        else if (value is ShortArray) Arrays.hashCode(value)
                        else if (value is IntArray) Arrays.hashCode(value)
                        else if (value is FloatArray) Arrays.hashCode(value)
                        else if (value is LongArray) Arrays.hashCode(value)
                        else if (value is DoubleArray) Arrays.hashCode(value)
                        else if (value is Array<*>) Arrays.hashCode(value)
                        else value!!.hashCode()
                    // `*` binds tighter than xor, so for {"a" to 1} this gives 1 xor (97 * 127) =
                    // 1 xor 12319 = 12318. The sum wraps on Int overflow and does not depend on
                    // entry order.
                    hash = hash + (valueHash xor key.hashCode() * 127)
                }
                return hash
            }
            26 -> {
                val typeInfo = receiver as TypeInfo
                val args = arrayOf(typeInfo.toString())
                // The type's toString text is the single argument of the
                // CANNOT_COMPUTE_ERASED_BOUND error descriptor.
                return DescriptorError.create(
                    DescriptorErrorKind.CANNOT_COMPUTE_ERASED_BOUND,
                    *args
                )
            }
            25 -> {
                val holder = receiver as TypeRefHolder
                // The variable is passed as nullable, so a null variable goes straight to
                // TypeKind.of.
                return TypeKind.of(holder.variable as TypeVariable?)
            }
            24 -> {
                val holder = receiver as TypeHolder2
                return TypeRefWrapper(holder.computeTypes())
            }
            23 -> {
                val typeParameter = receiver as TypeParamRef
                val upperBounds = typeParameter.type.upperBounds
                val bounds = ArrayList<Any?>(upperBounds.size)
                // Each upper bound becomes one TypeParamBound with a null second argument, in the
                // same order as upperBounds.
                for (bound in upperBounds) {
                    bounds.add(
                        TypeParamBound(
                            bound,
                            null
                        )
                    )
                }
                return bounds
            }
            else -> {
                val holder = receiver as LazyHolder
                val factory = holder.factory
                // factory is cleared after its first use, so only the first call returns settings.
                // Any later call on the same holder throws this AssertionError.
                if (factory == null) throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val settings = factory.invoke() as BuiltinsSettings
                holder.factory = null
                return settings
            }
        }
    }
}
