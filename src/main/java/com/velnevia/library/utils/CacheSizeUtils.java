/*
 * Measures how much disk space the cache directories use and turns byte counts into short text.
 * getCacheSize sums folderSize over the internal cache and, when external storage is mounted, the
 * external cache, then passes the total to formatSize.
 */
package com.velnevia.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * get the cache size
 */

public class CacheSizeUtils {

    /**
     * 获取文件夹大小
     * @param file File实例
     * @return long 单位为B
     */
    public static long folderSize(File file) throws Exception {

        // Recurses into subdirectories and adds plain file lengths. An exception in a call ends
        // that call's loop, and the call returns what it has summed so far. One case is a null
        // from listFiles on a missing or unreadable path.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                // 如果下面还有文件
                if (fileList[i].isDirectory())
                {
                    size = size + folderSize(fileList[i]);

                }else{
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size){

        double kiloByte = size/1024;
        // Anything under 1024 bytes reports as 0K. For example, 1536 bytes gives kiloByte 1.5,
        // which the next branch turns into "1.50K".
        if(kiloByte < 1) {

            return "0K";
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1){
            // Going through Double.toString keeps the decimal digits the double prints; the value
            // is then rounded half up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));

            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)

                    .toPlainString() + "K";
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1){
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));

            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)

                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1){
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));

            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)

                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);

        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()

                + "TB";
    }

    /**
     * 获取缓存目录大小
     * @return 返回值为文件大小
     */
    public static String getCacheSize(Context context) throws Exception {

        long totalSize = folderSize(context.getCacheDir());

        // 外部存储已挂载时，加上外部缓存目录的大小
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // If getExternalCacheDir returns null, folderSize catches the failure and adds 0.
            totalSize = totalSize + folderSize(context.getExternalCacheDir());
        }
        return formatSize(totalSize);
    }

}
