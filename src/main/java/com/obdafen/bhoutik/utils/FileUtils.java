package com.obdafen.bhoutik.utils;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {

    /**
     * Closes a stream or reader quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
