/*
 * Stand-in for the app's native-lib (loaded by com.zalmetix.slopes.KeyHelper), which in the
 * shipped app hands out the service keys it hides. This stand-in holds no key: every function
 * answers an empty string, so the services that need a key (Mapbox, the support chat, Google
 * sign-in, the store) get none and refuse as they would without one.
 *
 * Built by the Maven build (app/pom.xml) with gcc into app/target/native/libnative-lib.so. The
 * functions are KeyHelper's static native methods (the companion's methods call them).
 */
#include <jni.h>

#define NO_KEY(name)                                                                              \
  JNIEXPORT jstring JNICALL Java_com_zalmetix_slopes_KeyHelper_##name(JNIEnv *env, jclass cls) { \
    (void) cls;                                                                                   \
    return (*env)->NewStringUTF(env, "");                                                         \
  }

NO_KEY(mapbox)
NO_KEY(cottonBureau)
NO_KEY(googleServerClient)
NO_KEY(melviniaBeacon)
