/*
 * Broadcasts a video mute change to every registered listener, launching one task per listener in
 * the shared scope and passing muted as the extra argument to notifyListener.
 */
package ads.bridge

import ads_mobile_sdk.ListenerBroadcaster
import ads_mobile_sdk.launchTask

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

class MuteEventDispatcher(
  scope: CoroutineScope,
  listenerMap: MutableMap<String, Any?>
) :
  ListenerBroadcaster(
    scope,
    listenerMap,
  ) {
  fun dispatchVideoMute(muted: Boolean) {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) {
        notifyListener("onVideoMute", id, listener, muted)
      }
    }
  }
}
