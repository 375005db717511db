package metadata

/** kotlin-reflect's header of a compiled Kotlin class, as reflection.ClassSource holds it. */
typealias ClassMetadata = kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
