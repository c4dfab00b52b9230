@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tls

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.CamcorderProfile
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.Editable
import android.text.Selection
import android.util.Base64
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan as v_2
import config.CoreConfig
import app.database.FallbackOpenHelperFactory as DatabaseKey
import core.KeyStoreRegistry
import core.PinningHelper
import keystore.KeyStoreManager
import app.bridge.TypedHolder
import okhttp3.Protocol
import okio.AsyncTimeout
import okio.Buffer
import okio.ByteString
import okio.Path
import okio.internal.toPath
/* waits for what the merged helper copies beside the chat database's key (PeterO Numbers' math helpers h6.*, camera, emoji, okio and okhttp internals), which no file holds or a served library keeps private:
import h6.f_2
import h6.i_2
import h6.l_2
import ids.IdGenerator
import r2.v_2
import storage.StorageManager
*/
import java.io.File
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.security.auth.x500.X500Principal

class SecurityHelper(@JvmField val type: Int) {

/* waits for storage.StorageManager, which no file holds:
    constructor(storageManager: StorageManager) : this(24) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }
*/

    constructor(first: Int, second: Int) : this(3)

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean = when (this.type) {
        22 -> {
            android.media.CamcorderProfile.hasProfile(cameraId, quality)
        }
        else -> {
            android.media.CamcorderProfile.hasProfile(cameraId, quality)
        }
    }

/* waits for EmojiCompat's spannable builder under its R8 name (c2.d_2), which no file holds:
    fun isEmojiSequence(sequence: CharSequence): Boolean = sequence is c2.d_2
*/
/* waits for PeterO Numbers' math helpers (h6.*: its radix math, big and fast integers, package-private in com.github.peteroupc:numbers):

    fun createNumber(mantissaSource: f_2, exponentSource: f_2, scale: Int): Any =
        when (this.type) {
            1 -> {
                val mantissa = i_2.g(mantissaSource)
                val exponent = i_2.g(exponentSource)
                // Type 1 rejects a null part; the other type passes nulls on.
                if (mantissa == null) throw NullPointerException("mantissa")
                if (exponent == null) throw NullPointerException("exponent")
                // scale is narrowed to a byte, so values outside -128..127 wrap: 300 becomes 44.
                h6.d_2(mantissa, exponent, scale.toByte())
            }
            else -> h6.e_2(i_2.g(mantissaSource), i_2.g(exponentSource), scale.toByte())
        }

    fun createFromParts(mantissa: i_2?, exponent: i_2?, scale: Int): Any {
        return when (this.type) {
            1 -> h6.d_2(
                mantissa ?: throw NullPointerException("mantissa"),
                exponent ?: throw NullPointerException("exponent"),
                scale.toByte()
            )
            else -> h6.e_2(mantissa, exponent, scale.toByte())
        }
    }

    fun newRepresentation(value: i_2, first: Int, second: Int): h6.k_2 = when (this.type) {
        1 -> {
            val representation: h6.b_2
            if (value.d()) {
                val r = value.r()
                representation = h6.b_2()
                representation.g = r
                // A negative shifted value is rejected after it has been stored, so the message
                // shows it.
                if (r < 0) {
                    throw IllegalArgumentException("shiftedSmall(${representation.g}) is less than 0")
                }
                representation.d = true
                representation.b = if (second == 0) 0 else 1
                representation.a = first
            } else {
                representation = h6.b_2(first, second, value.p())
            }
            representation
        }
        else -> {
            val representation: h6.a_2
            if (value.d()) {
                val r = value.r()
                representation = h6.a_2()
                representation.e = r
                if (r < 0) {
                    throw IllegalArgumentException("shiftedSmall(${representation.e}) is less than 0")
                }
                representation.f = true
                representation.g = h6.h_2(0)
                representation.b = if (second != 0) 1 else 0
                representation.a = if (first == 0) 0 else 1
            } else {
                representation = h6.a_2(first, second, value.p())
            }
            representation
        }
    }

    fun toDecimal(source: f_2): h6.h_2 = when (this.type) {
        1 -> {
            val longValue = source.H()
            if (longValue != Long.MAX_VALUE) {
                // Values that fit in an Int use the Int constructor; larger ones, and
                // Long.MAX_VALUE, go through f_2.D.
                if (longValue >= Int.MIN_VALUE && longValue <= Int.MAX_VALUE) {
                    h6.h_2(longValue.toInt())
                } else {
                    h6.h_2.i(f_2.D(longValue))
                }
            } else {
                h6.h_2.i(f_2.D(source.H()))
            }
        }
        else -> h6.h_2.i(source.M())
    }

    fun getMantissaValue(o: Any): f_2 =
        when (this.type) {
            1 -> (o as h6.d_2).b.p()
            else -> (o as h6.e_2).a.p()
        }

    fun getMantissa(o: Any): i_2 =
        when (this.type) {
            1 -> (o as h6.d_2).b
            else -> (o as h6.e_2).a
        }

    fun getScale(o: Any): Int =
        when (this.type) {
            // Type 1 reads the byte scale as unsigned (0..255); the other type keeps the sign. A
            // stored byte of -1 reads as 255 versus -1.
            1 -> (o as h6.d_2).c.toInt() and 0x000000ff
            else -> (o as h6.e_2).c.toInt()
        }

    fun getExponentValue(o: Any): f_2 {
        return when (this.type) {
            1 -> (o as h6.d_2).a.p()
            else -> (o as h6.e_2).b.p()
        }
    }

    fun getExponent(o: Any): i_2 {
        return when (this.type) {
            1 -> (o as h6.d_2).a
            else -> (o as h6.e_2).b
        }
    }

    fun getRadix(): Int =
        when (this.type) {
            1 -> 10
            else -> 2
        }

    fun getPrecisionDigits(o: Any): Int =
        when (this.type) {
            1 -> (o as h6.d_2).x()
            else -> (o as h6.e_2).t()
        }

    fun applyScale(value: f_2, scale: h6.h_2): f_2 = when (this.type) {
        1 -> {
            if (!value.L0()) {
                var scaleValue = 0
                val unmaskedIsNegative = scale.e()
                if (unmaskedIsNegative) {
                    scaleValue = scale.t()
                }
                if (!unmaskedIsNegative || scaleValue != 0) {
                    if (value.H0(1) != 0) {
                        if (unmaskedIsNegative) {
                            l_2.q(value, scaleValue)
                        } else {
                            l_2.r(value, scale.s())
                        }
                    } else if (unmaskedIsNegative) {
                        l_2.m(scaleValue)
                    } else {
                        l_2.o(scale.s())
                    }
                } else {
                    value
                }
            } else {
                value
            }
        }
        else -> {
            if (scale.y() > 0) {
                // A negative value is negated, scaled, and negated back, so scaling acts on the
                // magnitude.
                if (value.M0() < 0) {
                    scale.o(value.b0()).b0()
                } else {
                    scale.o(value)
                }
            } else {
                value
            }
        }
    }

    fun getZero(): Any = when (this.type) {
        1 -> h6.d_2.k
        else -> h6.e_2.l[24]
    }
*/

    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile = when (this.type) {
        22 -> CamcorderProfile.get(cameraId, quality)
        else -> CamcorderProfile.get(cameraId, quality)
    }

    companion object {
        @JvmField
        var instance: SecurityHelper? = null

        @JvmStatic
        fun getDatabaseFileName(
            context2: Context,
            databaseName: String?
        ): String {
            getStorage(context2)
            // A null name gives baseName alone; "notes" gives "notes-" followed by baseName.
            val databaseFileName = if (databaseName == null) {
                getStorage(context2).baseName
            } else {
                databaseName + "-" + getStorage(context2).baseName
            }
            return databaseFileName
        }

        @JvmStatic
        fun deleteWithSpans(
            batchEdit: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            deleteWholeCharacters: Boolean
        ): Boolean {
            var wasSpanPresent = false
            if (editable == null) return wasSpanPresent
            if (beforeLength < 0 || afterLength < 0) return wasSpanPresent
            val selectionStart: Int = Selection.getSelectionStart(editable)
            val selectionEnd: Int = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled. No selection, or a non-empty one, returns false
            // without editing.
            if (selectionStart == -1) return wasSpanPresent
            if (selectionEnd == -1) return wasSpanPresent
            if (selectionStart != selectionEnd) return wasSpanPresent
            var deleteStart = selectionStart
            var deleteEnd = selectionEnd
            // Here beforeLength and afterLength count code points, not chars. With "a😀" and the
            // cursor at the end, beforeLength 1 moves deleteStart back 2 chars. An unpaired
            // surrogate leaves the range unset, and nothing is deleted.
            if (deleteWholeCharacters) {
                // Walk back over whole code points; a broken surrogate pair cancels the deletion.
                var inComposite = false
                var index = Math.max(beforeLength, 0)
                val editableLength = editable.length
                var found = false
                if (deleteStart >= 0 && editableLength >= deleteStart && index >= 0) {
                    while (true) {
                        if (index == 0) {
                            found = true
                            break
                        }
                        deleteStart--
                        if (deleteStart < 0) {
                            // Hitting the start of the text while not inside a pair clamps to 0.
                            // Hitting it while inside a pair leaves the range unset.
                            if (!inComposite) {
                                deleteStart = 0
                                found = true
                            }
                            break
                        }
                        val ch = editable[deleteStart]
                        if (inComposite) {
                            if (!Character.isHighSurrogate(ch)) break
                            inComposite = false
                            index--
                        } else if (!Character.isSurrogate(ch)) {
                            index--
                        } else if (Character.isHighSurrogate(ch)) {
                            break
                        } else {
                            inComposite = true
                        }
                    }
                }
                if (!found) deleteStart = -1

                // Walk forward over whole code points in the same way.
                inComposite = false
                index = Math.max(afterLength, 0)
                val editableLength2 = editable.length
                found = false
                if (deleteEnd >= 0 && editableLength2 >= deleteEnd && index >= 0) {
                    while (true) {
                        if (index == 0) {
                            found = true
                            break
                        }
                        if (deleteEnd >= editableLength2) {
                            if (!inComposite) {
                                deleteEnd = editableLength2
                                found = true
                            }
                            break
                        }
                        val ch = editable[deleteEnd]
                        if (inComposite) {
                            if (!Character.isLowSurrogate(ch)) break
                            inComposite = false
                            index--
                            deleteEnd++
                        } else if (!Character.isSurrogate(ch)) {
                            index--
                            deleteEnd++
                        } else if (Character.isLowSurrogate(ch)) {
                            break
                        } else {
                            deleteEnd++
                            inComposite = true
                        }
                    }
                }
                if (!found) deleteEnd = -1
                if (deleteStart == -1 || deleteEnd == -1) return wasSpanPresent
            } else {
                // Counts chars here, clamped to the text bounds.
                deleteStart = Math.max(selectionStart - beforeLength, 0)
                deleteEnd = Math.min(selectionEnd + afterLength, editable.length)
            }
            // The deletion happens only when a v_2 span touches the range. The range is then
            // widened to cover each such span whole, and true is returned. Without such a span the
            // text is left untouched.
            val spans = editable.getSpans(deleteStart, deleteEnd, v_2::class.java)
            if (spans != null) {
                if (spans.size > 0) {
                    for (span in spans) {
                        val spanStart: Int = editable.getSpanStart(span)
                        val spanEnd: Int = editable.getSpanEnd(span)
                        deleteStart = Math.min(spanStart, deleteStart)
                        deleteEnd = Math.max(spanEnd, deleteEnd)
                    }
                    deleteStart = Math.max(deleteStart, 0)
                    deleteEnd = Math.min(deleteEnd, editable.length)
                    // The delete runs between beginBatchEdit and endBatchEdit on batchEdit.
                    batchEdit.beginBatchEdit()
                    editable.delete(deleteStart, deleteEnd)
                    batchEdit.endBatchEdit()
                    wasSpanPresent = true
                }
            }
            return wasSpanPresent
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // ART also reports "Dalvik" as java.vm.name, so this is true on Android runtimes in
            // general.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun logMessage(
            tag: String?,
            level: Level,
            message: String,
            throwable: Exception?
        ) {
            // A null tag is logged as "Core".
            val finalTag = tag ?: "Core"
            val formattedMessage = "[$finalTag] $message"

            PinningHelper.logger.log(level, formattedMessage, throwable)

            // The error reporter sees only entries that carry an exception; the logger sees all of
            // them.
            if (throwable != null) PinningHelper.errorReporter.invoke(formattedMessage, throwable)
        }

        @JvmStatic
        fun getStorage(context: Context): CoreConfig {
            return CoreConfig.holder.getInstance(context.applicationContext) as CoreConfig
        }

        /**
         * Binary search over domainBytes, a sorted list of entries each ended by '\n'; the final
         * byte must be '\n', or the forward scan runs off the array. The target is
         * splitSection[section], splitSection[section + 1], … joined by dots; for ["a", "b"] and
         * section 0 it is "a.b". Returns the matching entry, or null when none matches.
         */
        @JvmStatic
        fun binarySearchDomain(
            domainBytes: ByteArray,
            splitSection: Array<ByteArray>,
            section: Int
        ): String? {
            // Binary search of the newline-separated entries for the labels, joined by dots.
            var domainLength: Int
            var dataLimit: Int
            var labelStart: Int
            domainLength = domainBytes.size
            var domainOffset = 0
            while (domainOffset < domainLength) {
                dataLimit = (domainOffset + domainLength) / 2
                // Step back to the newline before the midpoint; -1 means the midpoint lies in the
                // first entry, which starts at 0.
                while (dataLimit > -1 && domainBytes[dataLimit] != '\n'.code.toByte()) {
                    dataLimit--
                }
                labelStart = dataLimit + 1
                // Starts one byte past labelStart, so every entry is taken to hold at least one
                // byte before its newline.
                var labelEnd = labelStart + 1
                while (domainBytes[labelEnd] != '\n'.code.toByte()) {
                    labelEnd++
                }
                val len = labelEnd - labelStart
                var sectionIndex = section
                var byteIndex = 0
                var foundByteIndex = 0
                var expectDot = false
                var delta: Int
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        labelByte =
                            splitSection[sectionIndex][byteIndex].toInt() and 255
                    }
                    val domainByte = domainBytes[labelStart + foundByteIndex].toInt() and 255
                    // The sign of delta says which way to move: negative keeps the lower half,
                    // positive the upper half.
                    delta = labelByte - domainByte
                    if (delta != 0) {
                        break
                    }
                    foundByteIndex += 1
                    byteIndex += 1
                    if (foundByteIndex == len) {
                        break
                    }
                    if (splitSection[sectionIndex].size == byteIndex) {
                        if (sectionIndex == splitSection.size - 1) {
                            break
                        }
                        sectionIndex += 1
                        // -1 because the dot byte is compared first, and the increment after it
                        // brings byteIndex back to 0 for the next label.
                        byteIndex = -1
                        expectDot = true
                    }
                }
                if (delta < 0) {
                    domainLength = dataLimit
                } else if (delta > 0) {
                    domainOffset = labelEnd + 1
                } else {
                    // All compared bytes matched, so the shorter of the entry's remainder and the
                    // target's remainder sorts first; only equal lengths count as a match.
                    val fragmentLength = len - foundByteIndex
                    var wordLength = splitSection[sectionIndex].size - byteIndex
                    for (i in sectionIndex + 1 until splitSection.size) {
                        wordLength += splitSection[i].size
                    }
                    if (wordLength < fragmentLength) {
                        domainLength = dataLimit
                    } else if (wordLength > fragmentLength) {
                        domainOffset = labelEnd + 1
                    } else {
                        return String(domainBytes, labelStart, len, java.nio.charset.StandardCharsets.UTF_8)
                    }
                }
            }
            return null
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun hmacWithKeystoreKey(
            context: Context,
            databaseName: String?,
            cipherMode: Int
        ): DatabaseKey {
            val databaseFileName = getDatabaseFileName(context, databaseName)
            val macData = getStorage(context).keySeed
            val md = (KeyStoreRegistry.holder.getInstance(context.applicationContext) as KeyStoreManager).helper
            val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            // An AndroidKeyStore instance must be loaded before aliases can be queried; there is
            // no file or password, hence null.
            keyStore.load(null)
            val secretKey: SecretKey
            // The alias is the database file name, so each database gets its own keystore HMAC
            // key. It is created only on first use and is usable only for signing.
            if (!keyStore.containsAlias(databaseFileName)) {
                val keyGenerator =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, "AndroidKeyStore")
                val keySpecBuilder = KeyGenParameterSpec.Builder(
                    databaseFileName,
                    KeyProperties.PURPOSE_SIGN
                ).build()
                keyGenerator.init(keySpecBuilder)
                keyGenerator.generateKey()
                secretKey = md.getKey(databaseFileName, keyStore)
/* waits for the legacy key wrapper (the RSA-wrapped key of devices before Android 6: KeyStoreManager's requiresWrappedKey and legacyWrapper, ids.IdGenerator), which no file holds:
            } else if (md.requiresWrappedKey(databaseFileName, keyStore)) {
                // The HMAC key is kept wrapped with an RSA key pair and stored in shared preferences.
                val mdb = md.legacyWrapper as TypedHolder
                val mdc = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                (mdb.generator as IdGenerator).javaClass
                val keyStore1: KeyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore1.load(null)
                if (!keyStore1.containsAlias(databaseFileName)) {
                    val start = GregorianCalendar()
                    val end = GregorianCalendar()
                    // The self-signed certificate for the RSA pair is valid from now for 100
                    // years.
                    end.add(Calendar.YEAR, 100)
                    val kpgSpecBuilder = KeyPairGeneratorSpec.Builder(mdb.context as Context)
                        .setAlias(databaseFileName)
                        .setSubject(X500Principal("CN=$databaseFileName"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.time)
                        .setEndDate(end.time)
                        .build()
                    val kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
                    kpg.initialize(kpgSpecBuilder)
                    kpg.generateKeyPair()
                }
                val privateKeyEntry = keyStore1.getEntry(databaseFileName, null) as KeyStore.PrivateKeyEntry
                val publicKey = privateKeyEntry.certificate.publicKey
                val privateKey = privateKeyEntry.privateKey
                val keyPair = KeyPair(publicKey, privateKey)
                val sharedPreferences = mdb.preferences as SharedPreferences
                val data: String? = sharedPreferences.getString(databaseFileName, null)
                // A missing preference means no wrapped key exists yet, so a fresh one is
                // generated and stored; otherwise the stored one is unwrapped.
                val encryptedKeyIv = if (data != null) Base64.decode(data, 0) else null
                if (encryptedKeyIv != null) {
                    mdc.init(Cipher.UNWRAP_MODE, keyPair.getPrivate())
                    secretKey = mdc.unwrap(encryptedKeyIv, "AES", Cipher.SECRET_KEY) as SecretKey
                } else {
                    val keyGenerator = KeyGenerator.getInstance("HmacSHA256")
                    keyGenerator.init(SecureRandom())
                    secretKey = keyGenerator.generateKey()
                    mdc.init(Cipher.WRAP_MODE, keyPair.getPublic())
                    val encryptedKey = Base64.encodeToString(mdc.wrap(secretKey), 0)
                    // apply() writes asynchronously; the new key is returned before it is
                    // persisted.
                    sharedPreferences.edit().putString(databaseFileName, encryptedKey).apply()
                }
*/
            } else {
                secretKey = md.getKey(databaseFileName, keyStore)
            }
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(secretKey)
            // The key is the HMAC-SHA256 of keySeed, Base64-encoded with flag 0 (DEFAULT, which
            // ends in a newline), then taken as UTF-8 bytes. 32 MAC bytes give 44 characters plus
            // '\n', so 45 bytes. Changing the flags, the seed or the alias changes the key, and
            // databases opened with the old key can no longer be opened.
            return DatabaseKey(Base64.encodeToString(mac.doFinal(macData.toByteArray()), 0).toByteArray(StandardCharsets.UTF_8), cipherMode)
        }

        @JvmStatic
        fun deleteCorruptedDatabase(context: Context, databaseName: String?) {
            // Never throws; any failure is only logged, with databaseName as the tag.
            try {
                val dbFileName = getDatabaseFileName(context, databaseName)
                var warningLevel = Level.WARNING
                val levelWarning = warningLevel
                val messageWarning = "Attempting to remove corrupted database file: $dbFileName"
                logMessage(databaseName, levelWarning, messageWarning, null)
                val databaseDeleted = context.deleteDatabase(dbFileName)
                val level: Level = if (databaseDeleted) Level.INFO else Level.WARNING
                logMessage(databaseName, level, "Database file deleted: $databaseDeleted", null)
            } catch (e: Exception) {
                logMessage(databaseName, Level.WARNING, "Error while deleting corrupted database file", e)
            }
        }

/* waits for okio's AsyncTimeout queue (head, next, timeoutAt, state: private in okio 3.6):
        @JvmStatic
        fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // Start the watchdog thread and create the head node when the first timeout is
            // scheduled.
            if (AsyncTimeout.head == null) {
                AsyncTimeout.head = AsyncTimeout()
                val watchdog = v8.b_2("Okio Watchdog")
                // Daemon, so the watchdog never keeps the process alive.
                watchdog.isDaemon = true
                watchdog.start()
            }

            val now = System.nanoTime()
            // timeoutAt is the earlier of the two limits. With a 5 s timeout and a deadline 3 s
            // away, timeoutAt = now + 3 s. A node with neither limit must not be scheduled.
            if (timeoutNanos != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline.
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + now
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos: Long = node.timeoutAt - now
            var prev: AsyncTimeout = AsyncTimeout.head!!
            while (true) {
                val next = prev.next
                // The queue stays sorted by remaining time. The strict comparison places a node
                // after others with the same remaining time.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = prev.next
            prev.next = node
            // Only a new earliest node changes how long the watchdog should wait, so it is woken
            // only then.
            if (prev === AsyncTimeout.head) {
                AsyncTimeout.condition.signal()
            }
        }

*/
        @JvmStatic
        fun isNotClassFile(path: Path): Boolean =
            !path.name.endsWith(".class", true)
/* waits for okio's AsyncTimeout queue (head, next, timeoutAt, state: private in okio 3.6), okhttp's Protocol.protocol (private in okhttp 4.12) and okio's decodeHexDigit (private):

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimedOut(): AsyncTimeout? {
            // Returns the head node after an idle wait, the timed-out node, or null.
            val head = AsyncTimeout.head!!.next
            if (head == null) {
                val startNanos = System.nanoTime()
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                val queueHead = AsyncTimeout.head!!
                // Returning head means the queue stayed empty for the whole idle period. null
                // means something was queued meanwhile and the caller should check again.
                return if (queueHead.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) AsyncTimeout.head else null // The queue is still empty after the idle timeout.
            }

            // The first node hasn't timed out yet: wait for it.
            val nextSignal = head.timeoutAt - System.nanoTime()
            // Waiting may end early on a signal, so nothing is dequeued here; the caller calls
            // again and re-reads the head.
            if (nextSignal > 0L) {
                AsyncTimeout.condition.await(nextSignal, TimeUnit.NANOSECONDS)
                return null
            }

            // The first node has timed out: remove it from the queue.
            AsyncTimeout.head!!.next = head.next
            head.next = null
            head.state = 2
            return head
        }

        @JvmStatic
        fun toProtocolStrings(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is never advertised, so it is dropped from the list.
            val protocolsList = protocols.filter { p -> p != Protocol.HTTP_1_0 }
            val returnList = ArrayList<String>()
            for (protocol in protocolsList) {
                returnList.add(protocol.protocol)
            }
            return returnList
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val result = Buffer()
            for (protocol in toProtocolStrings(protocols)) {
                // ALPN wire form: each name is preceded by one length byte, so "h2" becomes 0x02
                // 'h' '2'. writeByte keeps only the low 8 bits, so names must be shorter than 256
                // bytes.
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            return result.readByteArray(result.size)
        }

        @JvmStatic
        fun decodeHex(value: String): ByteString {
            // Two characters per byte, so odd lengths are rejected. "0aff" becomes [0x0a, 0xff].
            require(value.length % 2 == 0) { "Unexpected hex string: $value" }
            val result = ByteArray(value.length / 2)
            for (byteIndex in result.indices) {
                val highDigit = w8.b_2.a(value[byteIndex * 2]) shl 4
                val lowDigit = w8.b_2.a(value[byteIndex * 2 + 1])
                result[byteIndex] = (highDigit + lowDigit).toByte()
            }
            return ByteString(result)
        }

*/
        @JvmStatic
        fun parsePath(
            domain: String,
            forDirectory: Boolean
        ): Path {
            val buffer = Buffer()
            buffer.writeUtf8(domain)
            return buffer.toPath(forDirectory)
        }

        @JvmStatic
        fun encodeUtf8(value: String): ByteString {
            val s = ByteString(value.toByteArray(StandardCharsets.UTF_8))
            // utf8 is set to the source string that was encoded.
            s.utf8 = value
            return s
        }

        @JvmStatic
        fun fromFile(path: File): Path {
            // File.toString() gives the path as constructed, without resolving it, and it is
            // parsed as a non-directory.
            val normalizePath = path.toString()
            return parsePath(normalizePath, false)
        }

    }

}
