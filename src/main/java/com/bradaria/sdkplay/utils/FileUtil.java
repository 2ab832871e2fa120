/*
 * Saves and loads UTF-8 text files in a directory under external storage, falling back to the
 * device data directory when no external storage is mounted. getSavePath builds that directory
 * path and creates the directory. Both the save and load methods derive the file location from it,
 * so the same filePath and fileName resolve to the same place. Saving writes only when external
 * storage is mounted. Both methods print errors and swallow them instead of throwing.
 */
package com.bradaria.sdkplay.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static final String FILE_BYTE_ENCODING_TYPE = "utf-8";

    /** 
     * 保存文件内容到SD卡的自定义目录下的指定文件 
     * @param content  将要保存的文件内容 
     * @param filePath  文件目录路径 
     * @param fileName  自定义文件名字，如：abc.json 
     */  
    public static void saveFileToSDCardCustomDir(String content, String filePath, String fileName) {  
        BufferedOutputStream bos = null;  
        FileOutputStream fos = null;  
        File file = null;  
        try {  
            // 验证是否存在SD卡  
            if (isSDCardExists()) {  
                String fileSavePath = getSavePath(filePath, true);  
                File dirFile = new File(fileSavePath);  
                file = new File(dirFile, fileName);  
                if (!file.exists()) {  
                    dirFile.createNewFile();  
                }  
                else {              
                    dirFile.delete(); 
                    dirFile.createNewFile();
                }    
                  
                // FileOutputStream truncates an existing file, so the new content replaces the old
                // content instead of being appended.
                fos = new FileOutputStream(file);  
                bos = new BufferedOutputStream(fos);  
                bos.write(content.getBytes(FILE_BYTE_ENCODING_TYPE));  
                bos.flush();  
            }  
        } catch (IOException ioe) {  
            ioe.printStackTrace();  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            // Closing the buffered stream flushes it and also closes the wrapped FileOutputStream,
            // so fos needs no separate close.
            if (bos != null) {  
                try {  
                    bos.close();  
                } catch (IOException ioe) {  
                    ioe.printStackTrace();  
                }  
            }  
        }  
    }  
      
    /** 
     * 读取SD卡的自定义目录下的指定为文件名的文件的内容并返回 
     * @param filePath  文件目录路径 
     * @param fileName  自定义文件名字，如：abc.json 
     */  
    public static String loadFileFromSDCard(String filePath, String fileName) {  
        // fileContent stays null when the file is missing or reading fails, so callers must handle
        // null rather than an empty string. getSavePath also creates the directory as a side
        // effect, even when only loading.
        String fileContent = null;  
        String fileSavePath = getSavePath(filePath, true);  
        File dirFile = new File(fileSavePath);  
        File file = new File(dirFile, fileName);  
        if (file.exists()) {  
            BufferedInputStream bis = null;  
            ByteArrayOutputStream baos = null;  
            try {  
                baos = new ByteArrayOutputStream();  
                bis = new BufferedInputStream(new FileInputStream(file));  
                // The file is copied into memory in 8 KB chunks and decoded once at the end. A
                // UTF-8 character split across a chunk boundary therefore still decodes correctly.
                byte[] buffer = new byte[8 * 1024];  
                int count = 0;  
                while ((count = bis.read(buffer)) != -1) {  
                    baos.write(buffer, 0, count);  
                    baos.flush();  
                }  
                fileContent = new String(baos.toByteArray(), FILE_BYTE_ENCODING_TYPE);  
            } catch (Exception e) {  
                e.printStackTrace();  
            } finally {  
                try {  
                    baos.close();  
                    if (bis != null) {  
                        bis.close();  
                    }  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
        return fileContent;  
    }  
  
    /** 
     * 获取SD卡的根目录 
     */  
    public static String getSDCardBaseDir() {  
        // Returns null when external storage is not mounted, unlike getSavePath, which falls back
        // to the data directory.
        if (isSDCardExists()) {  
            return Environment.getExternalStorageDirectory().getAbsolutePath();  
        }  
        return null;  
    }  
  
    /** 
     * 验证SD是否存在 
     */  
    public static boolean isSDCardExists() {  
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){  
            return true;  
        }  
        return false;  
    }

    // 保存文件夹的路径 - 根据filePath最后默认计算目录路径 
    public static String getSavePath(String filePath, boolean bIsCustomPath) {  
        // Example: with external storage at /storage/emulated/0 and filePath "/logs", the root
        // gets a trailing separator and the leading separator of filePath is dropped, so no
        // separator is doubled. The result is "/storage/emulated/0/logs/". An empty or null
        // filePath returns just the root with its trailing separator.
        String path = null;  
        if (isSDCardExists()) {      
             path = Environment.getExternalStorageDirectory().getAbsolutePath();  
        }else {  
             path = Environment.getDataDirectory().getAbsolutePath();  
        }  
        if (!path.endsWith(File.separator)) {  
             path = path + File.separator;  
        }  
        if (!TextUtils.isEmpty(filePath)) {  
             if (filePath.startsWith(File.separator)) {  
                  path = path + filePath.substring(1);  
             } else {  
                  path = path + filePath;  
             }  
             if (!path.endsWith(File.separator)) {  
                  path = path + File.separator;  
             }  
        }  
        // mkdirs also creates missing parent directories. Its result is not checked, so the path
        // is returned even if the directory could not be created.
        if (bIsCustomPath) {  
             File file = new File(path);  
             if (!file.exists()) {  
                  file.mkdirs(); 
             }  
        }  
        return path;  
    }  
}
