// Stand-in for Google Play services on the device: under Robolectric, LocationServices hands out
// the settings client of DeviceSettingsClient instead of one that binds to the (absent) Play services
// app. Registered in src/test/resources/robolectric.properties.
package playservices;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return new DeviceSettingsClient(activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return new DeviceSettingsClient(context);
    }
}
