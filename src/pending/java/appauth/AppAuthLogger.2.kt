package appauth
// Parked (session 10): AppAuthLogger's roles no file in the build uses (the version-policy probe, the
// property reader, constructor kind 4); their imports: android.content.Context, app.util3.PropertyReader, holder.ValueHolder, modules.ModuleVersion, reflection.PropertyRef, versions.VersionProbe
// class AppAuthLogger : VersionProbe, PropertyReader<ValueHolder, Any?> {
//             4 -> ModuleVersion.current()
//     override fun remoteVersion(context: Context, name: String, flag: Boolean): Int = 0
//
//     override fun localVersion(context: Context, name: String): Int = level
//     override fun getValue(thisRef: ValueHolder, property: PropertyRef): Any? = thisRef.values.get(level)
