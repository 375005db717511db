package app.activity

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The plugin writes its serializer (ActionsNodeSerializer holds the same in its generated shape);
 * the actions list is required but may be empty.
 */
@Serializable
@XmlSerialName("actions")
data class ActionsNode(
    val actions: List<ActionNode>
)
