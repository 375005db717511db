/*
 * Immutable record pairing a data string with its MIME type, with equality, hashing and printing
 * based on both fields.
 */
package com.mapbox.common;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

public class MCPContent implements Serializable {

  private final String data;

  private final String mimeType;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
  }

  /**
   * Both arguments are stored as given, and either may be null.
   */
  public MCPContent(String data, String mimeType) {
    this.data = data;
    this.mimeType = mimeType;
  }

  public String getData() {
    return data;
  }

  public String getMimeType() {
    return mimeType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MCPContent other = (MCPContent) o;
    // Objects.equals treats two nulls as equal, so instances with nulls in the same places compare
    // equal.
    if (!Objects.equals(data, other.data)) return false;
    if (!Objects.equals(mimeType, other.mimeType)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash(data, mimeType);
  }

  @Override
  public String toString() {
    // Output has the form [data: X, mimeType: Y], where RecordUtils.fieldToString renders X and Y.
    StringBuilder result = new StringBuilder("[");
    result.append("data: ");

    result.append(RecordUtils.fieldToString(data));
    result.append(", mimeType: ");

    result.append(RecordUtils.fieldToString(mimeType));
    result.append("]");


    return result.toString();
  }
}
