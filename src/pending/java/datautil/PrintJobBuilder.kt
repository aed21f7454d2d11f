/*
 * Gives one class several unrelated roles. Each constructor sets kind and fills the shared size
 * and storage fields, which each role reads its own way: nesting depth plus a JSON lexer, codec
 * list kind plus a cached codec array, a bottom sheet state, fill counts of buffers, or the last
 * slot of a 1-based task heap. Every method casts storage to the type its role needs, so it only
 * works on an instance built by the matching constructor. The JSON methods recurse through
 * parseElement.
 */
package datautil

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertController.RecycleListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import buffer.ByteArrayHolder
import codec.CodecFilter
import dialog.AlertDialogAdapter
import dialog.AlertDialogHolder
import dialog.AlertDialogItemClickListener
import dialog.AlertDialogParams
import holder.ArrayHolder
import json.JsonArray
import json.JsonConfiguration
import json.JsonElement
import json.JsonLiteral
import json.JsonNull
import json.JsonObject
import json.JsonPrimitive
import jsonutil.JsonExceptions
import parser.ExtractorInput
import parser.JsonLexer
import tasks.ScheduledTask
import viewcommand.ViewDismissHandler

// Lexer token codes.
private const val TOKEN_OTHER: Byte = 0
private const val TOKEN_STRING: Byte = 1
private const val COMMA: Byte = 4
private const val COLON: Byte = 5
private const val BEGIN_OBJ: Byte = 6
private const val END_OBJ: Byte = 7
private const val BEGIN_LIST: Byte = 8
private const val END_LIST: Byte = 9

// Moved aside from PrintJobBuilder (src/main/java): the roles that no app code selects (a JSON
// tree reader over kotlinx.serialization's lexer, a codec list filter, a bottom sheet state
// setter, number and string buffers, an alert dialog builder, a task heap), which need library
// internals under names no file holds. The app builds it only as a print helper (kind 0). Lines
// unchanged.
@Suppress("UNCHECKED_CAST")
class PrintJobBuilder: CodecFilter,
    ViewDismissHandler {

    /**
     * Byte buffer role with capacity i, still empty.
     */
    constructor(i: Int) {
        kind = 3
        storage = ByteArray(i)
        size = 0
    }

    /**
     * Codec role: size becomes the MediaCodecList kind, which is 1 (all codecs) if either flag is
     * set and 0 otherwise; storage stays null until the first lookup.
     */
    constructor(z: Boolean, z2: Boolean) {
        kind = 2; size = if (z || z2) 1 else 0
    }

    /**
     * Kind 8 gets the 8-byte scratch that readVarint peeks into, and kind 12 the 32-slot buffer
     * that appendLong fills; other kinds hold a list of one null with size 1.
     */
    constructor(b: Byte, i: Int) {
        kind = i
        when (i) {
            8 -> {
                storage = ByteArrayHolder(8)
            }
            12 -> {
                storage = LongArray(32)
            }
            else -> {
                size = 1
                storage = Collections.singletonList(null)
            }
        }
    }

    constructor(c: Char,i: Int) {
        kind = i
    }

    /**
     * Only the lexer is kept; size serves as the object nesting depth.
     */
    constructor(configuration: JsonConfiguration, lexer: JsonLexer) {
        kind = 10
        storage = lexer
    }

    constructor(count: Int, holders: Array<ArrayHolder>) {
        kind = 4
        size = count
        storage = holders
    }

    constructor(i: Int, routes: ArrayList<*>) {
        kind = i
        when (i) {
            11 -> {
                storage = routes
            }
            else -> {
                size = 0
                storage = routes
            }
        }
    }

    /**
     * size holds the state that setBottomSheetState later applies.
     */
    constructor(behavior: BottomSheetBehavior<*>, state: Int) {
        kind = 6
        storage = behavior
        size = state
    }

    /**
     * Members go into an insertion-ordered map, so keys keep their source order and a repeated key
     * keeps its later value at its first position.
     */
    fun parseObject(): JsonElement {
        val lexer = storage as JsonLexer
        var nextToken = lexer.consumeToken(BEGIN_OBJ)
        if (lexer.peekNextToken() == COMMA) lexer.fail("Unexpected leading comma")
        val result = linkedMapOf<String, JsonElement>()
        while (lexer.canConsumeValue()) {
            val single = lexer.consumeString()
            lexer.consumeToken(COLON)
            result[single] = parseElement()
            // Only a comma or a closing brace may follow a value; after a comma with no value,
            // canConsumeValue ends the loop.
            nextToken = lexer.consumeNextToken()
            when (nextToken) {
                COMMA -> continue
                END_OBJ -> break
                else -> lexer.fail("Expected end of the object or comma")
            }
        }
        // If BEGIN_OBJ is still held, no member was read, as in {}, so the closing brace is
        // consumed here; a leftover COMMA means a trailing comma.
        if (nextToken == BEGIN_OBJ) {
            lexer.consumeToken(END_OBJ)
        } else if (nextToken == COMMA) {
            JsonExceptions.failTrailingComma(lexer, "object")
        }
        return JsonObject(result)
    }

    /**
     * Same steps as parseObject, but each value comes from callRecursive, which re-enters the
     * DeepRecursiveFunction of parseObjectCoroutine instead of growing the call stack.
     */
    suspend fun DeepRecursiveScope<Unit, JsonElement>.readObjectRecursive(): JsonElement {
        val lexer = storage as JsonLexer
        var nextToken = lexer.consumeToken(BEGIN_OBJ)
        if (lexer.peekNextToken() == COMMA) lexer.fail("Unexpected leading comma")
        val result = linkedMapOf<String, JsonElement>()
        while (lexer.canConsumeValue()) {
            val key = lexer.consumeString()
            lexer.consumeToken(COLON)
            result[key] = callRecursive(Unit)
            nextToken = lexer.consumeNextToken()
            when (nextToken) {
                COMMA -> continue
                END_OBJ -> break
                else -> lexer.fail("Expected end of the object or comma")
            }
        }
        if (nextToken == BEGIN_OBJ) {
            lexer.consumeToken(END_OBJ)
        } else if (nextToken == COMMA) {
            JsonExceptions.failTrailingComma(lexer, "object")
        }
        return JsonObject(result)
    }


    /**
     * Peeks without consuming: quoted strings and bare literals become primitives, objects and
     * arrays recurse, and any other token fails.
     */
    fun parseElement(): JsonElement {
        val lexer = storage as JsonLexer
        val currentToken = lexer.peekNextToken()
        if (currentToken == TOKEN_STRING){
            return parseLiteral(true)
        }
        if (currentToken == TOKEN_OTHER){
            return parseLiteral(false)
        }
        // size counts open objects. Only the call that makes it exactly 200, the 200th nested
        // object, switches to the coroutine, and the decrement restores the count after a normal
        // return.
        if (currentToken == BEGIN_OBJ){
            // Deeply nested objects continue on the heap instead of the call stack.
            val result = if (++size != 200) parseObject() else parseObjectCoroutine()
            size--
            return result
        }
        if (currentToken == BEGIN_LIST){
            return parseArray()
        }
        lexer.fail("Cannot read Json element because of unexpected ${JsonExceptions.tokenDescription(
            currentToken
        )}")
    }

    fun parseArray(): JsonArray {
        val lexer = storage as JsonLexer
        var token = lexer.consumeNextToken()
        if (lexer.peekNextToken() == COMMA) lexer.fail("Unexpected leading comma")
        val result = arrayListOf<JsonElement>()
        while (lexer.canConsumeValue()) {
            result.add(parseElement())
            token = lexer.consumeNextToken()
            if (token != COMMA) {
                if (token != END_LIST) lexer.fail("Expected end of the array or comma", lexer.currentPosition)
            }
        }
        // As in parseObject, a held BEGIN_LIST means an empty array, and a held COMMA means a
        // trailing comma like [1,].
        if (token == BEGIN_LIST) {
            lexer.consumeToken(END_LIST)
        } else if (token == COMMA) {
            JsonExceptions.failTrailingComma(lexer, "array")
        }
        return JsonArray(result)
    }

    /**
     * Reads one element inside a DeepRecursiveFunction; objects go through readObjectRecursive so
     * member nesting runs on the heap, and arrays go through parseArray.
     */
    fun parseObjectCoroutine(): JsonElement {
        return DeepRecursiveFunction<Unit, JsonElement> {
            val lexer = storage as JsonLexer
            when (val token = lexer.peekNextToken()) {
                TOKEN_STRING -> parseLiteral(true)
                TOKEN_OTHER -> parseLiteral(false)
                BEGIN_OBJ -> readObjectRecursive()
                BEGIN_LIST -> parseArray()
                else -> lexer.fail("Cannot read Json element because of unexpected ${JsonExceptions.tokenDescription(token)}")
            }
        }.invoke(Unit)
    }


    /**
     * Applies the stored state; the passed view is not read and the result is true.
     */
    override fun setBottomSheetState(bottomSheet: View): Boolean {
            (storage as BottomSheetBehavior<*>).state = size
            return true
    }
    override fun isFeatureSupportedFor(mime: String?,
                                       codecName: String?,
                                       capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureSupported(mime)
    }
    /**
     * Loads the codec array from MediaCodecList on first use, with the kind held in size, and
     * caches it in storage; getCodecInfoAt shares this load, so either may run first.
     */
    override fun getCodecCount(): Int {
        if (storage == null) {
            storage = MediaCodecList(size).codecInfos
        }
        return (storage as Array<MediaCodecInfo>).size
    }
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        if (storage == null) {
            storage = MediaCodecList(size).codecInfos
        }
        return (storage as Array<MediaCodecInfo>)[index]
    }
    override fun isFeatureRequiredFor(mime: String?,
                                      capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(mime)
    }
    override fun secureDecodersExplicit(): Boolean {
        return true
    }

    /**
     * Kind 9 reads storage as a char buffer whose first size characters form the text.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> String(storage as CharArray, 0, size)
            else -> super.toString()
        }
    }


    /**
     * Doubles the array when it is full, so 32 slots grow to 64 on the 33rd append.
     */
    fun appendLong(long: Long) {
        if (size == (storage as LongArray).size) {
            storage = Arrays.copyOf(storage as LongArray, size * 2)
        }
        (storage as LongArray)[size++] = long
    }

    fun getLong(index: Int): Long {
        return if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        } else {
            (storage as LongArray)[index]
        }
    }

    /**
     * Grows when the needed length reaches or passes capacity, to at least twice curSize. With
     * capacity 16 and curSize 10, appending 6 grows the buffer to 20; with a small buffer and
     * curSize 3, appending 20 grows it to 23. The local size shadows the field, which stays
     * unchanged.
     */
    fun ensureCapacity(curSize: Int, appendSize: Int) {
        val size = curSize + appendSize
        val storage = storage as CharArray
        if (storage.size <= size) {
            this.storage = Arrays.copyOf(
                storage, if (size < 2 * curSize) {
                    2 * curSize
                } else {
                    size
                }
            )
        }
    }

    /**
     * Appends after the current contents and advances size; an empty string returns before any
     * capacity check.
     */
    fun appendString(string: String) {
        val length = string.length
        if (length == 0) return
        ensureCapacity(size, length)
        val storage = storage as CharArray
        string.toCharArray(storage, size, 0, string.length)
        size += length
    }

    /**
     * void marks a quoted string, read strictly and kept as a string literal, so a quoted "null"
     * stays text. An unquoted null becomes JsonNull, and other bare words become non-string
     * literals.
     */
    fun parseLiteral(void: Boolean): JsonPrimitive {
        val lexer = this.storage as JsonLexer
        val string = if (void) lexer.consumeString() else lexer.consumeStringLenient()
        if (!void && string == "null") return JsonNull
        return JsonLiteral(string, void, null)
    }

    // The length of the value is given by the position of the highest set bit in its first byte.
    fun readVarint(input: ExtractorInput): Long {
        // Peeks without advancing the input, first the leading byte and then the extra bytes after
        // it; at most 7 extra bytes, so they fit the 8-byte scratch.
        val scratch = storage as ByteArrayHolder
        input.peekFully(scratch.data, 0, 1, false)
        val firstByte = scratch.data[0].toInt() and 0xff
        // A zero first byte has no marker bit and returns Long.MIN_VALUE with size unchanged.
        if (firstByte == 0) return Long.MIN_VALUE
        var mask = 128
        var extraBytes = 0
        // Counts leading zero bits: 0x40 stops at mask 0x40 with one extra byte, while 0x81 stops
        // at once with no extra bytes and value 1.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        // Clears the marker bit, then shifts the extra bytes in big-endian, so 0x40 followed by
        // 0x05 gives 5.
        var value = firstByte and mask.inv()
        input.peekFully(scratch.data, 1, extraBytes, false)
        var i = 0
        while (i < extraBytes) {
            i++
            value = (scratch.data[i].toInt() and 0xff) + (value shl 8)
        }
        // size totals the lengths of all values read so far, not just this one.
        size = extraBytes + 1 + size
        return value.toLong()
    }

            /**
             * The dialog role keeps the themed params in storage and the resolved theme id in
             * size, which createDialog passes on.
             */
            7 -> {
                val theme = AlertDialogHolder.resolveTheme(context,0)
                storage = AlertDialogParams(ContextThemeWrapper(context,AlertDialogHolder.resolveTheme(context,theme)))
                size = theme
            }

    /**
     * Copies the params into the dialog's controller. A custom view skips the title and icon;
     * otherwise they are also pushed into any views the controller already holds.
     */
    fun createDialog(): AlertDialogHolder {
        val p: AlertDialogParams = storage as AlertDialogParams
        val dialog = AlertDialogHolder(p.context, size)
        val controller = dialog.controller
        if (p.customView != null)
        // Copy custom view data to controller
            controller.customLayoutView = p.customView
        else {
            // Copy title data to controller
            if (p.title != null) {
                controller.title = p.title
                if (controller.titleView != null)
                    controller.titleView!!.text = p.title
            }

            // Copy icon data to controller
            if (p.icon != null) {
                controller.icon = p.icon
                if (controller.iconView != null) {
                    controller.iconView!!.visibility = View.VISIBLE
                    controller.iconView!!.setImageDrawable(p.icon)
                }
            }
        }

        // For a list, the client can supply an adapter or get a default one
        if (p.items != null) {
            val itemLayout = controller.listLayoutItem
            val listView = p.inflater.inflate(itemLayout, null) as RecycleListView
            val simpleItemLayout: Int = if (p.isSingleChoice) {
                controller.singleChoiceItemLayout
            } else {
                controller.multiChoiceItemLayout
            }
            val items = p.items
            controller.listAdapter = items ?: AlertDialogAdapter(p.context, simpleItemLayout,
                android.R.id.text1, null)
            controller.checkedItem = p.checkedItem
            // A click listener is attached only when the params carry one; single choice also sets
            // the list's choice mode.
            if (p.onItemClickListener != null) {
                listView.setOnItemClickListener(AlertDialogItemClickListener(p, controller))
            }
            if (p.isSingleChoice) listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            controller.listView = listView
        }
        // Every built dialog is cancelable, cancels on an outside touch, and has its cancel and
        // dismiss listeners cleared.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        // Set up the key listener
        if (p.onKeyListener != null) dialog.setOnKeyListener(p.onKeyListener)
        return dialog
    }

    /**
     * In the 1-based heap, size is the last used slot and index -1 marks a task outside it. The
     * last task fills the hole and is sifted by time.
     */
    fun heapRemove(node: ScheduledTask) {
        var p = node.index
        require(p != -1)
        val b = size
        val last = (storage as Array<ScheduledTask?>)[b]!!
        node.index = -1
        (storage as Array<ScheduledTask?>)[b] = null
        size = b - 1
        if (node === last) return
        // A positive diff means last is due before node, so it moves up; zero lets it take the
        // hole as is; a negative diff sends it down.
        val diff = 0L.compareTo(last.time - node.time)
        if (diff == 0) {
            (storage as Array<ScheduledTask?>)[p] = last
            last.index = p
            return
        }
        if (diff > 0) {
            siftUp(p, last)
            return
        }
        while (true) {
            // The children of slot p are 2p and 2p+1, so slot 3 has 6 and 7; the earlier child
            // wins, and the right one wins a tie.
            val child = p shl 1
            val right = child + 1
            var associatedNode: ScheduledTask
            if (right <= size) {
                associatedNode = (storage as Array<ScheduledTask?>)[child]!!
                val rightNode = (storage as Array<ScheduledTask?>)[right]!!
                if (0L.compareTo(rightNode.time - associatedNode.time) >= 0) {
                    associatedNode = rightNode
                }
            } else {
                if (child > size) break
                associatedNode = (storage as Array<ScheduledTask?>)[child]!!
            }
            // Stops once the earlier child is not due before last; otherwise that child moves up
            // into p and the walk continues from the child's old slot.
            if (0L.compareTo(associatedNode.time - last.time) <= 0) break
            val childIndex = associatedNode.index
            associatedNode.index = p
            (storage as Array<ScheduledTask?>)[p] = associatedNode
            p = childIndex
        }
        (storage as Array<ScheduledTask?>)[p] = last
        last.index = p
    }

    // Moves the node towards the root of the 1-based heap while it is due earlier than its parent.
    fun siftUp(f: Int, node: ScheduledTask) {
        var p = f
        while (true) {
            val parent = p shr 1
            // Slot 1 is the root, so parent 0 ends the walk.
            if (parent == 0) {
                break
            }
            val parentNode = (storage as Array<ScheduledTask?>)[parent]!!
            // A node due at the same time as its parent stays below it.
            if (0L.compareTo(node.time - parentNode.time) <= 0) {
                break
            }
            parentNode.index = p
            (storage as Array<ScheduledTask?>)[p] = parentNode
            p = parent
        }
        (storage as Array<ScheduledTask?>)[p] = node
        node.index = p
    }

}
