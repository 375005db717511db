/*
 * Integer identifiers for eight avatar view attributes; the same values appear, in this order, in
 * R$styleable.hs_common_AvatarView.
 */
package com.melvinia.common;

public final class R$attr {
  public static final int hs_common_avatarBackground = 0x7f0402c0;

  public static final int hs_common_avatarElevation = 0x7f0402c1;

  public static final int hs_common_borderColor = 0x7f0402c2;

  public static final int hs_common_initialsMaxTextSize = 0x7f0402c3;

  public static final int hs_common_initialsMinTextSize = 0x7f0402c4;

  public static final int hs_common_initialsTextColor = 0x7f0402c5;

  public static final int hs_common_initialsTextSize = 0x7f0402c6;

  public static final int hs_common_strokeWidth = 0x7f0402c7;

  /**
   * Private constructor, so the class only holds constants and cannot be instantiated from
   * outside.
   */
  private R$attr() {
  }
}
