package app.offline

/** The store a view-model holder (app.meltavio.ViewModelHolder) keeps; no built line reads its members. */
interface OfflineStore
