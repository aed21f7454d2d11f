/*
 * Implements many unrelated callback, converter and factory interfaces in one class, and the
 * constructor's type code picks the branch several methods take. The key methods form two round
 * trips: serializeParameters and parseParameters move between parameter objects and key templates,
 * while serializeKey and parseKey move between keys and serialized proto keys. constructPrimitive
 * turns a key into a PRF or signature verifier. The only state is type, which never changes, so an
 * instance must be built with the code that matches the call it serves; otherwise the call takes
 * another branch, where a cast or type URL check usually throws. The remaining methods ignore
 * type.
 */
package app.adapter

import app.aead.AesGcmSivParams
import app.aead.ChaCha20Poly1305SecretKey
import app.aead.XAesGcmParams
import app.aead.XChaCha20Poly1305Params
import app.aead.XChaCha20Poly1305SecretKey

import app.builders.KeyBuilder
import app.bytes.ByteSequence
import app.chain.Chain
import app.chain.ChainItem
import app.chain.ChainStep
import app.extractor.StreamExtractor
import app.func.Mapper
import app.holder.TaggedValue
import logging.AdLogger

import app.mac.AesCmacSecretKey
import app.mac.HmacHash
import app.mac.HmacParams
import app.mac.HmacSecretKey
import app.mac.HmacVariant
import app.mac.internal.AesCmacFormats
import app.mac.internal.HmacFormats
import app.mac.internal.HmacPrf

import app.media.MediaExtractor
import app.media.MediaExtractorsFactory

import app.primitives.KeyParameters
import app.primitives.SignatureVerifier

import app.proto.AesCmacKeyProto
import app.proto.AesCmacParamsProto
import app.proto.AesGcmSivKeyFormatProto
import app.proto.AesGcmSivKeyProto
import app.proto.ChaCha20Poly1305KeyProto
import app.proto.EcdsaKeyFormatProto
import app.proto.HmacKeyFormatProto
import app.proto.KeyMaterialKind
import app.proto.KeyTemplateProto
import app.proto.OutputPrefixKind
import app.proto.XAesGcmKeyFormatProto
import app.proto.XChaCha20Poly1305KeyFormatProto
import app.proto.XChaCha20Poly1305KeyProto

import app.signature.EcdsaOption
import app.signature.EcdsaParams
import app.signature.EcdsaVerifyingKey
import app.signature.SignatureKey
import app.signature.internal.EcdsaFormats
import app.signature.internal.EcdsaVerifier
import app.signature.internal.LegacyVerifier
import app.signature.internal.OutputPrefixes

import app.subtle.CryptoEngines
import app.subtle.CurveKind
import app.subtle.CurveSpecs
import app.subtle.HashKind
import app.subtle.PointEncoding
import app.subtle.SignatureFactory

import app.ui2.NameExpression
import app.ui2.WindowInsetsCompat

import app.update.AdPreferences

import app.util.AppOpenAdHolder
import app.util.BatchListAdapter
import app.util.DialogBinding
import app.util.KeyManagerRegistry
import app.util.LegacyKeyWrapper
import app.util.PrimitiveProvider
import app.util.ProtoKeyConverter
import app.util.ProtoParametersConverter
import app.util.SecurityProviders
import app.util.SerializedProtoKey

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.view.View

import com.adjust.sdk.OnDeferredDeeplinkResponseListener
import com.applovin.impl.c3_2
import com.applovin.impl.m5_2
import com.applovin.impl.sdk.m_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.D_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.p_2
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.mbridge.msdk.config.component.log.LogCpt

import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPublicKeySpec

/**
 * One implementation shared by many callback interfaces; [type] selects the behaviour of each call.
 */
class MultiTypeAdapter(val type: Int) : AppOpenAdHolder, BatchListAdapter,
    ProtoKeyConverter, ProtoParametersConverter, OnDeferredDeeplinkResponseListener, ChainStep, PrimitiveProvider,
    MediaExtractorsFactory, NameExpression, OnFailureListener, Mapper, m_2.d_2,
    LibraryVersionComponent.VersionExtractor<Any?>, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, com.mbridge.msdk.tracker.f_2 {

    /**
     * Reads a named value from the system settings table through the given resolver;
     * Settings.System.getString returns null when no such setting exists.
     */
    override fun a(resolver: ContentResolver?, name: String?): String? {
        return Settings.System.getString(resolver, name)
    }

    /**
     * Types 19, 20 and 21 each hand the ad to a different static helper, and every other code
     * falls through to AppLovinNativeAdImpl.p, so no code is rejected.
     */
    override fun apply(arg: Any?): Any? {
        // The cast runs before the branch, so any argument that is not an m5_2, including null,
        // throws whatever the type.
        val ad = arg as m5_2
        return when (type) {
            19 -> {
                return c3_2.y(ad)
            }

            20 -> {
                return c3_2.w(ad)
            }

            21 -> {
                return com.applovin.impl.sdk.ad.b_2.p(ad)
            }

            else -> {
                return AppLovinNativeAdImpl.p(ad)
            }
        }
    }

    /**
     * Turns a key object into a serialized proto key: type 2 treats the input as a
     * ChaCha20-Poly1305 key and every other code as an AES-CMAC key, so a mismatched input fails
     * at the first cast. Both branches mark the material SYMMETRIC and pass the key's id
     * requirement through unchanged.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeKey(preferences: AdPreferences): SerializedProtoKey {
        val arg = when (type) {
            2 -> {
                val chachaKey = preferences as ChaCha20Poly1305SecretKey
                val builder = ChaCha20Poly1305KeyProto.newBuilder()
                // The raw key bytes are turned into an array and passed with the range 0 to its
                // full length, so a 32-byte key gives a 32-byte key value.
                val keyData = (chachaKey.keyBytes.value as ByteSequence).toArray()
                val keyValue = i_2.d(0, keyData.size, keyData)
                builder.e()
                ChaCha20Poly1305KeyProto.setKeyValue(builder.b as ChaCha20Poly1305KeyProto, keyValue)
                // The output prefix type is derived from the parameters' variant, so the
                // serialized key keeps the same prefix kind as the key object.
                SerializedProtoKey.create(
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                    (builder.a() as ChaCha20Poly1305KeyProto).e(),
                    KeyMaterialKind.SYMMETRIC,
                    ChaCha20Poly1305Formats.toOutputPrefixType(chachaKey.parameters.variant),
                    chachaKey.idRequirement
                )
            }

            else -> {
                val cmacKey = preferences as AesCmacSecretKey
                val key = AesCmacKeyProto.newBuilder()
                val imp = cmacKey.parameters
                // The parameters proto carrying the tag size is built first and attached to the
                // key proto; the key value is then set the same way as in the ChaCha branch.
                val builder = AesCmacParamsProto.newBuilder()
                val tagSize = imp.tagSizeBytes
                builder.e()
                AesCmacParamsProto.setTagSize(builder.b as AesCmacParamsProto, tagSize)
                val params = builder.a() as AesCmacParamsProto
                key.e()
                AesCmacKeyProto.setParams(key.b as AesCmacKeyProto, params)
                val keyData = (cmacKey.keyBytes.value as ByteSequence).toArray()
                val keyValue = i_2.d(0, keyData.size, keyData)
                key.e()
                AesCmacKeyProto.setKeyValue(key.b as AesCmacKeyProto, keyValue)
                SerializedProtoKey.create(
                    "type.googleapis.com/google.crypto.tink.AesCmacKey",
                    (key.a() as AesCmacKeyProto).e(),
                    KeyMaterialKind.SYMMETRIC,
                    AesCmacFormats.toOutputPrefixType(cmacKey.parameters.variant),
                    cmacKey.idRequirement
                )
            }
        }
        return arg
    }

    /**
     * Reads a key template back into parameters: type 3 expects an X-AES-GCM template, 13 an HMAC
     * template and every other code an ECDSA private key template. In each branch a wrong type URL
     * throws IllegalArgumentException, while a D_2 from parsing the template value is rethrown as
     * GeneralSecurityException with the original error as cause.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseParameters(o: DialogBinding): KeyParameters {
        return when (type) {
            3 -> {
                val serialized = o.keyTemplate
                val serializedKey = serialized as KeyTemplateProto
                // The exact string comparison refuses a template for any other key type before its
                // bytes are parsed.
                if (serializedKey.typeUrl() != "type.googleapis.com/google.crypto.tink.XAesGcmKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: "
                                + serializedKey.typeUrl()
                    )
                }
                val format = try {
                    XAesGcmKeyFormatProto.parseFrom(serializedKey.value(), p_2.a())
                } catch (e: D_2) {
                    throw GeneralSecurityException("Parsing XAesGcmParameters failed: ", e)
                }
                // Only version 0 passes; any other value, such as 1, is rejected here before the
                // salt size is read.
                if (format.version() != 0) {
                    throw GeneralSecurityException("Only version 0 parameters are accepted")
                }
                // The variant comes from the template's output prefix type, not from the format
                // bytes, and only the salt size is taken from the format.
                val variant = XAesGcmFormats.toVariant(serializedKey.outputPrefixType())
                return XAesGcmParams.create(
                    format.params().saltSize(),
                    variant
                )
            }

            13 -> {
                val serialized = o.keyTemplate
                val serializedKey = serialized as KeyTemplateProto
                if (serializedKey.typeUrl() != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to HmacProtoSerialization.parseParameters: "
                                + serializedKey.typeUrl()
                    )
                }
                val hmacFormat = try {
                    HmacKeyFormatProto.parseFrom(serializedKey.value(), p_2.a())
                } catch (e: D_2) {
                    throw GeneralSecurityException("Parsing HmacParameters failed: ", e)
                }
                // The rejected version number is put into the message, so a format with version 2
                // reports unknown Version 2.
                if (hmacFormat.version() != 0) {
                    throw GeneralSecurityException("Parsing HmacParameters failed: unknown Version ${hmacFormat.version()}")
                }
                // Key size and tag size are copied straight from the format, while the hash comes
                // from the format's params and the variant from the template's output prefix type,
                // each through a converter whose result is cast.
                HmacParams.builder().apply {
                    sizeOrCurve = hmacFormat.keySize()
                    tagSizeOrEncoding = hmacFormat.params().tagSize()
                    hashType = HmacFormats.HASH_CONVERTER.fromProto(hmacFormat.params().hash()) as HmacHash
                    variant = HmacFormats.VARIANT_CONVERTER.fromProto(serializedKey.outputPrefixType()) as HmacVariant
                }.buildHmac()
            }

            else -> {
                val serialized = o.keyTemplate
                val serializedKey = serialized as KeyTemplateProto
                if (serializedKey.typeUrl() != "type.googleapis.com/google.crypto.tink.EcdsaPrivateKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to EcdsaProtoSerialization.parseParameters: "
                                + serializedKey.typeUrl()
                    )
                }
                val format = try {
                    EcdsaKeyFormatProto.parseFrom(serializedKey.value(), p_2.a())
                } catch (e: D_2) {
                    throw GeneralSecurityException("Parsing EcdsaParameters failed: ", e)
                }
                // Hash, curve and encoding are mapped by EcdsaFormats from the format's params,
                // and the variant from the template's output prefix type.
                EcdsaParams.builder().apply {
                    hashType = EcdsaFormats.toHashType(format.params().hashType())
                    sizeOrCurve = EcdsaFormats.toCurveType(format.params().curve())
                    tagSizeOrEncoding = EcdsaFormats.toSignatureEncoding(format.params().encoding())
                    variant = EcdsaFormats.toVariant(serializedKey.outputPrefixType())
                }.buildEcdsa()
            }
        }
    }

    /**
     * Returns a new one-element array on every call, so callers never share the array.
     */
    override fun createExtractors(): Array<MediaExtractor> {
        return arrayOf(StreamExtractor())
    }

    /**
     * Builds a working primitive from a key: type 10 yields an HMAC PRF, 16 an ECDSA verifier from
     * a public point, 17 a verifier wrapped around a registered key manager's primitive, and every
     * other code defers to SignatureFactory.
     */
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(preferences: AdPreferences?): Any? {
        return when (type) {
            10 -> {
                val hmacKey = preferences as HmacSecretKey?
                val prf = HmacPrf(hmacKey)
                // The PRF is constructed before this check, and it is returned only when
                // AdLogger.isFipsCompatible(2) is true; otherwise GeneralSecurityException is
                // thrown.
                if (!AdLogger.isFipsCompatible(2)) {
                    throw GeneralSecurityException(
                        "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available."
                    )
                }
                return prf
            }

            16 -> {
                val dsa = preferences as EcdsaVerifyingKey
                val noSuffix = EcdsaVerifier.NO_SUFFIX
                val provider = SecurityProviders.preferredProvider()
                // The key's curve is converted to a curve kind, whose spec is combined with the
                // public point into the JCA public key spec.
                val curve = EcdsaVerifier.CURVE_CONVERTER.convert(dsa.parameters.curve) as CurveKind
                val parameterSpec = CurveSpecs.curveSpec(curve)
                val publicKeySpec = ECPublicKeySpec(dsa.publicPoint, parameterSpec)
                // A preferred provider, when present, fixes the EC KeyFactory; with no provider
                // the factory comes from the KEY_FACTORY policy of CryptoEngines instead.
                val keyFactory = if (provider != null) {
                    KeyFactory.getInstance("EC", provider)
                } else {
                    CryptoEngines.KEY_FACTORY.policy.getInstance("EC") as KeyFactory
                }
                // generatePublic throws InvalidKeySpecException, a GeneralSecurityException, when
                // the spec is rejected, which fits the method's declared throws.
                val pubKey = keyFactory.generatePublic(publicKeySpec) as ECPublicKey
                val params = dsa.parameters
                val hashType = EcdsaVerifier.HASH_CONVERTER.convert(params.hashType) as HashKind
                val encoding = EcdsaVerifier.ENCODING_CONVERTER.convert(params.encoding) as PointEncoding
                val outputPrefix = dsa.outputPrefix.toArray()
                // Only the legacy variant selects LEGACY_SUFFIX; every other variant uses
                // NO_SUFFIX.
                val pointFormat = if (params.variant == EcdsaOption.LEGACY_VARIANT) {
                    EcdsaVerifier.LEGACY_SUFFIX
                } else {
                    EcdsaVerifier.NO_SUFFIX
                }
                return EcdsaVerifier(pubKey, hashType, encoding, outputPrefix, pointFormat, provider)
            }

            17 -> {
                val serialization = (preferences as LegacyKeyWrapper).serialization
                // The wrapped serialization is validated before any lookup, so invalid input fails
                // before the registry is consulted.
                LegacyKeyWrapper.validate(serialization)
                // The key manager is looked up by the serialization's type URL and asked for a
                // SignatureVerifier built from the serialized value.
                val verifier = KeyManagerRegistry.INSTANCE.getKeyManager(SignatureVerifier::class.java, serialization.typeUrl)
                    .getPrimitive(serialization.value) as SignatureVerifier
                val outputPrefix = OutputPrefixes.forKey(serialization)
                // The legacy flag is true only when the output prefix type is LEGACY, and it goes
                // with the computed prefix into LegacyVerifier.
                val isLegacy = serialization.outputPrefixType.equals(OutputPrefixKind.LEGACY)
                return LegacyVerifier(verifier, outputPrefix, isLegacy)
            }

            else -> {
                // The cast allows null, so a null key reaches SignatureFactory.create unchanged.
                return SignatureFactory.create(preferences as SignatureKey?)
            }
        }
    }

    /**
     * Rebuilds a key from a serialized proto key: type 1 expects an AES-GCM-SIV key and every
     * other code an XChaCha20-Poly1305 key. A wrong type URL throws IllegalArgumentException, a
     * D_2 during parsing becomes a GeneralSecurityException naming the key type, and the version
     * check's own GeneralSecurityException passes through the catch untouched.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(protoKey: SerializedProtoKey): AdPreferences {
        return when (type) {
            1 -> {
                if (protoKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmSivProtoSerialization.parseKey")
                }
                try {
                    val keyFormat = AesGcmSivKeyProto.parseFrom(protoKey.value, p_2.a())
                    if (keyFormat.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val params = AesGcmSivParams.builder()
                    // The key size is taken from the length of the stored key value, so a 16-byte
                    // value yields parameters with a 16-byte key size.
                    params.setKeySizeBytes(keyFormat.keyValue().size())
                    params.variant = AesGcmSivFormats.toVariant(protoKey.outputPrefixType)
                    val sivParameters = params.build()
                    KeyBuilder(17).apply {
                        keyBytes = null
                        idRequirement = null
                        parameters = sivParameters
                        // The key bytes from the proto are wrapped in a TaggedValue, and the id
                        // requirement comes from the serialized key, not from the parameters.
                        keyBytes = TaggedValue(ByteSequence.copyOf(keyFormat.keyValue().g()), 15)
                        idRequirement = protoKey.idRequirement
                    }.buildAesGcmSiv()
                } catch (e: D_2) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }
            }

            else -> {
                if (protoKey.typeUrl != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey")
                }
                try {
                    val keyFormat = XChaCha20Poly1305KeyProto.parseFrom(protoKey.value, p_2.a())
                    if (keyFormat.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // The variant is the only parameter derived from the serialized key; create
                    // receives it together with the wrapped key bytes and the id requirement.
                    val variant = XChaCha20Poly1305Formats.toVariant(protoKey.outputPrefixType)
                    XChaCha20Poly1305SecretKey.create(
                        variant,
                        TaggedValue(ByteSequence.copyOf(keyFormat.keyValue().g()), 15),
                        protoKey.idRequirement
                    )
                } catch (e: D_2) {
                    throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
                }
            }
        }
    }

    /**
     * The argument must be a non-null Context; null or any other object fails the cast before
     * FirebaseCommonRegistrar.b runs.
     */
    override fun extract(context: Any?): String {
        return FirebaseCommonRegistrar.b((context as Context))
    }

    /**
     * Writes parameters into a key template: type 0 for AES-GCM-SIV and every other code for
     * XChaCha20-Poly1305, each setting the type URL, the format bytes and the output prefix type
     * in turn.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(o: KeyParameters): DialogBinding {
        return when (type) {
            0 -> {
                val key = o as AesGcmSivParams
                val builder = KeyTemplateProto.newBuilder()
                builder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmSivKey")
                val format = AesGcmSivKeyFormatProto.newBuilder()
                // Only the key size goes into the format, so a 32-byte parameter set yields a
                // format whose key size field is 32.
                val keySize = key.keySizeBytes
                format.e()
                AesGcmSivKeyFormatProto.setKeySize(format.b as AesGcmSivKeyFormatProto, keySize)
                builder.setValue((format.a() as AesGcmSivKeyFormatProto).e())
                builder.setOutputPrefixType(AesGcmSivFormats.toOutputPrefixType(key.variant))
                DialogBinding.create(builder.a() as KeyTemplateProto)
            }

            else -> {
                val key = o as XChaCha20Poly1305Params
                val builder = KeyTemplateProto.newBuilder()
                builder.setTypeUrl("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")
                // The default format instance is serialized as the value, so the variant is the
                // only part of the parameters that reaches the template.
                builder.setValue(XChaCha20Poly1305KeyFormatProto.defaultInstance().e())
                builder.setOutputPrefixType(XChaCha20Poly1305Formats.toOutputPrefixType(key.variant))
                DialogBinding.create(builder.a() as KeyTemplateProto)
            }
        }
    }

    /**
     * Type 8 passes the item, possibly null, on with chain.proceed; every other code ends the
     * chain with chain.finish and drops the item.
     */
    override fun perform(chain: Chain, item: ChainItem?) {
        when (type) {
            8 -> chain.proceed(item)
            else -> chain.finish()
        }
    }

    /**
     * Pads the view by the insets read for the fixed mask passed to getInsets, overwriting all
     * four existing padding values, then returns CONSUMED rather than the given insets.
     */
    override fun applyInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.impl.getInsets(647)
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Answers true for every URI, including null, without inspecting it.
     */
    override fun launchReceivedDeeplink(uri: Uri?): Boolean {
        return true
    }

    /**
     * Type 15 swallows the failure silently; every other code forwards the exception to
     * FirebaseCrashlytics.a.
     */
    override fun onFailure(exception: Exception) {
        when (type) {
            15 -> {}
            else -> FirebaseCrashlytics.a(exception)
        }
    }

    /**
     * Success-continuation form: the result must be a ConfigContainer, and the task from
     * FirebaseRemoteConfig.d is cast to Task<Any?> unchecked, so a wrong element type shows up
     * only where the result is later read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Any?): Task<Any?> {
        return FirebaseRemoteConfig.d((task as ConfigContainer)) as Task<Any?>
    }

    /**
     * Returns LogCpt.g's answer for the tracker event; type plays no part.
     */
    override fun a(event: com.mbridge.msdk.tracker.e_2): Boolean {
        return LogCpt.g(event)
    }

    /**
     * Continuation form of then, told apart from the one above by its Task parameter; it returns
     * FcmBroadcastProcessor.c's result for the finished task.
     */
    override fun then(task: Task<Any?>): Any? {
        return FcmBroadcastProcessor.c(task)
    }
}
