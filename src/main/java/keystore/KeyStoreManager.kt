package keystore

import java.security.KeyStore
import javax.crypto.SecretKey

/** The chat's access to the Android key store: helper reads a database's key by its alias. */
class KeyStoreManager {
    val helper = KeyHelper()

    class KeyHelper {
        fun getKey(alias: String, keyStore: KeyStore): SecretKey = keyStore.getKey(alias, null) as SecretKey
    }
}
