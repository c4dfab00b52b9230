/*
 * Stand-in for libsqlc-ndk-native-driver.so, cordova-sqlite-storage's SQLite native driver (built
 * for Android only), which plugin.sqlite.SqliteDatabase loads with
 * System.loadLibrary("sqlc-ndk-native-driver"). Only the loading is native here: the driver's
 * functions that the app calls are the Java stand-in io.liteglue.SQLiteNDKNativeDriver (stubs/io),
 * which hands on to the device's own SQLite. Built by the pom into target/native, as resistance.c.
 */
