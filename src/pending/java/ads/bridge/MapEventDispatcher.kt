/*
 * Fans each load outcome out to every entry of the adapters map inherited from MapDispatcherBase,
 * launching one coroutine per entry in the given scope. Neither dispatch function waits for its
 * launches, so each returns once all tasks are started.
 */
package ads.bridge

import ads.model.ResponseInfo
import ads_mobile_sdk.AdLoadError
import ads_mobile_sdk.AdLoadType
import ads_mobile_sdk.FailedToLoadTask
import ads_mobile_sdk.LoadedAd
import ads_mobile_sdk.LoadedTask
import ads_mobile_sdk.MapDispatcherBase
import ads_mobile_sdk.SafeLaunchBlock
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MapEventDispatcher(scope: CoroutineScope, map: Map<*, *>) :
    MapDispatcherBase(scope, map), MapEventListener {

    override suspend fun dispatchFailedToLoad(error: AdLoadError?, responseInfo: ResponseInfo?) {
        this.adapters.forEach {
        // Keys must be Strings: any other key throws ClassCastException here, and the entries
        // after it get no task.
        val zone = (it.key as String)
            // EmptyCoroutineContext adds nothing, so the launch runs with the scope's own
            // dispatcher and job; no completion or error callback is attached.
            this.scope.launch(
                EmptyCoroutineContext,
                block = SafeLaunchBlock(
                    FailedToLoadTask(
                    methodName = "onAdFailedToLoad",
                    zone = zone,
                        adapter = it.value,
                    completion = null,
                    error = error,
                    responseInfo = responseInfo
                ),
                    onError = null
            ))
        }
    }

    override suspend fun dispatchLoaded(ad: LoadedAd, loadType: AdLoadType, responseInfo: ResponseInfo) {
        this.adapters.forEach {
        val zone = (it.key as String)
            this.scope.launch(
                EmptyCoroutineContext,
                block = SafeLaunchBlock(
                    LoadedTask(
                    methodName = "onAdLoaded",
                    zone = zone,
                        adapter = it.value,
                    completion = null,
                    value = ad,
                    loadType = loadType,
                    responseInfo =  responseInfo
                ),
                    onError = null
            ))
        }
    }
}
