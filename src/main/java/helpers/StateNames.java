package helpers;

/**
 * Names of DeviceUnlockPlugin's biometric states (R8 unboxed the enum to its ordinal + 1). The
 * build holds no names, so these say what each state means where the plugin sets it: 1 biometrics
 * usable, 2 not supported, 3 permission not granted, 4 hardware unavailable, 5 locked out,
 * 6 nothing enrolled.
 */
public final class StateNames {

    private StateNames() {
    }

    public static String nameOf(int state) {
        switch (state) {
            case 1: return "AVAILABLE";
            case 2: return "NOT_SUPPORTED";
            case 3: return "NOT_PERMITTED";
            case 4: return "NOT_AVAILABLE";
            case 5: return "LOCKED_OUT";
            case 6: return "NOT_ENROLLED";
            default: throw null;
        }
    }
}
