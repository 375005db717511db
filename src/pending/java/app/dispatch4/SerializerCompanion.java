/*
 * Companion for XmlNodeCodec; its serializer method returns the shared XmlNodeCodecSerializer
 * instance, not ReadableNodeSerializer.
 */
package app.dispatch4;

import Fc.c_2;

public final class SerializerCompanion {
  public static final SerializerCompanion instance = new SerializerCompanion();

  public final c_2 serializer() {
    return XmlNodeCodecSerializer.instance;
  }
}
