package ads.bridge

import ads_mobile_sdk.qt0
import ads_mobile_sdk.st0
import ads_mobile_sdk.vt0
import ads_mobile_sdk.wt0
import ads_mobile_sdk.xl0

import java.util.concurrent.CancellationException

/**
 * Maps internal loading result types to external fill status values.
 */
object FillStatusMapper {

    /**
     * Converts a loading result to its corresponding fill status.
     *
     * Mapping:
     * - vt0 -> FILL
     * - wt0 -> TIMEOUT
     * - qt0 with a cancellation cause -> CANCELLED
     * - qt0 with any other cause -> EXCEPTION
     * - st0 with error code 7 -> NOT_FOUND
     * - st0 with error code 3 -> NO_FILL
     * - anything else -> ERROR
     */
    @JvmStatic
    fun toFillStatus(result: LoadResult): xl0 = when (result) {
        is vt0 -> xl0.FILL
        is wt0 -> xl0.TIMEOUT
        is qt0 -> when (result.c) {
            is CancellationException -> xl0.CANCELLED
            else -> xl0.EXCEPTION
        }

        is st0 -> when (result.c.Z()) {
            // Only codes 7 and 3 get their own status. The qt0 branch treats any
            // CancellationException subclass, coroutine cancellation included, as CANCELLED.
            7 -> xl0.NOT_FOUND
            3 -> xl0.NO_FILL
            else -> xl0.ERROR
        }

        else -> xl0.ERROR
    }
}
