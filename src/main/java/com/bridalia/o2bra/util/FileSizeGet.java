package com.bridalia.o2bra.util;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * 文件夹大小和清理.
 */
public class FileSizeGet {

    /** Total size in bytes of the files under file (or of file itself). */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Empties the folder at filePath: every file under it is deleted, and with deleteThisPath its
     * subfolders too. The folder itself stays.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File dir = new File(filePath);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteFile(f, deleteThisPath);
        }
    }

    private static void deleteFile(File file, boolean deleteFolders) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f, deleteFolders);
                }
            }
            if (deleteFolders) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /** A size as text: "0MB" for nothing, else KB, MB or GB with two decimals, e.g. "1.50MB". */
    public static String getFormatSize(long size) {
        if (size <= 0) {
            return "0MB";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
