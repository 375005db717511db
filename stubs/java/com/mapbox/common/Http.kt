// Stand-in for Mapbox Common's HTTP service types (com.mapbox.common.HttpRequest, HttpResponse,
// HttpResponseData, HttpRequestError, HttpServiceInterceptorInterface, HttpServiceFactory; not
// served). The stand-in map fetches nothing itself; HttpServiceFactory keeps the interceptor the
// app installs and runs requests through it (see HttpServiceFactory.request).
package com.mapbox.common

import com.mapbox.bindgen.Expected

enum class HttpRequestErrorType { CONNECTION_ERROR, SSL_ERROR, REQUEST_CANCELLED, REQUEST_TIMED_OUT, RANGE_ERROR, OTHER_ERROR }

class HttpRequestError(val type: HttpRequestErrorType, val message: String) {
    override fun toString() = "[type: $type, message: $message]"
}

class HttpRequest @JvmOverloads constructor(
    val url: String,
    val headers: HashMap<String, String> = HashMap(),
) {
    override fun toString() = "HttpRequest[url: $url]"
}

class HttpResponseData(val headers: Map<String, String>, val code: Long, val data: ByteArray) {
    constructor(headers: Map<String, String>, code: Int, data: ByteArray) : this(headers, code.toLong(), data)
}

class HttpResponse(val requestId: Long, val request: HttpRequest, val result: Expected<HttpRequestError, HttpResponseData>)

/** Either a request to send on, or a response that answers it in place of the network. */
class HttpRequestOrResponse private constructor(val request: HttpRequest?, val response: HttpResponse?) {
    constructor(request: HttpRequest) : this(request, null)
    constructor(response: HttpResponse) : this(null, response)

    val isHttpRequest: Boolean get() = request != null
    val isHttpResponse: Boolean get() = response != null
    fun getHttpRequest(): HttpRequest = request ?: throw IllegalStateException("not a request")
    fun getHttpResponse(): HttpResponse = response ?: throw IllegalStateException("not a response")
}

fun interface HttpServiceInterceptorRequestContinuation { fun run(requestOrResponse: HttpRequestOrResponse) }
fun interface HttpServiceInterceptorResponseContinuation { fun run(response: HttpResponse) }

interface HttpServiceInterceptorInterface {
    fun onRequest(request: HttpRequest, continuation: HttpServiceInterceptorRequestContinuation)
    fun onResponse(response: HttpResponse, continuation: HttpServiceInterceptorResponseContinuation)
}

object HttpServiceFactory {
    @Volatile
    private var interceptor: HttpServiceInterceptorInterface? = null

    @JvmStatic
    fun setHttpServiceInterceptor(interceptor: HttpServiceInterceptorInterface?) {
        this.interceptor = interceptor
    }

    @JvmStatic
    fun getHttpServiceInterceptor(): HttpServiceInterceptorInterface? = interceptor

    /**
     * Runs a request through the installed interceptor. [send] answers a request that the
     * interceptor passed on (the stand-in has no network of its own); [callback] gets the final
     * response after the interceptor's onResponse.
     */
    @JvmStatic
    fun request(request: HttpRequest, send: (HttpRequest) -> HttpResponse, callback: (HttpResponse) -> Unit) {
        val current = interceptor
        if (current == null) {
            callback(send(request))
            return
        }
        current.onRequest(request) { next ->
            val response = if (next.isHttpResponse) next.getHttpResponse() else send(next.getHttpRequest())
            current.onResponse(response) { callback(it) }
        }
    }
}
