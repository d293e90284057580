package com.fentalix.controler.tools.a;

import java.io.File;
import java.io.IOException;

final class FileHelper {

    /**
     * 创建文件及其目录，已存在的文件保留原内容
     */
    static File createFile(String path) throws IOException {
        // SimpleTask calls this while holding a lock on FileHelper.class, so two tasks do not
        // create directories at the same moment.
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs())
            throw new IOException("cannot create " + dir);
        // An existing file is kept, so PartialTask can append to it.
        if (!file.exists() && !file.createNewFile())
            throw new IOException("cannot create " + file);
        return file;
    }
}
