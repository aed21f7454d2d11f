package ads.listener

import androidx.lifecycle.H_2

/** Told by a shown rewarded ad that the user earned the reward; tells [liveData]. */
class RewardShowListener(val liveData: H_2<*>?, val kind: Int) {
    /**
     * The reward is dropped: observers get Unit. A null liveData makes this a no-op.
     */
    @Suppress("UNCHECKED_CAST")
    fun onUserEarnedReward(reward: Any?) {
        (liveData as H_2<Any?>?)?.i(Unit)
    }
}
