/*
 * Accepts a Context when the id ContextIdUtil gives for it appears in packageNames.
 */
package ads.model

import ads.bridge.ContextIdUtil
import ads_mobile_sdk.kv0
import android.content.Context

class ContextFilter(
  val selector: ProductDisplayUpdater,
  val packageNames: ArrayList<String>,
  val rule: ScanResultRefresher,
) {
  public fun applyRule(context: Context): Boolean {
    val instance = kv0.f
    val id = ContextIdUtil.idOf(context)
    // Exact lookup; empty packageNames rejects every context.
    return packageNames.contains(id)
  }
}
