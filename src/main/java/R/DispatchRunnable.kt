package R

/* waits for the kinds below that wait (CameraX, activity, splash screen, font, Firebase, Guava internals):
import B.CallbackHandle
import D.CacheEntry
import D.EntryRegistry
import D.ListenerKey
import D.RegistryEntry
import G.FutureTimer
import G6.ConversationContinuation
import P2.CapabilitiesConverter
*/
import androidx.core.content.res.ResourcesCompat.FontCallback
import reader.ActivityHandler2 as TagReader
import org.apache.cordova.CallbackContext
import jp.co.belveRix.cordova.InAppProvisioningPlugin
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.ConnectionResult
import provisioning.plugin.TokenStatusListener
import provisioning.plugin.PluginResults
import app.provider.WalletSupport
/* waits for the kinds below that wait (CameraX, activity, splash screen, font, Firebase, Guava internals):
import a.ByteUtils
import androidx.concurrent.futures.k_2
import b2.SplashScreenListener
import b2.SplashScreenViewProvider
*/
import app.core2.WrapperHolder
/* waits for the kinds below that wait (CameraX, activity, splash screen, font, Firebase, Guava internals):
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import d.BackDispatcher
import d.BackObserver
*/
import androidx.appcompat.app.AppCompatActivity
import jp.co.renriza.mnb.card.access.R
import jp.ralvarex.bizpico.INCClient
import app.nfc.commands.BaseResultLoader
import app.nfc.commands.TagReadCallback
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
/* waits for the kinds below that wait (CameraX, activity, splash screen, font, Firebase, Guava internals):
import u.CaptureMatcher
import u.ConnectionManager
import u.Controller
import u.ElapsedTask
import u.PendingRef
import u.ResultFilter
import u.ResultSink
*/
import session.CardSession
/* waits for the kinds below that wait (CameraX, activity, splash screen, font, Firebase, Guava internals):
import android.app.job.JobParameters
*/
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
/* waits for the kinds below that wait (CameraX, activity, splash screen, font, Firebase, Guava internals):
import android.hardware.camera2.TotalCaptureResult
*/
import android.nfc.NfcManager
import android.nfc.tech.IsoDep
/* waits for the kinds below that wait (CameraX, activity, splash screen, font, Firebase, Guava internals):
import android.util.ArrayMap
*/
import android.util.Base64
import billingclient.BillingResults
import billingclient.BuyRequest
import billingclient.BuyTask
import billingclient.EventFactory
import billingclient.ProductItem
import billingclient.SubsTask
import cc.fovea.PurchasePlugin
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzcx
import com.google.android.gms.internal.play_billing.zze
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import android.view.Surface

/**
 * Runs one of many small actions chosen by kind. target and argument are cast to the types that
 * branch expects, so a kind paired with the wrong objects fails with ClassCastException when run.
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 19 have their own branches; any other value treats target as a ResultSink.
        when (kind) {
            /* waits for CameraX internals (camera2 ConnectionManager registry):
            19 -> {
                val requestId = argument as PendingRef?
                ((target as ConnectionManager).registry.references as HashSet<Any?>).remove(requestId)
            }
            */

            /* waits for CameraX internals (camera2 EntryRegistry):
            18 -> {
                val request = argument as RegistryEntry?
                (target as EntryRegistry).add(request)
            }
            */

            /* waits for CameraX internals (camera2 state Controller):
            17 -> {
                val controller = target as Controller
                controller.toString()
                val entries = controller.store.entries as LinkedHashMap<String, CacheEntry>
                val state = argument as String
                if (entries.containsKey(state)) {
                    val entry = entries[state]!!
                    // The entry is marked not in use and dropped unless retained. refresh is
                    // called even when the state was not stored.
                    entry.inUse = false
                    if (!entry.retained) {
                        entries.remove(state)
                    }
                }
                controller.refresh()
            }
            */

            /* waits for CameraX internals (camera2 state Controller, concurrent-futures completer):
            16 -> {
                val controller = target as Controller
                val currentState = controller.currentState
                val completer = argument as k_2<Boolean>
                // With no current state the completer gets false without consulting the store.
                if (currentState == null) {
                    completer.a(false)
                } else {
                    val cacheStateStr = Controller.keyOf(currentState)
                    completer.a(controller.store.lookup(cacheStateStr))
                }
            }
            */

            15 -> {
                val surface = target as Surface
                val surfaceTexture = argument as SurfaceTexture
                // The surface is released before the texture it was created over.
                surface.release()
                surfaceTexture.release()
            }

            /* waits for CameraX internals (camera2 ResultFilter):
            14 -> {
                val resultFilter = target as ResultFilter
                // Matches are collected first and removed after the loop; removing from the
                // HashSet while iterating it would throw ConcurrentModificationException.
                val removed = HashSet<CaptureMatcher>()
                val matchers = resultFilter.matchers as HashSet<CaptureMatcher>
                for (matcher in matchers) {
                    if (matcher.matches(argument as TotalCaptureResult)) {
                        removed.add(matcher)
                    }
                }
                if (!removed.isEmpty()) {
                    matchers.removeAll(removed)
                }
            }
            */

            /* waits for CameraX internals (camera2 ConnectionManager, FutureTimer):
            13 -> {
                val manager = target as ConnectionManager
                val task = manager.elapsedTime()
                FutureTimer.propagate(
                    true,
                    ConversationContinuation.toFuture(ElapsedTask(manager, task)),
                    argument as k_2<Void>?,
                    ByteUtils.timeoutMillis()
                )
            }
            */

            /* waits for CameraX internals (camera2 ConnectionManager key registry):
            12 -> {
                val manager = target as ConnectionManager
                val ip2addrs = manager.keyRegistry
                val ip = argument as ListenerKey?
                (ip2addrs.registeredKeys as HashSet<Any?>).remove(ip)
                (ip2addrs.keyMap as ArrayMap<Any?, Any?>).remove(ip)
            }
            */

            11 -> {
                val plugin = target as PurchasePlugin
                val req = argument as BuyRequest
                val iabResult = plugin.setupResult!!
                // Any nonzero code in plugin.setupResult ends the request before the billing client is used.
                if (iabResult.responseCode != 0) {
                    PurchasePlugin.formatResult(iabResult)
                    plugin.sendError(6777014, "Failed to execute service request. ${PurchasePlugin.formatResult(plugin.setupResult)}")
                } else {
                    plugin.cordova.setActivityResultCallback(plugin)
                    val client = plugin.billingClient
                    val activity = plugin.cordova.activity
                    // A purchase needs a registered listener on client.listener; without one no billing
                    // request is made.
                    if (client.listener != null && (client.listener as PurchasePlugin?) != null) {
                        if (!client.isReady()) {
                            // Every failure below records an event through client.logEvent, then passes
                            // the same response to client.sendPurchasesUpdated.
                            val error = BillingResults.serviceDisconnected
                            client.logEvent(EventFactory.create(2, 2, error))
                            client.sendPurchasesUpdated(error)
                        } else {
                            val skuDetailsList = ArrayList<Any?>()
                            skuDetailsList.addAll(req.skuDetailsList)
                            val productItems = req.productItems
                            // A non-empty SKU list ends in a ClassCastException
                            if (zzcx.zza(skuDetailsList, null) != null) {
                                throw ClassCastException()
                            }
                            val firstItem = zzcx.zza(productItems, null) as ProductItem
                            val product = firstItem.product
                            val productId = product.productId
                            val productType = product.productType
                            // Subscription products are refused unless client.supportsSubscriptions is set.
                            if (productType == "subs" && !client.supportsSubscriptions) {
                                zze.zzl("BillingClient", "Current client doesn't support subscriptions.")
                                val error = BillingResults.subscriptionsNotSupported
                                client.logEvent(EventFactory.create(9, 2, error))
                                client.sendPurchasesUpdated(error)
                            } else {
                                // Any one of these makes the request need extra params. The check
                                // only fails when client.supportsExtraParams is false; when it is true, the bundle
                                // path below carries the values.
                                val needsExtraParams = req.accountId != null || req.profileId != null ||
                                    req.updateParams.prorationMode != 0 || req.requiresExtraParams
                                if (needsExtraParams && !client.supportsExtraParams) {
                                    zze.zzl("BillingClient", "Current client doesn't support extra params for buy intent.")
                                    val error = BillingResults.extraParamsNotSupported
                                    client.logEvent(EventFactory.create(18, 2, error))
                                    client.sendPurchasesUpdated(error)
                                    return
                                }
                                // More than one SKU needs client.supportsMultiItem, and any product items need
                                // client.supportsProductDetails; each is checked before a task is built.
                                if (skuDetailsList.size > 1 && !client.supportsMultiItem) {
                                    zze.zzl("BillingClient", "Current client doesn't support multi-item purchases.")
                                    val error = BillingResults.multiItemNotSupported
                                    client.logEvent(EventFactory.create(19, 2, error))
                                    client.sendPurchasesUpdated(error)
                                } else if (!productItems.isEmpty() && !client.supportsProductDetails) {
                                    zze.zzl("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                                    val error = BillingResults.productDetailsNotSupported
                                    client.logEvent(EventFactory.create(20, 2, error))
                                    client.sendPurchasesUpdated(error)
                                } else {
                                    val future: Future<*>?
                                    val failureReason: Int
                                    // Only the client.supportsExtraParams path sends the bundle. SubsTask receives
                                    // just productId, productType and 3. Account, profile and
                                    // proration values cannot be dropped silently here, because
                                    // needsExtraParams already returned when client.supportsExtraParams is false.
                                    if (client.supportsExtraParams) {
                                        val enablePendingPurchases = client.enablePendingPurchases
                                        val enableAlternativeBilling = client.enableAlternativeBilling
                                        val libraryVersion = client.libraryVersion
                                        val bundle = Bundle()
                                        bundle.putString("playBillingLibraryVersion", libraryVersion)
                                        val prorationMode = req.updateParams.prorationMode
                                        // A prorationMode of 0 is left out of the bundle entirely.
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode)
                                        }
                                        if (!TextUtils.isEmpty(req.accountId)) {
                                            bundle.putString("accountId", req.accountId)
                                        }
                                        if (!TextUtils.isEmpty(req.profileId)) {
                                            bundle.putString("obfuscatedProfileId", req.profileId)
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace", arrayListOf<String?>(null))
                                        }
                                        if (!TextUtils.isEmpty(req.updateParams.oldPurchaseToken)) {
                                            bundle.putString("oldSkuPurchaseToken", req.updateParams.oldPurchaseToken)
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null)
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("originalExternalTransactionId", null)
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null)
                                        }
                                        // These flags are only written when true; an absent key is
                                        // the false case.
                                        if (enablePendingPurchases) {
                                            bundle.putBoolean("enablePendingPurchases", true)
                                        }
                                        if (enableAlternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true)
                                        }
                                        if (!skuDetailsList.isEmpty()) {
                                            val skuDetailsTokens = ArrayList<String>()
                                            ArrayList<String>()
                                            ArrayList<String>()
                                            ArrayList<String>()
                                            ArrayList<String>()
                                            val iterator = skuDetailsList.iterator()
                                            if (iterator.hasNext()) {
                                                iterator.next()
                                                throw ClassCastException()
                                            }
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                            }
                                            if (skuDetailsList.size > 1) {
                                                val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                                                val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                                                if (1 < skuDetailsList.size) {
                                                    skuDetailsList[1]
                                                    throw ClassCastException()
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus)
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                            }
                                        } else {
                                            // Example: with three product items, offerTokens gets
                                            // three entries and additionalSkus and
                                            // additionalSkuTypes get two each (indexes 1 and 2).
                                            // The first item is not repeated because it travels as
                                            // productId.
                                            val additionalSkus = ArrayList<String>(productItems.size - 1)
                                            val additionalSkuTypes = ArrayList<String>(productItems.size - 1)
                                            val detailsTokens = ArrayList<String>()
                                            val offerTokens = ArrayList<String>()
                                            val serializedDocIds = ArrayList<String>()
                                            for (index in 0 until productItems.size) {
                                                val item = productItems[index] as ProductItem
                                                val info = item.product
                                                if (!info.detailsToken.isEmpty()) {
                                                    detailsTokens.add(info.detailsToken)
                                                }
                                                // The offer token is added for every item, even an
                                                // empty one, so offerTokens stays index-aligned with
                                                // productItems. Empty detailsToken and
                                                // serializedDocId values are skipped instead.
                                                offerTokens.add(item.offerToken)
                                                if (!TextUtils.isEmpty(info.serializedDocId)) {
                                                    serializedDocIds.add(info.serializedDocId)
                                                }
                                                if (index > 0) {
                                                    additionalSkus.add((productItems[index] as ProductItem).product.productId)
                                                    additionalSkuTypes.add((productItems[index] as ProductItem).product.productType)
                                                }
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                                            if (!detailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens)
                                            }
                                            if (!serializedDocIds.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus)
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                            }
                                        }
                                        // The product-item branch always puts this key, so
                                        // purchases built from product items also require
                                        // client.supportsOfferTokens. The request is refused before any task is
                                        // submitted.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.supportsOfferTokens) {
                                            val error = BillingResults.offerTokensNotSupported
                                            client.logEvent(EventFactory.create(21, 2, error))
                                            client.sendPurchasesUpdated(error)
                                            return
                                        }
                                        val hasSkuPackageName: Boolean
                                        // optString returns an empty string for a missing key, so
                                        // a product without packageName leaves hasSkuPackageName
                                        // false. That also rules out apiVersion 15.
                                        if (!TextUtils.isEmpty(firstItem.product.json.optString("packageName"))) {
                                            bundle.putString("skuPackageName", firstItem.product.json.optString("packageName"))
                                            hasSkuPackageName = true
                                        } else {
                                            hasSkuPackageName = false
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null)
                                        }
                                        val intent = activity.intent
                                        // A missing intent is only logged; the bundle is sent
                                        // without proxy fields.
                                        if (intent == null) {
                                            zze.zzl("BillingClient", "Activity's intent is null.")
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                                            bundle.putString("proxyPackage", proxyPackage)
                                            try {
                                                bundle.putString(
                                                    "proxyPackageVersion",
                                                    client.context.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                                                )
                                            } catch (e1: PackageManager.NameNotFoundException) {
                                                // A proxy package that is not installed does not
                                                // stop the purchase; only its version field records
                                                // the lookup failure.
                                                bundle.putString("proxyPackageVersion", "package not found")
                                            }
                                        }
                                        // apiVersion takes the first matching rule. 17 applies
                                        // when client.supportsProductDetails is set and there are product items, 15
                                        // when client.supportsSkuPackageName is set and a packageName was found, 9 when
                                        // client.enablePendingPurchases (pending purchases) is set, and 6 otherwise.
                                        // For example, with client.supportsProductDetails set and two product items the
                                        // result is 17 even if a package name is present.
                                        val apiVersion = if (client.supportsProductDetails && !productItems.isEmpty()) 17
                                        else if (client.supportsSkuPackageName && hasSkuPackageName) 15
                                        else if (client.enablePendingPurchases) 9
                                        else 6
                                        // client.executeWithTimeout schedules the task with a 5000 ms limit on
                                        // client.getHandler(). A null future means it could not be scheduled
                                        // and is reported as event 25.
                                        future = client.executeWithTimeout(
                                            BuyTask(client, apiVersion, productId, productType, req, bundle),
                                            5000L,
                                            null,
                                            client.getHandler()
                                        )
                                        // failureReason is the event code used when the task
                                        // returns no bundle. A returned bundle with a nonzero
                                        // response code reports 23 instead.
                                        failureReason = 78
                                    } else {
                                        future = client.executeWithTimeout(SubsTask(client, productId, productType, 3), 5000L, null, client.getHandler())
                                        failureReason = 80
                                    }
                                    try {
                                        if (future == null) {
                                            val error = BillingResults.serviceDisconnected
                                            client.logEvent(EventFactory.create(25, 2, error))
                                            client.sendPurchasesUpdated(error)
                                            return
                                        }
                                        // This blocks the thread running this Runnable for up to
                                        // 5000 ms while the buy task completes.
                                        val resultBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                                        val responseCode = zze.zzb(resultBundle, "BillingClient")
                                        val debugMessage = zze.zzh(resultBundle, "BillingClient")
                                        if (responseCode != 0) {
                                            zze.zzl("BillingClient", "Unable to buy item, Error response code: $responseCode")
                                            val error = BillingResults.of(responseCode, debugMessage)
                                            client.logEvent(EventFactory.create(if (resultBundle != null) 23 else failureReason, 2, error))
                                            client.sendPurchasesUpdated(error)
                                            return
                                        }
                                        val intent = Intent(activity, ProxyBillingActivity::class.java)
                                        // If resultBundle were null with a zero response code, the
                                        // !! throws inside the try and is reported as
                                        // SERVICE_ERROR with event 5.
                                        intent.putExtra("BUY_INTENT", resultBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                                        activity.startActivity(intent)
                                    } catch (e1: TimeoutException) {
                                        zze.zzm("BillingClient", "Time out while launching billing flow. Try to reconnect", e1)
                                        val error = BillingResults.serviceTimeout
                                        client.logEvent(EventFactory.create(4, 2, error))
                                        client.sendPurchasesUpdated(error)
                                        return
                                    } catch (e1: CancellationException) {
                                        // Cancellation is reported the same way as a timeout, with
                                        // the TIMEOUT response and event 4.
                                        zze.zzm("BillingClient", "Time out while launching billing flow. Try to reconnect", e1)
                                        val error = BillingResults.serviceTimeout
                                        client.logEvent(EventFactory.create(4, 2, error))
                                        client.sendPurchasesUpdated(error)
                                        return
                                    } catch (e1: Exception) {
                                        zze.zzm("BillingClient", "Exception while launching billing flow. Try to reconnect", e1)
                                        val error = BillingResults.serviceDisconnected
                                        client.logEvent(EventFactory.create(5, 2, error))
                                        client.sendPurchasesUpdated(error)
                                        return
                                    }
                                    @Suppress("UNUSED_VARIABLE")
                                    val launched = BillingResults.ok
                                }
                            }
                        }
                    } else {
                        // This path records only an event and does not call client.sendPurchasesUpdated, unlike the
                        // other failures in this branch.
                        client.logEvent(EventFactory.create(12, 2, BillingResults.listenerMissing))
                    }
                }
            }

            10 -> {
                val readCallback = target as TagReadCallback
                val client = readCallback.incClient
                val resultsArray = JSONArray()
                val tag = argument as IsoDep
                val cardSession = CardSession(tag)
                var currentIdx = -1
                var currentCommand: BaseResultLoader? = null
                var throwable: Exception? = null
                try {
                    val actions = client.actions
                    val actionsLength = actions.size
                    var actionIndex = 0
                    while (actionIndex < actionsLength) {
                        val command = actions[actionIndex]
                        // currentIdx is advanced before the command runs, so after a failure it is
                        // the 0-based index of the failing command. Example: with three actions
                        // failing on the second, progress 1 has been sent and commandIndex is 1.
                        currentIdx += 1
                        currentCommand = command
                        resultsArray.put(command!!.fromResponse(cardSession))
                        // Progress is 1-based: after the first command completes, 1 is sent.
                        readCallback.sendProgress(tag, currentIdx + 1)
                        actionIndex += 1
                    }
                    // Results are sent only when every command succeeded. An exception thrown by
                    // sendReadResults itself is also caught and reported against the last command.
                    readCallback.sendReadResults(resultsArray, tag)
                } catch (e: Exception) {
                    throwable = e
                }
                // Without a callback, a failed read reports nothing.
                if (throwable != null && client.callback != null) {
                    val resultJson = JSONObject()
                    val tagId = tag.tag.id
                    try {
                        resultJson.put("type", "commanderror").put(
                            "detail",
                            JSONObject()
                                .put("tagId", Base64.encodeToString(tagId, Base64.NO_WRAP))
                                .put("command", currentCommand!!.toJson())
                                .put("commandIndex", currentIdx)
                                .put("error", INCClient.toErrorJson(client, throwable))
                        )
                    } catch (e2: JSONException) {
                        throw RuntimeException(e2)
                    }
                    val result = PluginResult(PluginResult.Status.OK, resultJson)
                    // The callback is kept open so later progress or results can still reach it
                    // after this error.
                    result.setKeepCallback(true)
                    client.callback.sendPluginResult(result)
                }
            }

            /* waits for CameraX internals (CapabilitiesConverter):
            9 -> {
                val r = argument as Runnable
                val logger = target as CapabilitiesConverter
                try {
                    r.run()
                } finally {
                    // release runs even when r throws; the exception still propagates to the
                    // caller of run.
                    logger.release()
                }
            }
            */

            /* waits for activity back-dispatcher internals (d.BackDispatcher):
            8 -> {
                val dispatcher = target as BackDispatcher?
                val observer = argument as BackObserver?
                BackDispatcher.`_access$addObserverForBackInvoker`(dispatcher, observer)
            }
            */

            /* waits for Firebase Crashlytics internals (UserMetadata R8 synthetic):
            7 -> {
                val pendingTasks = argument as List<*>?
                val m = target as UserMetadata?
                UserMetadata.b(m, pendingTasks)
            }
            */

            /* waits for Guava cache internals (RemovalListeners R8 synthetic):
            6 -> {
                val removalListener = target as RemovalListener<Any?, Any?>?
                val removalNotification = argument as RemovalNotification<Any?, Any?>?
                RemovalListeners.a(removalListener, removalNotification)
            }
            */

            /* waits for Firebase datatransport internals (JobInfoSchedulerService R8 synthetic):
            5 -> {
                val infoSchedulerService = target as JobInfoSchedulerService?
                val job = argument as JobParameters?
                JobInfoSchedulerService.a(infoSchedulerService, job)
            }
            */

            /* waits for the splash screen internals (b2.SplashScreenViewProvider):
            4 -> {
                val provider = target as SplashScreenViewProvider
                val listener = argument as SplashScreenListener
                // The container is raised before the listener is told the splash screen is
                // exiting.
                provider.a.container.bringToFront()
                listener.onSplashScreenExit(provider)
            }
            */

            3 -> {
                val instance = TagReader.getInstance()
                // The holder is replaced before the handler thread is torn down.
                instance.holder = argument as WrapperHolder?

                try {
                    val handlerThread = instance.thread
                    if (handlerThread != null) {
                        // quitSafely lets messages already due run before the looper stops. The
                        // field is cleared so the thread is not quit twice.
                        handlerThread.quitSafely()
                        instance.thread = null
                    }
                } catch (e2: java.lang.ClassCastException) {
                    // Without a context, the literal error code is reported instead of the
                    // localized string.
                    val errorCode = instance.context
                    instance.reportError(if (errorCode == null) "M.ERR.COM.1" else errorCode.getString(R.string.STR_M_ERR_COM_1))
                    return
                } catch (e3: IllegalStateException) {
                    val errorCode = instance.context
                    instance.reportError(if (errorCode == null) "M.ERR.COM.1" else errorCode.getString(R.string.STR_M_ERR_COM_1))
                    return
                }
                val activity = target as AppCompatActivity?
                try {
                    val context2 = activity
                        ?: throw IllegalStateException()
                    val nfcAdapter = (context2.getSystemService(Context.NFC_SERVICE) as NfcManager?)!!.defaultAdapter
                    // A missing adapter reports STR_M_ERR_COM_5 and a disabled one
                    // STR_M_ERR_COM_6; reader mode is only disabled on an enabled adapter.
                    if (nfcAdapter == null) {
                        instance.reportError(activity!!.getString(R.string.STR_M_ERR_COM_5))
                    } else {
                        if (!nfcAdapter.isEnabled()) {
                            instance.reportError(activity!!.getString(R.string.STR_M_ERR_COM_6))
                        } else {
                            nfcAdapter.disableReaderMode(activity)
                        }
                    }
                } catch (e2: java.lang.ClassCastException) {
                    val errorCode = instance.context
                    instance.reportError(if (errorCode == null) "M.ERR.COM.1" else errorCode.getString(R.string.STR_M_ERR_COM_1))
                } catch (e3: IllegalStateException) {
                    val errorCode = instance.context
                    instance.reportError(if (errorCode == null) "M.ERR.COM.1" else errorCode.getString(R.string.STR_M_ERR_COM_1))
                }

            }

            2 -> {
                val callback = argument as CallbackContext
                val plugin = target as InAppProvisioningPlugin
                try {
                    val ctx = plugin.cordova.activity
                    val apiObj = GoogleApiAvailability.getInstance()
                    val notify = apiObj.isGooglePlayServicesAvailable(ctx)
                    when (notify) {
                        // These statuses all go on to the wallet lookup; any other status is
                        // answered with status 2 and a description of Play services availability.
                        ConnectionResult.SUCCESS, ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, ConnectionResult.SERVICE_UPDATING -> /* Get wallet id using client */ {
                            val task = plugin.getClient().getActiveWalletId()
                            task.addOnCompleteListener(
                                TokenStatusListener(
                                    plugin,
                                    callback,
                                    1
                                ) as com.google.android.gms.tasks.OnCompleteListener<String>
                            )
                        }

                        else -> {
                            PluginResults.sendStatus(callback, 2, WalletSupport.walletInfo(ctx))
                        }
                    }
                } catch (e5: java.lang.Exception) {
                    PluginResults.sendError(e5, callback)
                }
            }

            1 -> {
                val callback = target as FontCallback
                val typeface = argument as Typeface
                callback.onFontRetrieved(typeface)
            }

            /* waits for the missing RequestTracker and B.CallbackHandle:
            0 -> {
                val processor = target as RequestTracker
                val token = argument as CallbackHandle?
                if (processor.currentHandle != null) {
                    // The request is cleared only when the token is the same handle instance, so a
                    // stale token cannot clear a newer request.
                    if (processor.currentHandle === token) {
                        processor.currentHandle = null
                        processor.currentRequest = null
                    }
                }
                // The pending operation is cancelled whether or not the token matched.
                val operation = processor.pendingOperation
                if (operation != null) {
                    operation.cancel()
                    processor.pendingOperation = null
                }
            }
            */

            /* waits for CameraX internals (u.ResultSink):
            else -> {
                val sink = target as ResultSink
                sink.accept(argument as k_2<Void>?)
            }
            */
        }
    }
}
