/*
 * Parcelable sealed type for carousel items; Activity wraps one file.
 */
package com.zalmetix.slopes.photos

import android.os.Parcelable

import java.io.File

import kotlinx.parcelize.Parcelize

sealed class CarouselMedia : Parcelable {

	@Parcelize data class Activity(val file: File) : CarouselMedia()
}
