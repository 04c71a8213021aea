/*
 * Small path and stream helpers. They split a slash-separated path into its file name or its
 * parent, read a stream into text, and write lines to a file inside a folder. Read and write
 * failures, checked or not, leave as unchecked throws through sneakyThrow.
 */
package com.camera.prettyeditor.pro.main.openglfilter.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class IoUtils {

    /**
     * 获取指定文件的文件名
     * @param url 文件全路径
     * @return 文件名
     */
    public static String getFileName(String url) {
        // The last slash splits the path, so "a/b/c.png" gives "c.png", and "c.png" with no slash
        // comes back whole.
        int nPos = url.lastIndexOf("/");
        if (nPos < 0) {
            return url;
        } else {
            return url.substring(nPos + 1, url.length());
        }
    }

    public static String getParentPath(String mpath) {
        int l = mpath.length();
        int i = mpath.lastIndexOf('/');
        // A path with no slash, or one already ending in '/', comes back unchanged, so "dir/" is
        // not shortened.
        if (i == -1 || mpath.charAt(l - 1) == '/') {
            return mpath;
        } else {
            // This keeps the root slash when the only slash is the leading one: "/a" gives "/",
            // while "/a/b" gives "/a" and "a/b" gives "a".
            if ((mpath.indexOf('/') == i) && (mpath.charAt(0) == '/')) {
                return mpath.substring(0, i + 1);
            }
            return mpath.substring(0, i);
        }
    }

    /**
     * Decodes with the platform default charset, and closing the reader on success also closes
     * inStream.
     */
    public static String readStream(InputStream inStream) {
        String result = "";
        try {
            //创建一个缓冲区的读取器
            BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
            //创建一个可变字符串便于修改
            StringBuilder sb = new StringBuilder();
            //读取到的一行值
            String line = "";
            //一行一行的读取数据，直到最后
            while ((line = br.readLine()) != null) {
                // readLine strips "\n" and "\r\n" line endings, so each line is rejoined with a
                // single "\n" and a non-empty result always ends with one.
                sb.append(line).append("\n");
            }
            br.close();
            //将字符串的值赋给最终结果
            result = sb.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        return result;
    }

    /**
     * Writes each line's bytes in the platform default charset, each followed by "\n", to
     * theFolder/fileName. FileOutputStream replaces any existing content.
     */
    public static void writeLines(String theFolder, String fileName,
            List<String> lines) {
        BufferedOutputStream fos = null;
        try {
            File file = null;
            // A null folder, or a false result from FileHelper.ensureDirectory, leaves file null
            // and leads to the exception below.
            if (theFolder != null && FileHelper.ensureDirectory(theFolder)) {
                String path = theFolder + '/' + fileName;
                file = new File(path);
            }
            // This and every other failure is rethrown below, so the caller learns the lines were
            // not all written.
            if (file == null) {
                throw new Exception("create file failed");
            }
            fos = new BufferedOutputStream(
                    new FileOutputStream(file));
            for (int i = 0; i < lines.size(); i++) {
                fos.write(lines.get(i).getBytes());
                fos.write("\n".getBytes());
            }
            // Flushed here, so a failed write is not lost in closeQuietly.
            fos.flush();
        } catch (Exception e) {
            throw sneakyThrow(e);
        } finally {
            // Runs after success and after failure. fos is still null here when the failure came
            // before the stream was opened.
            FileHelper.closeQuietly(fos);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
