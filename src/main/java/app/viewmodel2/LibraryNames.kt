// lifecycle-viewmodel's lock object under the name its closeable registry uses: on the JVM the
// library's SynchronizedObject is a plain object that synchronized blocks lock on.
package app.viewmodel2

typealias Lock = Any
