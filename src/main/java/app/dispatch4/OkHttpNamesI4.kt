// OkHttp's client and its builder under the short names the DI factories give them.
@file:Suppress("ClassName")

package app.dispatch4

typealias I_2 = okhttp3.OkHttpClient
typealias H_2 = okhttp3.OkHttpClient.Builder
typealias OkHttpClient = okhttp3.OkHttpClient
typealias HttpClient = okhttp3.OkHttpClient
