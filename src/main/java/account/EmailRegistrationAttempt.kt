package account

/**
 * One registration attempt made with email and password; equality compares all four fields
 * (app.account.auth.Email: its toString reads "Email(firstName=…, lastName=…, email=…, password=…)").
 */
typealias EmailRegistrationAttempt = app.account.auth.Email
