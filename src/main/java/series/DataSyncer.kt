package series

/** The event bus DI hands the timeline screen (its injector passes the component's map session); the screen reads no member of it. */
interface DataSyncer
