package reward

/** The kind of an `IncentiveReward`; no file names a kind. */
enum class RewardType
