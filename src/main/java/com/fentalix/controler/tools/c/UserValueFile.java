/*
 * Chooses the storage file and reads a UserValue from it, allowing only the UserValue, ArrayList
 * and GroupKey classes in the stream. The file sits under Android/data on external storage when it
 * is mounted, and in the app's files directory otherwise. Any read failure deletes the file and
 * returns null, which UserGroupManager treats as no saved data.
 */
package com.fentalix.controler.tools.c;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

/**
 * 用户数据文件类<br>
 * UserValueFile.
 */
final class UserValueFile {

    /**
     * Package-private so UserGroupManager writes to the same file this class reads.
     */
    File file;

    UserValueFile(Context context) {
        // Storage state is checked once at construction; the chosen path stays fixed afterwards.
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
            // 共享存储上的文件只读入用户数据自己的类
            ObjectInputStream ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Any other class name in the stream throws InvalidClassException, which lands
                    // in the catch below and deletes the file.
                    if (!name.equals(UserValue.class.getName()) && !name.equals(ArrayList.class.getName())
                            && !name.equals(GroupKey.class.getName())) {
                        throw new InvalidClassException(name);
                    }
                    return super.resolveClass(desc);
                }
            };
            UserValue v = (UserValue) ois.readObject();
            ois.close();
            fis.close();
            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, since a successful read returns above; the next start
        // then writes a fresh empty value.
        file.delete();

        return null;
    }
}
