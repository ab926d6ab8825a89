/*
 * Encrypts a string as a hybrid envelope: the content goes under a fresh random AES key, while an
 * MD5 digest of the salted content and that key go under an RSA public key. The returned array
 * holds the Base64 AES ciphertext first and the Base64 RSA block second.
 */
package cn.com.tx.aus.util.encrypt;

import cn.com.jjjm.aus.wxapi.MD5;

import java.security.SecureRandom;

/**
 * 数据加密工具类,使用AES加密数据,RSA公钥加密AES秘钥
 *
 */
public class AlgorithmUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final String MD5_KEY = "MD5_SALT_PLACEHOLDER";
    private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXC7esDWdWwMQYDIt25RXRNmtKTBTjeErmR4E9x3RB8Qfa43ghmfzNQDHtnmwmE40wwBSypusNSkMqejEEPzHmzZqMw/6TeBmlm9LXBx0/ohl4zdsLSkOcWjgbiBEWwVnK62vkCVqgsF6BU33oQZjdZKqTHB30B1qc6XTKO4QJ3QIDAQAB";


    /**
     * 生成16位随机AES秘钥
     *
     */
    private static String getAESKey() {
        // Twelve random bytes give exactly 16 Base64 characters with no padding, so the key text
        // is 16 characters long.
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes);
    }


    /***
     * 使用默认公钥加密数据
     *
     * @param content
     *
     * @return
     *
     */
    public static String[] encryptByPublicKey(String content) {
        return encryptByPublicKey(content, publicKey);
    }

    public static String[] encryptByPublicKey(String content, String publicKey) {
        String[] ret = new String[2];
        //MD5
        String md5 = MD5.getMessageDigest((content + MD5_KEY).getBytes());
        //AES
        String AES_KEY = getAESKey();

        String aes = AESUtil.encrypt(content, AES_KEY);
        String aesBase64 = Base64.encodeToString(aes);
        ret[0] = aesBase64;

        // Digest and key share one RSA block joined by a comma, which Base64 key text never
        // contains.
        String s = md5 + "," + AES_KEY;
        try {
            byte[] sign = RSAUtil.encryptByPublicKey(s.getBytes(), publicKey);
            String hex = AESUtil.byte2hex(sign);
            String rsaBase64 = Base64.encodeToString(hex.getBytes());
            ret[1] = rsaBase64;
        } catch (Exception e) {
            // On an RSA error the trace is only printed and ret[1] stays null.
            e.printStackTrace();
        }

        return ret;
    }


    public static void main(String[] args) {
        String content = "{\"amount\":\"0.01\",\"body\":\"3个月VIP\",\"channel\":\"a_91\",\"itemId\":\"2\",\"pack\":\"com.langu.mimi\",\"payWay\":\"1\",\"platform\":\"1\",\"subject\":\"3个月\"}";
        encryptByPublicKey(content);
    }


}
