/*
 * Acts as one provider that yields a component chosen by the integer id fixed at construction.
 * Each call to get() evaluates its branch again. Branches with a constructor call build a new
 * instance every time, while branches naming a holder without parentheses return that same
 * reference. Ids 0, 3 and 14 pass their value through Preconditions2.checkNotNullFromProvides
 * before returning it.
 */
package ads.bridge

import ads_mobile_sdk.AdIdProvider
import ads_mobile_sdk.AppStateMonitor
import ads_mobile_sdk.ClickTracker
import ads_mobile_sdk.ConsentStore
import ads_mobile_sdk.EncryptedMethod
import ads_mobile_sdk.InstallSourceReader
import ads_mobile_sdk.LatencyRecorder
import ads_mobile_sdk.MainDispatcherHolder
import ads_mobile_sdk.MediationConfigParser
import ads_mobile_sdk.MediationResponseParser
import ads_mobile_sdk.SignalCache
import ads_mobile_sdk.SystemClockSource
import ads_mobile_sdk.TimeSource
import ads_mobile_sdk.UserAgentSource
import ads_mobile_sdk.WebViewFactory
import android.app.Activity
import android.content.Context
import android.net.NetworkCapabilities
import android.os.Build
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory
import java.util.UUID

class ComponentFactory2(@JvmField val factoryId: Int) : ComponentProvider {
  override fun get(): Any = when (factoryId) {
    0 -> { Build.FINGERPRINT.also { Preconditions2.checkNotNullFromProvides(it) } }
    1 -> { SessionTracker() }
    2 -> { TimeSource() }
    // A fresh random UUID string is produced per call, so two get() calls with id 3 return
    // different values.
    3 -> { UUID.randomUUID().toString().also { Preconditions2.checkNotNullFromProvides(it) } }
    4 -> { Build.HOST.also { Preconditions2.checkNotNullFromProvides(it) } }
    5 -> { AppStateMonitor() }
    6 -> { DeviceInfoCollector() }
    7 -> { LatencyRecorder() }
    8 -> { SliderPlanView() }
    9 -> { ConsentStore() }
    10 -> { AdIdProvider() }
    11 -> { SignalCache() }
    12 -> { ClickTracker() }
    13 -> { ImpressionTracker() }
    // Each of the fourteen entries has two strings followed by zero to three Class arguments, in
    // order. javaObjectType selects the boxed classes java.lang.Long, java.lang.Integer and
    // java.lang.Boolean rather than primitives, and Array<Long?> stands for Long[].
    14 -> {
      // Encrypted method descriptors, each with the parameter types of the target method.
      K4.U_2.s(
        EncryptedMethod(
            "4cXuGIr2pjo9BMPpi7YRH8bCx0DZXYKafERIq8GQ1daKXpLqCnzz6j6+gP8SN1by",
            "3spmSrdzqb7pG3VXnTXOw1qP1aq2EUAlu01Q0PXO00M=",
          Context::class.java
        ),
        EncryptedMethod(
            "E4r/iNfIPL5Cigrcz1Ndlb27eYC4SZUeKKebXEqZtQBl5w+RAr9aOLN+WAinoxZx",
            "VIOG30MSyrZGRExKyq80IM0B3S34nVZZGq2eriOw7zA=",
        ),
        EncryptedMethod(
            "+/d7gIvbguagmLkey/0il+BSVtw01dUkvQ7hE+VVtNobETkQZKm96h10rOo7+pys",
            "XaIU/OdVjAIW9PtvYtqiCUBtB8OlYoD0ROoq1PHrcDY=",
          NetworkCapabilities::class.java,
          Long::class.javaObjectType,
          Long::class.javaObjectType
        ),
        EncryptedMethod(
            "fvghngrBhC/JZomnAMWYvVkNzPW5NMDjG/fxVd8cC3lbPnV63JlYEcIz2mWUw2G7",
            "nwNevQAjPFBH0MPQBBdtY4b+PcSJrQYSDTGLZ3VQOkE=",
          String::class.java
        ),
        EncryptedMethod(
            "C9IP1Fnc/yoCrTFxX5A/roQ9YJQknV6lnQTOxShZCZRHMD1LwH643iQ2bnv59AiK",
            "amT9NAJwZJH4jd0Ek82bgmOuZiKqCX2oAL3qzRVrgJA=",
          View::class.java,
          Activity::class.java
        ),
        EncryptedMethod(
            "Xx+dJNYX/dbcPfb2UAWZYjOBDNUUQFy+NbxbfJA+CMql0XQWtnrMMMH07ywNeRA7",
            "GlOqfWAOyD8b1P+JC74Q3eye5oYKLFfiCocRBKZni5M=",
          DisplayMetrics::class.java,
          View::class.java
        ),
        EncryptedMethod(
            "vEidulcEb6NsBZ+KfcRhjo0yNBMuJiUDVW7iCiJOZez3qMp2uCY02GdL8xB4q08Q",
            "fO2MdBCgpNxqULZr3dr/2k43Sa8oWxSdRk4lg2lNJdg=",
          Array<Long?>::class.java, Int::class.javaObjectType
        ),
        EncryptedMethod(
            "PMOICj0dNnqQcMEqiY2iWHt1FPzvIGNCxd1vszUX+PN18Ep3G0z/1EwNvJm5PC8w",
            "UfiQQwujA1eDhBYDkP/sTswdvS8DfgxR95noI1XOkKo="
        ),
        EncryptedMethod(
            "X8pDVhOfWHPgq/s+CdpactS16gi0nlxjX/L2YE1hHPrzUR+G4r0YRmElGf6Ahvlf",
            "VHy5czUXH67eV4LLU7Q+3vmFwIt/RWddOsc01MEQyK8=",
          Context::class.java,
          Int::class.javaObjectType
        ),
        EncryptedMethod(
            "cteT+rqNEwg3HyEmxRVPAOVwicDmuNB5UDoEjQ3vdK0FXnD9CgDvRth4Xntj4oEj",
            "XugZpUzCAWwf9yXHQiVTJxyJBX30AzKknq/SgbbnSIw=",
          Int::class.javaObjectType,
          Context::class.java,
          Boolean::class.javaObjectType
        ),
        EncryptedMethod(
            "jsfk9HMo0yedmjDTHD+hMwyGQaMki63ygSYX4jIH/yP6uBy2aQXqKMiKD8vwGhLp",
            "A4ZQEmgufpl2gsu77BxngtX9fHNo5+TS7VHtkXbidxY=",
          Context::class.java
        ),
        EncryptedMethod(
            "8YQJC7VQmHxD7/GZ9k2gRV2VQIfdqQADGHzJT60d+8bYK16p+udHBIwFU8hSvW/e",
            "on9QsfrKuyWXki38EEwustvkSoK9JjNPx4HvoQn3V+c=",
          Context::class.java
        ),
        EncryptedMethod(
            "Cw5RXZSMI26nw/30vHkKZXhCVSbeu7r1v/PP3NXFsYfYjaZrqhQGj6OxdejSlrC9",
            "2sii5amj0RPRjj8JmAv2EuC/gfERRRXkZLJ91BUqhqM=",
          MotionEvent::class.java, DisplayMetrics::class.java,
        ),
        EncryptedMethod(
            "AK6ST2KxyBSP1PBiUGTwuvJe3J+f290byaKYwMmvvNt+SHBWDHg0rP+RYwCf3lGo",
            "+oUaclTOUDANSF48EqXQ7RccmwakuvNdSgDlm2HE/oQ=",
          MotionEvent::class.java, DisplayMetrics::class.java,
        )
      ).also { Preconditions2.checkNotNullFromProvides(it) }
    }
    // SystemClockSource, MainDispatcherHolder and UserAgentSource are referenced without a
    // constructor call, so ids 15, 17 and 21 hand out the same reference on every call.
    15 -> { SystemClockSource }
    16 -> { RequestQueue() }
    17 -> { MainDispatcherHolder }
    18 -> { InstallSourceReader() }
    19 -> { AppMetadataReader() }
    20 -> { NetworkStateReader() }
    21 -> { UserAgentSource }
    22 -> { AdapterRegistry() }
    // A new AdapterFactory is built per call; it has no fields, so separate instances behave
    // alike.
    23 -> { AdapterFactory() }
    24 -> { MediationConfigParser() }
    25 -> { MediationResponseParser() }
    26 -> { WebViewFactory() }
    27 -> { a.a_2.a(0, 7, null) }
    28 -> { ResponseParser() }
    else -> { j5.o_2().apply {
      b(AndroidBundleTypeAdapterFactory())
    }.a() }
  }
}
