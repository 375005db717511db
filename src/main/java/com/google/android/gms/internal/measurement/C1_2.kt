// C1_2: static helpers the app's code calls under this merged short name (written from its
// callers): P gives a friend's initials; Q gives a KClass's Java class; H resolves a colour attribute of a theme; g0 tells
// whether a loaded map style is a dark one; j0 and k0 whether it is the satellite or the winter
// (terrain) style.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.measurement

import android.content.Context
import android.util.TypedValue
import app.map.util.isDarkStyle
import app.map.util.styleFromUrl
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import com.mapbox.maps.Style
import kotlin.reflect.KClass

object C1_2 {
    /** The Java class of [kClass]. */
    @JvmStatic
    fun <T : Any> Q(kClass: KClass<T>): Class<T> = kClass.java

    /** The colour [attr] resolves to in [context]'s theme, or null when the theme does not set it. */
    @JvmStatic
    fun H(context: Context, attr: Int): Int? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return null
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** A friend's initials: the first letters of the first and (when there are several) the last word of the name. */
    @JvmStatic
    fun P(friend: app.db.Friend): String {
        val words = friend.name.trim().split(Regex("\\s+"))
        return (words.first().take(1) + (if (words.size > 1) words.last().take(1) else "")).uppercase()
    }

    /** Whether [style] is dark: the map code's [isDarkStyle]. */
    @JvmStatic
    fun g0(style: Style): Boolean = style.isDarkStyle()

    /** Whether [style] is the satellite imagery style (lines over it take their dark-map colours). */
    @JvmStatic
    fun j0(style: Style): Boolean = styleFromUrl(style.styleURI) == MapStyleSatellite.SATELLITE

    /** Whether [style] is the winter (terrain) style, the one that gets hillshade and contour layers. */
    @JvmStatic
    fun k0(style: Style): Boolean = styleFromUrl(style.styleURI) == MapStyleWinter.WINTER
}
