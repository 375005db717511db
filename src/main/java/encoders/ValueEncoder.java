package encoders;

/** Encodes a value as one bare value into a ValueEncoderContext. */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
