package app.history

import analytics.EventValue

// Data class to hold filter type configuration
data class HistoryFilterType(
    val iconRes: Int,
    val labelResId: Int,
    val createTypeNames: List<String>,
    val scanTypeNames: List<String>,
    val useBarcodeQuery: Boolean,
    val analyticsFilter: EventValue,
    val analyticsGeneric: EventValue,
    val eventName: String
)
