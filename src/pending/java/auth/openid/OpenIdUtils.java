package auth.openid;

import app.config.Config;

/**
 * Holds one shared instance that is created when the class loads.
 */
public final class OpenIdUtils {

    public static final OpenIdUtils INSTANCE;

    static {
        // Touches Config before the instance is created.
        int value = Config.VALUE;
        INSTANCE = new OpenIdUtils();
    }
}
