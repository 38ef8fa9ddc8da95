package com.teldevik.appbuilder.onlineorders.commonutils;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs wallet requests: the HMAC-SHA256 of the data under the key, as lowercase hex. A missing
 * key gives null, which the wallet refuses.
 */
public class HmacSigner {

    private static final String TAG = HmacSigner.class.getSimpleName();
    private static final String ALGORITHM = "HmacSHA256";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String createHmacSignature(String key, String data) {
        return sign(key, data);
    }

    /**
     * Same signature, made with the token key rather than the merchant key.
     */
    public static String createTokenHmacSignature(String key, String data) {
        return sign(key, data);
    }

    private static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM));
            byte[] hash = mac.doFinal(data.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            MyLogger.e(TAG, e.toString());
            return null;
        }
    }
}
