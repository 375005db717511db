/*
 * Copies the fragment arguments' media list and start index into the state.
 */
package app.photos.carousel

fun PhotosCarouselState.StateReducer(args: PhotosCarouselFragmentArgs): PhotosCarouselState {
  return copy(
    media = args.media.toList(),
    startIndex = args.startIndex
  )
}
