/*
 * Reads and writes UTF-8 text files in a directory under external storage, or under the data
 * directory when external storage isn't mounted. getDirectory builds and creates the directory
 * path that readFile and writeFile both go through, and isSdCardMounted decides which storage root
 * it uses. Reads return the whole file as one string, while writes happen only while external
 * storage is mounted.
 */
package com.bradaria.weak.networking.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileHelper {

    private static final String ENCODING = "utf-8";

    private static String getSdCardPath() {
        if (isSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Returns null when the file doesn't exist or any exception occurs while reading. Resolving
     * the path through getDirectory creates the directory even for a read.
     */
    private static String readFile(String dir, String fileName) {
        String json = null;
        final String path = FileHelper.getDirectory(dir, true);
        final File file = new File(path, fileName);
        if (file.exists()) {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                byte[] buff = new byte[8192];
                int rc;
                // Copies in 8192-byte chunks until read returns -1 and decodes only once at the
                // end, so multi-byte UTF-8 characters split across chunks stay intact.
                while ((rc = in.read(buff)) != -1) {
                    arrayOutputStream.write(buff, 0, rc);
                    arrayOutputStream.flush();
                }
                json = new String(arrayOutputStream.toByteArray(), ENCODING);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    arrayOutputStream.close();
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * Joins the storage root and the path with exactly one separator and always ends with a
     * separator. For example, "/logs" and "logs" both give root + "/logs/", and a null or empty
     * path gives the root itself with a trailing separator.
     */
    private static String getDirectory(String path, boolean create) {
        String dirPath;

        if (FileHelper.isSdCardMounted()) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            dirPath = Environment.getDataDirectory().getAbsolutePath();
        }

        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }

        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith(File.separator)) {
                dirPath = dirPath + path.substring(1);
            } else {
                dirPath = dirPath + path;
            }

            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }

        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Does nothing when external storage isn't mounted. Any exception, including the one a null
     * json string causes at getBytes, is printed rather than thrown.
     */
    private static void writeFile(String json, String dir, String fileName) {
        BufferedOutputStream out = null;
        try {
            if (isSdCardMounted()) {
                final String path = FileHelper.getDirectory(dir, true);
                File file = new File(path);
                File targetFile = new File(file, fileName);
                if (targetFile.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // FileOutputStream opened without append mode truncates existing content, so the
                // file ends up holding only this json.
                out = new BufferedOutputStream(new FileOutputStream(targetFile));
                out.write(json.getBytes(ENCODING));
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isSdCardMounted() {
        final String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; storage mounted read-only reports a different
        // state, so this returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

}
