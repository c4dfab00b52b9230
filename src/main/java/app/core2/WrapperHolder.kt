@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core2

/* waits for the waiting members below that alone use these imports (runtime.MutableValueState, held by no file; app.core.OaepSpecs is in the build, but appendBytes, its user, waits):
import runtime.MutableValueState
import app.core.OaepSpecs
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import webkit.CreateContinuation
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import coroutines.CoroutineScope
import coroutines.BuildersKt
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import collection.LongMap
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import animation.AnimState
import animation.AnimStates
import animation.Converters
import animation.DecaySpec
import animation.Vector1D
*/

import android.nfc.tech.IsoDep
import androidx.collection.LongSparseArray as LongMap
import androidx.compose.animation.core.AnimationState as AnimState
import androidx.compose.animation.core.AnimationVector1D as Vector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.unit.TextUnit
import android.os.Parcel
import android.view.accessibility.AccessibilityNodeInfo

/* waits for androidx.datastore.preferences.protobuf.TextUtil, a made-up name that no file holds (its users, kind 12's options parser and appendBytes, wait):
import androidx.datastore.preferences.protobuf.TextUtil
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import scroll.ScrollHandle
*/

import cc.fovea.PurchasePlugin

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import pointer.PointerChange
import pointer.PointerEventData
import pointer.PointerSnapshot
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import fling.FlingThresholds
import fling.ResumeAnimationTask
import fling.StartAnimationTask
*/

import java.io.IOException
/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import java.util.ArrayList
*/
import java.util.Date
import java.util.LinkedHashSet
/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import java.util.HashMap
*/
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory as WorkerThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import jp.ralvarex.bizpico.INCClient

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import nodes.NodeComparators
import nodes.NodeSet
import nodes.TreeNode
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import layout.PositionCalculator
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import decimal.BigNumber
import decimal.DecimalArithmetic
import decimal.DecimalContext
import decimal.DecimalOps
import decimal.MutableNumber
import decimal.Rounding
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import reader.ReaderListener
*/
import reader.TagListener

import com.android.billingclient.api.BillingResult as BillingOutcome
import billingclient.ProductItem.Product as ProductInfo
import billing.ProductsListener

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import threads.WorkerThreadFactory
import reflect.PackageScopeData
import storage.StorageUtils
import connection.ConnectionPoolImpl
import tasks.TaskScheduler
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import unit.ScreenDensity
import unit.TextUnits
import unit.UnitTypes
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import snapshot.Snapshots
*/

import nfc.card.ApduException as CardException
import nfc.card.IsoCardReader as CardReader
import storage.FileStore as CardRecords

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import checks.Checks
import shared.MultiHolder
*/
import text.Messages
/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import intrinsics.CoroutineMarkers
import proxies.BoundaryProxies
*/

/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
*/
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
/* waits for the other jobs merged here (decimal arithmetic, Compose internals, webkit boundary):
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
*/
import org.json.JSONArray
import org.json.JSONException

class WrapperHolder :

    /* waits for the other jobs merged here:
    QueryContinuation,
    CreateContinuation,
    DecimalOps,
    ReaderListener,
    */
    TagListener
    ,
    ProductsListener
{

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    // Kind 17 computes directly. Other kinds forward to a MultiHolder with a derived context and
    // absorb the result back. This same split recurs in round, multiply, add, absolute and
    // constant.
    override fun negate(x: Any?, context: DecimalContext?): Any? {
        when (this.kind) {
            17 -> {
                // A non-null result here is final and is returned without rounding or flag
                // merging.
                var result = this.propagateNaN(x, x, context);

                if (result == null) {

                    // Rounding works on a copy so the flags it raises can be merged into the
                    // caller's context by finishResult.
                    val childContext = copyContext(context)

                    val startFlag = this.roundOperand(x, childContext);

                    result = this.finishResult((this.delegate as DecimalArithmetic).negate(startFlag, childContext), context, childContext, false, false);
                }

                return result
            }

            else -> {
                val cNext = if (context == null) context else context.derive();

                val result = (this.delegate as MultiHolder).negate(x, cNext);

                context?.absorb(result, cNext);

                return result
            }
        }
    }
    */

    constructor(x0: Int, x1: Boolean) {
        this.kind = x0;
    }

    constructor(value: Any?, x0: Int) {
        this.kind = x0;
        this.delegate = value;
    }

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    constructor(fragment: PackageScopeData) {
        this.kind = 8;
        this.delegate = fragment;
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    // Parses "k=v;k=v" into the map. Keys are normalized and values kept raw. Only the first '='
    // splits, so "x=1=2" stores "1=2". A later duplicate key overwrites an earlier one. An empty
    // string leaves the map empty. A part without '=', including the empty part after a trailing
    // ';', throws.
    constructor(options: String) {
        this.kind = 12;

        val map = HashMap<String, String>();
        this.delegate = map;

        if (options.length > 0) {
            var parts: Array<String>;
            if (options.length != 0) {
                var single = true;
                var list: ArrayList<String>? = null;
                var start = 0;
                while (true) {
                    val index = options.indexOf(";", start);
                    if (index < 0) {
                        if (single) {
                            parts = arrayOf(options);
                            break;
                        }
                        if (list == null) {
                            list = ArrayList();
                        }
                        list.add(options.substring(start));
                        parts = list.toTypedArray();
                        break;
                    }
                    val part = options.substring(start, index);
                    if (list == null) {
                        list = ArrayList();
                    }
                    list.add(part);
                    start = index + 1;
                    single = false;
                }
            } else {
                parts = arrayOf("");
            }

            for (part in parts) {
                val separator = part.indexOf('=');
                if (separator < 0) {
                    throw IllegalArgumentException("Invalid options String: ".plus(options));
                }
                val key = TextUtil.normalize(part.substring(0, separator));
                val value = part.substring(separator + 1);
                map.put(key, value);
            }
        }
    }
    */

    constructor(factory: WorkerThreadFactory) {
        this.kind = 21;
        // No core threads and a SynchronousQueue: each task is handed straight to a thread, a new
        // thread is created when none is idle, and idle threads end after 60 seconds.
        this.delegate = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), factory);
    }

    // Only these kinds get a delegate built here. Every other kind starts with a null delegate.
    constructor(x0: Int) {

        this.kind = x0;

        when (this.kind) {
            4 -> this.delegate = LongMap<Any?>()
            /* waits for OkHttp's connection pool and task runner under made-up names (connection.ConnectionPoolImpl, tasks.TaskScheduler), which no file holds:
            9 -> {
                val unit = TimeUnit.MINUTES
                this.delegate = ConnectionPoolImpl(TaskScheduler.INSTANCE, unit)
            }
            */
            22 -> {
                val converter = Float.VectorConverter
                this.delegate = AnimState(converter, 0.0F, Vector1D(0.0F), Long.MIN_VALUE, Long.MIN_VALUE, false)
            }
            23 -> this.delegate = LinkedHashSet<Any?>()
            /* waits for Compose UI's depth-sorted node set under made-up names (nodes.NodeSet, nodes.NodeComparators), which no file holds:
            28 -> this.delegate = NodeSet(NodeComparators.BY_DEPTH)
            */
            else -> this.delegate = null
        }
    }

    @JvmField
    var delegate: Any? = null;

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun toString(): String {
        when (this.kind) {
            8 -> {
                val fragment = this.delegate as PackageScopeData
                return "" + fragment + ": " + (StorageUtils.getValue(fragment.binaryClasses, PackageScopeData.PROPERTIES[0]) as Map<*, *>).keys
            }
            28 -> {
                return (this.delegate as NodeSet).toString()
            }
            else -> return super.toString()
        }
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun round(x: Any?, startFlag: DecimalContext?): Any? {
        when (this.kind) {

            17 -> {
                var o = this.propagateNaN(x, x, startFlag);

                if (o == null) {

                    val startFlag2 = copyContext(startFlag)

                    val startFlag3 = this.roundOperand(x, startFlag2);

                    o = this.finishResult((this.delegate as DecimalArithmetic).round(startFlag3, startFlag2), startFlag, startFlag2, false, false);
                }
                return o;
            }

            else -> {
                val cNext: DecimalContext? = if (startFlag == null) startFlag else startFlag.derive();

                val result = (this.delegate as MultiHolder).round(x, cNext);

                startFlag?.absorb(result, cNext);

                return result;
            }
        }
    }
    */

    @JvmField
    val kind: Int;

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxies.castTo(StaticsBoundaryInterface::class.java,
            (this.delegate as WebViewProviderFactoryBoundaryInterface).getStatics()) as StaticsBoundaryInterface;
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryProxies.castTo(WebkitToCompatConverterBoundaryInterface::class.java,
            (this.delegate as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()) as WebkitToCompatConverterBoundaryInterface;
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun supportedFeatures(): Array<String> {
        return (this.delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures();
    }
    */

    override fun onError(message: String?) {
        INCClient.sendErrorEvent(this.delegate as INCClient, "stoperror", message);
    }

    override fun onTagDetected(dep : IsoDep) {}

    fun writeFloat(value: Float) {
        (this.delegate as Parcel).writeFloat(value);
    }

    fun appendText(value: String?) {
        (this.delegate as StringBuilder).append(value);
    }

    // Writes a type byte of 0, 1 or 2. The float follows only when the raw type is not 0, so a
    // reader must read the float only in that case.
    fun writeTextUnit(value: Long) {
        val code = TextUnit(value).rawType;

        val unspecified = (code == 0L);

        var self = 0;

        if (!unspecified) {
            if (code == 4294967296L) {
                self = 1;
            } else if (code == 8589934592L) {
                self = 2;
            }
        }
        this.writeByte(self.toByte());

        if ((TextUnit(value).rawType == 0L).not()) {
            this.writeFloat(TextUnit(value).value);
        }
    }

    fun appendCodePoint(code: Int)
    {
        val builder = this.delegate as StringBuilder;

        // ASCII fits into a single char
        if ((code shr 7) == 0)
        {
            builder.append(code.toChar());

            return
        }

        if (code < 0)
        {
            throw IllegalArgumentException(Messages.build(code, "codePoint(", ") is less than 0"))
        }

        if (code > 1114111) {
            throw IllegalArgumentException(Messages.build(code, "codePoint(", ") is more than 1114111"));
        }

        // The mask keeps bits 11 to 23. Matching 0xD800 means the code is in 0xD800..0xDFFF. A
        // lone surrogate cannot be appended as a code point.
        if ((0xfff800 and code) == 55296)
        {
            throw IllegalArgumentException("ch is a surrogate")
        }

        if (code <= 65535) {
            builder.append(code.toChar());
        } else if (code <= 1114111) {
            // Split into a UTF-16 surrogate pair
            val high = code - 65536;

            builder.append((high shr 10 and 0x3ff or 0xd800).toChar()).append((high and 0x3ff or 0xdc00).toChar());
        }
    }

    /* waits for TextUtil.appendBytes (androidx.datastore.preferences.protobuf.TextUtil, a made-up name that no file holds) and OaepSpecs.startMessage (the build's app.core.OaepSpecs, R8's outlined string helpers, has no such member):
    fun appendBytes(index: Int, bytes: ByteArray) {
        if (bytes.size < 0) {
            throw IllegalArgumentException("\"index\" (0) is not less or equal to " + bytes.size)
        }

        // index must lie in 0..bytes.size.
        if (index < 0) {
            throw IllegalArgumentException(Messages.build(index, " (", ") is not greater or equal to 0"));
        }

        if (index > bytes.size) {
            throw IllegalArgumentException(OaepSpecs.startMessage(index, " (", ") is not less or equal to ").append(bytes.size).toString())
        }

        if (bytes.size < index) {
            throw IllegalArgumentException("\"bytes\" + \"'s length minus \" + index (" + bytes.size + ") is not greater or equal to " + index);
        }

        TextUtil.appendBytes(bytes, index, this.delegate as StringBuilder);
    }
    */

    fun writeByte(value: Byte) {
        (this.delegate as Parcel).writeByte(value);
    }

    companion object {

    /* waits for PeterO Numbers' decimal context (decimal.DecimalContext: EContext, served in com.github.peteroupc:numbers, whose radix math is package-private):
        @JvmStatic
        fun copyContext(startFlag: DecimalContext?): DecimalContext? {
            // A null context stays null.
            return if (startFlag != null) startFlag.copy() else startFlag
        }
    */

        @JvmStatic
        fun collectionItemInfo(collectionIndex: Int, collectionSize: Int, columnIndex: Int, rowIndex: Int, columnSpan: Boolean, rowSpan: Boolean): WrapperHolder {
            return WrapperHolder((AccessibilityNodeInfo.CollectionItemInfo.obtain(collectionIndex, collectionSize, columnIndex, rowIndex, columnSpan, rowSpan)), 6);
        }

        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): WrapperHolder {
            // The platform obtain takes hierarchical before selectionMode, hence the swapped
            // argument order.
            return WrapperHolder((AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode)), 5);
        }
    }

    override fun onProductsLoaded(financialResult: BillingOutcome, list: ArrayList<*>) {

        val responseCode = financialResult.responseCode;

        val delegate = this.delegate as PurchasePlugin;

        // A non-zero response code is reported and nothing is delivered.
        if (responseCode != 0) {

            PurchasePlugin.logBillingResult(financialResult)

            delegate.sendError(6777002, "Failed to load Products, code: " + financialResult.responseCode);

            return
        }

        val places = JSONArray();

        try {

            for (item in list) {
                val product = item as ProductInfo
                product.toString()
                places.put(PurchasePlugin.toProductJson(delegate, product))
            }

            val callbackContext = delegate.pendingContext;

            if (callbackContext != null) {

                // pendingContext is cleared before success so the list is delivered at most once.
                // Without a pending context, the built list is dropped. A JSONException leaves
                // pendingContext set.
                delegate.pendingContext = null;

                callbackContext.success(places);
            }
        } catch (e: JSONException) {
            e.message
            delegate.sendError(6777002, e.message)
        }
    }

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    // The delegate maps pointer id to the last snapshot taken while that pointer was down. The old
    // snapshot is read before it is replaced, so each change pairs the current data with the
    // previous event's data.
    fun producePointerChanges(event: MultiHolder, calculator: PositionCalculator): MultiHolder {
        val pointers = event.primary as ArrayList<*>
        val size = pointers.size
        val changes = LongMap(size)
        val count = pointers.size
        for (i in 0 until count) {
            val data = pointers.get(i) as PointerEventData
            val id = data.id
            val previous = this.delegate as LongMap
            val snapshot = previous.get(id) as PointerSnapshot?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no snapshot reports its current uptime and position as its previous
            // ones, with previousDown false, so its first change shows no movement.
            if (snapshot == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                // The snapshot keeps screen coordinates and converts them now, so the previous
                // position stays correct if the layout moved between events.
                previousPosition = calculator.screenToLocal(snapshot.positionOnScreen)
                previousUptime = snapshot.uptime
                previousDown = snapshot.down
            }
            changes.put(data.id, PointerChange(data.id, data.uptime, data.position, data.down, data.pressure,
                previousUptime, previousPosition, previousDown, data.type, data.historical, data.scrollDelta, data.originalPosition))
            val pointerId = data.id
            val down = data.down
            // Only pointers that are down keep a snapshot. Lifting a pointer removes its entry, so
            // a later pointer reusing the id starts fresh.
            if (down) {
                previous.put(pointerId, PointerSnapshot(data.uptime, data.positionOnScreen, down))
            } else {
                previous.remove(pointerId)
            }
        }
        return MultiHolder(changes, 20, event, false)
    }
    */

    @Throws(IOException::class)
    fun readCertificateData(): CardRecords {
        val records = CardRecords()
        val reader = this.delegate as CardReader

        reader.selectEf("0003")
        val header = reader.readBinary(7)
        val offset: Int
        // Tags are BER-TLV. If the low five bits of the first byte are all set, the tag takes two
        // bytes, and the second byte must have its top bit clear, so longer tags are rejected.
        // Offset is the index of the length byte.
        if ((header[0].toInt() and 0x1f) == 31) {
            if (header.size < 2 || (header[1].toInt() and 0x80) != 0) {
                throw IOException("unexpected tag size")
            }
            offset = 2
        } else {
            offset = 1
        }
        var dataStart = offset + 1
        if (header.size < dataStart) {
            throw IOException("invalid data size")
        }
        val lengthByte = header[offset]
        var dataLength = lengthByte.toInt() and 0xff
        // A length byte of 0x80 is the indefinite form. It is rejected because the total size has
        // to be known before the single read below.
        if (dataLength == 128) {
            throw IOException("indefinite length")
        }
        // Long form: the low seven bits count the length bytes that follow, and those bytes are
        // read big-endian. Example: header 30 82 01 F4 gives offset 1, two length bytes,
        // dataLength 500 and dataStart 4, so 504 bytes are requested.
        if (dataLength > 127) {
            val lengthOfLength = lengthByte.toInt() and 0x7f
            val end = dataStart + lengthOfLength
            if (lengthOfLength > 4) {
                throw IOException("too long length of length")
            }
            if (header.size < offset + lengthOfLength + 1) {
                throw IOException("too short data size")
            }
            dataLength = 0
            for (j in 0 until lengthOfLength) {
                dataLength = (dataLength shl 8) + (header[dataStart + j].toInt() and 0xff)
            }
            dataStart = end
        }
        // The request covers the header plus the value, counted from the start of the file.
        val data = reader.readBinary(dataStart + dataLength)
        records.addEntry(reader.describeSelection(), data)

        // Files 0002, 0004 and 0005 are optional. A CardException carrying that one status word
        // skips the file, and any other status is rethrown. File 0003 has no such catch, so every
        // failure on it aborts. An IOException from a bad header is never caught here.
        try {
            reader.selectEf("0002")
            val header2 = reader.readBinary(7)
            val offset2: Int
            if ((header2[0].toInt() and 0x1f) == 31) {
                if (header2.size < 2 || (header2[1].toInt() and 0x80) != 0) {
                    throw IOException("unexpected tag size")
                }
                offset2 = 2
            } else {
                offset2 = 1
            }
            var dataStart2 = offset2 + 1
            if (header2.size < dataStart2) {
                throw IOException("invalid data size")
            }
            val lengthByte2 = header2[offset2]
            var dataLength2 = lengthByte2.toInt() and 0xff
            if (dataLength2 == 128) {
                throw IOException("indefinite length")
            }
            if (dataLength2 > 127) {
                val lengthOfLength = lengthByte2.toInt() and 0x7f
                val end = dataStart2 + lengthOfLength
                if (lengthOfLength > 4) {
                    throw IOException("too long length of length")
                }
                if (header2.size < offset2 + lengthOfLength + 1) {
                    throw IOException("too short data size")
                }
                dataLength2 = 0
                for (j in 0 until lengthOfLength) {
                    dataLength2 = (dataLength2 shl 8) + (header2[dataStart2 + j].toInt() and 0xff)
                }
                dataStart2 = end
            }
            val data2 = reader.readBinary(dataStart2 + dataLength2)
            records.addEntry(reader.describeSelection(), data2)
        } catch (e: CardException) {
            if (e.response.statusWord() != 27010) {
                throw e
            }
        }

        try {
            reader.selectEf("0004")
            // This file is read at a fixed size without parsing a header.
            val data3 = reader.readBinary(568)
            records.addEntry(reader.describeSelection(), data3)
        } catch (e: CardException) {
            if (e.response.statusWord() != 27010) {
                throw e
            }
        }

        try {
            reader.selectEf("0005")
            val header4 = reader.readBinary(7)
            val offset4: Int
            if ((header4[0].toInt() and 0x1f) == 31) {
                if (header4.size < 2 || (header4[1].toInt() and 0x80) != 0) {
                    throw IOException("unexpected tag size")
                }
                offset4 = 2
            } else {
                offset4 = 1
            }
            var dataStart4 = offset4 + 1
            if (header4.size < dataStart4) {
                throw IOException("invalid data size")
            }
            val lengthByte4 = header4[offset4]
            var dataLength4 = lengthByte4.toInt() and 0xff
            if (dataLength4 == 128) {
                throw IOException("indefinite length")
            }
            if (dataLength4 > 127) {
                val lengthOfLength = lengthByte4.toInt() and 0x7f
                val end = dataStart4 + lengthOfLength
                if (lengthOfLength > 4) {
                    throw IOException("too long length of length")
                }
                if (header4.size < offset4 + lengthOfLength + 1) {
                    throw IOException("too short data size")
                }
                dataLength4 = 0
                for (j in 0 until lengthOfLength) {
                    dataLength4 = (dataLength4 shl 8) + (header4[dataStart4 + j].toInt() and 0xff)
                }
                dataStart4 = end
            }
            val data4 = reader.readBinary(dataStart4 + dataLength4)
            records.addEntry(reader.describeSelection(), data4)
        } catch (e: CardException) {
            if (e.response.statusWord() != 27010) {
                throw e
            }
        }

        // The timestamp and finish() are reached only after every mandatory read succeeded.
        records.timestamp = Date()
        records.complete()
        return records
    }

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun removeNode(node: TreeNode): Boolean {
        // An unattached node is reported through Checks.fail before the set is touched.
        if (!node.isAttached()) {
            Checks.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (this.delegate as NodeSet).remove(node)
    }
    */

    fun disableForceDark() {
        (this.delegate as WebSettingsBoundaryInterface).setForceDark(0)
    }

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun applyDragDelta(delta: Float, density: ScreenDensity, scope: CoroutineScope) {

        // Deltas at or below the threshold, converted to pixels, do nothing. Negative deltas
        // always return here.
        if (delta <= density.toPixels(FlingThresholds.MIN_DELTA)) return;

        val outer = Snapshots.current();

        val parent = if (outer != null) outer.readObserver() else null;

        // The current value is read outside observation, so this read does not subscribe the
        // caller. The finally block restores the outer snapshot even if a launch throws.
        val inner = Snapshots.enterNonObservable(outer);

        try {
            val currentValue = (((this.delegate as AnimState).valueState as MutableValueState).getValue() as Number).toFloat();

            val state = this.delegate as AnimState;

            // A running animation is copied with its value moved by -delta and resumed. Otherwise
            // a new state starting at -delta is started.
            if (state.isRunning) {
                this.delegate = AnimStates.copyFloat(state, currentValue - delta, 0.0F, 30)

                BuildersKt.launch(scope, null, null, ResumeAnimationTask(this, null), 3);
            }
            else {
                this.delegate = AnimState(
                    Converters.FLOAT,
                    -delta,
                    null,
                    60
                )

                BuildersKt.launch(scope, null, null, StartAnimationTask(this, null), 3);
            }

        } finally {

            Snapshots.restore(outer, inner, parent)
        }
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun multiply(x: Any?, y: Any?, context: DecimalContext?): Any? {
        when (this.kind) {
            17 -> {
                var result = this.propagateNaN(x, y, context)

                if (result == null) {

                    val childContext = copyContext(context)

                    val startFlag = this.roundOperand(x, childContext)

                    val startFlag2 = this.roundOperand(y, childContext)

                    val result2 = (this.delegate as DecimalArithmetic).multiply(startFlag, startFlag2, childContext)

                    // Multiply passes swapArgs true, so a result whose exponent cannot be folded
                    // into the precision is rounded in finishResult.
                    result = this.finishResult(result2, context, childContext, true, false)
                }
                return result
            }

            else -> {
                val cNext = if (context == null) context else context.derive()

                val result = (this.delegate as MultiHolder).multiply(x, y, cNext)

                if (context != null)
                {
                    context.absorb(result, cNext)
                }
                return result
            }
        }
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun add(x: Any?, y: Any?, context: DecimalContext?): Any? {
        when (this.kind) {
            17 -> {
                var result = this.propagateNaN(x, y, context)

                if (result == null) {

                    val childContext = copyContext(context)

                    val startFlag = this.roundOperand(x, childContext)

                    val startFlag2 = this.roundOperand(y, childContext)

                    val arithmetic = this.delegate as DecimalArithmetic

                    val adapter = arithmetic.adapter

                    // When both operands are zero, a rounded zero is returned. When one is zero,
                    // the other is returned after rounding. Only two nonzero operands reach
                    // addValues.
                    val firstZero = adapter.signum(startFlag) == 0

                    val secondZero = adapter.signum(startFlag2) == 0

                    result = this.finishResult(
                        if (firstZero) this.round(if (secondZero) arithmetic.round(adapter.zero(), childContext) else startFlag2, childContext)
                        else if (!secondZero) arithmetic.addValues(startFlag, startFlag2, childContext, true)
                        else this.round(startFlag, childContext),
                        context, childContext, false, false)
                }
                return result
            }

            else -> {
                val cNext = if (context == null) context else context.derive()

                val result = (this.delegate as MultiHolder).add(x, y, cNext)

                if (context != null)
                {
                    context.absorb(result, cNext)
                }
                return result
            }
        }
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    override fun performSnap(scope: ScrollHandle, offset: Float, velocity: Float, callback: DistanceCallback, continuation: SnapContinuation): Any? {
        val floatValue = offset
        val floatValue1 = velocity
        val state = AnimStates.newFloatState(0.0F, floatValue1, 28)
        val abs = Math.abs(floatValue)
        // The target has the magnitude of offset and the sign of velocity. The suspension marker
        // is passed through unchanged.
        val o = SnapAnimations.animate(scope, Math.signum(floatValue1) * abs, floatValue, state, this.delegate as DecaySpec, callback, continuation)
        return if (o !== CoroutineMarkers.COROUTINE_SUSPENDED) o as SnapResult else o
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun absolute(x: Any?, context: DecimalContext?): Any? {
        when (this.kind) {
            17 -> {
                var result = this.propagateNaN(x, x, context)

                if (result == null) {

                    val childContext = copyContext(context)

                    val startFlag = this.roundOperand(x, childContext)

                    result = this.finishResult((this.delegate as DecimalArithmetic).absolute(startFlag, childContext), context, childContext, false, false)
                }
                return result
            }

            else -> {
                val cNext = if (context == null) context else context.derive()

                val holder = this.delegate as MultiHolder

                // A null context always goes to primary. Otherwise the delegated flag picks the
                // secondary holder.
                val result = if (cNext != null) {

                    if (cNext.delegated) (holder.secondary as WrapperHolder).absolute(x, cNext) else (holder.primary as DecimalArithmetic).absolute(x, cNext)

                } else (holder.primary as DecimalArithmetic).absolute(x, cNext)

                if (context != null)
                {
                    context.absorb(result, cNext)
                }
                return result
            }
        }
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    // Flag bit 8 is checked on both operands before bit 4 is checked on either, so x takes
    // precedence only within the same bit. The context records 0x40 only when recordFlags is set.
    fun propagateNaN(x: Any?, y: Any?, startFlag: DecimalContext?): Any? {

        val instance = (this.delegate as DecimalArithmetic).adapter;

        val wraper = instance.flagsOf(x)

        val wraper2 = instance.flagsOf(y);

        if ((wraper and 8) != 0) {

            if (startFlag != null && startFlag.recordFlags) {
                startFlag.setFlags(startFlag.flags or 0x40)
            }
            return this.quietNaN(x, startFlag)
        }
        if ((wraper2 and 8) != 0) {
            if (startFlag != null && startFlag.recordFlags) {
                startFlag.setFlags(startFlag.flags or 0x40)
            }
            return this.quietNaN(y, startFlag)
        }

        return if ((wraper and 4) != 0) this.quietNaN(x, startFlag) else if ((wraper2 and 4) != 0) this.quietNaN(y, startFlag) else null
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    // When the digits reach 1 shifted by the precision, that amount is subtracted once. The result
    // keeps only flag bit 1 and always gets bit 4, with exponent 0. An operand that already has
    // bit 4 and needed no reduction is returned unchanged.
    fun quietNaN(obj: Any?, context: DecimalContext?): Any? {
        val tvar = (this.delegate as DecimalArithmetic).adapter;

        var obj2 = tvar.digitsOf(obj).value();

        val replaceTwo: Boolean;

        if (!obj2.isZero() && context != null && context.hasPrecision()) {
            val insCur = tvar.shift(BigNumber.of(1), MutableNumber.of(context.precision))
            if (obj2.compare(insCur) >= 0) {
                obj2 = obj2.subtract(insCur)
                replaceTwo = true
            } else {
                replaceTwo = false
            }
        } else {
            replaceTwo = false
        }

        val flags = tvar.flagsOf(obj)
        if (!replaceTwo && (flags and 4) != 0) {
            return obj
        }
        val newFlags = flags and 1 or 4
        return tvar.create(obj2, BigNumber.of(0), newFlags)
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun roundOperand(x: Any?, startFlag: DecimalContext?): Any? {

        var x2 = x

        val table = Rounding.TABLE

        if (startFlag != null && startFlag.hasPrecision()) {

            val arithmetic = this.delegate as DecimalArithmetic

            val adapter = arithmetic.adapter;

            // Only operands with none of bits 0xe set are rounded, and only when the context has a
            // precision.
            if ((adapter.flagsOf(x) and 0xe) == 0) {

                val ordReqStart = MutableNumber.of(startFlag.precision);

                val fIndDepth = adapter.digitsOf(x).value();

                val depthR = Rounding.bounds(adapter, fIndDepth);

                var current: DecimalContext = startFlag

                if (depthR[1].compare(ordReqStart) > 0) {
                    if (depthR[0].compare(ordReqStart) <= 0) {

                        val digitCount = adapter.digitCount(fIndDepth);

                        val request1C = startFlag.copy();
                        val defaults = DecimalContext.DEFAULT;

                        current = DecimalContext(request1C.adjusted, request1C.precision, request1C.clamp, request1C.minExponent,
                            request1C.maxExponent, request1C.flags, request1C.checkRange, true, request1C.extendedMode,
                            request1C.roundingMode, request1C.delegated, 0);

                        // Within the bounds, an operand whose digit count fits the precision is
                        // returned unrounded.
                        if (digitCount.compare(ordReqStart) <= 0) {
                            return x2
                        }
                    }
                    x2 = arithmetic.round(x, current);

                    // Flags from the rounding pass reach the caller's context only when it records
                    // flags.
                    val isDeserialized = startFlag.recordFlags;
                    if ((current.flags and 1) != 0 && isDeserialized) {
                        startFlag.setFlags(startFlag.flags or 0x103)
                    }
                    if ((current.flags and 2) != 0 && isDeserialized) {
                        startFlag.setFlags(startFlag.flags or 2)
                    }
                    if ((current.flags and 0x10) != 0 && isDeserialized)
                    {
                        startFlag.setFlags(startFlag.flags or 0x100)

                        startFlag.setFlags(startFlag.flags or 0x13)
                    }
                }
            }
        }
        return x2;
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun finishResult(
        obj: Any?,
        context: DecimalContext?,
        childContext: DecimalContext?,
        swapArgs: Boolean,
        swapIfDirectionSet: Boolean
    ): Any? {
        var result = obj
        val arithmetic = this.delegate as DecimalArithmetic
        val adapter = arithmetic.adapter;

        val swapResult = adapter.flagsOf(obj)

        // Bit 0x20 from the child is dropped unless keepsInexact() holds. If the child has bit 4,
        // all four low bits are set in the context.
        if (context != null && childContext != null && context.recordFlags) {

            if (!childContext.keepsInexact()) {
                childContext.setFlags(childContext.flags and 0x20.inv())
            }
            context.setFlags(context.flags or childContext.flags)
            if ((childContext.flags and 4) != 0) {
                context.setFlags(context.flags or 0xf)
            }
        }

        // Here the context must be non-null. When its flags are still 0, the result is replaced by
        // a bit-4 value with zero digits.
        if ((swapResult and 0xe) != 0) {
            val contextFlags = context!!.flags
            if (contextFlags == 0) {
                if (context.recordFlags) {
                    context.setFlags(contextFlags or 0x40)
                }
                result = adapter.create(BigNumber.of(0), BigNumber.of(0), 4)
            }
            return result
        }

        val code2 = adapter.digitsOf(obj).value()

        // A zero keeps its exponent only when swapIfDirectionSet is true. Otherwise it becomes the
        // context's rounded zero.
        if (code2.isZero()) {
            return if (swapIfDirectionSet) adapter.create(code2, adapter.exponentOf(obj), 0) else arithmetic.round(adapter.zero(), context)
        }
        if (swapIfDirectionSet) {
            return obj
        }

        // A positive exponent is folded into the digits, giving exponent 0, when there is no
        // precision or when the room is large enough. Example: precision 5 and two digits leave
        // room 3, so exponent 3 folds and exponent 4 does not. When it does not fold, swapArgs
        // decides whether to round or to return as is.
        val code3 = adapter.exponentOf(obj)
        if (code3.signum() > 0) {
            val shift = MutableNumber.of(code3)
            if (context == null || !context.hasPrecision()) {
                return adapter.create(adapter.shift(code2, shift), BigNumber.of(0), swapResult)
            }
            val checkRange = context.checkRange
            val precision = context.precision
            // An exponent outside the allowed range leaves the value unchanged.
            if (checkRange && (if (precision.isZero()) code3.compare(context.maxAllowedExponent()) > 0
                    else ((if (context.adjusted) code3.add(precision).minusInt(1) else code3).compare(context.minAllowedExponent()) < 0
                        || code3.compare(context.maxAllowedExponent()) > 0))) {
                return obj
            }
            val room = MutableNumber.of(precision)
            room.subtract(adapter.digitCount(code2))
            if (room.signum() > 0 && room.compare(shift) >= 0) {
                return adapter.create(adapter.shift(code2, shift), BigNumber.of(0), swapResult)
            }
            if (swapArgs) {
                result = adapter.create(Rounding.round(code2, shift, adapter.roundingMode(), null, null, null), shift.toBigNumber(), swapResult)
            }
        } else if (swapArgs && code3.signum() < 0) {
            val shift = MutableNumber.of(code3)
            result = adapter.create(Rounding.round(code2, shift, adapter.roundingMode(), null, null, MutableNumber(0)), shift.toBigNumber(), swapResult)
        }
        return result
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun getBoolean(key: String, default: Boolean): Boolean
    {
        val key2 = TextUtil.normalize(key);

        val mapIt = this.delegate as HashMap<String, String>;

        if (mapIt.containsKey(key2))
        {
            val valueT = TextUtil.normalize(mapIt.get(key2) as String)

            // Any value other than these four gives false. The default applies only when the key
            // is absent.
            return valueT == "1" || valueT == "yes" || valueT == "on" || valueT == "true"
        }
        return default
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun addNode(node: TreeNode) {
        if (!node.isAttached()) {
            Checks.fail("DepthSortedSet.add called on an unattached node")
        }
        (this.delegate as NodeSet).add(node)
    }
    */

    /* waits for the other jobs merged here (decimal arithmetic of PeterO Numbers, Compose pointer/fling/animation internals, webkit boundary interfaces, ...):
    fun constant(requestedClassifier: DecimalContext?, elvis: Boolean): Any? {
        when (this.kind)
        {
            17 -> {
                val childContext = copyContext(requestedClassifier)

                // swapIfDirectionSet is true here, so a nonzero constant is returned without
                // exponent handling.
                return this.finishResult((this.delegate as DecimalArithmetic).constant(requestedClassifier, elvis), requestedClassifier, childContext, false, true)
            }

            else -> {
                val cNext = if (requestedClassifier == null) requestedClassifier else requestedClassifier.derive()

                val holder = this.delegate as MultiHolder

                val result = if (cNext != null) {

                    if (cNext.delegated) (holder.secondary as WrapperHolder).constant(cNext, elvis) else (holder.primary as DecimalArithmetic).constant(cNext, elvis)

                } else (holder.primary as DecimalArithmetic).constant(cNext, elvis)

                if (requestedClassifier != null)
                {
                    requestedClassifier.absorb(result, cNext);
                }

                return result
            }
        }
    }
    */
}
