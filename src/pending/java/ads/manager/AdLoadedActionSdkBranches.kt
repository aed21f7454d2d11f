/*
 * Runs one of three delegated calls, chosen by kind, with the five stored values cast to the types
 * that call expects. Kinds 1 and 2 pass an XmlPullParser and an Rn to an Rn.a overload. Every
 * other kind passes a HandleInvocationsFromAdViewer, three strings and an AdObject to
 * HandleInvocationsFromAdViewer.u.
 */
package ads.manager

// Moved aside from ads/manager/AdLoadedAction.kt, lines unchanged: the constructor and the branches
// of that grab-bag that only InMobi and Unity Ads SDK code selects (neither SDK is served).

import com.inmobi.media.Rn
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import org.xmlpull.v1.XmlPullParser

class AdLoadedAction : Function0<Any?> {

    /**
     * Stores the values untyped and checks none of them, so a value that does not match kind fails
     * only later, in invoke, with a ClassCastException.
     */
    constructor(
        owner: Any?,
        key: Any?,
        data: Serializable?,
        item: Serializable?,
        listener: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.owner = owner
        this.key = key
        this.data = data
        this.item = item
        this.listener = listener
    }

    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                val parser = owner as XmlPullParser
                val builder = key as Rn
                val entries = data as ArrayList<*>
                val entryRef = item as Ref.ObjectRef<*>
                val results = listener as ArrayList<*>
                Rn.a(parser, builder, entries, entryRef, results)
            }
            // Differs from kind 1 only in the middle values: two BooleanRef holders take the place
            // of a list and an ObjectRef.
            2 -> {
                val parser = owner as XmlPullParser
                val builder = key as Rn
                val firstFlag = data as Ref.BooleanRef
                val secondFlag = item as Ref.BooleanRef
                val results = listener as ArrayList<*>
                Rn.a(parser, builder, firstFlag, secondFlag, results)
            }
            else -> {
                val handler = owner as HandleInvocationsFromAdViewer
                val first = key as String
                val second = data as String
                val third = item as String
                val adObject = listener as AdObject
                HandleInvocationsFromAdViewer.u(handler, first, second, third, adObject)
            }
        }
    }
}
