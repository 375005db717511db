/*
 * Trail map source backed by a local file, which the pager shows from its absolute path.
 */
package app.renrivia

import java.io.File

data class Disk(val file: File) : TrailMapSource()
