// Stand-in for Google Play services' SMS Retriever on the device, which Robolectric lacks: a started
// retriever waits for one text message; the phone receiving one (the start's console line "sms TEXT")
// hands it to the app as Play services does, as the broadcast SMS_RETRIEVED_ACTION with status
// SUCCESS and the message. SmsRetriever.getClient hands out this client (ShadowSmsRetriever).
package playservices;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public final class DeviceSmsRetriever extends SmsRetrieverClient {

    private static String waitingPackage;

    public DeviceSmsRetriever(Context context) {
        super(context);
    }

    @Override
    public Task<Void> startSmsRetriever() {
        waitingPackage = getApplicationContext().getPackageName();
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    /** The phone receives a text message: a started retriever gets it (true), once; else nobody does. */
    public static boolean receive(Context context, String text) {
        if (waitingPackage == null) {
            return false;
        }
        // Play services holds the permission that the app's receiver asks of the sender; here the
        // app's own process sends.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(waitingPackage)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text));
        waitingPackage = null;
        return true;
    }
}
