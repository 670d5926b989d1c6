/*
 * Stores strings as one UTF-8 file per key under a named subdirectory of the app cache. Write
 * errors are swallowed, and a read of a missing or unreadable key returns null.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context, String name) {
        return new ACache(new File(context.getCacheDir(), name));
    }

    public void put(String key, String value) {
        // Replaces any earlier value, and the key is used directly as the file name.
        try (BufferedSink sink = Okio.buffer(Okio.sink(new File(mDir, key)))) {
            sink.writeUtf8(value);
        } catch (IOException e) {
        }
    }

    public String getAsString(String key) {
        try (BufferedSource source = Okio.buffer(Okio.source(new File(mDir, key)))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }
}
