/*
 * Contract for checking and requesting photo access from a fragment, asking for photos around a
 * date, and observing the results as a stream.
 */
package com.zalmetix.slopes.photos

import androidx.fragment.app.Fragment
import io.reactivex.Observable
import java.time.LocalDate

interface GooglePhotosManager {
    companion object {
        const val REQUEST_PHOTOS_PERMISSIONS = 1201
    }

    fun hasPermission(): Boolean
    fun requestPermissions(fragment: Fragment)
    fun requestPhotos(targetDate: LocalDate, force: Boolean = false)
    fun getPhotos(): Observable<List<GooglePhoto>>
}
