/*
 * Holds one layout identifier; the private constructor blocks instantiation.
 */
package com.melvinia.common;

public final class R$layout {
  public static final int hs_common_view_avatar = 0x7f0d0084;

  private R$layout() {
  }
}
