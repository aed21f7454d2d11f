package ads.model

/** The app's copy of the ads SDK's base ad type, which the app's full-screen ads extend. */
interface AdBase
