/*
 * Gathers small top-level helpers that build strings, create list items and dialogs, and wrap
 * single calls. Most of them append values to a `StringBuilder`, either one the caller passes in
 * or a new one started from a prefix. A helper that takes a builder leaves the appended text in it
 * for the caller. The other helpers each make one object, set its id, title or button, and return
 * it or show it. None of the functions keeps state between calls.
 */
package com.mapbox.common

import librarymembers.*
import Mb.j_2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.mapbox.bindgen.RecordUtils

import fc.h_2

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.m_2
import kotlin.jvm.internal.x_2

import t2.s_2

fun appendValuePair(
    builder: StringBuilder,
    first: M2.b_2?,
    firstSuffix: String?,
    second: M2.b_2?,
    secondSuffix: String?
) {
    // `append(Object)` writes a null argument as the text "null" and calls `toString()` on any
    // other value, so the four parts appear in argument order.
    builder.append(first)
    builder.append(firstSuffix)
    builder.append(second)
    builder.append(secondSuffix)
}

fun appendDoubleWithAffixes(builder: StringBuilder, prefix: String?, value: Double, suffix: String?) {
    builder.append(prefix)
    builder.append(value)
    builder.append(suffix)
}

// Checks the bundle like a non-null parameter named paramName, then looks up the key
// with the class loader of the given type.
fun containsKeyWithClassLoader(bundle: Bundle?, paramName: String?, type: Class<*>, key: String?): Boolean {
    // The not-null check runs first, so a null bundle fails with the `paramName` message before
    // `!!` is reached.
    Intrinsics.checkNotNullParameter(bundle, paramName)
    // Assigning the class loader before `containsKey` lets any `Parcelable` values be read with
    // the loader of `type` when the bundle is unparcelled.
    bundle!!.classLoader = type.classLoader
    return bundle.containsKey(key)
}

fun concatFour(first: String?, second: String?, third: String?, fourth: String?): String {
    // Kotlin's nullable `+` turns a null operand into "null", so (null, "a", "b", "c") gives
    // "nullabc".
    return first + second + third + fourth
}

fun combineHash(value: M2.b_2, offset: Int, multiplier: Int): Int {
    // Example: hash 7, offset 3, multiplier 31 gives (7 + 3) * 31 = 310; large products wrap
    // around in `Int` arithmetic without any error.
    return (value.hashCode() + offset) * multiplier
}

fun createPropertyReference(
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    factory: x_2
): j_2 {
    return factory.d(m_2(owner, name, signature, flags))
}

fun createDialogBuilder(context: Context, themeRes: Int, titleRes: Int): W6.b_2 {
    // The title is set on the same instance that is returned, so the caller gets a builder whose
    // title is already applied.
    val builder = W6.b_2(context, themeRes)
    builder.z(titleRes)
    return builder
}

fun createHeaderItem(id: String?): HeaderItem_ {
    // Each call makes a new item, so ids are not checked for duplicates here.
    val item = HeaderItem_()
    item.id(id)
    return item
}

fun createSimpleItem(id: String?): SimpleItem_ {
    val item = SimpleItem_()
    item.id(id)
    return item
}

fun createSpacerItem(id: String?): SpacerItem_ {
    val item = SpacerItem_()
    item.id(id)
    return item
}

fun createClassCastException(value: Any?): ClassCastException {
    // Throws NullPointerException for a null value
    value!!.javaClass
    // The exception is returned, not thrown; the caller decides whether to throw it.
    return ClassCastException()
}

fun appendDoubleAndBuild(value: Double, suffix: String?, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * `capacity` only sizes the first buffer, and a negative value makes the constructor throw
 * `NegativeArraySizeException`.
 */
fun buildWithCapacity(capacity: Int, text: String?): String {
    return StringBuilder(capacity).append(text).toString()
}

fun buildWithLong(value: Long, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun buildWithInt(prefix: String, value: Int, suffix: String?): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun buildWithTwoInts(prefix: String, first: Int, separator: String?, second: Int, suffix: String?): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
}

fun buildWithIntAndStrings(prefix: String, value: Int, second: String?, third: String?): String {
    return StringBuilder(prefix).append(value).append(second).append(third).toString()
}

fun buildWithValue(prefix: String, value: h_2?, suffix: String?): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concatTwo(first: String?, second: String?): String {
    return first + second
}

fun buildThree(first: String, second: String?, third: String?): String {
    return StringBuilder(first).append(second).append(third).toString()
}

fun buildFour(first: String, second: String?, third: String?, fourth: String?): String {
    return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

fun buildFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
}

fun buildWithList(prefix: String, suffix: String?, list: List<*>?): String {
    return StringBuilder(prefix).append(list).append(suffix).toString()
}

fun buildWithBuilder(prefix: String, builder: StringBuilder?): String {
    // The cast to `Any?` chooses `append(Object)`, which adds the builder's current text, or
    // "null" when it is null.
    return StringBuilder(prefix).append(builder as Any?).toString()
}

fun appendThreeAndBuild(builder: StringBuilder, first: String?, second: String?, third: String?): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun logAndCreateResult(logger: Ze.b_2, message: String?, args: Array<Any?>): s_2 {
    // The spread passes each array element as a separate vararg argument.
    logger.b(message, *args)
    return s_2()
}

fun appendField(value: Double, delimiter: String?, builder: StringBuilder) {
    // `RecordUtils.fieldToString` formats the value, and the delimiter is appended after it, so
    // callers that chain these calls get one delimiter after each field.
    builder.append(RecordUtils.fieldToString(value))
    builder.append(delimiter)
}

fun appendField(value: Long, delimiter: String?, builder: StringBuilder) {
    builder.append(RecordUtils.fieldToString(value))
    builder.append(delimiter)
}

fun setButtonAndShow(builder: W6.b_2, textRes: Int, listener: DialogInterface.OnClickListener?) {
    // The button is set before `f()` is called, so the shown dialog includes it.
    builder.y(textRes, listener)
    builder.f().show()
}

fun appendListWithAffixes(first: String?, second: String?, suffix: String?, builder: StringBuilder, list: List<*>?) {
    builder.append(first)
    builder.append(second)
    // Example: ("a", "=", ";", builder, [1, 2]) adds "a=[1, 2];", because the list goes in through
    // its `toString()` and the suffix comes last.
    builder.append(list)
    builder.append(suffix)
}
