package events

/** What a rewarded ad's show reports to its listener (CallbackForwarder kinds 1, 3, 5, 7, 9, 11). */
class AdResultEvent
