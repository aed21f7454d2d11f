package ads.model

/** The code of a full-screen ad's show error (FullScreenContentError.code). */
enum class FullScreenErrorCode { APP_NOT_FOREGROUND }
