/*
 * Computes MD5 digests of UTF-8 strings or of file contents as 32 lowercase hex characters. Both
 * paths get a fresh MessageDigest from newDigest and format its 16-byte result with toHex, so a
 * string and a file holding the same bytes give the same text.
 */
package com.velmerix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具,结果为 32 位小写十六进制
 */
public class Md5Utils {

    /**
     * 字符串(UTF-8)的 MD5,用作下载标记与缓存文件名
     */
    public static String md5Common(String text) {
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * 字符串的 MD5 码,用作视图标记;与 md5Common 相同
     */
    public static String md5Code(String text) {
        return md5Common(text);
    }

    /**
     * 文件内容的 MD5(与 md5sum 的结果相同);读取失败时为 null
     */
    public static String md5SumFile(File file) {
        // MessageDigest keeps state between updates, so each call creates its own instead of
        // sharing one.
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only the len bytes actually read are hashed, so a short last read does not add
                // leftover buffer bytes.
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            // A failed open or read returns null, never a partial hash.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected and is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first, and the mask removes sign extension: byte 0xAB (-85) >>
            // 4 is -6, and -6 & 0x0f is 10, which forDigit writes as 'a'. Two digits per byte keep
            // leading zeros, so 0x05 becomes "05".
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }
}
