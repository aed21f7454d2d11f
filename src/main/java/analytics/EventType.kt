package analytics

/** The analytics events the app logs; [eventName] is the name sent. */
enum class EventType(val eventName: String) {
    /**
     * Names are sent as written; changing one makes analytics count a separate event.
     */
    ACTION_STATUS("action_status"),
    BACK_PRESS("back_press"),
    CORE_FEATURE_STD("core_feature_std"),
    CTA_CLICK("cta_click"),
    ERROR_SHOWN("error_shown"),
    LOADING_SHOWN("loading_shown"),
    PERM_RESULT("perm_result"),
    SCREEN_SHOWN("screen_shown"),
    SHEET_SHOWN("sheet_shown");
}
