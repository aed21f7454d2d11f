/*
 * Adapts one class to many callback and key-handling interfaces, and the constructor's kind value
 * picks the branch each call takes. serializeKey and parseKey convert between key objects and
 * SerializedKey records. Each record holds a type URL, encoded proto bytes, a key-material class,
 * an output-prefix type and an ID requirement. serializeParameters and parseParameters do the same
 * for parameter templates. createPrimitive builds MAC or signing objects, trying a provider-backed
 * path before one built in code. The remaining methods cast their argument and forward it, and
 * kind is the only state.
 */
package app.adapter

import aead.AdContainerHolder
import aead.AdUtils
import aead.ChaChaPolyKey
import aead.PaywallState
import aead.RadioCheckHandler

import extractor.ExtractorSource
import extractor.MediaExtractor

import container.StreamExtractor

import keycore.AppOpenAdHolder
import app.util.DialogBinding
import keycore.EngineUtil
import keycore.KeyParser
import keycore.KeySerializer
import keycore.LegacyKeyWrapper
import keycore.ParametersSerializer
import keycore.PrimitiveConstructor
import keycore.PrimitiveRegistry
import keycore.SerializedKey

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings

import base.BaseCallback

import proto.AesCmacKeyFormatProto
import proto.AesCmacKeyProto
import proto.AesCmacParamsProto
import proto.AesGcmSivParamsProto
import proto.ChaChaKeyProto
import proto.ChaChaParamsProto
import proto.FormatUtil
import proto.HmacKeyProto
import proto.KeyMaterial
import proto.PrefixType
import proto.ProviderConfig
import proto.SliderPlanView
import proto.XAesGcmKeyProto
import proto.XAesGcmParamsProto
import proto.XChaChaParamsProto

import signature.EcdsaPublicKeyData
import signature.Ed25519PrivateKeyData
import signature.Ed25519Variant
import signature.RsaPssPrivateKeyData
import signature.RsaPssVariant

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.applovin.impl.c3_2
import com.applovin.impl.m5_2
import com.applovin.impl.sdk.m_2
import com.applovin.impl.w3_2
import com.applovin.impl.y3_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.D_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.p_2
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.inmobi.media.Fi
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay

import subtle.EngineFactory
import subtle.HashAlgorithm
import subtle.HmacPrimitive
import subtle.NameExpression
import subtle.RsaValidation
import subtle.SubtleSigner

import request.AdLoadCallback
import request.RequestHandler
import request.ShimmerLayoutObserver
import transform.Transformer
import mapping.Mapper
import result.ActivityResultListener
import result.PermissionResult

import mac.AesCmacKeyData
import mac.AesCmacSettings
import mac.HmacKeyData
import mac.HmacVariant
import macproto.AesCmacPrimitive
import macproto.AesCmacVariants
import macproto.HmacConverters

import api.Parameters
import api.Signer
import keys.Key
import fips.FipsMode
import policy.FipsPolicy
import net.jalvovia.DelegateHolder
import util.ByteData
import signers.ConscryptSigners
import signers.EcdsaProtoSupport
import signers.LegacySigner
import app.core.AdInputInfo
import macs.HmacEngine

import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.NoSuchProviderException
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec
import java.util.Arrays

import javax.crypto.spec.SecretKeySpec

// One object serves many callback interfaces; [kind] selects which behaviour each call takes.
class KeyProtoAdapter(
    val kind: Int
) : KeySerializer, AppOpenAdHolder, PrimitiveConstructor, KeyParser, OnFailureListener, ExtractorSource,
    RequestHandler, ParametersSerializer, PurchasesUpdatedListener, BaseCallback, Transformer,
    m_2.d_2, w3_2.b_2, LibraryVersionComponent.VersionExtractor<Any?>, Mapper,
    SuccessContinuation<Any?, Any?>, ActivityResultListener {

    /**
     * Casts the argument to Long before forwarding, so a null or non-Long argument throws instead
     * of reaching the callee.
     */
    override fun a(o: Any?): Any? = y3_2.b(o as Long)

    /**
     * Kinds 19, 20, 21 and 25 have their own branches, and every other kind falls to else. There
     * the input must be a MessagingClientEventExtension, which is returned as its byte-array form.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        19 -> c3_2.v(input as m5_2)
        20 -> c3_2.x(input as m5_2)
        21 -> com.applovin.impl.sdk.ad.b_2.C(input as m5_2)
        25 -> DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)
        else -> (input as MessagingClientEventExtension).toByteArray()
    }

    /**
     * Requires an Android Context, and the resulting String comes entirely from the forwarded
     * call.
     */
    override fun extract(context: Any?): String = FirebaseCommonRegistrar.d(context as Context)

    /**
     * Kinds 3, 6 and 13 have their own branches, and any other kind is treated as an ECDSA public
     * key. A key object of the wrong class for the instance's kind therefore fails with
     * ClassCastException rather than GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeKey(p: Key): SerializedKey = when (kind) {
        // Serializes an X-AES-GCM key: raw key bytes plus a nested params message with the salt
        // size, marked as symmetric material.
        3 -> {
            val holder = p as AdContainerHolder
            val builder = XAesGcmKeyProto.newBuilder()
            // The secret bytes are taken out of the key's ByteData wrapper and copied into the
            // proto's byte-string form, covering the whole array from offset 0 to its length.
            val bytes = (holder.keyBytes.data as ByteData).toByteArray()
            val bs = i_2.d(0, bytes.size, bytes)
            builder.e()
            XAesGcmKeyProto.setKeyValue(builder.b as XAesGcmKeyProto, bs)

            val paramsBuilder = XAesGcmParamsProto.newBuilder()
            val g = holder.params
            paramsBuilder.e()
            XAesGcmParamsProto.setSaltSize(paramsBuilder.b as XAesGcmParamsProto, g.saltSize)
            val paramsProto = paramsBuilder.a() as XAesGcmParamsProto
            builder.e()
            XAesGcmKeyProto.setParams(builder.b as XAesGcmKeyProto, paramsProto)
            // The prefix type comes from the parameters' variant, and the ID requirement is copied
            // from the key object unchanged.
            SerializedKey.create(
                "type.googleapis.com/google.crypto.tink.XAesGcmKey",
                (builder.a() as XAesGcmKeyProto).e(),
                KeyMaterial.SYMMETRIC, XAesGcmVariantMapper.toOutputPrefixType(g.variant), holder.idRequirement
            )
        }

        // A legacy wrapper already holds its serialized form, so it is validated and returned
        // as-is rather than rebuilt.
        6 -> {
            val serialization = (p as LegacyKeyWrapper).serialization
            LegacyKeyWrapper.validate(serialization)
            serialization
        }

        // Serializes an HMAC key: a params message (tag size and hash) and the key bytes go into
        // one key proto.
        13 -> {
            val h = p as HmacKeyData
            val builder = HmacKeyProto.newBuilder()
            val g = h.params
            val hmacParamsBuilder = SliderPlanView.newBuilder()
            val tagSize = g.tagSize
            hmacParamsBuilder.e()
            SliderPlanView.setTagSize(hmacParamsBuilder.b as SliderPlanView, tagSize)
            // The hash type is mapped to its proto enum through a shared converter, and the
            // variant is mapped the same way below. The converters must cover every value the key
            // can hold.
            val hash = HmacConverters.hashConverter.convert(g.hashType) as FormatUtil
            hmacParamsBuilder.e()
            SliderPlanView.setHash(hmacParamsBuilder.b as SliderPlanView, hash)
            val hmacParams = hmacParamsBuilder.a() as SliderPlanView
            builder.e()
            HmacKeyProto.setParams(builder.b as HmacKeyProto, hmacParams)
            val bytes = (h.keyBytes.data as ByteData).toByteArray()
            val bs = i_2.d(0, bytes.size, bytes)
            builder.e()
            HmacKeyProto.setKeyValue(builder.b as HmacKeyProto, bs)
            val value = (builder.a() as HmacKeyProto).e()
            val material = KeyMaterial.SYMMETRIC
            val variant = h.params.variant
            // Marked as symmetric material with the prefix type from the key's variant.
            SerializedKey.create(
                "type.googleapis.com/google.crypto.tink.HmacKey",
                value,
                material, HmacConverters.variantConverter.convert(variant) as PrefixType,
                h.idRequirement
            )
        }

        else -> {
            // The ECDSA branch delegates proto building to EcdsaProtoSupport and marks the result
            // as public asymmetric material, so no private bytes are involved.
            val key = p as EcdsaPublicKeyData
            SerializedKey.create(
                "type.googleapis.com/google.crypto.tink.EcdsaPublicKey",
                EcdsaProtoSupport.toProto(key).e(),
                KeyMaterial.ASYMMETRIC_PUBLIC, EcdsaProtoSupport.toOutputPrefixType(key.params.variant),
                key.idRequirement
            )
        }
    }

    /**
     * Kind 0 parses AES-GCM-SIV templates, and any other kind parses XChaCha20-Poly1305 templates.
     * A wrong type URL raises IllegalArgumentException, while bad proto bytes or a nonzero version
     * raise GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseParameters(serialization: DialogBinding): Parameters = when (kind) {
        0 -> {
            val template = serialization.keyTemplate as ProviderConfig
            // The type URL is checked before any bytes are parsed, so a template for another key
            // type never reaches parseFrom.
            if (template.typeUrl() != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                throw IllegalArgumentException(
                    "Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: " + template.typeUrl()
                )
            }
            // Only the D_2 failure from parseFrom is rewrapped as GeneralSecurityException, and
            // the original is kept as the cause.
            val format = try {
                AesGcmSivParamsProto.parseFrom(template.value(), p_2.a())
            } catch (e: D_2) {
                throw GeneralSecurityException("Parsing AesGcmSivParameters failed: ", e)
            }
            // Templates whose version field is anything but 0 are rejected after a successful
            // parse.
            if (format.version() != 0) {
                throw GeneralSecurityException("Only version 0 parameters are accepted")
            }
            // Parameters are rebuilt from the key size in the proto and the variant derived from
            // the template's output-prefix type.
            val builder = AdUtils.builder()
            builder.setKeySize(format.keySize())
            builder.variant = AesGcmSivVariantMapper.toVariant(template.outputPrefixType())
            builder.build()
        }

        else -> {
            // The XChaCha20-Poly1305 branch follows the same check, parse and version steps as the
            // branch above.
            val template = serialization.keyTemplate as ProviderConfig
            if (template.typeUrl() != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
                throw IllegalArgumentException(
                    "Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: " + template.typeUrl()
                )
            }
            val format = try {
                XChaChaParamsProto.parseFrom(template.value(), p_2.a())
            } catch (e: D_2) {
                throw GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e)
            }
            if (format.version() != 0) {
                throw GeneralSecurityException("Only version 0 parameters are accepted")
            }
            // Only the prefix type carries information here; the parsed proto contributes nothing
            // beyond passing the version check.
            val variant = XChaChaVariantMapper.toVariant(template.outputPrefixType())
            PaywallState(variant)
        }
    }

    /**
     * Returns a new one-element array with a fresh StreamExtractor on each call.
     */
    override fun createExtractors(): Array<MediaExtractor> = arrayOf(StreamExtractor())

    /**
     * Kinds 9, 10, 16 and 17 have their own branches, and any other kind is treated as an RSA-PSS
     * private key. Each branch checks its key before building a primitive.
     */
    @Throws(GeneralSecurityException::class)
    override fun createPrimitive(k: Key): Any {
        return when (kind) {
            9 -> {
                val key = k as AesCmacKeyData
                // Only 32-byte AES-CMAC keys are accepted, so a 16-byte key fails here before any
                // provider is consulted.
                if (key.params.keySize != 32) throw GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes")
                // The FIPS check runs before the key reaches any implementation.
                if (!FipsPolicy.isCompatible(1)) throw GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.")
                // When no provider is returned, or its primitive fails with
                // GeneralSecurityException, control reaches the AesCmacPrimitive built from the
                // key alone. The return inside try exits createPrimitive directly.
                val macProvider = EngineUtil.conscryptProvider()
                if (macProvider != null) {
                    try {
                        return AesCmacPrimitive.create(key, macProvider)
                    } catch (e: GeneralSecurityException) {
                        // fall back to the built-in implementation below
                    }
                }
                AesCmacPrimitive(key)
            }

            // Builds an HMAC primitive whose engine algorithm name is "HMAC" followed by the hash
            // type's string form. A hash type printing as SHA256 gives "HMACSHA256".
            10 -> {
                val key = k as HmacKeyData
                val algorithm = "HMAC" + key.params.hashType
                val bytes = (key.keyBytes.data as ByteData).toByteArray()
                val spec = SecretKeySpec(bytes, "HMAC")
                val engine = HmacEngine(algorithm, spec)
                val params = key.params
                // Tags are emitted with the key's output prefix, and tagSize limits how many bytes
                // the primitive uses.
                val outputPrefix = key.outputPrefix.toByteArray()
                // LEGACY keys append one extra byte to each message: the first byte of
                // HmacPrimitive.formatVersion, or 0 if that array is empty, since copyOf pads.
                // Other variants append nothing.
                val messageSuffix = if (params.variant == HmacVariant.LEGACY) {
                    Arrays.copyOf(HmacPrimitive.formatVersion, 1)
                } else ByteArray(0)
                HmacPrimitive(engine, params.tagSize, outputPrefix, messageSuffix)
            }

            // The Ed25519 signer is tried from a provider first; any GeneralSecurityException
            // there switches to a signer built from the raw key bytes.
            16 -> {
                val key = k as Ed25519PrivateKeyData
                var keyResult: Any = key
                if (!FipsPolicy.isCompatible(1)) throw GeneralSecurityException("Can not use Ed25519 in FIPS-mode.")
                try {
                    keyResult = ConscryptSigners.ed25519(key)
                } catch (e: GeneralSecurityException) {
                    // In the fallback, the output prefix is prepended to signatures and LEGACY
                    // keys sign the message followed by a single zero byte.
                    val b = (key.keyBytes.data as ByteData).toByteArray()
                    val outputPrefix = key.outputPrefix().toByteArray()
                    val messageSuffix = if (key.publicKey.params.variant == Ed25519Variant.LEGACY) byteArrayOf(0) else ByteArray(0)
                    val expressResult = SubtleSigner(b, outputPrefix, messageSuffix)
                    if (!FipsPolicy.isCompatible(1)) throw GeneralSecurityException("Can not use Ed25519 in FIPS-mode.")
                    // A private key that is not exactly 32 bytes fails here with
                    // IllegalArgumentException, which this method does not convert. The fallback
                    // signer is returned only after the length check and the base-point
                    // computation both succeed.
                    if (b.size != 32) throw IllegalArgumentException("Given private key's length is not 32")
                    EngineUtil.scalarMultWithBase(EngineUtil.hashedScalar(b)).toBytes()
                    keyResult = expressResult
                }
                keyResult
            }

            // Wraps an already-serialized legacy key. The signer comes from whichever factory is
            // registered for its type URL, so an unregistered URL fails in lookup.
            17 -> {
                val serialization = (k as LegacyKeyWrapper).serialization
                LegacyKeyWrapper.validate(serialization)
                val primitive = PrimitiveRegistry.instance.lookup(Signer::class.java, serialization.typeUrl)
                    .create(serialization.value) as Signer
                // The prefix is derived from the serialization itself. A LEGACY prefix type adds a
                // trailing zero byte to each signed message, and any other type adds none.
                val outputPrefix: ByteArray = LegacySigner.outputPrefix(serialization)

                val messageSuffix =
                    if (serialization.outputPrefixType == PrefixType.LEGACY) byteArrayOf(0) else ByteArray(0)
                LegacySigner(
                    primitive, outputPrefix, messageSuffix
                )
            }

            else -> {
                // RSA-PSS signing uses a provider-backed signer when one exists. Only
                // NoSuchProviderException switches to the code-built path, and any other failure
                // propagates.
                val key = k as RsaPssPrivateKeyData
                var keyOrRsaKey: Any = key
                try {
                    keyOrRsaKey = ConscryptSigners.rsaPss(key)
                } catch (e: NoSuchProviderException) {
                    val keyFactory = EngineFactory.keyFactory.policy.getInstance("RSA") as KeyFactory
                    val modulus = key.publicKey.modulus
                    val publicKeyData = key.publicKey
                    // The private key is rebuilt from its CRT parts. The order here matches
                    // RSAPrivateCrtKeySpec: modulus, public exponent, private exponent, p, q, d
                    // mod (p−1), d mod (q−1), and the coefficient.
                    val parsed = RSAPrivateCrtKeySpec(
                        modulus,
                        publicKeyData.params.publicExponent,
                        key.privateExponent.value as BigInteger,
                        key.primeP.value as BigInteger,
                        key.primeQ.value as BigInteger,
                        key.primeExponentP.value as BigInteger,
                        key.primeExponentQ.value as BigInteger,
                        key.crtCoefficient.value as BigInteger
                    )
                    val privateKey = keyFactory.generatePrivate(parsed) as RSAPrivateCrtKey
                    val converter = NameExpression.converter
                    val params = publicKeyData.params
                    // Both hash names are converted to HashAlgorithm values so they can be
                    // validated and compared below.
                    val sigHash = converter.convert(params.sigHash) as HashAlgorithm
                    val mgf1Hash = NameExpression.converter.convert(params.mgf1Hash) as HashAlgorithm
                    val outputPrefix = key.outputPrefix().toByteArray()
                    val messageSuffix = if (params.variant == RsaPssVariant.LEGACY) byteArrayOf(0) else ByteArray(0)
                    val saltLength = params.saltLength

                    val expressResult = SubtleSigner(privateKey, sigHash, mgf1Hash, saltLength, outputPrefix, messageSuffix)
                    // The checks run in order: not in FIPS mode, an allowed signature hash,
                    // identical signature and MGF1 hashes, then modulus size and public exponent.
                    // The first failure throws and discards the signer built above.
                    if (FipsMode.isEnabled()) throw GeneralSecurityException("Can not use RSA PSS in FIPS-mode, as BoringCrypto module is not available.")
                    RsaValidation.validateHash(sigHash)
                    if (sigHash != mgf1Hash) throw GeneralSecurityException("sigHash and mgf1Hash must be the same")
                    RsaValidation.validateModulusSize(privateKey.modulus.bitLength())
                    RsaValidation.validatePublicExponent(privateKey.publicExponent)
                    val publicKeyFactory = EngineFactory.keyFactory.policy.getInstance("RSA") as KeyFactory
                    // Regenerating the public key from the modulus and exponent makes the key
                    // factory reject a pair it cannot accept, as an InvalidKeySpecException.
                    publicKeyFactory.generatePublic(RSAPublicKeySpec(privateKey.modulus, privateKey.publicExponent)) as RSAPublicKey

                    keyOrRsaKey = expressResult
                }
                keyOrRsaKey
            }
        }
    }

    // ── KEY PARSING ────────────────────────────────────────────────────────────
    @Throws(GeneralSecurityException::class)
    override fun parseKey(p: SerializedKey): Key {
        // Kind 2 parses ChaCha20-Poly1305 keys, and any other kind parses AES-CMAC keys. In both
        // branches the type-URL check sits outside the try, so a wrong URL stays an
        // IllegalArgumentException.
        return when (kind) {
            2 -> {
                if (p.typeUrl != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey")
                }
                try {
                    // The version GeneralSecurityException thrown inside this try is not caught by
                    // the D_2 handler, so it reaches the caller with its own message.
                    val key = ChaChaKeyProto.parseFrom(p.value, p_2.a())
                    if (key.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // The variant comes only from the record's output-prefix type. The key bytes
                    // are copied out of the proto and then into a new ByteData before wrapping.
                    val variant = ChaCha20Poly1305Protos.toVariant(p.outputPrefixType)
                    val bytes = key.keyValue().g()
                    ChaChaPolyKey.create(
                        variant,
                        DelegateHolder(ByteData.copyFrom(bytes), 15), p.idRequirement
                    )
                } catch (e: D_2) {
                    throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                }
            }
            else -> {
                // Parses an AES-CMAC key. Bad proto bytes and IllegalArgumentException from either
                // builder are both turned into the same GeneralSecurityException.
                if (p.typeUrl != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseKey")
                }
                try {
                    val key = AesCmacKeyProto.parseFrom(p.value, p_2.a())
                    if (key.version() != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
                    val paramsBuilder = AesCmacSettings.builder()
                    // The key size is the actual byte length of the stored key, so a 32-byte value
                    // gives keySize 32. Any size the parameters builder refuses surfaces as
                    // "Parsing AesCmacKey failed".
                    paramsBuilder.setKeySize(key.keyValue().size())
                    paramsBuilder.setTagSize(key.params().tagSize())
                    paramsBuilder.qualifier = AesCmacVariants.toVariant(p.outputPrefixType)
                    val params = paramsBuilder.buildParameters()
                    // The key builder's bytes and qualifier are cleared before the parameters are
                    // set, then filled with the copied key bytes and the record's ID requirement
                    // before buildKey.
                    val keyBuilder = AdInputInfo(24)
                    keyBuilder.keyBytes = null
                    keyBuilder.qualifier = null
                    keyBuilder.parameters = params
                    val bytes = key.keyValue().g()
                    keyBuilder.keyBytes = DelegateHolder(ByteData.copyFrom(bytes), 15)
                    keyBuilder.qualifier = p.idRequirement
                    keyBuilder.buildKey()
                } catch (e: D_2) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }

        }
    }

    /**
     * Kind 1 writes a ChaCha20-Poly1305 template, and any other kind writes an AES-CMAC template.
     * These are the counterparts of parseParameters and parseKey above.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(j: Parameters): DialogBinding {
        return when (kind) {
            1 -> {
                val key = j as RadioCheckHandler
                val builder = ProviderConfig.newBuilder()
                builder.setTypeUrl("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")
                // ChaCha20-Poly1305 templates carry the default, empty params message, so only the
                // output-prefix type differs between variants.
                builder.setValue(ChaChaParamsProto.defaultInstance().e())
                builder.setOutputPrefixType(ChaCha20Poly1305Protos.toOutputPrefixType(key.variant))
                DialogBinding.create(builder.a() as ProviderConfig)
            }

            else -> {
                val key = j as AesCmacSettings
                val builderRef = ProviderConfig.newBuilder()
                builderRef.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey")

                // The AES-CMAC format nests a params message holding the tag size inside a format
                // message that also holds the key size. The encoded format becomes the template
                // value.
                val builder = AesCmacKeyFormatProto.newBuilder()
                val protoKey = AesCmacParamsProto.newBuilder()
                val tagSize = key.tagSize
                protoKey.e()
                AesCmacParamsProto.setTagSize(protoKey.b as AesCmacParamsProto, tagSize)
                val result = protoKey.a() as AesCmacParamsProto
                builder.e()
                AesCmacKeyFormatProto.setParams(builder.b as AesCmacKeyFormatProto, result)
                builder.e()
                AesCmacKeyFormatProto.setKeySize(builder.b as AesCmacKeyFormatProto, key.keySize)
                builderRef.setValue((builder.a() as AesCmacKeyFormatProto).e())
                // The prefix type is mapped from the settings' variant, mirroring the mapping
                // parseKey uses in reverse.
                builderRef.setOutputPrefixType(AesCmacVariants.toOutputPrefixType(key.variant))
                DialogBinding.create(builderRef.a() as ProviderConfig)
            }
        }
    }

    /**
     * Passes the observer straight to the callback's dispatch.
     */
    override fun handleRequest(p: AdLoadCallback, r: ShimmerLayoutObserver) {
        p.dispatch(r)
    }

    /**
     * Casts the result to PermissionResult before forwarding, so any other type throws
     * ClassCastException.
     */
    override fun onActivityResult(activityResult: Any?) {
        FullScreenWebViewDisplay.g(activityResult as PermissionResult)
    }

    /**
     * Failures reported to this listener are dropped without any action.
     */
    override fun onFailure(e: Exception) {}

    /**
     * The purchase list may be null, and it is forwarded unchanged with the billing result.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        Fi.b(result, list)
    }

    /**
     * The continuation expects a FetchResponse from the previous task and returns the forwarded
     * call's Task, cast without a check to Task<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> =
        FirebaseRemoteConfig.f(result as ConfigFetchHandler.FetchResponse) as Task<Any?>

    /**
     * Reads a secure-settings value by name. Android returns null when the name has no stored
     * value.
     */
    override fun a(resolver: ContentResolver, name: String?): String? = Settings.Secure.getString(resolver, name)
}
