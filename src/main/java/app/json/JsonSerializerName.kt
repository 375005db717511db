package app.json

/** The archive's XML format: [module]'s serializers, configured by [configure] on the config builder. */
fun JsonFormat(module: kotlinx.serialization.modules.SerializersModule, configure: (Any) -> Any?) =
    nl.adaptivity.xmlutil.serialization.XML(module) { configure(this) }
