/*
 * Another DatabaseSingleton subclass whose constructor passes all three arguments straight to
 * super.
 */
package app.database;

import kotlin.jvm.functions.Function3;

public final class SessionTask
extends DatabaseSingleton {
    public SessionTask(int n, String string, Function3 function) {
        super(n, string, function);
    }
}
