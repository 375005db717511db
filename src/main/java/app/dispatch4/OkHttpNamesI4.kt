// OkHttp's HttpUrl.Builder under the short name the download code gives it.
@file:Suppress("ClassName")

package app.dispatch4

/** HttpUrl.Builder as the code builds a download URL: B_2(0), f(base, url) parses url (against base when given), b() builds. */
class B_2(@Suppress("UNUSED_PARAMETER") marker: Int) {
    private var url: okhttp3.HttpUrl? = null
    fun f(base: okhttp3.HttpUrl?, input: String): B_2 = apply { url = base?.resolve(input) ?: okhttp3.HttpUrl.Companion.run { input.toHttpUrl() } }
    fun b(): okhttp3.HttpUrl = url!!

    /** [f] under the name the paper trail maps' download calls. */
    fun parse(base: okhttp3.HttpUrl?, input: String): B_2 = f(base, input)

    /** [b] under the name the paper trail maps' download calls. */
    fun build(): okhttp3.HttpUrl = b()
}

/** The download URL builder (B_2) under the name the paper trail maps' download gives it. */
typealias RequestBuilder = B_2
