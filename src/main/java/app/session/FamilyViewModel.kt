// The family screen's view model under the name the session code takes.
package app.session

typealias FamilyViewModel = family.ManageFamilyViewModel
