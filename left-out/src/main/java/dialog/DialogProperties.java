/*
 * Immutable value holding five dialog options, with equals and hashCode over all five.
 */
package dialog;

import helpers.CodeHelpers;

/**
 * Properties used to customize the behavior of a dialog.
 */
public final class DialogProperties
{
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final SecurePolicy securePolicy;
    public final boolean usePlatformDefaultWidth;
    public final boolean decorFitsSystemWindows;

    public DialogProperties(boolean dismissOnBackPress, boolean dismissOnClickOutside,
            SecurePolicy securePolicy, boolean usePlatformDefaultWidth, boolean decorFitsSystemWindows)
    {
        this.dismissOnBackPress = dismissOnBackPress;
        this.dismissOnClickOutside = dismissOnClickOutside;
        this.securePolicy = securePolicy;
        this.usePlatformDefaultWidth = usePlatformDefaultWidth;
        this.decorFitsSystemWindows = decorFitsSystemWindows;
    }

    // Only bit 4 of the mask is read, for usePlatformDefaultWidth
    public DialogProperties(int mask)
    {
        // The other four options are fixed: both dismiss flags true, SecurePolicy.Inherit, and
        // decorFitsSystemWindows true. Example: mask 6 gives usePlatformDefaultWidth true, while
        // mask 3 gives false.
        this(true, true, SecurePolicy.Inherit, (mask & 4) != 0, true);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof DialogProperties)) return false;

        DialogProperties that = (DialogProperties) other;
        if (dismissOnBackPress != that.dismissOnBackPress) return false;
        if (dismissOnClickOutside != that.dismissOnClickOutside) return false;
        // SecurePolicy values are compared by reference with !=, not through equals.
        if (securePolicy != that.securePolicy) return false;
        if (usePlatformDefaultWidth != that.usePlatformDefaultWidth) return false;

        return decorFitsSystemWindows == that.decorFitsSystemWindows;
    }

    @Override
    public final int hashCode()
    {
        // The fields go into the hash in the same order equals compares them. The booleans are
        // folded through CodeHelpers.combineHash with a multiplier of 31 between steps.
        int result = CodeHelpers.combineHash(Boolean.hashCode(dismissOnBackPress) * 31, 31, dismissOnClickOutside);
        result = CodeHelpers.combineHash((securePolicy.hashCode() + result) * 31, 31, usePlatformDefaultWidth);
        return Boolean.hashCode(decorFitsSystemWindows) + result;
    }
}
