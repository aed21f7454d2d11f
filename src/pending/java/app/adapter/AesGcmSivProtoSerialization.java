/*
 * Registers how AES-GCM-SIV parameters and keys are turned into proto form and back, and converts
 * the key's variant to and from the proto output prefix type. The static block builds four
 * holders: a parameters serializer, a parameters parser, a key serializer and a key parser. Each
 * holder pairs either the parameters or key class, or the shared type URL, with a dispatcher
 * object whose constructor index picks its behaviour. The two static methods are the variant
 * mapping used in each direction.
 */
package app.adapter;

import aead.AdUtils;
import aead.ConsentResultListener;
import aead.NameExpression;

import app.core.ComponentHolder;
import internal.FormatUtil;
import internal.KeyManagerHolder;
import internal.KeyTemplateHolder;
import internal.ParametersParser;

import proto.OutputPrefixType;

import util.Bytes;

import java.security.GeneralSecurityException;

public abstract class AesGcmSivProtoSerialization {
  public static final KeyTemplateHolder PARAMETERS_SERIALIZER;
  public static final ParametersParser PARAMETERS_PARSER;
  public static final ComponentHolder KEY_SERIALIZER;
  public static final KeyManagerHolder KEY_PARSER;

  static {
    // Both parsers share these bytes, so they match on the same AesGcmSivKey type URL string that
    // KeyTypeDispatcher index 0 writes when serializing a key.
    Bytes typeUrl = FormatUtil.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
    Class<AdUtils> parametersClass = AdUtils.class;
    BrowserSignals parametersSerializer = new BrowserSignals(0);
    PARAMETERS_SERIALIZER = new KeyTemplateHolder(parametersClass, parametersSerializer);
    ParametersDispatcher parametersParser = new ParametersDispatcher(0);
    PARAMETERS_PARSER = new ParametersParser(typeUrl, parametersParser);
    Class<NameExpression> keyClass = NameExpression.class;
    KeyTypeDispatcher keySerializer = new KeyTypeDispatcher(0);
    KEY_SERIALIZER = new ComponentHolder(keyClass, keySerializer);
    BrowserSignals keyParser = new BrowserSignals(1);
    KEY_PARSER = new KeyManagerHolder(typeUrl, keyParser);
  }

  /**
   * NO_PREFIX becomes RAW, and any variant other than TINK, CRUNCHY or NO_PREFIX throws.
   */
  public static OutputPrefixType getOutputPrefix(ConsentResultListener k) throws GeneralSecurityException {
    if (ConsentResultListener.TINK.equals(k)) {
      return OutputPrefixType.TINK;
    }
    if (ConsentResultListener.CRUNCHY.equals(k)) {
      return OutputPrefixType.CRUNCHY;
    }
    if (!ConsentResultListener.NO_PREFIX.equals(k)) {
      throw new GeneralSecurityException("Unable to serialize variant: " + k);
    }
    return OutputPrefixType.RAW;
  }

  /**
   * Ordinal 1 gives TINK, 2 and 4 both give CRUNCHY, and 3 gives NO_PREFIX. Any other ordinal, 0
   * included, throws, and the message reports the proto number rather than the ordinal.
   */
  public static ConsentResultListener toVariant(OutputPrefixType c) throws GeneralSecurityException {
    int ordinal = c.ordinal();
    if (ordinal != 1) {
      if (ordinal != 2) {
        if (ordinal == 3) {
          return ConsentResultListener.NO_PREFIX;
        }
        if (ordinal != 4) {
          throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + c.getNumber());
        }
      }
      return ConsentResultListener.CRUNCHY;
    }
    return ConsentResultListener.TINK;
  }
}
