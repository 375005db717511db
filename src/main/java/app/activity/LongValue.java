package app.activity;

/**
 * The message is always null, and expiresAt may be null as well.
 */
public final class LongValue extends ApiException {
    public final Long expiresAt;

    public LongValue(Long expiresAt) {
        super(null);
        this.expiresAt = expiresAt;
    }

    /** The Retry-After seconds the server gave with its 429, or null. */
    public Long getRetryAfterSeconds() {
        return expiresAt;
    }
}
