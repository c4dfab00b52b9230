/*
 * Stand-in for libsqlcipher.so, SQLCipher's native library (built for Android only), which
 * app.database.DatabaseOpener loads with System.loadLibrary("sqlcipher") before it opens the chat's
 * databases. Only the loading is native here: the databases open through the Java stand-in of
 * SQLCipher's open-helper factory (stubs/net/zetetic), on the device's own SQLite. Built by the pom
 * into target/native, as resistance.c.
 */
