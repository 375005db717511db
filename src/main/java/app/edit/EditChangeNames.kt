package app.edit

/** The timeline edits under the names the editor gives them. */
typealias AdditionChange = Addition
typealias DeletionChange = Deletion
