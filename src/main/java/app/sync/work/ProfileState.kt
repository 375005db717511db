package app.sync.work

// The dependency holder that account.state.LoginHolder holds; it names no member of it.
interface ProfileState
