/*
 * Identifiers of the two views that HsCommonViewAvatarBinding.bind requires.
 */
package com.melvinia.common;

public final class R$id {
  public static final int avatarImage = 0x7f0a00f3;

  public static final int avatarInitials = 0x7f0a00f5;

  private R$id() {
  }
}
