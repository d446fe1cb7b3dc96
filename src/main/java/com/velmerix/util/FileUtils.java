/*
 * Helpers for external storage state, creating folders and files together with their parents,
 * recursive deletion, file copying and reading a stream into text. Failures come back as false
 * with a printed stack trace rather than being thrown, except in readFile, which passes
 * IOException on. copyFileTo and readFile release their streams in finally blocks.
 */
package com.velmerix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 外部存储是否已挂载可写
     */
    public static boolean isExternalStorageMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * 目录不存在时创建(含上级目录)
     *
     * @return 目录存在或创建成功
     */
    public static boolean createOrExistsFolder(File folder) {
        if (folder == null) {
            return false;
        }
        // An existing path that is a plain file gives false rather than being replaced.
        return folder.exists() ? folder.isDirectory() : folder.mkdirs();
    }

    /**
     * 文件不存在时创建(含上级目录)
     *
     * @return 文件存在或创建成功
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory with that name gives false.
            return file.isFile();
        }
        if (!createOrExistsFolder(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除目录及其中全部内容
     *
     * @return 删除成功
     */
    public static boolean delDir(File dir) {
        // Nothing to delete counts as success.
        if (dir == null || !dir.exists()) {
            return true;
        }
        // listFiles gives null for a plain file or an unreadable folder; such a path is then
        // handled by the delete at the end.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Results of the inner deletes are not checked. Any entry left over makes the
                    // final delete of this folder fail, so the return value still shows it.
                    delDir(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * 复制文件,目标文件存在时覆盖
     *
     * @return 复制成功
     */
    public static boolean copyFileTo(File srcFile, File destFile) {
        if (srcFile == null || destFile == null || !srcFile.isFile()) {
            return false;
        }
        // If the folder can't be made, opening the output throws an IOException and the copy
        // returns false.
        createOrExistsFolder(destFile.getParentFile());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            // Opening the output truncates an existing file, which is how the destination gets
            // overwritten.
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // The finally block still closes both streams after this return.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 按字符集读出整个流(原样保留换行),读完关闭流
     */
    public static StringBuilder readFile(InputStream inputStream, String charsetName) throws IOException {
        StringBuilder sb = new StringBuilder();
        Reader reader = new InputStreamReader(inputStream, charsetName);
        try {
            char[] buffer = new char[4096];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
        } finally {
            // Closing the reader also closes the wrapped stream, including when reading throws.
            reader.close();
        }
        return sb;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
