package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareUtils {

    /**
     * Encodes losslessly as PNG. With needRecycle true the bitmap is recycled and must not be used
     * afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (needRecycle) {
            bitmap.recycle();
        }//bitmap资源回收
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //构造字符串类型
    public static String appendTimestamp(String append) {
        if (append == null) {
            return System.currentTimeMillis() + "";
        } else {
            return append + System.currentTimeMillis();
        }
    }
}
