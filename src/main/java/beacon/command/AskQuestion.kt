/*
 * Encodes a question as the script call Beacon('ask-question', '<escaped question>');.
 */
package beacon.command

data class AskQuestion(val question: String) : BeaconCommand("ask-question", CommandTarget.BEACON, arrayOf(question))
