/*
 * Reports whether a path exists, answering false instead of throwing when the path is null or File
 * access fails.
 */
package com.velnevia.library.utils;

import java.io.File;

public class FileUtils {

    public static boolean fileExists(String path) {
        boolean fileExists;
        try {
            File file = new File(path);
            fileExists = file.exists();
            if (!fileExists) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
