/*
 * Lists twelve node kinds, each holding a short code from 1 to 12 in declaration order, matching
 * the DOM node type constants; NodeTypeMapper turns a code back into its constant.
 */
package app.dispatch4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NodeType {
  ELEMENT_NODE((short) 1),
  ATTRIBUTE_NODE((short) 2),
  TEXT_NODE((short) 3),
  CDATA_SECTION_NODE((short) 4),
  ENTITY_REFERENCE_NODE((short) 5),
  ENTITY_NODE((short) 6),
  PROCESSING_INSTRUCTION_NODE((short) 7),
  COMMENT_NODE((short) 8),
  DOCUMENT_NODE((short) 9),
  DOCUMENT_TYPE_NODE((short) 10),
  DOCUMENT_FRAGMENT_NODE((short) 11),
  NOTATION_NODE((short) 12);

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(NodeType.values());
  public static final NodeTypeMapper Companion = new NodeTypeMapper();
  /**
   * NodeTypeMapper.fromNodeType assumes these codes stay 1 through 12 as listed.
   */
  private final short value;

  private NodeType(short value) {
    this.value = value;
  }
}
