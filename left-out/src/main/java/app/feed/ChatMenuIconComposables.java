/*
 * Holds one static e_2 built from 583144043, ChatMenuIconContent.INSTANCE and false.
 */
package app.feed;

import I0.e_2;

public abstract class ChatMenuIconComposables {
    public static final e_2 menuIcon = new e_2(583144043, ChatMenuIconContent.INSTANCE, false);
}
