/*
 * Immutable record tying a source resource class and a target class to the transformer that
 * converts between them.
 */
package transcode;

public final class TranscodeEntry {
    public final Class resourceClass;
    public final Class transcodedClass;
    public final ResourceTransformer transcoder;

    public TranscodeEntry(Class resourceClass, Class transcodedClass, ResourceTransformer resourceTransformer) {
        this.resourceClass = resourceClass;
        this.transcodedClass = transcodedClass;
        this.transcoder = resourceTransformer;
    }
}
