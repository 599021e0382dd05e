/*
 * Gathers static helpers that forward every argument unchanged to i_2, p_2 or r_2 and return their
 * result, adding no logic of their own.
 */
package kotlin.text;

import java.io.IOException;

/**
 * 字符串扩展工具类
 */
public final class h_2 extends t_2 {
    /**
     * Any IOException thrown while appending to buffer propagates to the caller.
     */
    public static void a(Appendable buffer, Object element, qe.l_2 transform) throws IOException {
        i_2.a(buffer, element, transform);
    }

    public static Long b(String self) {
        return p_2.b(self);
    }

    public static boolean f(CharSequence self, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return r_2.f(self, other, ignoreCase, mask, marker);
    }

    public static int l(CharSequence self, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return r_2.l(self, c, startIndex, ignoreCase, mask, marker);
    }

    public static String u(String self, char delimiter, String fallback, int mask, Object marker) {
        return r_2.u(self, delimiter, fallback, mask, marker);
    }
}
