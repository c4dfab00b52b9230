/*
 * DatabaseSingleton subclass whose constructor hands its three arguments to the superclass
 * unchanged.
 */
package app.database;

import kotlin.jvm.functions.Function3;

public final class ReadSessionTask
extends DatabaseSingleton {
    public ReadSessionTask(int n, String string, Function3 function) {
        super(n, string, function);
    }
}
