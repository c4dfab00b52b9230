package androidx.biometric

import android.os.Handler
import androidx.fragment.app.FragmentManager
import java.util.concurrent.Executor

// Lets DeviceUnlockPlugin and SwitchRunnable kind 16 do what BiometricPrompt's constructor and
// authenticate(PromptInfo) do (R8 inlined them there): the members they use are package-private
// in the biometric library, the prompt's fragment manager and launchConfirmCredentialActivity are
// private, and so is the runnable that shows a delayed prompt.

var BiometricViewModel.executor: Executor
  get() = clientExecutor
  set(value) = setClientExecutor(value)

var BiometricViewModel.callback: BiometricPrompt.AuthenticationCallback
  get() = clientCallback
  set(value) = setClientCallback(value)

fun BiometricViewModel.setPromptRequest(info: BiometricPrompt.PromptInfo?) = setPromptInfo(info)

var BiometricViewModel.crypto: BiometricPrompt.CryptoObject?
  get() = cryptoObject
  set(value) = setCryptoObject(value)

var BiometricViewModel.negativeTextOverride: CharSequence?
  get() = negativeButtonText
  set(value) = setNegativeButtonTextOverride(value)

var BiometricViewModel.awaitingResult: Boolean
  get() = isAwaitingResult
  set(value) = setAwaitingResult(value)

val BiometricViewModel.isPromptDelayed: Boolean
  get() = isDelayingPrompt

val BiometricFragment.viewModel: BiometricViewModel
  get() = mViewModel

val BiometricFragment.handler: Handler
  get() = mHandler

fun BiometricFragment.managesCredentialButton(): Boolean = isManagingDeviceCredentialButton

fun BiometricFragment.showPrompt() = showPromptForAuthentication()

fun BiometricFragment.showPromptTask(): Runnable =
  Class.forName("androidx.biometric.BiometricFragment\$ShowPromptForAuthenticationRunnable")
    .getDeclaredConstructor(BiometricFragment::class.java).apply { isAccessible = true }.newInstance(this) as Runnable

fun BiometricFragment.launchConfirmCredential() {
  BiometricFragment::class.java.getDeclaredMethod("launchConfirmCredentialActivity")
    .apply { isAccessible = true }.invoke(this)
}

var BiometricPrompt.fragmentManager: FragmentManager?
  get() = clientFragmentManager.get(this) as FragmentManager?
  set(value) = clientFragmentManager.set(this, value)

private val clientFragmentManager =
  BiometricPrompt::class.java.getDeclaredField("mClientFragmentManager").apply { isAccessible = true }
