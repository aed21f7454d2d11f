/*
 * Wraps one target, whose type is fixed by the constructor used, together with a built flag. A
 * PrintJobBuilder target receives characters, numbers and quoted, escaped strings. The no-argument
 * form collects indexes into a SparseBooleanArray and turns them into PlayStoreSignals. A
 * BatterySignals target decides text direction. Each method casts target to its own type, so it
 * works only on an instance made by the matching constructor.
 */
package app.json

import android.util.SparseBooleanArray
import app.ads.AdContainerHolder
import app.checks.Preconditions
import app.printing.PrintJobBuilder
import app.signals.PlayStoreSignals
import com.google.android.material.bottomsheet.BottomSheetBehavior

open class JsonValueWriter {
    val target: Any?
    var built: Boolean

    constructor(writer: PrintJobBuilder) {
        this.target = writer
        this.built = true
    }

    constructor() {
        this.target = SparseBooleanArray()
        this.built = false
    }

    constructor(target: BottomSheetBehavior<*>, built: Boolean) {
        this.target = target
        this.built = built
    }

    /**
     * In this form, built is the answer isRtlText returns when target is null or no direction is
     * found.
     */
    constructor(target: BatterySignals?, built: Boolean) {
        this.target = target
        this.built = built
    }

    fun isBuilt(): Boolean {
        return this.built
    }

    fun reopen() {
        this.built = false
    }

    fun markBuilt() {
        this.built = true
    }

    fun close() {
    }

    fun flush() {
    }

    fun addIndex(index: Int) {
        Preconditions.checkState(!this.built)
        (this.target as SparseBooleanArray).append(index, true)
    }

    /**
     * Sets built, so a later addIndex or build fails checkState until reopen or unbuild clears the
     * flag.
     */
    fun build(): PlayStoreSignals {
        Preconditions.checkState(!this.built)
        this.built = true
        return PlayStoreSignals(this.target as SparseBooleanArray)
    }

    fun unbuild() {
        this.built = false
    }

    fun isRtlText(chars: CharSequence?, length: Int): Boolean {
        var i = 0
        // length must lie between 0 and chars.length, and only the first length characters are
        // inspected.
        if (chars == null || length < 0 || chars.length - length < 0) {
            throw IllegalArgumentException()
        }
        val heuristic = this.target as BatterySignals?
        if (heuristic == null) {
            return isBuilt()
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
        var state = 2
        while (i < length && state == 2) {
            val directionality = Character.getDirectionality(chars.get(i))
            val defaultHeuristic = TextDirections.defaultHeuristic
            // These are Character directionality codes: 0 is left-to-right, 1 and 2 are
            // right-to-left and Arabic, 14 and 15 are the left-to-right embedding and override,
            // and 16 and 17 are the right-to-left ones. The first such character decides, so in
            // "12ab" the digits leave the state undecided and 'a' sets it to 1.
            state = when (directionality.toInt()) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            i++
        }
        // Right-to-left returns true and left-to-right returns false. Text with no strong
        // character, such as "123", returns built.
        return if (state != 0) {
            if (state != 1) {
                isBuilt()
            } else {
                false
            }
        } else {
            true
        }
    }

    fun writeChar(c: Char) {
        val writer = this.target as PrintJobBuilder
        writer.ensureCapacity(writer.size, 1)
        (writer.buffer as CharArray)[writer.size++] = c
    }

    fun writeInt(i: Int) {
        (this.target as PrintJobBuilder).append(i.toString())
    }

    fun writeByte(b: Byte) {
        (this.target as PrintJobBuilder).append(b.toString())
    }

    fun writeShort(shortValue: Short) {
        (this.target as PrintJobBuilder).append(shortValue.toString())
    }

    fun writeLong(longValue: Long) {
        (this.target as PrintJobBuilder).append(longValue.toString())
    }

    fun writeQuotedString(s: String) {
        val b: PrintJobBuilder = this.target as PrintJobBuilder
        // Reserves room for the string plus both quotes, so the fast path can copy the whole
        // string and close it without further checks.
        val length: Int = s.length + 2
        b.ensureCapacity(b.size, length)
        val chars: CharArray = b.buffer as CharArray
        val i: Int = b.size
        val pos: Int = i + 1
        chars[i] = '"'
        val strLen: Int = s.length
        s.toCharArray(chars, pos, 0, strLen)
        val endPos: Int = strLen + pos

        var i3: Int = pos
        while (i3 < endPos) {
            val ch: Char = chars[i3]
            val b2: ByteArray = AdContainerHolder.escapeMarkers
            // A character is escaped only if its code is inside the escapeMarkers table and its
            // marker is nonzero. Codes at or past the table's end are copied unchanged.
            if (ch.code < b2.size && b2[ch.code].toInt() != 0) {
                // A character needs escaping: rewrite the rest of the string from here on
                var i4: Int = i3 - pos
                while (i4 < s.length) {
                    b.ensureCapacity(i3, 2)
                    val charAt: Char = s[i4]
                    val b3: ByteArray = AdContainerHolder.escapeMarkers
                    if (charAt.code < b3.size && b3[charAt.code].toInt() != 0) {
                        val marker: Byte = b3[charAt.code]
                        // Marker 1 writes the whole replacement from escapeStrings. Any other
                        // nonzero marker writes a backslash followed by the marker's own char.
                        if (marker.toInt() == 1) {
                            val replacement: String = AdContainerHolder.escapeStrings[charAt.code]!!
                            b.ensureCapacity(i3, replacement.length)
                            replacement.toCharArray(b.buffer as CharArray, i3, 0, replacement.length)
                            i3 += replacement.length
                            b.size = i3
                        } else {
                            val buffer: CharArray = b.buffer as CharArray
                            buffer[i3] = '\\'
                            buffer[i3 + 1] = marker.toInt().toChar()
                            i3 += 2
                            b.size = i3
                        }
                    } else {
                        (b.buffer as CharArray)[i3] = charAt
                        i3++
                    }
                    i4++
                }
                // Plain characters do not advance size, so size is fixed here after the closing
                // quote is placed.
                b.ensureCapacity(i3, 1)
                (b.buffer as CharArray)[i3] = '"'
                b.size = i3 + 1
                return
            }
            i3++
        }
        chars[endPos] = '"'
        b.size = endPos + 1
    }

    fun writeRawString(v: String) {
        (this.target as PrintJobBuilder).append(v)
    }
}
