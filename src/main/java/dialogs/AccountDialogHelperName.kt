// The account screen's share helper (what its injector sets from the component's share-helper
// provider) under the name the account screen declares.
package dialogs

typealias AccountDialogHelper = app.media.ShareHelper
