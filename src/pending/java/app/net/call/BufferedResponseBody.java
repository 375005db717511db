/*
 * Wraps another response body, forwarding close, g and i to it, while reads are served from a
 * buffered source built once over an ActionSource tied to this wrapper.
 */
package app.net.call;

import app.dispatch4.E_2;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import java.io.IOException;

public final class BufferedResponseBody extends ResponseBody {
    public final ResponseBody delegate;
    public final ue.w bufferedSource;

    /**
     * Starts null, and nothing in this class assigns it.
     */
    public IOException failure;

    public BufferedResponseBody(ResponseBody delegate) {
        this.delegate = delegate;
        this.bufferedSource = ue.b_2.c(new ActionSource(this, delegate.l()));
    }

    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final long g() {
        return delegate.g();
    }

    @Override
    public final E_2 i() {
        return delegate.i();
    }

    @Override
    public final BufferedSource l() {
        return bufferedSource;
    }
}
