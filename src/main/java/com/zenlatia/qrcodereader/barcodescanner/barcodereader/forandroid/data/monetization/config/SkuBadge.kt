package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

/**
 * Badge tag displayed on SKU card in paywall.
 */
@Keep
enum class SkuBadge(val id: Int) {
    MOST_POPULAR(1),
    BEST_DEAL(2),
    HOT(3),
    LIMITED_TIME(4);

    companion object {
        /**
         * Parse a SKU badge from its raw integer value.
         *
         * @param rawValue The integer identifier (1-4).
         * @return The matching [SkuBadge], or null if none matches.
         */
        fun fromRaw(rawValue: Int): SkuBadge? {
            // Lookup is by the stored id, not ordinal, so ids stay stable if entries are
            // reordered; unknown values such as 0 yield null, meaning no badge.
            return entries.find { it.id == rawValue }
        }
    }
}
