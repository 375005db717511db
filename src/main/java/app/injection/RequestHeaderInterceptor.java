/*
 * Adds one header to each outgoing OkHttp request, chosen by kind: 0 attaches Basic authorization
 * from a fixed user name and a key, any other kind sets the app's User-Agent. The request is
 * rebuilt from the chain's current one and passed on with proceed.
 */
package app.injection;

import com.zalmetix.slopes.KeyHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

public final class RequestHeaderInterceptor implements Interceptor {
    public final int kind;

    public RequestHeaderInterceptor(int i) {
        this.kind = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        switch (this.kind) {
            case 0:
                // Basic authentication header
                // The credential is "slopes:" followed by the key, encoded for the Basic scheme.
                String encode = ByteString.encodeUtf8("slopes:" + KeyHelper.cottonBureau()).base64();
                Request.Builder newBuilder = chain.request().newBuilder();
                // addHeader appends, so an Authorization header already on the request stays
                // beside this one.
                newBuilder.addHeader("Authorization", "Basic ".concat(encode));
                return chain.proceed(newBuilder.build());
            default:
                // App user agent followed by the system one
                Request.Builder newBuilder2 = chain.request().newBuilder();
                String property = System.getProperty("http.agent");
                if (property == null) {
                    property = "";
                }
                // header replaces any existing User-Agent; with no system agent only the app part
                // remains, ending in a space.
                newBuilder2.header("User-Agent", "Slopes/2026.19 build 3662 ".concat(property));
                return chain.proceed(newBuilder2.build());
        }
    }
}
