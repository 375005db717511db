/*
 * Holds one shared serializable instance, NOP_LOGGER, whose text form is its class name plus
 * "(NOP)", for example "app.logging.NopLogger(NOP)".
 */
package app.logging;

import java.io.Serializable;

public final class NopLogger implements Serializable {

    public static final NopLogger NOP_LOGGER = new NopLogger();

    @Override
    public final String toString() {
        return getClass().getName().concat("(NOP)");
    }
}
