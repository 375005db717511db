package app.net.styles

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit's builder as the DI factories use it (kind 3: a Retrofit on one base address): set
 * baseUrl, client and the converter factories, then build.
 */
class StylesRetrofitBuilder(@JvmField val kind: Int) {
    private val builder = Retrofit.Builder()

    /** The client the built Retrofit calls through; Retrofit's own default when left null. */
    var client: OkHttpClient? = null

    fun baseUrl(url: String): StylesRetrofitBuilder = apply { builder.baseUrl(url) }

    fun addConverterFactory(factory: Converter.Factory): StylesRetrofitBuilder = apply { builder.addConverterFactory(factory) }

    fun build(): Retrofit {
        client?.let { builder.client(it) }
        return builder.build()
    }

    /** [client] under its short name. */
    var u: OkHttpClient?
        get() = client
        set(value) {
            client = value
        }

    /** [baseUrl] under its short name. */
    fun m(url: String): StylesRetrofitBuilder = baseUrl(url)

    /** [build] under its short name. */
    fun q(): Retrofit = build()
}
