package app.mapsearch

// The rest of ActionMapper: its last branch (no file in the tree constructs an ActionMapper; the
// receiver type of this call is not known in the tree). It goes back into the `when` of
// ActionMapper.kt once a caller needs it:
//         else -> (t as z2.g).d(callback)
