/*
 * Immutable pair of long timings, time to first byte and transfer time, compared, hashed and
 * printed by value.
 */
package com.mapbox.common;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

public class HttpResponseStats implements Serializable {

  private final long timeToFirstByte;

  private final long transferTime;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
  }

  /**
   * The public constructor sets both timings to zero, and only the private constructor can set
   * other values.
   */
  public HttpResponseStats() {
    timeToFirstByte = 0;
    transferTime = 0;
  }

  private HttpResponseStats(long timeToFirstByte, long transferTime) {
    this.timeToFirstByte = timeToFirstByte;
    this.transferTime = transferTime;
  }

  public long getTimeToFirstByte() {
    return timeToFirstByte;
  }

  public long getTransferTime() {
    return transferTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because of the exact-class check, a subclass instance never equals a plain
    // HttpResponseStats, even with the same timings.
    if (o == null || getClass() != o.getClass()) return false;
    HttpResponseStats other = (HttpResponseStats) o;
    if (timeToFirstByte != other.timeToFirstByte) return false;
    if (transferTime != other.transferTime) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Two default-constructed instances compare equal and get the same hash, since Objects.hash
    // sees the same two longs.
    return Objects.hash(timeToFirstByte, transferTime);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder("[");
    result.append("timeToFirstByte: ");

    result.append(RecordUtils.fieldToString(timeToFirstByte));
    result.append(", transferTime: ");

    result.append(RecordUtils.fieldToString(transferTime));
    result.append("]");


    return result.toString();
  }
}
