package app.map.search

// The rest of StateMapper.kt: kinds 17-19 and 25, which set a ProgressSpec's colour (app.progress.ProgressSpec
// exists nowhere) and which no file builds.
// Verbatim; each goes back into the `when` once a caller builds it.
// import app.progress.ProgressSpec

//        17 -> {
//            (o as ProgressSpec).colorRes = 2131099838
//            Unit
//        }
//        18 -> {
//            (o as ProgressSpec).colorRes = 2131100967
//            Unit
//        }
//        19 -> {
//            (o as ProgressSpec).colorRes = 2131100967
//            Unit
//        }
//        25 -> {
//            (o as ProgressSpec).colorRes = 2131100967
//            Unit
//        }
