/*
 * Computes, on demand, values read from an XML element held by document, with kind choosing the
 * value. Kind 0 walks every Track element and turns its paired coord and when children into lists
 * of TrackPoint; kind 1 returns the text of the first when element found in any Track; other kinds
 * parse the string held by document.firstWhen into a ZoneOffset. Time text goes through a
 * StateReducer with one retry after stripping IsoTimeFormats.fractionPattern matches, and input
 * that fails to parse gives null or a skipped point.
 */
package app.gpx;

import com.zalmetix.slopes.location.LocationCoordinate2D;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;

import org.w3c.dom.Element;

import dom.LiftMatcher;
import geo.CoordinateFactory;
import metadata.EmojiMetadata;
import state.StateReducer;
import strings.NumberParser;
import strings.StringUtils2;
import app.viewmodel.ViewModelLazy;

public final class GpxLazyInitializer implements Function0 {
    /**
     * Selects what invoke computes: 0 the track points, 1 the first time text, anything else the
     * time zone offset.
     */
    public final int kind;
    public final EmojiMetadata document;

    public GpxLazyInitializer(EmojiMetadata emojiMetadata, int kind) {
        this.kind = kind;
        this.document = emojiMetadata;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                // The result holds one ArrayList of TrackPoint per Track element that yields at
                // least one point, not Track objects.
                ArrayList tracks = LiftMatcher.elementsByTag(((Element)this.document.element), "Track");
                ArrayList segments = new ArrayList();
                Iterator trackIterator = tracks.iterator();
                while(trackIterator.hasNext()) {
                    Element track = (Element)trackIterator.next();
                    ArrayList coordElements = LiftMatcher.childElements(track, "coord");
                    ArrayList whenElements = LiftMatcher.childElements(track, "when");
                    // coord and when are paired by index up to the shorter list: with 5 coord and
                    // 3 when children only indices 0 to 2 are read and the two extra coords are
                    // ignored.
                    IntProgression progression = RangesKt.until(0, Math.min(coordElements.size(), whenElements.size()));
                    ArrayList points = new ArrayList();
                    Iterator indexIterator = progression.iterator();
                    while(((IntProgressionIterator)indexIterator).hasNext()) {
                        int index = ((IntIterator)indexIterator).nextInt();
                        String coordText = LiftMatcher.textOf((Element)coordElements.get(index));
                        Pair coordinateAndAltitude = null;
                        if(coordText != null) {
                            // Adjacent separators leave empty strings between them; those are
                            // dropped before the numbers are counted.
                            List parts = StringUtils2.split(coordText, new char[]{' ', '\t', '\n', '\r'});
                            if(parts != null) {
                                Iterable iterable = (Iterable)parts;
                                ArrayList values = new ArrayList();
                                for(Object part: iterable) {
                                    if(((String)part).length() > 0) {
                                        values.add(part);
                                    }
                                }
                                // Fewer than two numbers leaves coordinateAndAltitude null, so
                                // this index yields no point.
                                if(values.size() >= 2) {
                                    Double firstNumber = NumberParser.toDoubleOrNull((String)values.get(0));
                                    if(firstNumber != null) {
                                        double firstValue = firstNumber;
                                        Double secondNumber = NumberParser.toDoubleOrNull((String)values.get(1));
                                        LocationCoordinate2D coordinate;
                                        // The second number is passed first: text "7.5 46.2 1200"
                                        // gives coordinateOf(46.2, 7.5) with altitude 1200.0. A
                                        // null coordinate drops the point.
                                        if(secondNumber != null && (coordinate = CoordinateFactory.coordinateOf(secondNumber, firstValue)) != null) {
                                            // Altitude stays 0.0 when a third number is missing or
                                            // unparsable; a fourth or later number is ignored.
                                            double altitude = 0.0;
                                            if(values.size() >= 3) {
                                                Double thirdNumber = NumberParser.toDoubleOrNull((String)values.get(2));
                                                if(thirdNumber != null) {
                                                    altitude = thirdNumber;
                                                }
                                            }
                                            Double boxedAltitude = altitude;
                                            coordinateAndAltitude = new Pair(coordinate, boxedAltitude);
                                        }
                                    }
                                }
                            }
                        }
                        TrackPoint trackPoint = null;
                        if(coordinateAndAltitude != null) {
                            String timeText = LiftMatcher.textOf((Element)whenElements.get(index));
                            if(timeText != null) {
                                Regex regex = IsoTimeFormats.fractionPattern;
                                StateReducer parser = new StateReducer(5);
                                // The result is cast to Instant below, so StateReducer(5) must
                                // return an Instant or null.
                                Object parsed = parser.invoke(timeText);
                                // On failure, retry once with the pattern's matches removed.
                                if(parsed == null) {
                                    String stripped = IsoTimeFormats.fractionPattern.replace(timeText, "");
                                    // If stripping changed nothing, a second parse would repeat
                                    // the first, so it is skipped and the point is dropped.
                                    if(stripped.equals(timeText)) {
                                        parsed = null;
                                    }
                                    else {
                                        parsed = parser.invoke(stripped);
                                    }
                                }
                                Instant instant = (Instant)parsed;
                                if(instant != null) {
                                    trackPoint = new TrackPoint((LocationCoordinate2D)coordinateAndAltitude.getFirst(), ((Number)coordinateAndAltitude.getSecond()).doubleValue(), instant);
                                }
                            }
                        }
                        // A failed index is skipped without shifting the pairing, so later coords
                        // still match their own when element.
                        if(trackPoint != null) {
                            points.add(trackPoint);
                        }
                    }
                    // A Track with no valid point adds nothing, so the result never holds an empty
                    // list.
                    if(points.isEmpty()) {
                        points = null;
                    }
                    if(points != null) {
                        segments.add(points);
                    }
                }
                return segments;
            }
            case 1: {
                Iterator iterator = LiftMatcher.elementsByTag(((Element)this.document.element), "Track").iterator();
                Element firstWhen;
                // Tracks without a when child are passed over; the loop stops at the first Track
                // with one, or leaves null once tracks run out.
                do {
                    if(iterator.hasNext()) {
                        Element track = (Element)iterator.next();
                        firstWhen = (Element)CollectionsKt___CollectionsKt.firstOrNull(LiftMatcher.childElements(track, "when"));
                    }
                    else {
                        firstWhen = null;
                        break;
                    }
                }
                while(firstWhen == null);
                // Null when no Track has a when element; otherwise that first element's text,
                // which textOf may still return as null.
                return firstWhen == null ? null : LiftMatcher.textOf(firstWhen);
            }
            default: {
                // Reads the lazy string, computing it on first use; a null string gives a null
                // offset.
                String value = (String)((ViewModelLazy)this.document.firstWhen).getValue();
                ZoneOffset offset;
                if(value == null) {
                    offset = null;
                }
                else {
                    Regex regex = IsoTimeFormats.fractionPattern;
                    // StateReducer(6) replaces 5 here and its result is cast to ZoneOffset, with
                    // the same strip-and-retry rule as the track times.
                    StateReducer parser = new StateReducer(6);
                    Object parsed = parser.invoke(value);
                    if(parsed == null) {
                        String stripped = IsoTimeFormats.fractionPattern.replace(value, "");
                        parsed = stripped.equals(value) ? null : parser.invoke(stripped);
                    }
                    offset = (ZoneOffset)parsed;
                }
                return offset;
            }
        }
    }
}
