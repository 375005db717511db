/*
 * Turns a GooglePhoto into a carousel entry with its full-size image URL.
 */
@file:JvmName("CarouselPhotoKt")

package com.zalmetix.slopes.photos

fun GooglePhoto.toCarouselPhoto(): CarouselPhoto.Google {
    return CarouselPhoto.Google(
        this.getImageUrl(),
        this.productUrl,
        this.localDate
    )
}
