/*
 * Returns an id unique to this installation: on the first call it writes a random UUID into a file
 * in the app's files directory, then reads the file back and caches the text in a static field.
 * Because id is synchronized, concurrent first calls in one process create the file only once. Any
 * I/O failure is rethrown as a RuntimeException.
 */
package com.bridalia.o2bra.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on first use and kept in the app's files, so it stays the same for this
 * installation.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Stays null until a read succeeds, so after that the file is not read again in this process.
     */
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // The id is always read back from the file, even just after writing it, so the
                // value returned is exactly what the file holds.
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // The whole file becomes the id; when written here it is a 36-character UUID.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
