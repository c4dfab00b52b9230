/*
 * Checks that the location plugin's getStatus follows the emulated device's providers. GPS is
 * turned on and the network provider off on Robolectric's shadow LocationManager before the
 * activity and page bridge exist, so the plugin's first call already reads them.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.LocationManager;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocationSupportPluginTest {

    @Test
    public void statusFollowsTheDeviceLocationProviders() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // With only GPS on, the service still counts as available. This is the plugin's first call
        // on the page, so it answers on LocationSupportPlugin1 and closes it with
        // keepCallback=false.
        assertEquals(Arrays.asList("callback LocationSupportPlugin1 OK keepCallback=false "
                        + "{\"locationServiceAvailable\":true,\"gpsLocationAvailable\":true,\"networkLocationAvailable\":false}"),
                page.exec("LocationSupportPlugin", "getStatus", "[]"));
    }
}
