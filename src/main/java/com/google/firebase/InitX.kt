// InitX: the app's call that makes sure Firebase is set up before the main activity starts
// (written from its caller, MainActivity.onStart).
package com.google.firebase

import android.content.Context

/** Initializes the default FirebaseApp from the app's resources unless it already exists. */
fun InitX(context: Context) {
    if (FirebaseApp.getApps(context).isEmpty()) {
        FirebaseApp.initializeApp(context)
    }
}
