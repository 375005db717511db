package ui.premium.recording

// The dependency holder that norvavex.ActionRow and account.state.SyncHolder hold; they name no member of it.
interface DependencyHolder
