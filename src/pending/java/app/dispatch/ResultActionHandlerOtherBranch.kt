package app.dispatch

// Moved aside from app/dispatch/ResultActionHandler.kt, lines unchanged: its branch 9, which no
// app code selects and which names classes found nowhere else (history.HistoryEntry,
// mapping.EntryMapper).

import history.HistoryEntry
import mapping.EntryMapper

class ResultActionHandler(@JvmField val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (type) {
        9 -> EntryMapper.map((p1 as HistoryEntry).value)

        else -> Unit
    }
}
