@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import android.content.res.Resources
import app.activity.ApiException
import com.mapbox.maps.plugin.logo.logo
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/** Helpers the code calls as static members of F1_2. */
open class F1_2 {
    companion object {
        /** The map's Mapbox logo ornament (the summary and map screens show or place it). */
        /** Draws dividers between [menu]'s groups (the library menus put their items in groups 0, 1 and 2). */
        @JvmStatic
        fun K(menu: android.view.Menu) = androidx.core.view.MenuCompat.setGroupDividerEnabled(menu, true)

        @JvmStatic
        fun n(mapView: com.mapbox.maps.MapView): com.mapbox.maps.plugin.logo.LogoPlugin =
            mapView.logo

        /**
         * The API error for an unsuccessful [response], by its status code, reading the server's
         * message and field errors with [errorConverter] (ApiException.from).
         */
        @JvmStatic
        fun j(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): ApiException =
            ApiException.from(response, errorConverter)

        /**
         * The colour of the heart-rate zone [bpm] falls in: the highest of 90/80/70/60/50 % of
         * [reserve] over [resting] it reaches (the summary's zone rows use the same colours), or
         * the out-of-zone colour below 50 %.
         */
        @JvmStatic
        fun b(resources: Resources, bpm: Double, resting: Double, reserve: Double): Int {
            val colorRes = when {
                bpm >= 0.9 * reserve + resting -> R.color.heartRateZone90
                bpm >= 0.8 * reserve + resting -> R.color.heartRateZone80
                bpm >= 0.7 * reserve + resting -> R.color.heartRateZone70
                bpm >= 0.6 * reserve + resting -> R.color.heartRateZone60
                bpm >= 0.5 * reserve + resting -> R.color.heartRateZone50
                else -> R.color.heartRateOutsideZones
            }
            return resources.getColor(colorRes, null)
        }
    }
}
