/*
 * File helpers built around a fixed folder on external storage: path constants, directory
 * creation, deletion, copying, moving, text read and write, zero-filled preallocation and folder
 * sizing. Single-file deletion through the File overload, and removal of the top directory in
 * deleteDir, first rename the target to its path plus the current millisecond count and then
 * delete it. Many methods catch exceptions and report failure through false, null or an empty
 * string instead of throwing.
 */
package com.torvivia.qms.fm.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class FileUtil {
    /**
     * Read once when the class loads; every directory constant below is built from it and ends
     * with "/", so callers can append a name directly.
     */
    public final static String storageRoot = Environment.getExternalStorageDirectory().getPath();
    public final static String appDir = storageRoot + "/aiting/";
    public final static String musicDir = storageRoot + "/aiting/music/";
    public final static String lyricsDir = storageRoot + "/aiting/lyrics/";
    public final static String coverDir = storageRoot + "/aiting/cover/";
    public final static String userDir = storageRoot + "/aiting/user/";
    public final static String contentDir = storageRoot + "/aiting/content/";
    public final static String musicContentDir = storageRoot + "/aiting/music_content/";
    public final static String bufferDir = storageRoot + "/aiting/buffer/";
    public final static String cacheDir = storageRoot + "/aiting/cache/";
    public final static String picDir = storageRoot + "/aiting/pic/";

    /**
     * The three parts are joined with no separator, so dir must end with "/"; for example,
     * (musicDir, "song", ".mp3") gives storageRoot + "/aiting/music/song.mp3". Missing parent
     * directories are created but the file is not, and the mkdirs result is ignored.
     */
    public static String createFilePath(String dir, String title, String suffixExtension) {
        File file = new File(dir + title + suffixExtension);
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        return file.getPath();
    }

    /**
     * String.valueOf turns a null title into the text "null" in the path.
     */
    public static String createFilePath(String dir, Object title, String suffixExtension) {
        return createFilePath(dir, String.valueOf(title), suffixExtension);
    }

    /**
     * Returns the File even if mkdirs failed, so callers that need the directory must check exists
     * themselves.
     */
    public static File getOrCreateDir(String dirPath) {
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    /**
     * A null or empty path returns true, since there is nothing to delete. A missing path or a
     * directory returns false. Unlike the File overload, this one deletes directly without
     * renaming first.
     */
    public static boolean deleteFile(String filePath) {
        boolean result = true;
        if (filePath != null && filePath.length() != 0) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                result = file.delete();
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * The file is renamed to its path plus the millisecond count, and the renamed path is then
     * deleted. If the rename fails, the new path does not exist, so delete returns false and the
     * original stays in place.
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        Logger.logDebug("FileUtil", "del file:" + (file != null ? file.getAbsolutePath() : null));
        if (file != null && file.exists() && file.isFile()) {
            File newPath = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(newPath);
            result = newPath.delete();
        }
        return result;
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件，最后删除该目录
     *
     * @param dirPath 将要删除的文件目录
     * @return 目录本身是否删除成功
     */
    public static boolean deleteDir(String dirPath) {
        // Each child is tried as a directory first. deleteDirectory returns false for plain files,
        // which then go through deleteFile. Nested directories are removed without renaming; only
        // the top directory is renamed. The method returns false if the path is missing or is not
        // a directory.
        boolean result = false;
        File dir = new File(dirPath);
        Logger.logDebug("FileUtil", "del path:" + dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!deleteDirectory(file)) {
                        deleteFile(file);
                    }
                }
            }
            File newPath = new File(dir.getAbsolutePath() + System.currentTimeMillis());
            dir.renameTo(newPath);
            result = newPath.delete();
        }
        return result;
    }

    /**
     * An entry is kept only if its name equals a non-blank list entry, ignoring case. Every other
     * entry goes to deleteFile(File), which skips directories, so subdirectories survive. A null
     * or empty list deletes every plain file. The result is false in every case.
     */
    public static boolean deleteFilesNotIn(String dirPath, List<String> names) {
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    boolean contains = false;
                    if (names != null && names.size() > 0) {
                        for (int i = 0; i < names.size(); i++) {
                            String name = names.get(i);
                            if (!StringUtil.isBlank(name) && name.equalsIgnoreCase(file.getName())) {
                                contains = true;
                            }
                        }
                    }
                    if (!contains) {
                        deleteFile(file);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Like deleteFilesNotIn, but it keeps a file when its name contains a list entry,
     * case-sensitively; for example, "abc" keeps "xabcy.mp3" but not "ABC.mp3".
     */
    public static boolean deleteFilesNotContaining(String dirPath, List<String> names) {
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    boolean contains = false;
                    if (names != null && names.size() > 0) {
                        for (int i = 0; i < names.size(); i++) {
                            String name = names.get(i);
                            if (!StringUtil.isBlank(name) && file.getName().contains(name)) {
                                contains = true;
                            }
                        }
                    }
                    if (!contains) {
                        deleteFile(file);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Empties the directory bottom-up without renaming anything, then deletes it. The final delete
     * fails if any child could not be removed. Null, missing or non-directory input returns false,
     * and deleteDir relies on that to send plain files to deleteFile.
     */
    public static boolean deleteDirectory(final File dirFile) {
        boolean result = false;
        if (dirFile != null && dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!deleteDirectory(file)) {
                        deleteFile(file);
                    }
                }
            }
            result = dirFile.delete();
        }
        return result;
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1. Both streams are closed in every case, so
     * the caller must not reuse them. Errors are swallowed and reported as false.
     */
    public static boolean copyStream(InputStream is, OutputStream os) {
        boolean result = false;
        try {
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            os.flush();
            result = true;
        } catch (Exception e) {
        } finally {
            try {
                if(os != null){
                    os.close();
                }
                if(is != null){
                    is.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * The destination comes first in the argument list. The source stream is opened before the
     * destination, so if the source cannot be opened the destination is never created or
     * truncated. A partial destination is deleted only when the output stream was opened.
     */
    public static boolean copyFile(String destPath, String srcPath){
        boolean succeed = false;
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        File descFile = null;
        int length;
        try {
            File srcFile = new File(srcPath);
            descFile = new File(destPath);
            inStream = new BufferedInputStream(new FileInputStream(srcFile));
            outStream = new BufferedOutputStream(new FileOutputStream(descFile));
            byte[] buffer = new byte[1024 * 5];
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            outStream.flush();
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
            //复制失败时删除未完整写入的目标文件
            if (outStream != null) {
                FileUtil.deleteFile(descFile);
            }
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception ignore) { }
        }
        return succeed;
    }

    /**
     * Move a file to new path, replacing an existing file there.
     *
     * @param destPath the path to move to.
     * @param srcPath the file to be moved.
     */
    public static void moveFile(String destPath, String srcPath){
        // Any existing destination file is deleted first. The rename runs only if the destination
        // no longer exists, so nothing moves when the destination is a directory or could not be
        // deleted. No result is reported.
        File srcFile = new File(srcPath);
        File destFile = new File(destPath);
        if(destFile.exists() && destFile.isFile()){
            destFile.delete();
        }
        if(srcFile.exists() && srcFile.isFile() && !destFile.exists()){
            srcFile.renameTo(destFile);
        }
    }

    /**
     * Missing paths and directories count as empty; only a regular file longer than 0 bytes
     * returns true.
     */
    public static boolean isFileNonEmpty(String destFile) {
        try {
            File file = new File(destFile);
            if(file.isFile() && file.exists() && file.length() > 0){
                return true;
            }
        } catch (Exception ignore){

        }
        return false;
    }

    /**
     * Clears any old file through deleteFile(String) and then writes with the platform default
     * charset. Any exception returns false.
     */
    public static boolean writeStringToFile(String filePath, String contents) {
        try {
            deleteFile(filePath);
            File outFile = new File(filePath);

            FileOutputStream outStream = new FileOutputStream(outFile);

            OutputStreamWriter outw = new OutputStreamWriter(outStream);

            outw.write(contents);

            outw.close();
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    /**
     * 在SD卡上完整创建指定大小的文件，内容以0填充；已存在且大小相同的文件直接返回。
     *
     * @param path 文件路径
     * @param size 文件大小（字节）
     * @return File 创建的文件，失败时返回null
     */
    public static File preallocateFile(final String path, final int size) {

        // An existing file of the right size is returned untouched; a file of a different size is
        // deleted and rewritten. Zeros are written in 1024-byte chunks. For size 2500: 1024 (1476
        // left), 1024 (452 left), then 452. For size 2048: 1024, then the remaining 1024, because
        // 1024 - 1024 is not greater than 0. Size 0 creates an empty file. Any exception returns
        // null.
        File file = null;
        try {
            final boolean isWrite = true;
            file = new File(path);
            byte[] buf = new byte[1024];

            if (file.exists() && file.isFile()) {
                if (file.length() != size) {
                    file.delete();
                } else {
                    return file;
                }
            }

            if (isWrite) {
                FileOutputStream fos = new FileOutputStream(file);

                for (int i = 0; i < buf.length; i++) {
                    buf[i] = 0;
                }
                int position = 0;
                int left = size;
                while (position < size) {
                    int buffLength = buf.length;
                    if ((left - buffLength) > 0) {
                        buffLength = buf.length;
                        left -= buffLength;
                    } else {
                        buffLength = left;
                    }
                    fos.write(buf, 0, buffLength);
                    position += buffLength;
                }
                fos.close();
            }
        } catch (Exception e) {
            return null;
        }
        return file;
    }

    /**
     * 取得文件夹大小
     *
     * @param f 文件夹
     * @return long 字节数
     */
    private static long getFolderSize(java.io.File f) {
        // Sums the lengths of plain files recursively. If listFiles returns null, the resulting
        // exception is caught in that frame, and the total gathered so far there is returned.
        long size = 0;
        try {
            java.io.File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size += flist[i].length();
                }
            }
        } catch (Exception e) {

        }
        return (size);
    }

    /**
     * 取得文件夹大小
     *
     * @param filePath 文件夹路径
     * @return int 兆字节数
     */
    public static int getFolderSizeMb(String filePath) {
        // Walks the top level the same way, then divides by 1048576 with integer division, so 1.9
        // MiB gives 1 and anything under 1 MiB gives 0. A missing path gives 0.
        long size = 0;
        try {
            java.io.File f = new java.io.File(filePath);
            java.io.File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size += flist[i].length();
                }
            }
        } catch (Exception e) {
        }
        return (int) (size / 1048576);
    }

    /**
     * Read file content to string.
     *
     * @param filePath the path of the file to read.
     * @return text file content.
     */
    public static String readFileToString(String filePath) {
        // Lines are joined with their line breaks dropped, so "a\nb" returns "ab". A missing path
        // or any error returns "", because result is set only after the whole file has been read.
        String result = "";
        try {
            File inFile = new File(filePath);
            if(!inFile.exists() || !inFile.isFile()){
                return result;
            }

            StringBuffer sb = new StringBuffer("");

            //输入文件流
            FileInputStream inStream = new FileInputStream(inFile);
            BufferedInputStream inBuff = new BufferedInputStream(inStream);
            InputStreamReader inw = new InputStreamReader(inBuff, "UTF-8");
            BufferedReader buf = new BufferedReader(inw);

            String line = buf.readLine();

            while (line != null) {
                sb.append(line);
                line = buf.readLine();
            }
            buf.close();

            result = sb.toString();
        } catch(Exception ignore){

        }

        return result;
    }

    /**
     * Checked on every call, unlike storageRoot. Returns "" when storage is not mounted or the
     * check throws.
     */
    public static String getExternalStoragePath() {
        String media = "";

        try {
            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);

            if (sdCardExist) {
                media = Environment.getExternalStorageDirectory().getPath();
            }
        } catch(Exception ignore){

        }

        return media;
    }
}
