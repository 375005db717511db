/*
 * Points a trail map at an image file on local disk.
 */
package app.dispatch3

import java.io.File

data class DiskMapSource(val file: File) : MapSource() {
  override fun toString(): String = "Disk(file=$file)"
}
