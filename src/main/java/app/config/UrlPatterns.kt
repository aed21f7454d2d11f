/*
 * Holds compiled regular expressions that recognise social, payment and store links, together with
 * Android package names and deep-link URI prefixes; all of these values are fixed when the object
 * loads.
 */
package app.config

import java.util.regex.Pattern

/**
 * Regex patterns, package names and URI prefixes for social and store links.
 */
object UrlPatterns {
    /**
     * Group 1 captures the page or profile segment that follows optional prefixes such as pages/
     * or profile.php?id=. For fb.me/somepage, it is somepage.
     */
    val facebookPattern: Pattern = Pattern.compile("^(?:https?:\\/\\/)?(?:www\\.|m\\.|mobile\\.|touch\\.|mbasic\\.|web\\.)?(?:facebook\\.com|fb(?:\\.me|\\.com))\\/(?:(?:\\w)*#!\\/)?(?:pages\\/)?(?:photo\\.php\\?fbid=)?(?:[\\w\\-]*\\/)*?(?:\\/)?(?:profile\\.php\\?id=)?([^\\/?&\\s]*)(?:\\/|&|\\?)?.*$")
    val facebookMessengerPattern: Pattern = Pattern.compile("^(?:fb:)\\/\\/(?:profile\\/).+")
    /**
     * Groups 1 to 5 hold the subdomain, the host, the path prefix, the id-like token and any
     * trailing text.
     */
    val youtubePattern: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?$")
    /**
     * Needs a plus sign followed by digits after phone=; the viber pattern below has the same
     * shape with number=.
     */
    val whatsappPattern: Pattern = Pattern.compile("^(?:whatsapp:)\\/\\/(?:send\\?)(?:phone\\=\\+)\\d+")
    val viberPattern: Pattern = Pattern.compile("^(?:viber:)\\/\\/(?:add\\?)(?:number\\=\\+)\\d+")
    val paypalPattern: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:www)\\.)?(?:paypal\\.)(?:com|me)(?:\\/).*")
    val instagramPattern: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:www)\\.)?(?:instagram\\.)(?:com)(?:\\/).*")
    val instagramDirectPattern: Pattern = Pattern.compile("^(?:instagram:)\\/\\/(?:user\\?)(?:username\\=).+")
    val twitterDirectPattern: Pattern = Pattern.compile("^(?:twitter:)\\/\\/(?:user\\?)(?:screen_name\\=).+")
    val twitterPattern: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:www)\\.)?(?:twitter\\.)(?:com)(?:\\/).*")
    val twitterHttpPattern: Pattern = Pattern.compile("^(?:http?:\\/\\/)?((?:www)\\.)?(?:twitter\\.)(?:com)(?:\\/).*")
    /**
     * These three patterns are anchored at both ends, so only the exact bare URL matches, with
     * nothing after it.
     */
    val spotifySearchPattern: Pattern = Pattern.compile("^https://open\\.spotify\\.com/search/$")
    val playStorePattern: Pattern = Pattern.compile("^https://play\\.google\\.com/store/apps$")
    val tiktokPattern: Pattern = Pattern.compile("^https://www\\.tiktok\\.com/$")
    val facebookPackage = "com.facebook.katana"
    val whatsappPackage = "com.whatsapp"
    val viberPackage = "com.viber.voip"
    val instagramPackage = "com.instagram.android"
    val twitterPackage = "com.twitter.android"
    val youtubePackage = "com.google.android.youtube"
    val spotifyPackage = "com.spotify.music"
    val tiktokPackage = "com.zhiliaoapp.musically"
    /**
     * Both prefixes end with a parameter name and '=', so the value is appended directly.
     */
    val viberUri = "viber://add?number="
    val whatsappUri = "whatsapp://send?phone="
}
