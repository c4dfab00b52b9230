/*
 * Stand-in for libresistance.so, the app's native library that
 * com.accenture.jp.acts.cordova.ResistanceUtility loads with System.loadLibrary("resistance");
 * the sources do not ship it. It holds only what the Java side's native methods need:
 *   initialize()  - nothing to set up here;
 *   log(String)   - writes the message to standard error (the app's library would log on the device);
 *   exit(int)     - calls back ResistanceUtility.exit(), the @Keep method that throws
 *                   RuntimeException("exit with resistance"), so the exception comes out of the
 *                   native call and ends the app's work as an uncaught crash would end the process.
 * Built for the host's own architecture (x86 or Arm) by the pom (antrun, generate-sources) into
 * target/native, which is java.library.path for surefire (argLine) and exec:java (.mvn/jvm.config).
 * Robolectric instruments only android.*, androidx.*, dalvik.*, libcore.* and the like (and rewrites
 * the native methods of those classes); app classes such as ResistanceUtility are loaded by its
 * sandbox class loader uninstrumented, so their native methods are bound to this library and its
 * code really runs.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_accenture_jp_acts_cordova_ResistanceUtility_initialize(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL
Java_com_accenture_jp_acts_cordova_ResistanceUtility_log(JNIEnv *env, jclass cls, jstring message)
{
    const char *text = message == NULL ? NULL : (*env)->GetStringUTFChars(env, message, NULL);
    fprintf(stderr, "Resistance: %s\n", text == NULL ? "null" : text);
    fflush(stderr);
    if (text != NULL) {
        (*env)->ReleaseStringUTFChars(env, message, text);
    }
}

JNIEXPORT void JNICALL
Java_com_accenture_jp_acts_cordova_ResistanceUtility_exit__I(JNIEnv *env, jclass cls, jint value)
{
    jmethodID exit = (*env)->GetStaticMethodID(env, cls, "exit", "()V");
    if (exit != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, exit);
    }
}
