// OkHttp's ResponseBody under the short name the Retrofit services (TripService,
// UserLibraryService) give it for answers they don't read.
@file:Suppress("ClassName")

package app.dispatch4

typealias W_2 = okhttp3.ResponseBody
