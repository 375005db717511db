// Stand-in for Mapbox's com.mapbox.maps.StylePackError (Mapbox Maps is not served): why a style pack failed.
package com.mapbox.maps;

import java.util.Objects;

public class StylePackError {
  private final StylePackErrorType type;
  private final String message;

  public StylePackError(StylePackErrorType type, String message) {
    this.type = type;
    this.message = message;
  }

  public StylePackErrorType getType() {
    return type;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StylePackError other = (StylePackError) o;
    return Objects.equals(type, other.type) && Objects.equals(message, other.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, message);
  }

  @Override
  public String toString() {
    return "[" + "type: " + type + ", " + "message: " + message + "]";
  }
}
