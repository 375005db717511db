package app.results

// The state app.account.manage.ProfileStateHolder holds; its callers name no member of it.
interface MultipleResults
