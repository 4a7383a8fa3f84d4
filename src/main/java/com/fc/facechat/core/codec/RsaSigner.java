/*
 * Signs a string with SHA1WithRSA over its UTF-8 bytes, using a base64 PKCS#8 private key decoded
 * by Base64Codec and returning the signature base64-encoded by the same class. Any exception is
 * printed and the method then returns null.
 */
package com.fc.facechat.core.codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    /*
     * 密钥类型
     */
    private static final String KEY_ALGORITHM = "RSA";

    /*
     * 签名算法
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    /**
     * 字符集
     */
    private static final String CHARSET = "UTF-8";

    /**
     * RSA签字字符串
     * @param content 要签名的字符串
     * @param privateKey base64编码的PKCS8私钥
     * @return 签字后的字符串，失败时返回null
     */
    public static String sign(String content, String privateKey) {
        String signedString = null;
        try {
            // If the key text is malformed, Base64Codec.decode returns null and the key spec
            // constructor throws, so this path ends in the catch with a null result.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature
                    .getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            signedString = Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signedString;
    }
}
