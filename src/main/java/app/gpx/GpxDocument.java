/*
 * Wraps a DOM element and exposes its tracks, times and time zone as Kotlin lazies, each computed
 * on first getValue by a GpxLazyValue given this document and index 0, 1 or 2.
 */
package app.gpx;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.time.ZoneOffset;
import java.util.List;

import org.w3c.dom.Element;


public final class GpxDocument {
    public final Element element;
    public final Lazy<List<Track>> tracks;
    public final Lazy<String> times;
    public final Lazy<ZoneOffset> timeZone;

    public GpxDocument(Element element) {
        this.element = element;
        this.tracks = (Lazy) LazyKt.lazy(new GpxLazyValue(this, 0));
        this.times = (Lazy) LazyKt.lazy(new GpxLazyValue(this, 1));
        this.timeZone = (Lazy) LazyKt.lazy(new GpxLazyValue(this, 2));
    }
}
