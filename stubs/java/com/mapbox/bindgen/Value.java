// Stand-in for Mapbox's com.mapbox.bindgen.Value (not served): a JSON-like value (null, boolean,
// long, double, string, list of values, map of values) that the style, offline metadata and
// settings code builds and reads. fromJson/toJson use org.json, which Android has.
package com.mapbox.bindgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Value {
  private final Object contents;

  private Value(Object contents, boolean unused) {
    this.contents = contents;
  }

  public Value(boolean value) { this((Object) value, true); }
  public Value(long value) { this((Object) value, true); }
  public Value(double value) { this((Object) value, true); }
  public Value(String value) { this((Object) value, true); }
  public Value(List<Value> value) { this((Object) new ArrayList<>(value), true); }
  public Value(HashMap<String, Value> value) { this((Object) new HashMap<>(value), true); }

  public static Value valueOf(boolean value) { return new Value(value); }
  public static Value valueOf(long value) { return new Value(value); }
  public static Value valueOf(double value) { return new Value(value); }
  public static Value valueOf(String value) { return new Value(value); }
  public static Value valueOf(List<Value> value) { return new Value(value); }
  public static Value valueOf(HashMap<String, Value> value) { return new Value(value); }

  public static Value nullValue() {
    return new Value(null, true);
  }

  /** Wraps a plain Java value (Number, Boolean, String, List, Map, Value, a named style value, null) as a Value. */
  public static Value fromObject(Object o) {
    if (o == null || o == JSONObject.NULL) return nullValue();
    if (o instanceof Value) return (Value) o;
    if (o instanceof Boolean) return new Value((Boolean) o);
    if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
      return new Value(((Number) o).longValue());
    }
    if (o instanceof Number) return new Value(((Number) o).doubleValue());
    if (o instanceof String) return new Value((String) o);
    if (o instanceof Iterable) {
      List<Value> list = new ArrayList<>();
      for (Object item : (Iterable<?>) o) list.add(fromObject(item));
      return new Value(list);
    }
    if (o instanceof Object[]) {
      List<Value> list = new ArrayList<>();
      for (Object item : (Object[]) o) list.add(fromObject(item));
      return new Value(list);
    }
    if (o instanceof Map) {
      HashMap<String, Value> map = new HashMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) map.put(String.valueOf(e.getKey()), fromObject(e.getValue()));
      return new Value(map);
    }
    if (o instanceof JSONArray) {
      JSONArray array = (JSONArray) o;
      List<Value> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) list.add(fromObject(array.opt(i)));
      return new Value(list);
    }
    if (o instanceof JSONObject) {
      JSONObject object = (JSONObject) o;
      HashMap<String, Value> map = new HashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, fromObject(object.opt(key)));
      }
      return new Value(map);
    }
    if (o instanceof com.mapbox.maps.extension.style.layers.properties.generated.LayerProperty) {
      return new Value(((com.mapbox.maps.extension.style.layers.properties.generated.LayerProperty) o).getValue());
    }
    return new Value(o.toString());
  }

  /**
   * Android's JSONTokener is lenient, so here a bare word such as hello or a single-quoted string
   * comes back as a string Value instead of the error that a strict JSON parser such as the
   * library's gives for text that is not JSON.
   */
  public static Expected<String, Value> fromJson(String json) {
    try {
      return ExpectedFactory.createValue(fromObject(new JSONTokener(json).nextValue()));
    } catch (JSONException | RuntimeException e) {
      return ExpectedFactory.createError("Invalid JSON: " + e.getMessage());
    }
  }

  public Object getContents() {
    return contents;
  }

  /** The contents as plain Java objects (Map, List, Number, Boolean, String, null). */
  public Object toObject() {
    if (contents instanceof List) {
      List<Object> out = new ArrayList<>();
      for (Object v : (List<?>) contents) out.add(((Value) v).toObject());
      return out;
    }
    if (contents instanceof Map) {
      Map<String, Object> out = new HashMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) contents).entrySet()) out.put((String) e.getKey(), ((Value) e.getValue()).toObject());
      return out;
    }
    return contents;
  }

  public String toJson() {
    Object json = toJsonObject(contents);
    return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
  }

  private static Object toJsonObject(Object contents) {
    if (contents == null) return JSONObject.NULL;
    if (contents instanceof List) {
      JSONArray array = new JSONArray();
      for (Object v : (List<?>) contents) array.put(toJsonObject(((Value) v).contents));
      return array;
    }
    if (contents instanceof Map) {
      JSONObject object = new JSONObject();
      try {
        for (Map.Entry<?, ?> e : ((Map<?, ?>) contents).entrySet()) {
          object.put((String) e.getKey(), toJsonObject(((Value) e.getValue()).contents));
        }
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
      return object;
    }
    return contents;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Value && Objects.equals(contents, ((Value) o).contents);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(contents);
  }

  @Override
  public String toString() {
    return toJson();
  }
}
