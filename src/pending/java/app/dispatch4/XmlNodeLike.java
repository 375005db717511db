/*
 * Adds no members to XmlNodeCodec, so implementers need only provide wrap and unwrap.
 */
package app.dispatch4;

public interface XmlNodeLike extends XmlNodeCodec {
}
