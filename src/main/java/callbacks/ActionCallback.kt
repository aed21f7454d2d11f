package callbacks

/**
 * The callback that a screen keeps for its native ad (the Settings screen and tab build it with
 * kind 0); they only hold it, so it has no action.
 */
class ActionCallback(val kind: Int)
