/*
 * Broadcasts activity lifecycle callbacks to every registered listener, one launched task per
 * listener. Each method walks the inherited listeners, launches a task in the shared scope with an
 * empty extra context, and calls notifyListener with the callback name, the listener's id and the
 * listener.
 */
package ads.bridge

import ads_mobile_sdk.ListenerBroadcaster
import ads_mobile_sdk.launchTask

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

class LifecycleEventDispatcher(
  scope: CoroutineScope,
  listenerMap: MutableMap<String, Any?>
) :
  ListenerBroadcaster(scope, listenerMap), ActivityEventListener {

  /**
   * The event name string is all that distinguishes these methods, so it must match the callback
   * name the listener expects.
   */
  override fun dispatchStop() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onStop", id, listener) }
    }
  }

  override fun dispatchStart() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onStart", id, listener) }
    }
  }

  override fun dispatchUserLeaveHint() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onUserLeaveHint", id, listener) }
    }
  }

  override fun dispatchRestart() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onRestart", id, listener) }
    }
  }

  override fun dispatchCreate() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onCreate", id, listener) }
    }
  }

  /**
   * Destroy, pause and resume arrive through onX overrides rather than dispatchX methods, but
   * follow the same per-listener launch pattern.
   */
  override fun onDestroy() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onDestroy", id, listener) }
    }
  }

  override fun onPause() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onPause", id, listener) }
    }
  }

  override fun onResume() {
    listeners.forEach { (id, listener) ->
      scope.launchTask(EmptyCoroutineContext) { notifyListener("onResume", id, listener) }
    }
  }
}
