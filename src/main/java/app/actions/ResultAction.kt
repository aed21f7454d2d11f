package app.actions

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * An action of the result screen's grid: its icon, its title and what a tap on it does with the
 * value the screen set on it ([data]). Actions with a [handlerType] run that branch of
 * `app.dispatch.ResultActionHandler` (see `action`); the others go through `onActionElementClicked`. A [titleRes] of -1 shows
 * [title] instead.
 */
enum class ResultAction(val iconRes: Int, val titleRes: Int, val handlerType: Int = -1) {
    /**
     * Entries are single shared instances, so data, extra and title hold the last value any screen
     * set. Entries without a third argument keep handlerType -1 and go through
     * onActionElementClicked.
     */
    COPY(R.drawable.ic_create_clipboard, R.string.action_copy),
    SHARE(R.drawable.ic_action_share, R.string.action_share),
    SEARCH(R.drawable.ic_search, R.string.web_search),
    BROWSE(R.drawable.ic_create_url, R.string.action_browse, 24),
    DIAL(R.drawable.ic_create_phone, R.string.action_call, 10),
    SMS(R.drawable.ic_create_sms, R.string.action_send_sms),
    EMAIL(R.drawable.ic_create_email, R.string.action_send_email, 23),
    ADD_CONTACT(R.drawable.ic_create_contact, R.string.action_add_contact, 12),
    EVENT(R.drawable.ic_create_event, R.string.action_add_event),
    WIFI(R.drawable.ic_create_wifi, R.string.action_connect_wifi),
    /**
     * NAVIGATION and GEO_POINT share an icon and a title but run different handler branches, 18
     * and 19.
     */
    NAVIGATION(R.drawable.ic_create_location, R.string.action_show_map, 18),
    GEO_POINT(R.drawable.ic_create_location, R.string.action_show_map, 19),
    SEARCH_AMAZON(R.drawable.ic_create_product, R.string.action_amazon, 13),
    SEARCH_EBAY(R.drawable.ic_create_product, R.string.action_ebay, 14),
    SEARCH_WALMART(R.drawable.ic_create_product, R.string.action_walmart, 15),
    SEARCH_OPEN_FOOD_FACTS(R.drawable.ic_create_product, R.string.action_open_food_facts, 16),
    /**
     * No string resource: the grid shows title, and extra holds the found product's name.
     */
    SEARCH_UPC(R.drawable.ic_create_product, -1, 17),
    SEARCH_BOOK(R.drawable.ic_create_text, R.string.action_google_books, 11),
    FACEBOOK(R.drawable.ic_create_facebook, R.string.type_facebook, 25),
    WHATSAPP(R.drawable.ic_create_whatsapp, R.string.type_whatsapp, 26),
    VIBER(R.drawable.ic_create_viber, R.string.type_viber, 27),
    INSTAGRAM(R.drawable.ic_create_instagram, R.string.type_instagram, 28),
    TWITTER(R.drawable.ic_create_twitter, R.string.type_twitter, 29),
    SPOTIFY(R.drawable.ic_create_spotify, R.string.type_spotify, 21),
    YOUTUBE(R.drawable.ic_create_youtube, R.string.type_youtube),
    TIKTOK(R.drawable.ic_create_apps, R.string.action_open_app),
    PLAYSTORE(R.drawable.ic_create_apps, R.string.action_play_store),
    PRINT(R.drawable.ic_action_print, R.string.action_print, 22),
    ADD_NOTE(R.drawable.ic_create_text, R.string.label_note, 20);

    /** The value the action works on; the screens set it under each of these names. */
    var data: Any? = null
    /**
     * All these names read and write data, so setting one replaces the value under every other
     * name.
     */
    var value: Any? by ::data
    var payload: Any? by ::data
    var pair: Any? by ::data
    var callback: Any? by ::data

    /** Subject of a share (the result's type), or the found product's name for SEARCH_UPC. */
    var extra: String? = null
    /**
     * Same storage as extra.
     */
    var shareTitle: String? by ::extra

    /** Shown when [titleRes] is -1. */
    var title: String? = null
    /**
     * Same storage as title.
     */
    var label: String? by ::title
}

/**
 * Aliases only: these names are the same enum, with no distinct type.
 */
typealias ResultActionType = ResultAction

typealias AdResult = ResultAction
