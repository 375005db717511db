/*
 * Attribute array for the avatar view, plus the index of each attribute within it.
 */
package com.melvinia.common;

public final class R$styleable {
  /**
   * Entries equal the R$attr constants in declaration order, so entry 0 is
   * hs_common_avatarBackground and entry 7 is hs_common_strokeWidth.
   */
  public static final int[] hs_common_AvatarView = {
    0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3,
    0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7
  };

  /**
   * Each index constant must match its attribute's position in the array above.
   */
  public static final int hs_common_AvatarView_hs_common_avatarBackground = 0x0;

  public static final int hs_common_AvatarView_hs_common_avatarElevation = 0x1;

  public static final int hs_common_AvatarView_hs_common_borderColor = 0x2;

  public static final int hs_common_AvatarView_hs_common_initialsMaxTextSize = 0x3;

  public static final int hs_common_AvatarView_hs_common_initialsMinTextSize = 0x4;

  public static final int hs_common_AvatarView_hs_common_initialsTextColor = 0x5;

  public static final int hs_common_AvatarView_hs_common_initialsTextSize = 0x6;

  public static final int hs_common_AvatarView_hs_common_strokeWidth = 0x7;

  private R$styleable() {
  }
}
