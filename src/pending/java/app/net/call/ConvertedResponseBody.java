/*
 * A body that keeps only a content type and a length, both fixed at construction; any attempt to
 * obtain its source throws IllegalStateException, so it can describe a response but never be read.
 */
package app.net.call;

import app.dispatch4.E_2;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ConvertedResponseBody extends ResponseBody {
    public final long contentLength;
    public final E_2 contentType;

    public ConvertedResponseBody(E_2 contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public final long g() {
        return contentLength;
    }

    @Override
    public final E_2 i() {
        return contentType;
    }

    @Override
    public final BufferedSource l() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
