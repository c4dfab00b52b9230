package config

import android.content.Context
import singleton.SingletonBase
import java.security.SecureRandom
import java.util.UUID

/**
 * The chat's stored settings: the base name of its database files, and the seed of their keys, made at
 * random on first use and kept in the app's preferences.
 */
class CoreConfig(context: Context) {
    val baseName: String = "smi.db"

    val keySeed: String = context.getSharedPreferences("smi_core", Context.MODE_PRIVATE).run {
        getString("keySeed", null) ?: UUID(SecureRandom().nextLong(), SecureRandom().nextLong()).toString()
            .also { edit().putString("keySeed", it).apply() }
    }

    companion object {
        val holder = SingletonBase { CoreConfig(it) }
    }
}
