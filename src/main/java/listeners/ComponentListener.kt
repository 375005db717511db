package listeners

/** What a map component is handed by its host (app.map2.MapComponent.setListener). */
interface ComponentListener
