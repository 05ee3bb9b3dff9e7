/*
 * Copies an input stream into a file, creating the parent directories first, and returns whether
 * the copy succeeded.
 */
package com.weldavel.zzp.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 把输入流写入文件
     * @param append 是否追加
     * @return 是否写入成功
     */
    public static boolean writeFile(InputStream stream, String filePath, boolean append) {
        OutputStream o = null;
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // append false truncates an existing file; true adds to its end.
            o = new FileOutputStream(file, append);
            byte[] data = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream; any
            // IOException makes the method return false.
            while ((length = stream.read(data)) != -1) {
                o.write(data, 0, length);
            }
            o.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (o != null) {
                    o.close();
                }
                // The caller's stream is closed here on success and on failure alike, so it can't
                // be used after this call.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
