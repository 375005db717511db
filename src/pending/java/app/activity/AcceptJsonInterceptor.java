package app.activity;

import java.io.IOException;

/**
 * Puts Accept: application/json on the request built from chain.e, then proceeds with it.
 */
public final class AcceptJsonInterceptor implements app.dispatch4.D_2 {
    @Override
    public final app.dispatch4.U_2 a(he.g chain) {
        try {
            try {
                D3.d1_2 builder = chain.e.a();

                builder.h("Accept", "application/json");
                return chain.b(new app.dispatch4.L_2(builder));
            } catch (Throwable throwable) {
                if (throwable instanceof IOException) {
                    throw (IOException) throwable;
                }

                // Failures that are not IO are wrapped so callers see only IOException.
                throw new IOException(throwable);
            }
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * The generic cast lets a checked exception escape undeclared. The RuntimeException return
     * type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
