package signup

/**
 * What a registration screen answers to the email-suggestion dialogs (account.EmailSuggestionHandler
 * calls its owner through TripActionCallback): the chosen address, the typed one, a dismissal, or
 * the error shown as it is.
 */
typealias EmailSuggestionListener = account.TripActionCallback
