/*
 * Declares the contract for checking and requesting media permissions and for streaming lists of
 * the device's local media as an Observable.
 */
package com.zalmetix.slopes.photos

import androidx.activity.result.ActivityResultLauncher
import io.reactivex.Observable

interface PhotosManager {

    fun hasPermission(): Boolean
    fun requestPermissions(activityResultLauncher: ActivityResultLauncher<Array<String>>)
    fun hasPermission(permissionsResult: Map<String, Boolean>): Boolean
    fun getPermissions(): Array<String>
    fun getPhotos(): Observable<List<LocalMedia>>
}
