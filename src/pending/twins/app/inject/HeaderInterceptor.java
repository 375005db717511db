/*
 * Adds one HTTP header to the outgoing request, chosen by the index given at construction, then
 * passes the rebuilt request down the chain. Index 0 sets a Basic Authorization header. Every
 * other index adds a User-Agent naming the app build, followed by the platform's http.agent
 * property.
 */
package app.inject;

import app.altitude.ColumnAdapters;
import app.codec.ByteString;
import app.codec.ByteStrings;
import app.codec.CoroutineContext2;
import app.net.Chain;
import app.net.Interceptor;
import app.net.Request;
import app.net.Response;

import com.zalmetix.slopes.KeyHelper;

public final class HeaderInterceptor implements Interceptor {
    /**
     * 0 selects the Authorization header; any other value selects User-Agent.
     */
    public final int index;

    public HeaderInterceptor(int i) {
        this.index = i;
    }

    @Override
    public final Response intercept(Chain chain) {
        switch (this.index) {
            case 0:
                // Basic auth credentials are the fixed user name plus the app key, base64-encoded
                String authHeaderValue = "slopes:" + KeyHelper.cottonBureau();
                ByteString byteString = ByteString.EMPTY;
                // The credential string is converted to bytes, then encoded with the shared flags,
                // and the result follows the Basic prefix.
                String encode = ByteStrings.encode(CoroutineContext2.encode(authHeaderValue).bytes, ByteStrings.FLAGS);
                ColumnAdapters newBuilder = chain.builders.newBuilder();
                newBuilder.header("Authorization", "Basic ".concat(encode));
                return chain.proceed(new Request(newBuilder));
            default:
                ColumnAdapters newBuilder2 = chain.builders.newBuilder();
                // If http.agent is unset, an empty string is appended, so the header ends with the
                // fixed build text and its trailing space.
                String property = System.getProperty("http.agent");
                newBuilder2.addHeader("User-Agent", "Slopes/2026.18 build 3466 ".concat(property != null ? property : ""));
                return chain.proceed(new Request(newBuilder2));
        }
    }
}
