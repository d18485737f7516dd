package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {

    //将给定的最多byteCount字节数据从当前源中读取并放入sink
    long read(Buffer sink, long byteCount) throws IOException;

    /**
     * Returns the timeout for this source.
     */
    Timeout timeout();

    //关闭
    @Override
    void close() throws IOException;
}
