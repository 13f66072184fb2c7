/*
 * Decodes URL-encoded text: '+' becomes a space, each %XX becomes one byte value, and bytes are
 * rebuilt into chars as UTF-8. A lead byte sets how many continuation bytes follow, and the char
 * is appended when the last one arrives.
 */
package com.telsanix.utils;

public class UrlDecoder {

    public UrlDecoder() {
    }

    public static String decode(String s) {
        int numChars = s.length();
        StringBuffer sb = new StringBuffer();
        // 剩余的UTF-8后续字节数
        int state = -1;
        // 正在拼接的字符值
        int val = 0;
        for (int i = 0; i < numChars; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '+':
                    c = ' ';
                    break;
                case '%':
                    // Hex digit value: digits subtract '0', and letters map a..f to 10..15 without
                    // regard to case; the &15 forces any other char into 0..15. A '%' among the
                    // last two characters makes charAt throw StringIndexOutOfBoundsException.
                    int v = s.charAt(++i);
                    int high;
                    if (Character.isDigit((char) v))
                        high = v - 48;
                    else
                        high = (Character.toLowerCase((char) v) + 10) - 97;
                    high &= 15;
                    c = s.charAt(++i);
                    if (Character.isDigit(c))
                        v = c - 48;
                    else
                        v = (Character.toLowerCase(c) + 10) - 97;
                    v &= 15;
                    c = (char) (high << 4 | v);
                    break;
            }
            // A continuation byte 10xxxxxx adds six bits. For example %C3%A9: C3 sets val 3 and
            // state 1, then A9 gives 3<<6 | 41 = 233 with state 0, which appends 'é'.
            if ((c & 0xc0) == 128) {
                val = val << 6 | c & 63;
                state--;
                if (state == 0)
                    sb.append((char) val);
            } else if ((c & 128) == 0) {
                sb.append(c);
            } else if ((c & 224) == 192) {
                val = c & 0x1f;
                state = 1;
            } else if ((c & 240) == 224) {
                val = c & 0x0f;
                state = 2;
            } else if ((c & 248) == 240) {
                val = c & 0x07;
                state = 3;
            } else if ((c & 252) == 248) {
                val = c & 0x03;
                state = 4;
            } else {
                val = c & 0x01;
                state = 5;
            }
        }

        return sb.toString();
    }
}
