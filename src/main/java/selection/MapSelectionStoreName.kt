// The search state holder under the name the home guide takes it by (ProvidingInjector gives the
// guide its SearchStateHolder as mapSelectionStore).
package selection

typealias MapSelectionStore = app.search.SearchStateHolder
