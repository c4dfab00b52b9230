package app.platform

import android.os.Build

/** The device's Android API level, read where the code takes another path per version (saveMediaTask). */
object SdkVersion {
    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
