package com.mapbox.common

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

/**
 * The short names under which the app's code calls the helpers of SharedUtils.kt (string
 * building, epoxy header/spacer items, dialogs, bundle checks).
 */
object b_2 {
    @JvmStatic fun B(builder: StringBuilder, prefix: String?, value: Double, suffix: String?) = appendDoubleWithAffixes(builder, prefix, value, suffix)
    @JvmStatic fun C(bundle: Bundle?, paramName: String?, type: Class<*>, key: String?) = containsKeyWithClassLoader(bundle, paramName, type, key)
    @JvmStatic fun c(context: Context, themeRes: Int, titleRes: Int) = createDialogBuilder(context, themeRes, titleRes)
    @JvmStatic fun d(id: String?) = createHeaderItem(id)
    @JvmStatic fun e(id: String?) = createSimpleItem(id)
    @JvmStatic fun f(id: String?) = createSpacerItem(id)
    @JvmStatic fun g(value: Any?) = createClassCastException(value)
    @JvmStatic fun h(value: Double, suffix: String?, builder: StringBuilder) = appendDoubleAndBuild(value, suffix, builder)
    @JvmStatic fun i(capacity: Int, text: String?) = buildWithCapacity(capacity, text)
    @JvmStatic fun j(value: Long, prefix: String) = buildWithLong(value, prefix)
    @JvmStatic fun k(prefix: String, value: Int, suffix: String?) = buildWithInt(prefix, value, suffix)
    @JvmStatic fun l(prefix: String, first: Int, separator: String?, second: Int, suffix: String?) = buildWithTwoInts(prefix, first, separator, second, suffix)
    @JvmStatic fun o(first: String?, second: String?) = concatTwo(first, second)
    @JvmStatic fun p(first: String, second: String?, third: String?) = buildThree(first, second, third)
    @JvmStatic fun q(first: String?, second: String?, third: String?, fourth: String?) = concatFour(first, second, third, fourth)
    @JvmStatic fun r(first: String, second: String?, third: String?, fourth: String?, fifth: String?) = buildFive(first, second, third, fourth, fifth)
    @JvmStatic fun v(logger: Ze.b_2, message: String?, args: Array<Any?>) = logAndCreateResult(logger, message, args)
    @JvmStatic fun y(builder: W6.b_2, textRes: Int, listener: DialogInterface.OnClickListener?) = setButtonAndShow(builder, textRes, listener)
}
