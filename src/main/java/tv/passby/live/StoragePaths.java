/*
 * Relative directory names for temporary files, cached downloaded images and downloaded files, all
 * under one folder and joined with the platform separator.
 */
package tv.passby.live;

import java.io.File;

public class StoragePaths {

    /**
     * 临时目录
     */
    public static final String TEMP_DIR = "Passby" + File.separator + "temp";

    /**
     * 图片临时下载目录
     */
    public static final String IMG_CACHE_DIR = "Passby" + File.separator + "imgCache";

    /**
     * 文件下载目录
     */
    public static final String FILES_DIR = "Passby" + File.separator + "files";
}
