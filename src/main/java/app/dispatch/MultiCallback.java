package app.dispatch;

import com.accenture.jp.acts.cordova.LocationSupportPlugin;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.apache.cordova.CallbackContext;

/**
 * Completion listener posted by app.bridge.SwitchRunnable. Kind 5 answers LocationSupportPlugin's
 * getStatus from the location settings check: the states of a successful check, or none (all
 * flags false) when Play services could not check.
 */
public final class MultiCallback implements OnCompleteListener<LocationSettingsResponse> {

    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        if (kind == 5) {
            CallbackContext callbackContext = (CallbackContext) argument;
            try {
                LocationSettingsResponse response = task.getResult(ApiException.class);
                LocationSupportPlugin.sendLocationStatus(response.getLocationSettingsStates(), callbackContext);
            } catch (ApiException e) {
                LocationSupportPlugin.sendLocationStatus(null, callbackContext);
            }
        }
    }
}
