package com.fentalix.controler.tools.c;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 用户数据文件类<br>
 * UserValueFile.
 */
final class UserValueFile {

    File file;

    UserValueFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                    + "lf_uservalue");
        } else {
            file = new File(context.getFilesDir(), "lf_uservalue");
        }
    }

    /**
     * load; deletes the file and returns null when it cannot be read
     */
    final UserValue load() {

        try {
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);
            UserValue v = (UserValue) ois.readObject();
            ois.close();
            fis.close();
            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }

        file.delete();

        return null;
    }
}
