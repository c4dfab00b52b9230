package core

import keystore.KeyStoreManager
import singleton.SingletonBase

/** Holds the chat's key store manager. */
object KeyStoreRegistry {
    val holder = SingletonBase { KeyStoreManager() }
}
