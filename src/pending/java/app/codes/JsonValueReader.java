/*
 * Turns one JSON object from an android.util.JsonReader into a typed report value, choosing the
 * shape by the kind fixed at construction. Kind 26 yields a NativeLibrary from arch, libraryName
 * and buildId. Kind 27 yields a NamedBlob from a filename and Base64 contents. Kind 28 fills a
 * ParameterTemplate, including a nested rollout assignment, and builds it; any other kind yields
 * ThreadFrames from a name, an importance and a frames array. Each branch consumes exactly one
 * object and skips unknown keys. The 26, 27 and default branches, plus the nested rolloutVariant
 * object, throw IllegalStateException naming every missing required field.
 */
package app.codes;

import app.reports.NativeLibrary;
import app.reports.NamedBlob;
import app.reports.ThreadFrames;
import app.reports.ParameterTemplate;
import app.reports.RolloutAssignment;

import android.health.connect.TimeRangeFilter;
import android.health.connect.datatypes.AggregationType;
import android.util.Base64;
import android.util.JsonReader;

import app.core.Strings;
import app.json.adapters.JsonDeserializer;
import app.json.adapters.JsonReaders;
import app.json.adapters.Transformer;

import java.io.IOException;
import java.util.List;

/**
 * Reads JSON records into typed values.
 */
public final class JsonValueReader implements JsonDeserializer {
    /**
     * Set once per instance and final, so every deserialize call on one reader produces the same
     * result type.
     */
    public final int kind;

    public JsonValueReader(final int kind) {
        this.kind = kind;
    }

    /**
     * Plain cast helpers unrelated to the kind switch; they throw ClassCastException for other
     * types and return null for null.
     */
    public static TimeRangeFilter toTimeRangeFilter(final Object timeFilter) {
        return (TimeRangeFilter) timeFilter;
    }

    public static AggregationType toAggregationType(final Object aggregationType) {
        return (AggregationType) aggregationType;
    }

    @Override
    public Object deserialize(final JsonReader jr) throws IOException {
        // The reader must be positioned at the start of an object. Every branch calls beginObject
        // first and endObject after the loop, leaving the reader just past the closing brace.
        switch (kind) {
            case 26:
                String arch = null;
                String libraryName = null;
                String buildId = null;
                jr.beginObject();
                // Keys may come in any order. A repeated key overwrites the earlier value, and
                // unknown keys are skipped with skipValue so that nested data does not derail the
                // loop.
                while (jr.hasNext()) {
                    switch (jr.nextName()) {
                        case "libraryName":
                            libraryName = jr.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            break;
                        case "arch":
                            arch = jr.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            break;
                        case "buildId":
                            buildId = jr.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            break;
                        default:
                            jr.skipValue();
                            break;
                    }
                }
                jr.endObject();
                // All three fields are required. Presence is checked only after the whole object
                // is read, so a single error reports every missing name at once.
                if (arch != null && libraryName != null && buildId != null) {
                    return new NativeLibrary(arch, libraryName, buildId);
                } else {
                    // Each missing name is appended with a leading space, so an object that holds
                    // only libraryName produces the list " arch buildId" for the message.
                    StringBuilder sb = new StringBuilder();
                    if (arch == null) {
                        sb.append(" arch");
                    }
                    if (libraryName == null) {
                        sb.append(" libraryName");
                    }
                    if (buildId == null) {
                        sb.append(" buildId");
                    }
                    throw new IllegalStateException(Strings.concatBuilder("Missing required properties:", sb));
                }
            case 27:
                String filename = null;
                byte[] contents = null;
                jr.beginObject();
                while (jr.hasNext()) {
                    switch (jr.nextName()) {
                        case "filename":
                            filename = jr.nextString();
                            if (filename == null) {
                                throw new NullPointerException("Null filename");
                            }
                            break;
                        case "contents":
                            // Flag 2 is Base64.NO_WRAP. Decoding throws IllegalArgumentException
                            // on malformed text, so a bad value fails before the presence check is
                            // reached.
                            contents = Base64.decode(jr.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            break;
                        default:
                            jr.skipValue();
                            break;
                    }
                }
                jr.endObject();
                // Both fields are required, and the check runs after the object closes, just as in
                // the library branch.
                if (filename != null && contents != null) {
                    return new NamedBlob(filename, contents);
                } else {
                    StringBuilder sb = new StringBuilder();
                    if (filename == null) {
                        sb.append(" filename");
                    }
                    if (contents == null) {
                        sb.append(" contents");
                    }
                    throw new IllegalStateException(Strings.concatBuilder("Missing required properties:", sb));
                }
            case 28:
                // Fields are set directly on the template as they arrive. No presence checks
                // happen in this loop, so any rule about required fields is left to build().
                ParameterTemplate builder = new ParameterTemplate();
                jr.beginObject();
                while (jr.hasNext()) {
                    switch (jr.nextName()) {
                        case "rolloutVariant":
                            String rolloutId = null;
                            String variantId = null;
                            // rolloutVariant must itself be an object. Its two ids are required
                            // and are checked as soon as its closing brace is read, so a bad
                            // nested value throws before the outer object finishes.
                            jr.beginObject();
                            while (jr.hasNext()) {
                                switch (jr.nextName()) {
                                    case "rolloutId":
                                        rolloutId = jr.nextString();
                                        if (rolloutId == null) {
                                            throw new NullPointerException("Null rolloutId");
                                        }
                                        break;
                                    case "variantId":
                                        variantId = jr.nextString();
                                        if (variantId == null) {
                                            throw new NullPointerException("Null variantId");
                                        }
                                        break;
                                    default:
                                        jr.skipValue();
                                        break;
                                }
                            }
                            jr.endObject();
                            if (rolloutId != null && variantId != null) {
                                builder.rolloutVariant = new RolloutAssignment(rolloutId, variantId);
                            } else {
                                StringBuilder sb2 = new StringBuilder();
                                if (rolloutId == null) {
                                    sb2.append(" rolloutId");
                                }
                                if (variantId == null) {
                                    sb2.append(" variantId");
                                }
                                throw new IllegalStateException(Strings.concatBuilder("Missing required properties:", sb2));
                            }
                            break;
                        case "parameterKey":
                            String key = jr.nextString();
                            if (key == null) {
                                throw new NullPointerException("Null parameterKey");
                            }
                            builder.parameterKey = key;
                            break;
                        case "parameterValue":
                            String value = jr.nextString();
                            if (value == null) {
                                throw new NullPointerException("Null parameterValue");
                            }
                            builder.parameterValue = value;
                            break;
                        case "templateVersion":
                            // The flag bit is needed because a long has no absent value: without
                            // it, a templateVersion of 0 could not be told apart from one that was
                            // never sent.
                            builder.templateVersion = jr.nextLong();
                            // marks templateVersion as present
                            builder.setFlags |= 1;
                            break;
                        default:
                            jr.skipValue();
                            break;
                    }
                }
                jr.endObject();
                // The reader already stands past the outer object here, so build() sees every
                // field the input supplied.
                return builder.build();
            default:
                // Any kind other than 26, 27 or 28 lands here and reads a thread entry.
                String name = null;
                int importance = 0;
                // importance is an int that defaults to 0, so this bit, not the value, records
                // whether the key appeared; for example, "importance": 0 sets the bit and passes
                // the check.
                byte importanceSet = 0;
                List frames = null;
                jr.beginObject();
                while (jr.hasNext()) {
                    switch (jr.nextName()) {
                        case "name":
                            name = jr.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            importance = jr.nextInt();
                            importanceSet = (byte) (importanceSet | 1);
                            break;
                        case "frames":
                            // Each array element is read through JsonReaders.readArray with a
                            // Transformer built from argument 1, so the element shape is decided
                            // there, not in this class.
                            frames = JsonReaders.readArray(jr, new Transformer(1));
                            if (frames == null) {
                                throw new NullPointerException("Null frames");
                            }
                            break;
                        default:
                            jr.skipValue();
                            break;
                    }
                }
                jr.endObject();
                // importanceSet only ever holds 0 or 1, so comparing with 1 here and masking with
                // 1 below test the same bit.
                if (importanceSet == 1 && name != null && frames != null) {
                    return new ThreadFrames(name, importance, frames);
                } else {
                    StringBuilder sb = new StringBuilder();
                    if (name == null) {
                        sb.append(" name");
                    }
                    // For an object that has a name and frames but no importance, the list of
                    // missing names becomes " importance".
                    if ((importanceSet & 1) == 0) {
                        sb.append(" importance");
                    }
                    if (frames == null) {
                        sb.append(" frames");
                    }
                    throw new IllegalStateException(Strings.concatBuilder("Missing required properties:", sb));
                }
        }
    }
}
