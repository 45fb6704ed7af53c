/*
 * Copies a bundled asset into the app's database directory on first use. A file already at the
 * target path is left as it is and counts as success, while a failed copy returns false and leaves
 * no file behind.
 */
package com.altatra.ksmaster.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseCopier {

    String filePath = "";
    String assetName = "";
    String databaseDir = "data/data/com.altatra.ksmaster/databases/";

    public boolean copyDatabaseFromAssets(Context context, String asset) {
        this.assetName = asset;
        // The path is rebuilt on every call from the fixed directory and the given asset name, so
        // each call targets its own file.
        this.filePath = databaseDir + assetName;
        boolean result = true;
        File dbFile = new File(filePath);
        // The asset is opened only when the target file is missing, so later calls return true
        // without reading anything.
        if (!dbFile.exists()) {
            File dirFile = new File(databaseDir);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            try (InputStream is = context.getAssets().open(assetName);
                 FileOutputStream fos = new FileOutputStream(dbFile)) {
                byte[] bytes = new byte[1024];
                int count = 0;
                while ((count = is.read(bytes)) > 0) {
                    fos.write(bytes, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Removing the partial file keeps the exists check from treating a broken copy as
                // done on the next call.
                dbFile.delete();
                result = false;
            }
        }
        return result;
    }
}
