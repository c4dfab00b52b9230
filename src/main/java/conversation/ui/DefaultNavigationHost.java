/*
 * Supplies DEFAULT, one shared NavigationBase built at class load with an ItemLimit of 15, no
 * navigation function and a RetryPolicy of 4; the constructor only forwards its arguments.
 */
package conversation.ui;

import app.coroutines.RetryPolicy;

import app.defaults.ItemLimit;

import app.navigation.NavigationBase;

import kotlin.jvm.functions.Function1;

public final class DefaultNavigationHost extends NavigationBase {
    public static final DefaultNavigationHost DEFAULT = new DefaultNavigationHost(new ItemLimit(15), null, new RetryPolicy(4), 2);

    public DefaultNavigationHost(Function1 entryPredicate, Function1 navigationFunction, RetryPolicy retryPolicy, int i) {
        super(entryPredicate, navigationFunction, retryPolicy, i);
    }
}
