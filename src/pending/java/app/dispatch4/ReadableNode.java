/*
 * Binds ReadableNode to ReadableNodeSerializer through the i_2 annotation and exposes
 * DataCompanion as its Companion.
 */
package app.dispatch4;

import Fc.i_2;

@i_2(with = ReadableNodeSerializer.class)
public interface ReadableNode extends XmlNodeCodec {
  public static final DataCompanion Companion = DataCompanion.instance;
}
