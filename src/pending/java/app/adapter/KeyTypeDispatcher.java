/*
 * Implements many unrelated callback interfaces in one class, and the int passed to the
 * constructor decides which branch each method takes. The cryptographic methods convert keys and
 * parameters of several key types to and from proto form, and build MAC, signing and verifying
 * primitives from key objects. serializeKey with index 0 produces the AES-GCM-SIV form that
 * AesGcmSivProtoSerialization registers. The remaining methods forward to library callbacks for
 * settings lookup, billing updates, remote config, metrics and task continuations. An instance
 * holds no state beyond its index, and a method given an index it doesn't list falls to its
 * default branch.
 */
package app.adapter;

import app.update.AdPreferences;
import aead.ConsentResultListener;
import aead.NameExpression;
import aead.RadioCheckHandler;
import aead.XAesGcmKey;
import aead.XChaCha20Poly1305Key;

import internal.BatchListAdapter;
import internal.CryptoUtil;
import app.util.DialogBinding;
import internal.FormatUtil;
import internal.KeyMarker;
import internal.KeySerialization;
import internal.OutputPrefixUtil;
import internal.ParameterSerialization;
import internal.PrimitiveFactory;
import internal.PrimitiveRegistry;
import internal.ProtoKeySerialization;
import internal.ShimmerLayoutObserver;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import proto.AesCmacKeyProto;
import proto.ChaCha20Poly1305Key;
import proto.EcdsaPrivateKeyProto;
import proto.EcdsaPublicKeyProto;
import proto.EcdsaPublicKeyValue;
import proto.HashType;
import proto.HmacKeyBuilder;
import proto.HmacKeyProto;
import proto.KeyMaterialType;
import proto.OutputPrefixType;
import proto.ProductDisplayUpdater;
import proto.ProviderConfig;
import proto.ProviderConfigBuilder;
import proto.SliderPlanView;
import proto.XAesGcmKeyParams;
import proto.XAesGcmKeyProto;
import proto.XAesGcmKeyValue;
import proto.XChaCha20Poly1305KeyProto;

import signature.ECDSAOptions;
import signature.EcdsaKey;
import signature.EcdsaParameters;
import signature.EcdsaPublicKeyContainer;
import signature.EcdsaVariant;
import signature.Ed25519Variant;
import signature.RsaHashType;
import signature.RsaPssPrivateKey;
import signature.RsaPssPublicKey;
import signature.RsaPssVariant;
import signature.RsaPublicKey;
import signature.RsaPublicKeyParams;
import signature.RsaPublicVariant;

import signatureinternal.EcdsaProtoSerialization;
import signatureinternal.EcdsaProtoUtil;
import signatureinternal.EcdsaSigner;
import signatureinternal.Ed25519ProviderSigner;
import signatureinternal.Ed25519Signer;
import signatureinternal.RsaPssProviderVerifier;
import signatureinternal.RsaPssSigner;
import signatureinternal.RsaPssVerifierFactory;

import subtle.CmacMac;
import subtle.CryptoHelpers;
import subtle.CurveType;
import subtle.EngineFactory;
import subtle.HashAlgorithm;
import subtle.RsaPssVerifier;
import subtle.RsaPssVerifyUtil;
import subtle.RsaVerifierFactory;
import subtle.SignatureEncoding;
import subtle.Validators;

import util.Bytes;

import mac.AesCmacKey;
import mac.AesCmacParameters;
import mac.AesCmacVariant;
import mac.HmacHashType;
import mac.HmacParameters;
import mac.HmacVariant;

import macinternal.AesCmacProtoSerialization;
import macinternal.HmacProtoSerialization;
import macinternal.LegacyFullMac;

import prf.AesCmacPrf;
import prf.PrfMac;

import primitives.Parameters;
import primitives.PublicKeyVerify;
import primitives.Toast;

import keys.Key;

import fips.FipsCompatibility;

import callbacks.CallbackRequest;
import callbacks.FallbackCall;
import callbacks.FallbackCallback;

import builders.CompositeBuilder;
import builders.ParametersBuilder;

import secrets.SecretBytes;

import listeners.ResultListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.impl.c3_2;
import com.applovin.impl.m5_2;
import com.applovin.impl.o3;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.v_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.inmobi.media.Fi;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

// Shared implementation of many callbacks; the index given at construction selects each method's behaviour.
public final class KeyTypeDispatcher
        implements KeySerialization,
        PrimitiveFactory,
        KeyMarker,
        BatchListAdapter,
        OnCanceledListener,
        FallbackCall,
        ParameterSerialization,
        PurchasesUpdatedListener,
        ResultListener,
        com.applovin.impl.sdk.m_2.d_2,
        LibraryVersionComponent.VersionExtractor,
        Continuation,
        SuccessContinuation,
        com.mbridge.msdk.tracker.f_2 {
    /**
     * Each method compares this with its own case values, so one value means different things in
     * different methods. For example, 0 is AES-GCM-SIV in serializeKey but falls to the ECDSA
     * default in serializeParameters.
     */
    public final int type;

    public KeyTypeDispatcher(int type) {
        this.type = type;
    }

    /**
     * Returns the named global system setting through the given resolver, whatever the index.
     */
    @Override
    public String a(ContentResolver resolver, String name) {
        return Settings.Global.getString(resolver, name);
    }

    /**
     * Casts the argument to m5_2 before the switch, so an argument of another type throws
     * ClassCastException. Index 19 and index 20 each pick their own static helper, and every other
     * index goes to the default one.
     */
    @Override
    public Object apply(Object o) {
        int index = type;
        m5_2 item = (m5_2) o;
        switch (index) {
            case 19:
                return c3_2.u(item);
            case 20:
                return o3.h(item);
            default:
                return com.applovin.impl.sdk.ad.b_2.r(item);
        }
    }

    /**
     * Copies the raw key bytes into a proto key message and serializes it. The result is wrapped
     * with the type URL, the SYMMETRIC material type, the output prefix derived from the variant
     * and the key's ID requirement. Index 0 expects an AES-GCM-SIV key. Any other index casts to
     * XChaCha20Poly1305Key, so passing the wrong key class fails at the cast.
     */
    @Override
    public ProtoKeySerialization serializeKey(Key key) throws GeneralSecurityException {
        switch (type) {
            case 0:
                {
                    NameExpression aesGcmSivKey = (NameExpression) key;
                    v_2 formatBuilder = ProductDisplayUpdater.newBuilder();
                    byte[] keyBytes = ((Bytes) aesGcmSivKey.keyBytes.bytes).toByteArray();
                    com.google.crypto.tink.shaded.protobuf.h_2 keyValue = com.google.crypto.tink.shaded.protobuf.i_2.d(0,
                            keyBytes.length, keyBytes);
                    formatBuilder.e();
                    ProductDisplayUpdater.setKeyValue((ProductDisplayUpdater) formatBuilder.b, keyValue);
                    // An unsupported variant makes getOutputPrefix throw here, so no serialization
                    // is returned for that key.
                    return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesGcmSivKey",
                            ((ProductDisplayUpdater) formatBuilder.a()).e(),
                            KeyMaterialType.SYMMETRIC,
                            AesGcmSivProtoSerialization.getOutputPrefix(aesGcmSivKey.parameters.variant),
                            aesGcmSivKey.idRequirement);
                }
            default:
                {
                    // Every index except 0 reaches this branch, including indices that other
                    // methods of this class use.
                    XChaCha20Poly1305Key xChaCha20Poly1305Key = (XChaCha20Poly1305Key) key;
                    v_2 formatBuilder = XChaCha20Poly1305KeyProto.newBuilder();
                    byte[] keyBytes = ((Bytes) xChaCha20Poly1305Key.keyBytes.bytes).toByteArray();
                    com.google.crypto.tink.shaded.protobuf.h_2 keyValue = com.google.crypto.tink.shaded.protobuf.i_2.d(0,
                            keyBytes.length, keyBytes);
                    formatBuilder.e();
                    XChaCha20Poly1305KeyProto.setKeyValue((XChaCha20Poly1305KeyProto) formatBuilder.b, keyValue);
                    return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
                            ((XChaCha20Poly1305KeyProto) formatBuilder.a()).e(),
                            KeyMaterialType.SYMMETRIC,
                            XChaCha20Poly1305ProtoSerialization.getOutputPrefix(xChaCha20Poly1305Key.parameters.variant),
                            xChaCha20Poly1305Key.idRequirement);
                }
        }
    }

    /**
     * Checks the template's type URL, parses its value as the format proto, and builds parameters
     * whose variant comes from the template's output prefix type. Index 1 handles
     * ChaCha20-Poly1305 and any other index AES-CMAC. A wrong type URL raises
     * IllegalArgumentException, while malformed proto bytes are rethrown as
     * GeneralSecurityException with the parse error as cause.
     */
    @Override
    public Parameters parseParameters(DialogBinding serialization) throws GeneralSecurityException {
        switch (type) {
            case 1:
                {
                    ProviderConfig template = (ProviderConfig) serialization.template;
                    if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                        throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: "
                                + template.getTypeUrl());
                    }
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        // Parsed only to reject bytes that are not a valid format message. The
                        // ChaCha20-Poly1305 parameters carry nothing but the variant taken from
                        // the output prefix type.
                        ChaCha20Poly1305Key.parseFrom(template.getValue(), ExtensionRegistryLite.a());
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing ChaCha20Poly1305Parameters failed: ", e);
                    }
                    ConsentResultListener variant = ChaCha20Poly1305ProtoSerialization.toVariant(template.getOutputPrefixType());
                    return new RadioCheckHandler(variant);
                }
            default:
                {
                    ProviderConfig template = (ProviderConfig) serialization.template;
                    if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: "
                                + template.getTypeUrl());
                    }
                    AesCmacKeyProto format;
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        format = AesCmacKeyProto.parseFrom(template.getValue(), ExtensionRegistryLite.a());
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
                    }
                    // Key size and tag size come from the format proto, and the variant comes from
                    // the template's prefix type. No size check is made here before the parameters
                    // are built.
                    CompositeBuilder builder = AesCmacParameters.builder();
                    builder.setKeySize(format.getKeySize());
                    builder.setTagSize(format.getParams().getTagSize());
                    builder.option = AesCmacProtoSerialization.toVariant(template.getOutputPrefixType());
                    return builder.buildAesCmacParameters();
                }
        }
    }

    /**
     * Builds a primitive from a key according to the index. Index 9 gives AES-CMAC, 10 gives a
     * legacy key resolved through the primitive registry, 15 gives an ECDSA signer, 16 an Ed25519
     * signer and 17 an RSA-PSS signer. Any other index gives an RSA-PSS verifier. Each branch
     * casts the key to the class it expects, so a mismatched key raises ClassCastException.
     */
    @Override
    public Object createPrimitive(Key key) throws GeneralSecurityException {
        switch (type) {
            case 9:
                {
                    AesCmacKey aesCmacKey = (AesCmacKey) key;
                    AesCmacParameters parameters = aesCmacKey.parameters;
                    int keySize = parameters.keySizeBytes;
                    // Only 32-byte AES-CMAC keys pass; a 16-byte key throws here before any MAC
                    // object is made.
                    if (keySize != 32) {
                        throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
                    }
                    CmacMac mac = new CmacMac();
                    // A PRF-based MAC is created from the key size and key bytes and run through
                    // CryptoHelpers.validate before the CmacMac is returned.
                    CryptoHelpers.validate(PrfMac.create(AesCmacPrf.create(keySize), aesCmacKey.keyBytes));
                    aesCmacKey.outputPrefix.toByteArray();
                    AesCmacVariant legacy = AesCmacVariant.LEGACY;
                    if (parameters.variant.equals(legacy)) {
                        Arrays.copyOf(CmacMac.SUFFIX, 1);
                    }
                    return mac;
                }
            case 10:
                {
                    ShimmerLayoutObserver legacyKey = (ShimmerLayoutObserver) key;
                    ProtoKeySerialization serialization = legacyKey.serialization;
                    // The serialization is validated first. Its type URL then selects the key
                    // manager, which turns the serialized value into the Toast primitive.
                    ShimmerLayoutObserver.validate(serialization);
                    Toast primitive = (Toast) PrimitiveRegistry.INSTANCE.getKeyManager(Toast.class, serialization.typeUrl)
                            .getPrimitive(serialization.value);
                    // Ordinal 1 selects the Tink prefix, 2 and 4 the legacy prefix, and 3 the
                    // empty prefix. Any other ordinal throws, so such a key never yields a
                    // LegacyFullMac.
                    int ordinal = serialization.outputPrefixType.ordinal();
                    ProtoKeySerialization current = legacyKey.serialization;
                    // Computes the output prefix that belongs to the key's prefix type.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                OutputPrefixUtil.EMPTY_PREFIX.toByteArray();
                            } else {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("unknown output prefix type");
                                }
                                OutputPrefixUtil.legacyPrefix(current.idRequirement).toByteArray();
                            }
                        } else {
                            OutputPrefixUtil.legacyPrefix(current.idRequirement).toByteArray();
                        }
                    } else {
                        OutputPrefixUtil.tinkPrefix(current.idRequirement).toByteArray();
                    }
                    return new LegacyFullMac();
                }
            case 15:
                {
                    EcdsaKey ecdsaKey = (EcdsaKey) key;
                    Provider provider = CryptoUtil.getProvider();
                    // The hash, signature encoding and curve are each mapped from the key's
                    // parameter values through the converters in EcdsaProtoSerialization.
                    HashAlgorithm hash = (HashAlgorithm) EcdsaProtoSerialization.HASH_CONVERTER
                            .convert(ecdsaKey.publicKey.parameters.hashType);
                    DialogBinding encodingConverter = EcdsaProtoSerialization.ENCODING_CONVERTER;
                    EcdsaPublicKeyContainer publicKey = ecdsaKey.publicKey;
                    SignatureEncoding encoding = (SignatureEncoding) encodingConverter.convert(publicKey.parameters.signatureEncoding);
                    DialogBinding curveConverter = EcdsaProtoSerialization.CURVE_CONVERTER;
                    EcdsaParameters parameters = publicKey.parameters;
                    ECParameterSpec spec = CryptoHelpers.getCurveSpec((CurveType) curveConverter.convert(parameters.curveType));
                    BigInteger privateValue = (BigInteger) ecdsaKey.privateValue.value;
                    // The private scalar and curve spec form the key spec. A KeyFactory bound to
                    // the CryptoUtil provider builds the key when that provider is non-null;
                    // otherwise the EngineFactory KeyFactory is used.
                    ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(privateValue, spec);
                    ECPrivateKey privateKey = (ECPrivateKey) (provider != null ? KeyFactory.getInstance("EC", provider)
                            : (KeyFactory) EngineFactory.KEY_FACTORY.engine.getInstance("EC")).generatePrivate(privateKeySpec);
                    ecdsaKey.getOutputPrefix().toByteArray();
                    EcdsaVariant legacy = EcdsaVariant.LEGACY;
                    // LEGACY keys select the legacy message suffix, and every other variant
                    // selects the empty one.
                    if (parameters.variant.equals(legacy)) {
                        byte[] messageSuffix = EcdsaSigner.LEGACY_MESSAGE_SUFFIX;
                    } else {
                        byte[] messageSuffix = EcdsaSigner.EMPTY;
                    }
                    EcdsaSigner signer = new EcdsaSigner();
                    // The signer is returned only if this compatibility check passes and the hash
                    // type then validates; otherwise a GeneralSecurityException propagates.
                    if (!FipsCompatibility.isBoringCryptoCompatible(2)) {
                        throw new GeneralSecurityException("Can not use ECDSA in FIPS-mode, as BoringCrypto is not available.");
                    }
                    Validators.validateHashType(hash);
                    new StringBuilder().append(hash).append("withECDSA");
                    return signer;
                }
            case 16:
                {
                    ECDSAOptions ed25519Key = (ECDSAOptions) key;
                    Object signer = ed25519Key;
                    // Ed25519 is refused outright when this FIPS compatibility check fails, before
                    // any signer is tried.
                    if (!FipsCompatibility.isCompatible(1)) {
                        throw new GeneralSecurityException("Can not use Ed25519 in FIPS-mode.");
                    }
                    // A provider-backed signer is tried first. Only a GeneralSecurityException
                    // from its creation leads to the fallback Ed25519Signer built from the raw key
                    // bytes, prefix and suffix.
                    try {
                        signer = Ed25519ProviderSigner.create(ed25519Key);
                    } catch (GeneralSecurityException e) {
                        byte[] privateKeyBytes = ed25519Key.keyBytes.toByteArray();
                        byte[] outputPrefix = ed25519Key.prefix.toByteArray();
                        // LEGACY keys get a one-byte suffix holding 0, and other variants get an
                        // empty suffix.
                        byte[] messageSuffix = ed25519Key.parameters.variant.equals(Ed25519Variant.LEGACY) ? new byte[]{0} : new byte[0];
                        signer = new Ed25519Signer(privateKeyBytes, outputPrefix, messageSuffix);
                    }
                    return signer;
                }
            case 17:
                {
                    RsaPssPrivateKey rsaKey = (RsaPssPrivateKey) key;
                    int flag = FormatUtil.flag;
                    Provider provider;
                    // On Android a provider is fetched only when SDK_INT is above 21. At API 21 or
                    // lower, provider stays null, so the EngineFactory key factory and
                    // RsaVerifierFactory are used. Off Android, CryptoUtil is always asked for a
                    // provider.
                    if (Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
                        boolean isAndroid = Objects.equals(System.getProperty("java.vendor"), "The Android Project");
                        provider = null;
                        if ((!isAndroid ? null : Integer.valueOf(Build.VERSION.SDK_INT)).intValue() > 21) {
                            provider = CryptoUtil.getProvider();
                        }
                    } else {
                        provider = CryptoUtil.getProvider();
                    }
                    KeyFactory factory = provider != null ? KeyFactory.getInstance("RSA", provider)
                            : (KeyFactory) EngineFactory.KEY_FACTORY.engine.getInstance("RSA");
                    RsaPssPublicKey publicKey = rsaKey.publicKey;
                    BigInteger modulus = publicKey.modulus;
                    BigInteger publicExponent = publicKey.parameters.publicExponent;
                    BigInteger privateExponent = (BigInteger) rsaKey.privateExponent.value;
                    BigInteger primeP = (BigInteger) rsaKey.primeP.value;
                    BigInteger primeQ = (BigInteger) rsaKey.primeQ.value;
                    BigInteger primeExponentP = (BigInteger) rsaKey.primeExponentP.value;
                    BigInteger primeExponentQ = (BigInteger) rsaKey.primeExponentQ.value;
                    BigInteger crtCoefficient = (BigInteger) rsaKey.crtCoefficient.value;
                    // The CRT private key is assembled from the public modulus and exponent plus
                    // the private exponent and the five CRT values stored on the key.
                    RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) factory.generatePrivate(new RSAPrivateCrtKeySpec(modulus,
                            publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient));
                    RsaPssPublicKey signerPublicKey = rsaKey.publicKey;
                    // The verifier follows the same provider choice as the key factory, so the
                    // self-check below signs and verifies under one provider setting.
                    PublicKeyVerify verifier = provider != null ? RsaPssVerifierFactory.create(signerPublicKey, provider)
                            : RsaVerifierFactory.create(signerPublicKey);
                    RsaHashType sigHash = signerPublicKey.parameters.sigHashType;
                    byte[] outputPrefix = rsaKey.getOutputPrefix().toByteArray();
                    // LEGACY keys use the legacy message suffix, and other variants use an empty
                    // one.
                    byte[] messageSuffix = signerPublicKey.parameters.variant.equals(RsaPssVariant.LEGACY)
                            ? RsaPssSigner.LEGACY_MESSAGE_SUFFIX : RsaPssSigner.EMPTY;
                    RsaPssSigner signer = new RsaPssSigner(privateKey, sigHash, outputPrefix, messageSuffix, verifier, provider);
                    // Signs fixed test data and verifies it before the signer is handed out.
                    byte[] testData = RsaPssSigner.TEST_DATA;
                    Provider signerProvider = signer.provider;
                    String algorithm = signer.algorithm;
                    Signature signature;
                    if (signerProvider != null) {
                        signature = Signature.getInstance(algorithm, signerProvider);
                    } else {
                        signature = (Signature) EngineFactory.SIGNATURE.engine.getInstance(algorithm);
                    }
                    // The self-check signs the test data and then the suffix, when one is set,
                    // with a Signature built from the signer's own algorithm and provider.
                    signature.initSign(signer.privateKey);
                    signature.update(testData);
                    byte[] signerSuffix = signer.messageSuffix;
                    if (signerSuffix.length > 0) {
                        signature.update(signerSuffix);
                    }
                    byte[] rawSignature = signature.sign();
                    byte[] signerPrefix = signer.outputPrefix;
                    // A non-empty output prefix is placed before the raw signature. For example, a
                    // 5-byte prefix and a 256-byte signature give the verifier 261 bytes.
                    byte[] fullSignature = signerPrefix.length > 0 ? CryptoHelpers.concat(signerPrefix, rawSignature) : rawSignature;
                    try {
                        signer.verifier.verify(fullSignature, testData);
                        return signer;
                    } catch (GeneralSecurityException e) {
                        // A failed self-check surfaces as an unchecked IllegalStateException
                        // rather than GeneralSecurityException.
                        throw new IllegalStateException("RSA signature computation error", e);
                    }
                }
            default:
                {
                    RsaPublicKey publicKey = (RsaPublicKey) key;
                    Object verifier = publicKey;
                    DialogBinding hashConverter = RsaPssVerifyUtil.HASH_CONVERTER;
                    // A provider-backed verifier is tried first. Only NoSuchProviderException
                    // leads to the fallback; other exceptions from create propagate to the caller.
                    try {
                        verifier = RsaPssProviderVerifier.create(publicKey);
                    } catch (NoSuchProviderException e) {
                        KeyFactory factory = (KeyFactory) EngineFactory.KEY_FACTORY.engine.getInstance("RSA");
                        BigInteger modulus = publicKey.modulus;
                        RsaPublicKeyParams parameters = publicKey.parameters;
                        BigInteger publicExponent = parameters.publicExponent;
                        // The fallback builds the RSA public key from modulus and exponent with
                        // the EngineFactory factory. It then maps both the signature hash and the
                        // MGF1 hash through the same converter.
                        RSAPublicKey rsaPublicKey = (RSAPublicKey) factory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
                        DialogBinding converter = RsaPssVerifyUtil.HASH_CONVERTER;
                        HashAlgorithm sigHash = (HashAlgorithm) converter.convert(parameters.sigHashType);
                        HashAlgorithm mgf1Hash = (HashAlgorithm) converter.convert(parameters.mgf1HashType);
                        byte[] outputPrefix = publicKey.outputPrefix.toByteArray();
                        RsaPublicVariant legacy = RsaPublicVariant.LEGACY;
                        // LEGACY keys use the legacy suffix. Salt length and output prefix come
                        // straight from the key and its parameters.
                        byte[] messageSuffix = parameters.variant.equals(legacy) ? RsaPssVerifyUtil.LEGACY_SUFFIX : RsaPssVerifyUtil.EMPTY;
                        int saltLength = parameters.saltLengthBytes;
                        verifier = new RsaPssVerifier(rsaPublicKey, sigHash, mgf1Hash, saltLength, outputPrefix, messageSuffix);
                    }
                    return verifier;
                }
        }
    }

    /**
     * Checks the type URL and then parses the serialized key. Index 3 handles XAES-GCM, 13 handles
     * HMAC, and any other index an ECDSA public key. A wrong type URL raises
     * IllegalArgumentException. Malformed proto bytes, and in the HMAC and ECDSA branches
     * IllegalArgumentException from the builders, are rethrown as GeneralSecurityException.
     */
    @Override
    public Key parseKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        switch (type) {
            case 3:
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XAesGcmProtoSerialization.parseKey");
                }
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException) null;
                    }
                    XAesGcmKeyProto protoKey = XAesGcmKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.a());
                    // Both a version of 0 and exactly 32 key bytes are required; a 16-byte key
                    // value fails the second check.
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    if (protoKey.getKeyValue().size() != 32) {
                        throw new GeneralSecurityException("Only 32 byte key size is accepted");
                    }
                    ConsentResultListener variant = XAesGcmProtoSerialization.toVariant(serialization.outputPrefixType);
                    // The salt size comes from the proto params and the variant from the output
                    // prefix type. The key bytes are copied into SecretBytes before the key is
                    // built with the serialization's ID requirement.
                    AdPreferences parameters = AdPreferences.create(protoKey.getParams().getSaltSize(), variant);
                    byte[] keyBytes = protoKey.getKeyValue().g();
                    return XAesGcmKey.create(parameters, new SecretBytes(Bytes.copyFrom(keyBytes), 15), serialization.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing XAesGcmKey failed");
                }
            case 13:
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException) null;
                    }
                    HmacKeyProto protoKey = HmacKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    ParametersBuilder parametersBuilder = HmacParameters.builder();
                    // Key size is taken from the length of the stored key bytes, so a 32-byte key
                    // value gives key size 32.
                    parametersBuilder.primary = protoKey.getKeyValue().size();
                    parametersBuilder.secondary = protoKey.getParams().getTagSize();
                    // Hash and variant are mapped back from proto enums with convertBack, the
                    // reverse of the converters serializeParameters uses at index 12.
                    parametersBuilder.hash = (HmacHashType) HmacProtoSerialization.HASH_CONVERTER.convertBack(protoKey.getParams().getHash());
                    parametersBuilder.variant = (HmacVariant) HmacProtoSerialization.VARIANT_CONVERTER.convertBack(serialization.outputPrefixType);
                    HmacParameters parameters = parametersBuilder.buildHmacParameters();
                    CompositeBuilder keyBuilder = new CompositeBuilder(26);
                    keyBuilder.value = null;
                    keyBuilder.option = null;
                    keyBuilder.parameters = parameters;
                    byte[] keyBytes = protoKey.getKeyValue().g();
                    keyBuilder.value = new SecretBytes(Bytes.copyFrom(keyBytes), 15);
                    keyBuilder.option = serialization.idRequirement;
                    return keyBuilder.buildHmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
            default:
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.EcdsaPublicKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to EcdsaProtoSerialization.parsePublicKey: "
                            + serialization.typeUrl);
                }
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException) null;
                    }
                    EcdsaPublicKeyProto protoKey = EcdsaPublicKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    ParametersBuilder parametersBuilder = EcdsaParameters.builder();
                    // Hash type, curve, encoding and variant are each converted by EcdsaProtoUtil.
                    // The public point is then built from the X and Y byte strings.
                    parametersBuilder.hash = EcdsaProtoUtil.toHashType(protoKey.getParams().getHashType());
                    parametersBuilder.primary = EcdsaProtoUtil.toCurveType(protoKey.getParams().getCurve());
                    parametersBuilder.secondary = EcdsaProtoUtil.toSignatureEncoding(protoKey.getParams().getEncoding());
                    parametersBuilder.variant = EcdsaProtoUtil.toVariant(serialization.outputPrefixType);
                    // An IllegalArgumentException raised while building the parameters or key is
                    // caught below and turned into GeneralSecurityException.
                    EcdsaParameters parameters = parametersBuilder.buildEcdsaParameters();
                    CompositeBuilder keyBuilder = new CompositeBuilder(29);
                    keyBuilder.value = null;
                    keyBuilder.option = null;
                    keyBuilder.parameters = parameters;
                    keyBuilder.value = new ECPoint(CryptoUtil.toBigInteger(protoKey.getX().g()),
                            CryptoUtil.toBigInteger(protoKey.getY().g()));
                    keyBuilder.option = serialization.idRequirement;
                    return keyBuilder.buildEcdsaPublicKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing EcdsaPublicKey failed");
                }
        }
    }

    /**
     * Casts the argument to Context. Index 23 returns one FirebaseCommonRegistrar value, and every
     * other index returns the other.
     */
    @Override
    public String extract(Object o) {
        int index = type;
        Context context = (Context) o;
        switch (index) {
            case 23:
                return FirebaseCommonRegistrar.c(context);
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    /**
     * Builds a key template: a type URL, the serialized key-format proto holding the parameters,
     * and the output prefix type derived from the variant. Index 2 builds XAES-GCM templates with
     * salt size only. Index 12 builds HMAC templates with tag size, hash and key size. Any other
     * index builds ECDSA templates.
     */
    @Override
    public DialogBinding serializeParameters(Parameters params) throws GeneralSecurityException {
        switch (type) {
            case 2:
                {
                    AdPreferences parameters = (AdPreferences) params;
                    ProviderConfigBuilder templateBuilder = ProviderConfig.newBuilder();
                    templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.XAesGcmKey");
                    v_2 formatBuilder = XAesGcmKeyValue.newBuilder();
                    v_2 paramsBuilder = XAesGcmKeyParams.newBuilder();
                    int saltSize = parameters.saltSizeBytes;
                    paramsBuilder.e();
                    XAesGcmKeyParams.setSaltSize((XAesGcmKeyParams) paramsBuilder.b, saltSize);
                    XAesGcmKeyParams xAesGcmParams = (XAesGcmKeyParams) paramsBuilder.a();
                    formatBuilder.e();
                    XAesGcmKeyValue.setParams((XAesGcmKeyValue) formatBuilder.b, xAesGcmParams);
                    templateBuilder.setValue(((XAesGcmKeyValue) formatBuilder.a()).e());
                    // The variant is stored in the template's output prefix type, not in the
                    // format proto. An unsupported variant throws from getOutputPrefix, and no
                    // template is returned.
                    templateBuilder.setOutputPrefixType(XAesGcmProtoSerialization.getOutputPrefix(parameters.variant));
                    return DialogBinding.create((ProviderConfig) templateBuilder.a());
                }
            case 12:
                {
                    HmacParameters parameters = (HmacParameters) params;
                    ProviderConfigBuilder templateBuilder = ProviderConfig.newBuilder();
                    templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");
                    v_2 formatBuilder = HmacKeyBuilder.newBuilder();
                    v_2 paramsBuilder = SliderPlanView.newBuilder();
                    int tagSize = parameters.tagSizeBytes;
                    paramsBuilder.e();
                    SliderPlanView.setTagSize((SliderPlanView) paramsBuilder.b, tagSize);
                    // Tag size and hash go into the nested params message, which is set on the
                    // format before the key size. parseKey index 13 reverses both converters used
                    // here.
                    HashType hashType = (HashType) HmacProtoSerialization.HASH_CONVERTER.convert(parameters.hashType);
                    paramsBuilder.e();
                    SliderPlanView.setHash((SliderPlanView) paramsBuilder.b, hashType);
                    SliderPlanView hmacParams = (SliderPlanView) paramsBuilder.a();
                    formatBuilder.e();
                    HmacKeyBuilder.setParams((HmacKeyBuilder) formatBuilder.b, hmacParams);
                    formatBuilder.e();
                    HmacKeyBuilder.setKeySize((HmacKeyBuilder) formatBuilder.b, parameters.keySizeBytes);
                    templateBuilder.setValue(((HmacKeyBuilder) formatBuilder.a()).e());
                    templateBuilder.setOutputPrefixType((OutputPrefixType) HmacProtoSerialization.VARIANT_CONVERTER.convert(parameters.variant));
                    return DialogBinding.create((ProviderConfig) templateBuilder.a());
                }
            default:
                {
                    EcdsaParameters parameters = (EcdsaParameters) params;
                    ProviderConfigBuilder templateBuilder = ProviderConfig.newBuilder();
                    templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.EcdsaPrivateKey");
                    v_2 formatBuilder = EcdsaPrivateKeyProto.newBuilder();
                    // The template carries the EcdsaPrivateKey type URL, and its nested params are
                    // built from the parameters by EcdsaProtoUtil.
                    EcdsaPublicKeyValue ecdsaParams = EcdsaProtoUtil.toProtoParams(parameters);
                    formatBuilder.e();
                    EcdsaPrivateKeyProto.setParams((EcdsaPrivateKeyProto) formatBuilder.b, ecdsaParams);
                    templateBuilder.setValue(((EcdsaPrivateKeyProto) formatBuilder.a()).e());
                    templateBuilder.setOutputPrefixType(EcdsaProtoUtil.toOutputPrefixType(parameters.variant));
                    return DialogBinding.create((ProviderConfig) templateBuilder.a());
                }
        }
    }

    /**
     * Index 7 passes the request to onResult. Any other index ignores the request and calls
     * onFallback.
     */
    @Override
    public void dispatch(FallbackCallback callback, CallbackRequest request) {
        switch (type) {
            case 7:
                callback.onResult(request);
                return;
            default:
                callback.onFallback();
                return;
        }
    }

    /**
     * Only logs a debug message, whatever the index.
     */
    @Override
    public void onCanceled() {
        Log.d("TAG", "on canceled");
    }

    /**
     * Passes the billing result and purchase list unchanged to a static handler, whatever the
     * index.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Fi.a(billingResult, list);
    }

    /**
     * Casts the argument to a remote-config fetch response, so another argument type throws
     * ClassCastException. Returns the Task produced by a FirebaseRemoteConfig static helper.
     */
    @Override
    public Task then(Object obj) {
        return FirebaseRemoteConfig.g((ConfigFetchHandler.FetchResponse) obj);
    }

    /**
     * Returns the result of a static metrics helper for the tracker event, whatever the index.
     */
    @Override
    public boolean a(com.mbridge.msdk.tracker.e_2 event) {
        return com.mbridge.msdk.config.component.common.metrics.a_2.b(event);
    }

    /**
     * Continuation step that gives the finished task to an FcmBroadcastProcessor static helper and
     * returns its result.
     */
    @Override
    public Object then(Task task) {
        return FcmBroadcastProcessor.d(task);
    }
}
