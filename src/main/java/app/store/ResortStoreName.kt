// The resort store (com.zalmetix.slopes.data.ResortStore, what the injectors' resortStoreProvider
// gives) under the name the resort view models import from app.store.
package app.store

typealias ResortStore = com.zalmetix.slopes.data.ResortStore
