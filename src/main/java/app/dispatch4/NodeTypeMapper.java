/*
 * Converts a numeric node type code into a NodeType constant, rejecting any code that has no
 * constant.
 */
package app.dispatch4;

public final class NodeTypeMapper {
    /**
     * The switch repeats each constant's code rather than reading the enum's value field, so a new
     * NodeType constant needs its own case here; for example 3 gives TEXT_NODE and 12 gives
     * NOTATION_NODE.
     */
    public static NodeType fromNodeType(short value) {
        return switch (value) {
            case 1 -> NodeType.ELEMENT_NODE;
            case 2 -> NodeType.ATTRIBUTE_NODE;
            case 3 -> NodeType.TEXT_NODE;
            case 4 -> NodeType.CDATA_SECTION_NODE;
            case 5 -> NodeType.ENTITY_REFERENCE_NODE;
            case 6 -> NodeType.ENTITY_NODE;
            case 7 -> NodeType.PROCESSING_INSTRUCTION_NODE;
            case 8 -> NodeType.COMMENT_NODE;
            case 9 -> NodeType.DOCUMENT_NODE;
            case 10 -> NodeType.DOCUMENT_TYPE_NODE;
            case 11 -> NodeType.DOCUMENT_FRAGMENT_NODE;
            case 12 -> NodeType.NOTATION_NODE;
            // Zero, negative codes and anything above 12 throw IllegalArgumentException naming the
            // value; null is never returned.
            default -> throw new IllegalArgumentException(
                    "Unsupported node type: " + value);
        };
    }
}
