package com.ixlebex.biz.ms.hd.civiwhdsdk.util;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

public class MD5Util {
    // Hashes src repeatedly with MD5 (hex); the repeat count is clamped to 0..10.
    public static String md5(String src, int md5Times) {
        // Null or blank input comes back unhashed.
        if (StringUtils.isBlank(src)) {
            return src;
        }
        if (md5Times < 0) {
            md5Times = 0;
        } else if (md5Times > 10) {
            md5Times = 10;
        }
        for (int i = 0; i < md5Times; i++) {
            // Later rounds hash the previous 32-char lowercase hex string.
            src = DigestUtils.md5Hex(src);
        }
        return src;
    }
}
