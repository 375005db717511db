/*
 * Holds one style identifier; the private constructor blocks instantiation.
 */
package com.melvinia.common;

public final class R$style {
  public static final int hs_common_Shape_Avatar = 0x7f150672;

  private R$style() {
  }
}
