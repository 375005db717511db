package app.gpx;

import kotlin.LazyKt;

import org.w3c.dom.Element;

import app.viewmodel.ViewModelLazy;

/**
 * Tracks, first timestamp text and time zone are each parsed lazily from the element, at most once
 * per access path.
 */
public final class GpxDocument {
    public final Element element;
    public final ViewModelLazy tracks;
    public final ViewModelLazy times;
    public final ViewModelLazy timeZone;

    public GpxDocument(Element element) {
        this.element = element;
        this.tracks = LazyKt.lazy(new GpxDocumentInitializer(this, 0));
        this.times = LazyKt.lazy(new GpxDocumentInitializer(this, 1));
        this.timeZone = LazyKt.lazy(new GpxDocumentInitializer(this, 2));
    }
}
