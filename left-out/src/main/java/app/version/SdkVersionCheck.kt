package app.version

import android.os.Build
import java.util.Locale
import ui.compose.ApiLevelRegistry

/**
 * Registers API levels on start-up and compares pre-release codenames.
 */
object SdkVersionCheck {
    /**
     * Each registration runs only when the device SDK is at least R; below R nothing is
     * registered.
     */
    init {
        val sdkInt = android.os.Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelRegistry.register(apiLevel = Build.VERSION_CODES.R)
        }

        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelRegistry.register(apiLevel = Build.VERSION_CODES.S)
        }

        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelRegistry.register(apiLevel = Build.VERSION_CODES.TIRAMISU)
        }

        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelRegistry.register(apiLevel = 1000000)
        }
    }

    /** The default version value. */
    const val DEFAULT_VERSION = 0

    /**
     * Compares the provided codenames to ensure that the [codename] is equivalent to the
     * [targetCodename] or higher.
     */
    @JvmStatic
    fun isCodenameAtLeast(targetCodename: String, codename: String): Boolean {
        // Make sure that the check is only performed for pre-release SDKs
        if ("REL" == codename) {
            return false
        }

        // Locale.ROOT keeps the uppercasing independent of the device locale, so codename matching
        // gives the same result everywhere.
        val supportedCodename = codename.uppercase(Locale.ROOT)
        val supportedPriority =
                if (supportedCodename == "BAKLAVA") 0 else null

        val targetPriority =
                if (targetCodename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null

        // "baklava" against "Baklava" is true (equal priorities). With neither known, "VANILLA"
        // against "BAKLAVA" is true because 'V' sorts after 'B'.
        return when {
            // Can compare priorities
            supportedPriority != null &&
                    targetPriority != null ->
                supportedPriority >= targetPriority
            // Cannot compare priorities. Use String order
            supportedPriority == null &&
                    targetPriority == null ->
                supportedCodename.compareTo(targetCodename.uppercase(Locale.ROOT)) >= 0
            // Only one codename is known; it ranks above the unknown one.
            else -> supportedPriority != null
        }
    }
}
