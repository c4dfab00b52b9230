/*
 * Turns the outcome of a biometric or device unlock prompt into a Cordova PluginResult and sends
 * it on the stored callback context. On success it sends a true result. On error,
 * BiometricPrompt's error codes are sorted into false results with or without the message, failure
 * results with a plugin code, or a plain ERROR status. onAuthenticationFailed is not overridden,
 * so a rejected attempt sends nothing and the prompt stays open.
 */
package app.browser;

import androidx.biometric.BiometricPrompt;

import com.accenture.jp.acts.cordova.DeviceUnlockPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public final class DeviceUnlockResultCallback extends BiometricPrompt.AuthenticationCallback
{
    public final DeviceUnlockPlugin      plugin;
    /**
     * Every result goes to this context; each callback call sends exactly one result.
     */
    public final CallbackContext callbackContext;

    public DeviceUnlockResultCallback(DeviceUnlockPlugin deviceUnlockPlugin, CallbackContext callbackContext)
    {
        this.plugin          = deviceUnlockPlugin;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult)
    {
        CallbackContext callbackContext = this.callbackContext;

        PluginResult pluginResult = DeviceUnlockPlugin.createBooleanResult(null, true);
        callbackContext.sendPluginResult(pluginResult);
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString)
    {
        CallbackContext callbackContext = this.callbackContext;

        String message = errString.toString();
        PluginResult result;
        // Map the error code of the unlock prompt to a plugin result.
        switch(errorCode)
        {
            // Hardware unavailable, unable to process, timeout, canceled and lockout give false
            // with the prompt's message.
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
                result = DeviceUnlockPlugin.createBooleanResult(message, false);
                break;
            // User cancel and the negative button give false without a message.
            case 10:
            case 13:
                result = DeviceUnlockPlugin.createBooleanResult(null, false);
                break;
            // No enrolled biometrics.
            case 11:
                result = DeviceUnlockPlugin.createFailureResult(6, message);
                break;
            // Permanent lockout.
            case 9:
                result = DeviceUnlockPlugin.createFailureResult(5, message);
                break;
            // No biometric hardware present.
            case 12:
                result = DeviceUnlockPlugin.createFailureResult(2, message);
                break;
            default:
                // Any other code, such as out of space or vendor codes, is sent as a plain ERROR
                // status with the message text.
                result = new PluginResult(PluginResult.Status.ERROR, message);
        }
        callbackContext.sendPluginResult(result);
    }
}
