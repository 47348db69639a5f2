package com.melnofen.android.core.j;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps files in the app's own directories.
 */
public class AppFiles
{
    /**
     * Deletes everything in the directory; the directory itself stays.
     */
    public static void deleteContents(Context context, File directory)
    {
        File[] files = directory.listFiles();
        // listFiles gives null when the directory is missing or cannot be listed, and then there
        // is nothing to delete.
        if (files == null)
        {
            return;
        }
        for (File file : files)
        {
            if (file.isDirectory())
            {
                // Emptied first, because File.delete removes only empty directories.
                deleteContents(context, file);
            }
            file.delete();
        }
    }

    /**
     * Writes what the stream gives to the named file in the directory, replacing it.
     */
    public static void save(Context context, File directory, String fileName, InputStream in) throws IOException
    {
        // Creates any missing parent directories. The stream is read to its end but is not closed
        // here.
        directory.mkdirs();
        OutputStream out = new FileOutputStream(new File(directory, fileName));
        try
        {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
        finally
        {
            out.close();
        }
    }
}
