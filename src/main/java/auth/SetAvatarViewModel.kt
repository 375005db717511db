package auth

/** The avatar screen's view model, built as app.account.auth.AvatarViewModel. */
typealias SetAvatarViewModel = app.account.auth.AvatarViewModel
