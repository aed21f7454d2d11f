/*
 * Relays ad metadata: each onMetadata call builds an onAdMetadataChanged message per entry of the
 * inherited b and launches it on the inherited a.
 */
package ads.bridge

import ads_mobile_sdk.mk0
import ads_mobile_sdk.n3_2
import ads_mobile_sdk.sd3

import android.os.Bundle

import coroutines.ScopeLauncher
import coroutines.WorkScope

import kotlin.coroutines.EmptyCoroutineContext

class AdMetadataForwarder(
    scope: WorkScope,
    metadata: Map<String, Any?>
) : mk0(scope, metadata), AdMetadataListener {

    public override suspend fun onMetadata(bundle: Bundle?) {
        // Each key is cast to String, so a non-String key throws ClassCastException.
        for ((key, value) in b) {
            // One onAdMetadataChanged notification is launched per metadata entry
            val msg = n3_2("onAdMetadataChanged", key as String, value, null, bundle)
            ScopeLauncher.launch(a, EmptyCoroutineContext, sd3(msg, null), 2)
        }
    }
}
