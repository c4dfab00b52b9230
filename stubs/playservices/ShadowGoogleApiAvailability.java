// Stand-in for Google Play services on the device: under Robolectric, the availability check
// answers from the device's packages (SUCCESS when com.google.android.gms is installed, as
// walletdevice.DeviceWallet installs it, SERVICE_MISSING otherwise) instead of verifying the
// Play services app's Google signature, which no Robolectric package has. Registered in
// src/test/resources/robolectric.properties.
package playservices;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return isGooglePlayServicesAvailable(context, 0);
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
