package app.dispatch

// Moved aside from app/dispatch/ResultActionHandler.kt, lines unchanged: its type 9, which no code
// selects and which names classes (history.HistoryEntry, mapping.EntryMapper) that no file holds.

import history.HistoryEntry
import mapping.EntryMapper

class ResultActionHandler(@JvmField val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (type) {
        // The argument must be a non-null HistoryEntry. Every other type returns Unit without
        // reading it.
        9 -> EntryMapper.map((p1 as HistoryEntry).value)
        else -> Unit
    }
}
