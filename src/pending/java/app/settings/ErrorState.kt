/*
 * A c_2 subclass that carries an error message, which may be null.
 */
package app.settings

import com.bumptech.glide.c_2

data class Error(val message: String?) : c_2()
