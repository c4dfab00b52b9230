package androidx.biometric

import androidx.fragment.app.FragmentManager
import java.util.concurrent.Executor

// Lets DeviceUnlockPlugin set what BiometricPrompt's constructor sets (R8 inlined it into the
// plugin): the view model's client executor and callback are package-private in the biometric
// library, the prompt's fragment manager is private.

var BiometricViewModel.executor: Executor
  get() = clientExecutor
  set(value) = setClientExecutor(value)

var BiometricViewModel.callback: BiometricPrompt.AuthenticationCallback
  get() = clientCallback
  set(value) = setClientCallback(value)

var BiometricPrompt.fragmentManager: FragmentManager?
  get() = clientFragmentManager.get(this) as FragmentManager?
  set(value) = clientFragmentManager.set(this, value)

private val clientFragmentManager =
  BiometricPrompt::class.java.getDeclaredField("mClientFragmentManager").apply { isAccessible = true }
