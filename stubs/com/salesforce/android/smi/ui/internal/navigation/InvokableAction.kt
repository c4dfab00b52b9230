/*
 * Stand-in for the chat SDK's action type (com.salesforce.android.smi.ui.internal.navigation's
 * InvokableAction; the SDK is not served) that DestinationChangeListener runs on each route change
 * (its kinds other than 0): an action with run(), as java.lang.Runnable.
 */
package com.salesforce.android.smi.ui.internal.navigation

internal typealias InvokableAction = Runnable
