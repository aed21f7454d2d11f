/*
 * Runs one deferred call chosen by switchId, casting target and arg to the types that kind needs,
 * so a mismatched pair throws ClassCastException. Kinds 12 to 23 return the called code's result,
 * while 26, 27 and the fallback return Unit. Kind 27 merges new HTTP/2 peer settings and queues a
 * new ActionCallback of kind 28. Kind 28 falls through to the else branch, so the merged settings
 * reach the listener through a shared Ref.ObjectRef.
 */
package app.create

// Moved aside from app/create/ActionCallback.kt, lines unchanged: its kinds 12 and 16 to 19
// (InMobi), 20 and 21 (Unity Ads), 22 and 23 (kotlinx.serialization internals), 26, 27 and the
// last branch (OkHttp's HTTP/2 connection), which only that SDK and library code selects (none
// is served).

import android.content.Context
import android.view.View
import kotlin.jvm.internal.Ref
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Gp
import com.inmobi.media.Hp
import com.inmobi.media.Nq
import com.inmobi.media.Oq
import com.inmobi.media.V5_2
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.di.UnityAdsModule
import http2.Connection
import http2.ErrorCode
import http2.ReaderTask
import http2.Settings
import http2.Stream
import java.io.IOException
import platform.Platform
import serialization.core.SerializationException
import serialization.descriptors.EnumKind
import serialization.descriptors.SerialClassDescriptor
import serialization.internal.EnumValuesDescriptor
import serialization.internal.EnumValuesSerializer
import serialization.json.SerialAnnotations
import serialization.json.SerialName
import serialization.json.internal.JsonDescriptorChecks
import tasks.TaskRunner

/**
 * Holds one pending call: switchId picks the branch, target is the object acted on and arg is its
 * single input. The work runs on whatever thread invokes it.
 */
public class ActionCallback(
    @JvmField val switchId: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : Function0<Any?> {

    public override operator fun invoke(): Any? {
        when (switchId) {
            12 -> {
                return InMobiBanner.a(target as InMobiBanner, arg as ByteArray)
            }

            16 -> {
                val frameLayout = target as View
                val ad = arg as Gp
                return Hp.a(frameLayout, ad)
            }

            17 -> {
                val dialog = target as View
                val assets = arg as Nq
                return Oq.a(dialog, assets)
            }

            18 -> {
                val view = target as com.inmobi.media.c_2
                val callback = arg as V5_2
                return com.inmobi.media.c_2.a(view, callback)
            }

            19 -> {
                val context = target as Context
                val container = arg as com.inmobi.media.l
                return com.inmobi.media.r_2.a(context, container)
            }

            20 -> {
                val clazz = target as AndroidAttribution
                return AndroidAttribution.a(clazz, arg as Context)
            }

            21 -> {
                val context = target as Context
                val constructor = arg as String
                return UnityAdsModule.c(context, constructor)
            }

            22 -> {
                val enum = target as EnumValuesSerializer<*>
                // Builds a descriptor sized to the enum's value count and adds one element per
                // value, in the order of enum.values and named by each value's name, so values A
                // and B give elements A then B.
                return (EnumValuesDescriptor(arg as String, enum.values.size)).also { serialName ->
                    for (type in enum.values) {
                        serialName.addElement(type.name, false)
                    }
                }
            }

            23 -> {
                val key = arg as SerialAnnotations

                val kind = target as SerialClassDescriptor
                JsonDescriptorChecks.verify(kind, key)

                // Builds a map from every alternative name in an element's SerialName annotation
                // to that element's index, keeping insertion order.
                val n = kind.elementsCount()
                val map = LinkedHashMap<String, Int>()

                // Registers a suggested name, rejecting names already used by another element
                fun putElement(key: String, index: Int) {
                    val kindKey = kind.kind
                    val typeName = if (kindKey == EnumKind) "enum value" else "property"
                    // A name seen twice throws, even within one element. For example, names a and
                    // b on element 0 and b on element 1 fail at b, and the message names both
                    // elements.
                    if (key in map) {
                        val element = kind.getElementName(index)
                        val declaredIndex = map.getValue(key)
                        val declaredEnum = kind.getElementName(declaredIndex)
                        throw SerializationException(
                            "The suggested name '$key' for $typeName $element is already one of the names for " +
                                "$typeName $declaredEnum in $kind"
                        )
                    }

                    map[key] = index
                }

                for (index in 0 until n) {
                    // Only the first SerialName annotation of an element is read, and elements
                    // without one are skipped through continue.
                    val suggestedNames = kind.getElementAnnotations(index)
                        .filterIsInstance<SerialName>()
                        .firstOrNull()
                        ?.names
                        ?: continue

                    suggestedNames.forEach { putElement(it, index) }
                }

                // An empty result is returned as emptyMap() rather than as the LinkedHashMap.
                return if (map.isEmpty()) emptyMap() else map
            }

            26 -> {
                val connection = target as Connection
                val stream = arg as Stream
                // Only IOException from the listener is caught: it is logged at level 4 and the
                // stream is closed with PROTOCOL_ERROR, and an IOException from that close is
                // dropped. Other exceptions propagate.
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    Platform.instance.log("Http2Connection.Listener failure for ${connection.connectionName}", 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }

            27 -> {
                val task = target as ReaderTask
                val settings = arg as Settings

                // The merged settings are kept in a Ref, so the queued kind-28 callback reads the
                // same object that is stored and written out.
                val bref = Ref.ObjectRef<Settings>()
                val readerConnection = task.connection

                val streamArray: Array<Stream>?
                val delta: Long

                // Locks are taken writer first, then the connection, so the settings swap and the
                // write to the peer happen without other writes interleaving.
                synchronized(readerConnection.writer) {
                    synchronized(readerConnection) {
                        val oldSettings = readerConnection.peerSettings
                        val realSettings = Settings()
                        // New settings are laid over a copy of the old ones, so values the peer
                        // did not resend keep their old values.
                        realSettings.merge(oldSettings)
                        realSettings.merge(settings)
                        bref.element = realSettings

                        // The window size delta is new minus old, so 65535 old and 131070 new
                        // gives 65535. Only a nonzero delta with open streams snapshots the
                        // streams for adjustment.
                        delta = realSettings.windowSize().toLong() - oldSettings.windowSize().toLong()
                        streamArray = if (delta != 0L && readerConnection.streams.isNotEmpty()) {
                            readerConnection.streams.values.toTypedArray()
                        } else null

                        readerConnection.peerSettings = bref.element
                        // Listener notification is queued on the task runner as kind 28 rather
                        // than called while both locks are held.
                        TaskRunner.execute(
                            readerConnection.taskRunner,
                            "${readerConnection.connectionName} onSettings",
                            ActionCallback(28, readerConnection, bref)
                        )
                    }
                    // The write happens after the connection lock is released but still under the
                    // writer lock. An IOException fails the whole connection, with PROTOCOL_ERROR
                    // passed for both codes.
                    try {
                        readerConnection.writer.applySettings(bref.element)
                    } catch (e: IOException) {
                        readerConnection.failConnection(
                            ErrorCode.PROTOCOL_ERROR,
                            ErrorCode.PROTOCOL_ERROR,
                            e
                        )
                    }
                }

                // Streams are updated outside the connection locks, each under its own monitor. A
                // positive delta wakes threads waiting on that stream, while a negative one only
                // shrinks its window.
                streamArray?.forEach { stream ->
                    synchronized(stream) {
                        stream.writeWindowSize += delta
                        if (delta > 0L) (stream as java.lang.Object).notifyAll()
                    }
                }
            }

            else -> {
                // Notifies the listener with the merged peer settings
                val connection = target as Connection
                // Reached for kind 28 and for any other unlisted switchId; arg must be the Ref
                // filled by kind 27.
                connection.listener.onSettings(connection, (arg as Ref.ObjectRef<*>).element as Settings)
            }
        }
        return Unit
    }
}
