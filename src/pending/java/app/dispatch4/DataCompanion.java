/*
 * Companion for ReadableNode; its serializer method returns the shared ReadableNodeSerializer
 * instance.
 */
package app.dispatch4;

import Fc.c_2;

public final class DataCompanion {
  public static final DataCompanion instance = new DataCompanion();

  public final c_2 serializer() {
    return ReadableNodeSerializer.instance;
  }
}
