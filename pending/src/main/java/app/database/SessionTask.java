package app.database;

import z6.o_2;

/**
 * Adds no behaviour; every argument goes unchanged to DatabaseSingleton.
 */
public final class SessionTask
extends DatabaseSingleton {
    public SessionTask(int n, String string, o_2 function) {
        super(n, string, function);
    }
}
