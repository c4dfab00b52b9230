/*
 * Subclasses NavigationRoute with a constructor that forwards all four arguments unchanged, and
 * holds a shared DEFAULT built from ContextConstructorRef.INSTANCE with no function or options.
 */
package app.database;

import R7.u_2;

import com.salesforce.android.smi.ui.internal.navigation.c_2;

import navigation.NavigationRoute;

import z6.k_2;

public final class MainNavigationRoute
extends NavigationRoute {
    public static final MainNavigationRoute DEFAULT = new MainNavigationRoute(ContextConstructorRef.INSTANCE, null, null, 6);

    public MainNavigationRoute(k_2 entryPredicate, c_2 navigationFunction, u_2 navigationOptions, int n) {
        super(entryPredicate, navigationFunction, navigationOptions, n);
    }
}
