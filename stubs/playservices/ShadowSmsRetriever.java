// Stand-in for Google Play services on the device: under Robolectric, SmsRetriever hands out the
// client of DeviceSmsRetriever instead of one that binds to the (absent) Play services app.
// Registered in src/test/resources/robolectric.properties.
package playservices;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SmsRetriever.class)
public class ShadowSmsRetriever {

    @Implementation
    protected static SmsRetrieverClient getClient(Activity activity) {
        return new DeviceSmsRetriever(activity);
    }

    @Implementation
    protected static SmsRetrieverClient getClient(Context context) {
        return new DeviceSmsRetriever(context);
    }
}
