/*
 * Pairs one stored target with an integer mode, so that calling the function runs that mode's
 * action and returns its result. Each branch casts target to the type it needs, so a target must
 * be built with its matching mode or invoke throws ClassCastException. Most branches call one
 * static method. A few build the result inline: requesting an app update completion through a
 * bound service, building serialization descriptors, collecting certificates, and pinging a
 * multiplexed connection. Any mode outside 0 to 23, including negative ones, takes the ping
 * branch.
 */
package app.callbacks2

import playlog.PlayLogger

import playservice.BoundServiceConnection

import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import appupdate.UpdateRequestTask
import appupdate.UpdateService

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.kp
import com.inmobi.media.t2
import com.inmobi.media.w6_2
import com.inmobi.media.wi
import com.inmobi.media.xi
import com.shared.utils.TinyDB
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.WebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality
import com.unity3d.services.ads.offerwall.OfferwallEvent

import descriptorbuilder.DescriptorBuilders

import descriptors.BuiltDescriptor
import descriptors.ClassBoundDescriptor
import descriptors.Descriptor
import descriptors.PolymorphicKinds
import descriptors.StructureKinds

import http2.MultiplexedConnection
import http2.StreamErrorCode

import java.io.IOException
import java.security.cert.X509Certificate
import java.util.ArrayList

import playerrors.UpdateException

import serialinternal.DescriptorSupport

import serializers.ObjectTypeSerializer
import serializers.PolymorphicTypeSerializer

import tls.CertificateChainSource

import typeinfo.TypeReference

import updatefactory.UpdateManagerFactory

class ResultDispatcher(
  val target: Any,
  val mode: Int,
) : () -> Any? {
  override fun invoke(): Any? = when (mode) {
    0 -> kp.a(target as kp)
    1 -> t2.e(target as t2)
    2 -> w6_2.a(target as w6_2)
    3 -> xi.b(target as wi)
    // Mode 4 requests completion of an update for the hosting app's package. Either branch builds
    // a Task and then drops it, and the call returns Unit, so callers never observe the outcome.
    4 -> {
      val context = (target as ConstraintLayout).context
      val manager = UpdateManagerFactory.create(context)
      val packageName = manager.context.packageName
      val service = manager.service
      val connection: BoundServiceConnection? = service.connection
      if (connection == null) {
        // Without a bound service the request fails with error code -9.
        val args = arrayOf<Any?>(-9)
        val logger = UpdateService.logger
        // Level 6 equals Log.ERROR, so the message is formatted only when error logging is enabled
        // for the PlayCore tag.
        if (Log.isLoggable("PlayCore", 6)) {
          Log.e("PlayCore", PlayLogger.format(logger.tag as String, "onError(%d)", args))
        }
        Tasks.forException<Any>(UpdateException(-9))
      } else {
        val args = arrayOf<Any?>(packageName)
        UpdateService.logger.info("completeUpdate(%s)", args)
        // One completion source fills both handler positions of each request task.
        val source = TaskCompletionSource<Any>()
        val request = UpdateRequestTask(service, source, source, packageName, 1)
        // The mode-1 request is wrapped in a mode-2 task tied to the connection. That task is
        // posted to the connection's handler instead of running on the calling thread.
        val task = UpdateRequestTask(connection, source, source, request, 2)
        connection.handler().post(task)
        source.task
      }
      Unit
    }
    5 -> AndroidFullscreenWebViewAdPlayer.a(target as AndroidFullscreenWebViewAdPlayer)
    6 -> WebViewAdPlayer.e(target as OfferwallEvent)
    7 -> AndroidAdQualityVersionDataSource.a(target as NoClassDefFoundError)
    8 -> AndroidAdQualityVersionDataSource.b(target as ClassNotFoundException)
    9 -> AndroidAdQualityVersionDataSource.d(target as NoSuchMethodError)
    10 -> AndroidAdQualityVersionDataSource.c(target as AndroidAdQualityVersionDataSource)
    11 -> AndroidGoogleAppIdDataSource.a(target as AndroidGoogleAppIdDataSource)
    12 -> UniversalRequestDataStoreProvider.a(target as UniversalRequestDataStoreProvider)
    13 -> AndroidDiagnosticEventRepository.b(target as AndroidDiagnosticEventRepository)
    14 -> AndroidMediationRepository.a(target as AndroidMediationRepository)
    15 -> AndroidInitializeAdQuality.a(target as Throwable)
    16 -> TinyDB.lazyValue(target as TinyDB)
    17 -> {
      // Builds an open polymorphic descriptor with no type parameters, using a builder callback
      // made from this serializer. It is then bound to the serializer's base class.
      val serializer = target as PolymorphicTypeSerializer
      val descriptor = DescriptorBuilders.buildDescriptor(
        "kotlinx.serialization.Polymorphic",
        PolymorphicKinds.OPEN,
        arrayOf<Descriptor>(),
        com.unity3d.ads.core.domain.events.a_2(serializer, 4)
      )
      ClassBoundDescriptor(descriptor, serializer.baseClass)
    }
    // Only the first list entry is read, so an empty list throws IndexOutOfBoundsException.
    18 -> ((target as ArrayList<*>)[0] as TypeReference).classifier
    19 -> (target as Array<*>).iterator()
    20 -> (target as Iterable<*>).iterator()
    21 -> {
      val d = target as BuiltDescriptor
      // Looks up the parent descriptor from the built descriptor and its own parameter
      // descriptors.
      DescriptorSupport.getParentDescriptor(d, d.parameterDescriptors)
    }
    // Builds an object-kind descriptor for kotlin.Unit with no type parameters, using a builder
    // callback made from the target serializer.
    22 -> DescriptorBuilders.buildDescriptor(
      "kotlin.Unit",
      StructureKinds.OBJECT,
      arrayOf<Descriptor>(),
      com.unity3d.ads.core.domain.events.a_2(target as ObjectTypeSerializer, 9)
    )
    // Copies the chain into a new list and casts each entry to X509Certificate. Any other
    // certificate type throws ClassCastException.
    23 -> ((target as CertificateChainSource).certificates() as Iterable<*>)
      .let { cs -> cs.map { it as X509Certificate } }
    else -> {
      // Sends a ping with arguments false, 2 and 0. If writing fails, the connection is closed
      // with PROTOCOL_ERROR in both code positions and the IOException as cause. The branch always
      // returns Unit.
      val connection = target as MultiplexedConnection
      try {
        connection.writer.sendPing(false, 2, 0)
      } catch (e: IOException) {
        val code = StreamErrorCode.PROTOCOL_ERROR
        connection.close(code, code, e)
      }
      Unit
    }
  }
}
