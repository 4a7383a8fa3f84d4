/*
 * Converts between bytes and standard base64 text using '+', '/' and '=' padding, with two lookup
 * tables built in static blocks that map 6-bit values to characters and back. encode walks the
 * input three bytes at a time, turning each 24-bit group into four characters and padding a final
 * one or two bytes. decode first compacts whitespace out of a char copy of the string, then
 * decodes four-character groups, letting only the last group carry padding and trimming the result
 * to the real byte count. Malformed input makes decode return null, and null input gives null from
 * both methods.
 */
package com.fc.facechat.core.codec;

/**
 * 用于base64编码和解码的类
 */
public final class Base64Codec {
    /**
     * 编码表的大小
     */
    private static final int ENCODE_TABLE_SIZE = 64;

    /**
     * ASCII的大小信息
     */
    private static final int ASCII_SIZE = 128;

    /**
     * 字节中比特的长度
     */
    private static final int BITS_PER_BYTE = 8;

    /**
     * 两个字节中比特的长度
     */
    private static final int BITS_PER_TWO_BYTES = 3 * BITS_PER_BYTE - 8;

    /**
     * 三个字节中比特的长度
     */
    private static final int BITS_PER_TRIPLE = 4 * BITS_PER_BYTE - 8;

    /**
     * 在Base64中，四个字符表示三个字节
     */
    private static final int CHARS_PER_GROUP = 4;

    /**
     * 字节符号位的掩码
     */
    private static final int HIGH_BIT_MASK = -128;

    /**
     * base64的填充字符
     */
    private static char PAD_CHAR = '=';

    /**
     * 字符集的解码表
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];
    static {
        // Every slot starts as (byte) 0xff, i.e. -1, which marks a character as outside the
        // alphabet; real entries are 0..63, so the marker never collides, and isBase64Char tests
        // for it.
        for (int i = 0; i < ASCII_SIZE; i++) {
            DECODE_TABLE[i] = (byte) 0xff;
        }

        /**
         * A - Z
         */
        for (int i = 'Z'; i >= 'A'; i--) {
            // Uppercase letters take values 0..25, e.g. 'C' maps to 2.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        /**
         * a - z
         */
        for (int i = 'z'; i >= 'a'; i--) {
            // Lowercase letters follow at 26..51, so 'a' is 26 and 'z' is 51.
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        /**
         * 0-9
         */
        for (int i = '9'; i >= '0'; i--) {
            // Digits take 52..61, e.g. '0' is 52 and '9' is 61.
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    /**
     * Inverse of DECODE_TABLE: the index is a 6-bit value and the entry its character, so
     * ENCODE_TABLE[DECODE_TABLE[c]] == c for each alphabet character.
     */
    private static char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];
    static {
        /**
         * A- Z
         */
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        /**
         * a - z
         */
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        /**
         * 0 -9
         */
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 判断是否是空格字符
     *
     * @param c
     * @return
     */
    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /**
     * 判断是否是填充字符
     *
     * @param c
     * @return
     */
    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * 判断是否是有效的base64字符
     *
     * @param c
     * @return
     */
    private static boolean isBase64Char(char c) {
        // The range check comes first because DECODE_TABLE has only 128 slots and a higher char
        // would index past it; '=' keeps the 0xff marker, so padding does not count as a base64
        // character.
        return ((c < ASCII_SIZE) && DECODE_TABLE[c] != (byte) 0xff);
    }

    /**
     * 将字节数组编码成base64字符串
     *
     * @param buf 需要编码的字节数组
     * @return 由base64字符组成的字符串，buf为null时返回null
     */
    public static String encode(byte[] buf) {
        String str = null;

        if (buf == null) {
            return str;
        }

        /**
         * 需要编码的总的比特数
         */
        int totalBits = BITS_PER_BYTE * buf.length;
        if (totalBits == 0) {
            str = "";
        } else {
            // Since totalBits is a multiple of 8, leftBits is only 0, 8 or 16, meaning zero, one
            // or two trailing bytes. For a 5-byte input: totalBits 40, tripleCount 1, leftBits 16,
            // groupCount 2, so 8 output characters.
            int leftBits = totalBits % BITS_PER_TRIPLE;
            int tripleCount = totalBits / BITS_PER_TRIPLE;
            int groupCount = leftBits != 0 ? (1 + tripleCount) : (tripleCount);

            char[] baseCharTable = new char[CHARS_PER_GROUP * groupCount];
            int current = 0;
            int dest = 0;

            /**
             * 先按三个字节一组进行编码，剩余的字节在后面单独处理
             *
             * 负数字节右移时会带入符号位，需要把这些高位清除
             */
            for (int i = 0; i < tripleCount; i++) {
                int b0 = buf[current++];
                int b1 = buf[current++];
                int b2 = buf[current++];

                // byte0 keeps the low 2 bits of the first byte and byte1 the low 4 bits of the
                // second; they become the high bits of the second and third characters.
                int byte0 = b0 & 0x3;
                int byte1 = b1 & 0xf;

                byte byte2 = 0, byte3 = 0, byte4 = 0;
                // Java bytes are signed, so for a byte at or above 0x80 the arithmetic shift fills
                // the top with ones; XOR 0xc0 clears bits 6 and 7, leaving 0..63. E.g. b0 = -128:
                // b0 >> 2 ends in 0xe0, XOR 0xc0 leaves 0x20 = 32, which is 128 / 4.
                if ((b0 & 0x80) == 0) {
                    byte2 = (byte) (b0 >> 2);
                } else {
                    byte2 = (byte) ((b0 >> 2) ^ 0xc0);
                }

                // Same correction for the top 4 bits of the second byte: XOR 0xf0 clears the
                // sign-filled bits 4..7, e.g. b1 = -1 gives 15.
                if ((b1 & 0x80) == 0) {
                    byte3 = (byte) (b1 >> 4);
                } else {
                    byte3 = (byte) ((b1 >> 4) ^ 0xf0);
                }

                // Top 2 bits of the third byte; XOR 0xfc clears bits 2..7, e.g. b2 = -1 gives 3.
                if ((b2 & 0x80) == 0) {
                    byte4 = (byte) (b2 >> 6);
                } else {
                    byte4 = (byte) ((b2 >> 6) ^ 0xfc);
                }

                // The four 6-bit values are the top 6 bits of b0, the low 2 of b0 with the top 4
                // of b1, the low 4 of b1 with the top 2 of b2, and the low 6 of b2. For "Man"
                // (0x4d, 0x61, 0x6e) they are 19, 22, 5, 46, giving "TWFu".
                baseCharTable[dest++] = ENCODE_TABLE[byte2];
                baseCharTable[dest++] = ENCODE_TABLE[(byte0 << 4) | byte3];
                baseCharTable[dest++] = ENCODE_TABLE[(byte1 << 2) | byte4];
                baseCharTable[dest++] = ENCODE_TABLE[b2 & 0x3f];
            }

            // One trailing byte gives 12 bits: two characters whose last 4 bits are zero, then two
            // pads, e.g. 0x4d becomes "TQ==".
            if (leftBits == BITS_PER_BYTE) {
                int b0 = buf[current++];

                int byte0 = b0 & 0x3;
                byte byte1 = 0;
                if ((b0 & 0x80) == 0) {
                    byte1 = (byte) (b0 >> 2);
                } else {
                    byte1 = (byte) ((b0 >> 2) ^ 0xc0);
                }

                baseCharTable[dest++] = ENCODE_TABLE[byte1];
                baseCharTable[dest++] = ENCODE_TABLE[byte0 << 4];
                baseCharTable[dest++] = PAD_CHAR;
                baseCharTable[dest++] = PAD_CHAR;
            } else if (leftBits == BITS_PER_TWO_BYTES) {
                int b0 = buf[current++];
                int b1 = buf[current++];

                int byte0 = b0 & 0x3;
                int byte1 = b1 & 0xf;

                byte byte2 = 0, byte3 = 0;
                if ((b0 & 0x80) == 0) {
                    byte2 = (byte) (b0 >> 2);
                } else {
                    byte2 = (byte) ((b0 >> 2) ^ 0xc0);
                }

                if ((b1 & 0x80) == 0) {
                    byte3 = (byte) (b1 >> 4);
                } else {
                    byte3 = (byte) ((b1 >> 4) ^ 0xf0);
                }

                baseCharTable[dest++] = ENCODE_TABLE[byte2];
                baseCharTable[dest++] = ENCODE_TABLE[(byte0 << 4) | byte3];
                baseCharTable[dest++] = ENCODE_TABLE[byte1 << 2];
                baseCharTable[dest++] = PAD_CHAR;
            }

            str = new String(baseCharTable);
        }
        return str;
    }

    /**
     * 去掉base64格式字符串中的空白字符，按四个字符一组进行解码，
     * 返回解码得到的字节数组
     *
     * @param str base64格式的字符串
     * @return 字节数组，格式不合法时返回null
     */
    public static byte[] decode(String str) {
        byte[] buf = null;

        if (str == null) {
            return buf;
        }

        /**
         * 将字符串转换成字符数组，再取掉字符数组中的空白字符，返回留下
         * 基本的字符数
         */
        char[] base64CharArray = str.toCharArray();
        // stripWhitespace shifts the kept chars to the front of this array; slots from base64Chars
        // onward are leftovers and are never read.
        int base64Chars = stripWhitespace(base64CharArray);

        /**
         * 如果base64字符数不是四的倍数，则该字符数的base64格式没有
         * 任何字节表示
         */
        if ((base64Chars % CHARS_PER_GROUP) != 0) {
            return buf;
        }

        /**
         * 分成组
         */
        int groupCount = (base64Chars) / CHARS_PER_GROUP;
        // An empty or all-whitespace string decodes to an empty array, not null; "TQ=" already
        // returned null above.
        if (groupCount == 0) {
            int bufSize = 0;
            buf = new byte[bufSize];
            return buf;
        }

        // Sized for three bytes per group; when the last group is padded, the result is copied
        // into a shorter array below.
        int bufSize = 3 * groupCount;
        buf = new byte[bufSize];

        int buffered = 0;

        /**
         * 在base64字符数组中读取四个字符先判断它们是否是base64字符
         * 如果是，则对它们进行解码
         */
        int current = 0;
        // Every group but the last must be four alphabet characters; '=' fails isBase64Char here,
        // so padding before the last group makes the result null.
        for (int i = 0; i < groupCount - 1; i++) {
            int c0 = base64CharArray[current++];
            if (!isBase64Char((char) c0)) {
                return null;
            }
            int c1 = base64CharArray[current++];
            if (!isBase64Char((char) c1)) {
                return null;
            }
            int c2 = base64CharArray[current++];
            if (!isBase64Char((char) c2)) {
                return null;
            }
            int c3 = base64CharArray[current++];
            if (!isBase64Char((char) c3)) {
                return null;
            }

            int byte0 = DECODE_TABLE[c0];
            int byte1 = DECODE_TABLE[c1];
            int byte2 = DECODE_TABLE[c2];
            int byte3 = DECODE_TABLE[c3];

            // Reverses the encode split: byte0 << 2 with the top 2 bits of byte1, then the low 4
            // bits of byte1 with the top 4 of byte2, then the low 2 bits of byte2 with byte3; the
            // casts drop bits above 8. For "TWFu" (19, 22, 5, 46) this gives 77, 97, 110, i.e.
            // 0x4d 0x61 0x6e.
            buf[buffered++] = (byte) ((byte0 << 2) | (byte1 >> 4));
            buf[buffered++] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
            buf[buffered++] = (byte) (byte3 | (byte2 << 6));
        }

        /**
         * 处理最后一组，根据最后一组中的填充字符的数量来知道需要
         * 处理几个字符
         */
        int c0 = base64CharArray[current++];
        if (!isBase64Char((char) c0)) {
            return null;
        }
        int c1 = base64CharArray[current++];
        if (!isBase64Char((char) c1)) {
            return null;
        }
        // c2 and c3 are not checked yet because either may be '='; the classification below
        // decides.
        int c2 = base64CharArray[current++];
        int c3 = base64CharArray[current++];

        // Allowed endings are "xyzw" (3 bytes), "xy==" (1 byte) and "xyz=" (2 bytes); any other
        // mix, such as "xy=w" or a non-alphabet char, returns null.
        int finalBytes = 0;
        if (isBase64Char((char) c2) && isBase64Char((char) c3)) {
            finalBytes = 3;
        } else if (isPadChar((char) c2) && isPadChar((char) c3)) {
            finalBytes = 1;
        } else if (isBase64Char((char) c2) && isPadChar((char) c3)) {
            finalBytes = 2;
        } else {
            return null;
        }

        int byte0 = DECODE_TABLE[c0];
        int byte1 = DECODE_TABLE[c1];
        // Pad chars hold the 0xff marker in DECODE_TABLE, so they are replaced by 0 instead of
        // being looked up.
        int byte2 = finalBytes >= 2 ? DECODE_TABLE[c2] : 0;
        int byte3 = finalBytes >= 3 ? DECODE_TABLE[c3] : 0;

        /**
         * 填充前未使用的比特必须为0，否则视为非法
         */
        switch (finalBytes) {
            case 3:
                buf[buffered++] = (byte) ((byte0 << 2) | (byte1 >> 4));
                buf[buffered++] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
                buf[buffered++] = (byte) (byte3 | (byte2 << 6));
                break;
            case 2:
                // With one pad, byte2's low 2 bits would belong to a dropped byte and must be
                // zero: "TWE=" ('E' = 4) gives "Ma", while "TWF=" ('F' = 5) returns null.
                if ((byte2 & 0x03) != 0) {
                    return null;
                }
                // Copies into an array of exact length so the result holds 3 * (groupCount - 1) +
                // 2 bytes.
                byte buf2[] = new byte[buffered + 2];
                System.arraycopy(buf, 0, buf2, 0, buffered);
                buf2[buffered++] = (byte) ((byte0 << 2) | (byte1 >> 4));
                buf2[buffered++] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
                buf = buf2;
                break;
            case 1:
                // With two pads, byte1's low 4 bits must be zero: "TQ==" ('Q' = 16) gives 0x4d,
                // while "TR==" (17) returns null.
                if ((byte1 & 0x0f) != 0) {
                    return null;
                }
                byte buf1[] = new byte[buffered + 1];
                System.arraycopy(buf, 0, buf1, 0, buffered);
                buf1[buffered++] = (byte) ((byte0 << 2) | (byte1 >> 4));
                buf = buf1;
                break;
            default:
                return null;
        }
        return buf;
    }

    /**
     * 在原数组中去掉空白字符，返回剩余的字符数
     */
    private static int stripWhitespace(char[] charArray) {
        // Compacts in place with read and write indexes; write never passes read, so no kept char
        // is overwritten before it is copied. E.g. TQ== with a leading space and trailing newline
        // leaves TQ== at the front and returns 4; null gives 0.
        if (charArray != null) {
            int read = 0;
            int write = 0;

            int total = charArray.length;
            while (read < total) {
                if (!isWhitespace(charArray[read])) {
                    charArray[write++] = charArray[read];
                }
                read++;
            }
            return write;
        }
        return 0;
    }
}
