package encoders;

/** Thrown when a value can't be encoded (no encoder for its type, a map key that isn't a String). */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
