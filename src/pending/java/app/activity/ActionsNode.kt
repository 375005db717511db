package app.activity

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Serialization goes through ActionsNodeSerializer; the actions list is required but may be empty.
 */
@Serializable(with = ActionsNodeSerializer::class)
@XmlSerialName("actions")
data class ActionsNode(
    val actions: List<ActionNode>
)
