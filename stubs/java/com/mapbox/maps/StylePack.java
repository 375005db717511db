// Stand-in for Mapbox's com.mapbox.maps.StylePack (Mapbox Maps is not served): a stored style pack.
package com.mapbox.maps;

import java.util.Date;
import java.util.Objects;

public class StylePack {
  private final String styleURI;
  private final GlyphsRasterizationMode glyphsRasterizationMode;
  private final long requiredResourceCount;
  private final long completedResourceCount;
  private final long completedResourceSize;
  private final Date expires;

  public StylePack(String styleURI, GlyphsRasterizationMode glyphsRasterizationMode, long requiredResourceCount, long completedResourceCount, long completedResourceSize, Date expires) {
    this.styleURI = styleURI;
    this.glyphsRasterizationMode = glyphsRasterizationMode;
    this.requiredResourceCount = requiredResourceCount;
    this.completedResourceCount = completedResourceCount;
    this.completedResourceSize = completedResourceSize;
    this.expires = expires;
  }

  public String getStyleURI() {
    return styleURI;
  }

  public GlyphsRasterizationMode getGlyphsRasterizationMode() {
    return glyphsRasterizationMode;
  }

  public long getRequiredResourceCount() {
    return requiredResourceCount;
  }

  public long getCompletedResourceCount() {
    return completedResourceCount;
  }

  public long getCompletedResourceSize() {
    return completedResourceSize;
  }

  public Date getExpires() {
    return expires;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StylePack other = (StylePack) o;
    return Objects.equals(styleURI, other.styleURI) && Objects.equals(glyphsRasterizationMode, other.glyphsRasterizationMode) && Objects.equals(requiredResourceCount, other.requiredResourceCount) && Objects.equals(completedResourceCount, other.completedResourceCount) && Objects.equals(completedResourceSize, other.completedResourceSize) && Objects.equals(expires, other.expires);
  }

  @Override
  public int hashCode() {
    return Objects.hash(styleURI, glyphsRasterizationMode, requiredResourceCount, completedResourceCount, completedResourceSize, expires);
  }

  @Override
  public String toString() {
    return "[" + "styleURI: " + styleURI + ", " + "glyphsRasterizationMode: " + glyphsRasterizationMode + ", " + "requiredResourceCount: " + requiredResourceCount + ", " + "completedResourceCount: " + completedResourceCount + ", " + "completedResourceSize: " + completedResourceSize + ", " + "expires: " + expires + "]";
  }
}
