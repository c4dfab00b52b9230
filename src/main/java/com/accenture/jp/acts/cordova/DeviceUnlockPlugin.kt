/*
 * A Cordova plugin that answers JavaScript calls about the lock screen and biometrics. execute
 * picks a branch from the action name, and each branch either replies at once through the
 * CallbackContext or posts a task with an intent and the callback to the UI thread. The latest
 * CallbackContext is kept in a field, so onActivityResult can later send a success flag built by
 * createBooleanResult. authenticatorStatus turns BiometricManager and permission checks into an
 * integer state, which biometryStatus reports and openBiometrySettings uses to pick a screen.
 * appLabel supplies the title for both the credential prompt and the biometric prompt.
 */
package com.accenture.jp.acts.cordova

import android.Manifest
import android.R
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.biometric.AuthenticatorSupport
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.biometric.callback
import androidx.biometric.executor
import androidx.biometric.fragmentManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import bridge.EntryTransactionDao
import app.bridge.SwitchRunnable
import app.browser.DeviceUnlockResultCallback
import app.browser.PluginDispatchTask
import helpers.StateNames
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executors

class DeviceUnlockPlugin : CordovaPlugin() {

  companion object {
    /**
     * Puts the success flag in an OK result, adding the description only when it is non-empty, so
     * a false flag still arrives with status OK and JavaScript must read success; a JSONException
     * becomes an ERROR result carrying its message.
     */
    @JvmStatic
    fun createBooleanResult(description: String?, success: Boolean): PluginResult {
      return try {
        val jsonObject = JSONObject()
        jsonObject.put("success", success)

        if (!TextUtils.isEmpty(description)) {
          jsonObject.put("description", description)
        }

        PluginResult(PluginResult.Status.OK, jsonObject)
      } catch (e: JSONException) {
        PluginResult(PluginResult.Status.ERROR, e.localizedMessage)
      }
    }

    /**
     * Builds an OK result with success false, the state name from StateNames.nameOf and the
     * description; a null description leaves that key out, because JSONObject.put with null
     * removes the mapping.
     */
    @JvmStatic
    fun createFailureResult(state: Int, description: String?): PluginResult {
      return try {
        val jsonObject = JSONObject()
        jsonObject.put("success", false)
        jsonObject.put("state", StateNames.nameOf(state))
        jsonObject.put("description", description)

        PluginResult(PluginResult.Status.OK, jsonObject)
      } catch (e: JSONException) {
        PluginResult(PluginResult.Status.ERROR, e.localizedMessage)
      }
    }
  }

  /**
   * Set by every execute call, so a newer call replaces the target of a result that is still
   * pending in onActivityResult.
   */
  @JvmField
  var callbackContext: CallbackContext? = null

  /**
   * One worker thread on which the biometric callbacks run; it is shut down in onDestroy.
   */
  private val biometricExecutor = Executors.newSingleThreadExecutor()

  override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
    this.callbackContext = callbackContext

    return try {
      // isKeyguardSecure is true when a PIN, pattern or password is set, not when the screen is
      // currently locked.
      if (action == "isLocked") {
        val keyguardManager =
          cordova.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        callbackContext.sendPluginResult(
          PluginResult(PluginResult.Status.OK, keyguardManager.isKeyguardSecure)
        )
        return true

      } else if (action == "unlock") {
        // args[0] must be an object with a string "description"; if it is missing, getString
        // throws a JSONException, which the catch below sends as an ERROR result.
        val options = args.getJSONObject(0)
        val title = appLabel
        val description = options.getString("description")
        val keyguardManager =
          cordova.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // The platform returns null here when no secure lock is set.
        val intent =
          keyguardManager.createConfirmDeviceCredentialIntent(title, description)
        val ci = cordova
        ci.activity.runOnUiThread(PluginDispatchTask(this, ci, this, intent))
        return true

      } else if (action == "biometryStatus") {
        biometryStatus(callbackContext)
        return true

      } else if (action == "biometryUnlock") {
        showBiometricPrompt(args.getJSONObject(0), callbackContext)
        return true

      } else if (action == "biometrySettings") {
        openBiometrySettings(callbackContext)
        return true

      } else if (action == "securitySettings") {
        val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        cordova.activity.runOnUiThread(EntryTransactionDao(
          cordova.activity, 2, intent, callbackContext))
        return true

      } else {
        // Returning false tells Cordova that the action is unknown.
        return false
      }

    } catch (e: Exception) {
      // Any exception from a branch is sent as an ERROR result, and returning true marks the call
      // as handled.
      val error = e.localizedMessage
      callbackContext.sendPluginResult(PluginResult(PluginResult.Status.ERROR, error))
      return true
    }
  }

  override fun initialize(cordova: CordovaInterface, webView: CordovaWebView) {
    super.initialize(cordova, webView)
  }

  override fun onDestroy() {
    biometricExecutor.shutdown()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only request code 2021 is answered here; RESULT_OK maps to success true, and any other code,
    // cancel included, maps to false.
    if (requestCode == 2021) {
      val result = if (callbackContext != null)
        DeviceUnlockPlugin.createBooleanResult(
          null, resultCode == Activity.RESULT_OK)
      else PluginResult(PluginResult.Status.ERROR)
      callbackContext?.sendPluginResult(result)
    } else
      super.onActivityResult(requestCode, resultCode, data)
  }

  fun biometryStatus(context: CallbackContext) {
    val currentContext = cordova.context
    val status = authenticatorStatus
    // Status 2 gives state 1 and type "NONE"; any other status, for example 1, gives state 2 and
    // "UNKNOWN".
    val state = if (status == 2) 1 else 2

    val typeLabel = when (state) {
      1 -> "NONE"
      2 -> "UNKNOWN"
      3 -> "FACE"
      4 -> "FINGERPRINT"
      else -> throw NullPointerException()
    }

    val result = try {
      val jsonObject = JSONObject()
      jsonObject.put("type", typeLabel)
      jsonObject.put("state", StateNames.nameOf(status))
      PluginResult(PluginResult.Status.OK, jsonObject)

    } catch (e: JSONException) {
      PluginResult(PluginResult.Status.ERROR, e.localizedMessage)
    }

    context.sendPluginResult(result)
  }

  @Throws(JSONException::class)
  fun showBiometricPrompt(options: JSONObject, context: CallbackContext) {
    // The activity must be a FragmentActivity, because its supportFragmentManager and
    // ViewModelStore are used below.
    val context2 = cordova.activity ?: throw Error("main activity must be FragmentActivity")

    val activity = context2.applicationContext
    val executor = biometricExecutor
    val title = appLabel
    val description = options.getString("description")
    // The negative button shows the platform's cancel string.
    val negative = activity.getString(R.string.cancel)

    // Each check below throws IllegalArgumentException, which execute reports as an ERROR result
    // before any prompt is built.
    if (TextUtils.isEmpty(title)) {
      throw IllegalArgumentException("Title must be set and non-empty.")
    }
    // 255: weak biometric authenticators
    if (!AuthenticatorSupport.isCombinationSupported(255)) {
      throw IllegalArgumentException(
        "Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: " +
          "BIOMETRIC_WEAK")
    }
    val credentialAllowed = AuthenticatorSupport.isCredentialAllowed(255)
    // Negative text and device-credential fallback exclude each other: exactly one of them must be
    // present.
    if (TextUtils.isEmpty(negative) && !credentialAllowed) {
      throw IllegalArgumentException("Negative text must be set and non-empty.")
    }
    if (!TextUtils.isEmpty(negative) && credentialAllowed) {
      throw IllegalArgumentException(
        "Negative text must not be set if device credential authentication is allowed.")
    }

    val info = BiometricPrompt.PromptInfo.Builder().setTitle(title).setDescription(description).setNegativeButtonText(negative).build()
    // The callback receives the plugin and this call's context so that it can reply.
    val callback = DeviceUnlockResultCallback(this, context)
    val prompt = BiometricPrompt(context2, executor, callback)
    if (executor == null) {
      throw IllegalArgumentException("Executor must not be null.")
    }

    val fragmentManager = context2.supportFragmentManager
    // The view model is fetched from the activity's store under the default-key prefix plus the
    // qualified class name, so repeated calls in one activity get the same instance.
    val provider = ViewModelProvider(
      context2.viewModelStore,
      context2.defaultViewModelProviderFactory,
      context2.defaultViewModelCreationExtras
    )
    val modelClass = BiometricViewModel::class
    val className = modelClass.qualifiedName
      ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    val viewModel = provider.get(
      "androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass) as BiometricViewModel
    // The fragment manager, executor and callback are attached before the prompt is posted to the
    // UI thread.
    prompt.fragmentManager = fragmentManager
    viewModel.executor = executor
    viewModel.callback = callback
    context2.runOnUiThread(SwitchRunnable(16, prompt, info))
  }

  // Biometric state code of the device; its name comes from StateNames.nameOf
  val authenticatorStatus: Int
    get() {
      val provider = cordova.context
      val compat = BiometricManager.from(provider)

      // USE_BIOMETRIC is checked from API 28 on, USE_FINGERPRINT below that.
      val permission =
        if (Build.VERSION.SDK_INT >= 28) Manifest.permission.USE_BIOMETRIC
        else Manifest.permission.USE_FINGERPRINT
      val granted = ContextCompat.checkSelfPermission(cordova.context, permission) ==
          PackageManager.PERMISSION_GRANTED

      // Result 0 gives 1 with permission and 3 without; result 1 gives 3 without permission, 4
      // when canAuthenticate(32768) is non-zero, otherwise 2; result 11 gives 6 or 3; any other
      // result gives 2.
      return when (compat.canAuthenticate(255)) {
        0 -> if (granted) 1 else 3
        1 -> {
          if (!granted) {
            3
          } else if (compat.canAuthenticate(32768) != 0) {
            4
          } else {
            2
          }
        }
        11 -> if (granted) 6 else 3
        else -> 2
      }
    }

  fun openBiometrySettings(context: CallbackContext) {
    val panel: Intent

    // Only status 6 on API 28+ leads to an enrollment screen; otherwise security settings open.
    if (authenticatorStatus == 6 &&
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val pm = cordova.context.packageManager

      panel = Intent("android.settings.BIOMETRIC_ENROLL")
      // resolveActivity returns null when no activity handles the action, so the intent falls back
      // to fingerprint enrollment and then to security settings.
      if (panel.resolveActivity(pm) == null) {
        panel.action = Settings.ACTION_FINGERPRINT_ENROLL
        if (panel.resolveActivity(pm) == null) {
          panel.action = Settings.ACTION_SECURITY_SETTINGS
        }
      }
    } else {
      panel = Intent(Settings.ACTION_SECURITY_SETTINGS)
    }

    // Launched the same way as the securitySettings action, with the callback passed along for the
    // reply.
    cordova.activity.runOnUiThread(EntryTransactionDao(
      cordova.activity, 2, panel, context))
  }

  /**
   * The label of the current activity, or the application label if the activity lookup throws.
   */
  val appLabel: String get() {
    val pm = cordova.context.packageManager
    val info: PackageItemInfo = try {
      pm.getActivityInfo(cordova.activity.componentName, 0)
    } catch (e: Exception) {
      cordova.context.applicationInfo
    }
    return info.loadLabel(pm).toString()
  }
}
