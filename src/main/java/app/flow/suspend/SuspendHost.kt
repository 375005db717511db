package app.flow.suspend

/** A screen host, as app.map.sheet.FragmentHost extends it; its callers read nothing from it. */
interface SuspendHost
