/*
 * Stand-in for Luban (top.zibin.luban), the image compressor, which Maven Central doesn't serve.
 * Not the library's code: written from the app's one call, Luban.with(context).load(file).get().
 * Images above 100 KB are written again as JPEG at quality 60 into the app's cache; smaller files
 * and files that don't decode as images are passed on as they are.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final long IGNORE_BELOW = 100 * 1024;
    private final Context context;
    private final List<File> files = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public List<File> get() throws IOException {
        List<File> result = new ArrayList<>();
        for (File file : files) {
            result.add(compress(file));
        }
        return result;
    }

    private File compress(File file) throws IOException {
        Bitmap bitmap = file.length() > IGNORE_BELOW ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            return file;
        }
        File dir = new File(context.getCacheDir(), "luban");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
