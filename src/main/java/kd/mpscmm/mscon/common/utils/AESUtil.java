/*
 * Encrypts a text with AES under a key derived from a passphrase and returns the ciphertext as
 * lowercase hex.
 */
package kd.mpscmm.mscon.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * AES/ECB/PKCS5Padding 加密，密钥为 key 的 SHA-256，结果为十六进制，可直接放在 URL 中
     */
    public static String encryptAES(String key, String content) {
        try {
            // Hashing the key text always yields 32 bytes, so a key of any length gives an AES-256
            // key.
            byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            // PKCS5 pads to whole 16-byte blocks, so 20 bytes of UTF-8 input become 32 bytes, or
            // 64 hex characters.
            return HexFormat.of().formatHex(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
