/*
 * Copies each outgoing OkHttp request with its Accept header set to application/json and sends the
 * copy on, so every failure reaches the caller as an IOException.
 */
package app.activity;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts Accept: application/json on the request, then proceeds with it.
 */
public final class AcceptJsonInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            Request.Builder builder = chain.request().newBuilder();

            // header() replaces any Accept value already on the request instead of adding a second
            // one.
            builder.header("Accept", "application/json");
            return chain.proceed(builder.build());
        } catch (Throwable throwable) {
            // intercept may only throw IOException, so any other throwable is wrapped with the
            // original kept as its cause.
            if (throwable instanceof IOException) {
                throw (IOException) throwable;
            }

            throw new IOException(throwable);
        }
    }
}
