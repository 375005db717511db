package app.dispatch4;

import Fc.i_2;

import Vc.b_2;

/**
 * Node conversions; {@link #unwrap} turns a {@link ReadableNode} into a plain node.
 */
@i_2(with = XmlNodeCodecSerializer.class)
public interface XmlNodeCodec {
  /**
   * Interface fields are implicitly static and final, so this is shared.
   */
  public SerializerCompanion Companion = SerializerCompanion.instance;

  public b_2 wrap(b_2 wrapped);

  public b_2 unwrap(ReadableNode wrapper);
}
