/*
 * Static helpers for byte-level work: bounds checks, byte-order swaps, unchecked rethrow of any
 * Throwable, and comparison of array ranges.
 */
package unnamed;

import java.nio.charset.Charset;

final class Util {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    //检查参数是否合法:非负并且不会越界
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative value if either one is negative. Testing
        // size - offset < byteCount avoids overflow in offset + byteCount. For example, size=10,
        // offset=4, byteCount=7 gives 6 < 7, so it throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    /**
     * Swaps the two bytes, so 0x1234 becomes 0x3412.
     */
    public static short reverseBytes(short s) {
        int i = s & 0xffff;
        int reversed = (i & 0xff00) >>> 8;
        reversed |= (i & 0x00ff) << 8;
        return (short) reversed;
    }

    public static int reverseBytes(int i) {
        int reversed = (i & 0xff000000) >>> 24;
        reversed |= (i & 0x00ff0000) >>> 8;
        reversed |= (i & 0x0000ff00) << 8;
        reversed |= (i & 0x000000ff) << 24;
        return reversed;
    }

    public static void sneakyRethrow(Throwable t) {
        Util.<Error>sneakyThrow2(t); //绕过编译器对受检异常的检查,直接抛出t
    }

    private static <T extends Throwable> void sneakyThrow2(Throwable t) throws T {
        // Under erasure the cast is unchecked, so a checked exception passes through as if it were
        // an Error.
        throw (T) t;
    }

    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }
}
