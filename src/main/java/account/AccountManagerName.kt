package account

/** The account on the server (sign-in, details, passes) under the name the summary screen injects it by. */
typealias AccountManager = com.zalmetix.slopes.data.AccountFacade
