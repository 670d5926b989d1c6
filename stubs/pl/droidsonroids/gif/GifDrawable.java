/* Stand-in for android-gif-drawable, whose native decoder can't load here: shows the file's first frame. */
package pl.droidsonroids.gif;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(File file) throws IOException {
        super(file.getPath());
        if (getBitmap() == null) {
            throw new IOException("can't decode " + file);
        }
    }
}
