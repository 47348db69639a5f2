/*
 * Finds free space and a media root on device storage, and copies files byte for byte. The
 * free-space and media-path methods prefer a readable, writable "/emmc" directory and fall back to
 * the platform's external storage directory. createMediaDirectory builds on getMediaPath, and
 * copyFile opens the input stream that copyToFile reads, then closes it.
 */
package com.melnofen.android.core.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.melnofen.shared.Logr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileIOUtil
{
	@SuppressWarnings("deprecation")
	public static long getAvailableExternalMemorySize()
	{
		File path;
		File emmc = new File("/emmc");
		// "/emmc" is used only when it exists and is both readable and writable; otherwise the
		// external storage directory is measured.
		if (emmc.exists() && emmc.canRead() && emmc.canWrite())
		{
			path = new File("/emmc");
		}
		else
		{
			path = Environment.getExternalStorageDirectory(); 
		}

		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are longs, so the product is computed in long: 1000 free blocks of 4096
        // bytes give 4,096,000 bytes.
        return availableBlocks*blockSize;
	}
	
	@SuppressWarnings("deprecation")
	public static long getAvailableInternalMemorySize()
	{ 
		// Measures the data partition the same way as the external size: free blocks times block
		// size.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks*blockSize;
	}
	
	public static String getMediaPath()
	{
		File emmc = new File("/emmc");
		if (emmc.exists() && emmc.canRead() && emmc.canWrite())
		{
			return "/emmc";
		}
		return Environment.getExternalStorageDirectory().toString();
		
	}
	
	/**
	 * Verifies that a directory exists to store media files. It creates the directory if it was not created before
	 * @return File directory for media files
	 */
	public static File createMediaDirectory(Context context, String directoryName)
	{
		//Creates a directory in External Storage to hold downloaded files.
		File downloadDir = new File(FileIOUtil.getMediaPath());
		File downloads = new File(downloadDir.getAbsolutePath()+ File.separator + directoryName);
		boolean success= downloads.mkdir();
		// mkdir returns false when the directory already exists, so the exists check keeps an
		// existing directory usable. Null comes back only when the directory was neither created
		// nor already there. mkdir creates just the last level, so the media root must already
		// exist.
		if (success ||  (downloads.exists()))
		{
			return downloads;
		}
		return null;
	}
	
	/**Copies the specified source file to the destination file.
	 *  
	 */ 
	public static boolean copyFile(File sourceFile,
			final File destFile)
	{
		boolean copySuccessful = false;
		InputStream input = null;

		try
		{
	       	input =  new FileInputStream(sourceFile);
			
			copySuccessful = copyToFile(input, destFile);
		}
		catch (IOException e)
		{
			Logr.error("Error in copyFile", e);
		}
		finally
		{
			try
			{
				// input stays null if opening the source threw, so there is nothing to close then;
				// a failed close turns an otherwise successful copy into false.
				if (input != null)
				{
					input.close();
				}
			}
			catch (IOException e)
			{
				Logr.error("Error in copyFile", e);
				copySuccessful = false;
			}
		}

		return copySuccessful;
	}
	
	public static boolean copyToFile(InputStream inputIS, final File destFile)
	{
		boolean copyToFile = false;	
		FileOutputStream output = null;
		try
		{
			// An existing destination is deleted first, so the output stream then writes a fresh
			// file.
			if(destFile.exists())
			{
				destFile.delete();
			}
			
			output = new FileOutputStream(destFile);
			final byte[] buffer = new byte[1024 * 4];
			int bytesRead = 0;
			// Reads in 4 KB chunks until read returns -1 at end of stream; this method leaves the
			// input stream open for its caller to close.
			while ( (bytesRead = inputIS.read(buffer)) >= 0 )
			{
				output.write(buffer, 0, bytesRead);
			}
			copyToFile = true;
		}
		catch (IOException e)
		{
			Logr.error("Could not close the stream in copyToFile", e);
		}
		finally
		{
			try
			{
				if (output != null)
				{
					// Flush and sync run even after a failed copy. A sync failure is only logged
					// and does not change the result, while a failed flush or close makes it
					// false.
					output.flush();
					try
					{
						output.getFD().sync();
					}
					catch (IOException e)
					{
						// This is just to make sure that data which is buffered within the underlying implementation
						// is written out.
						Logr.error("Could not ensure that data which is buffered within the underlying implementation is written out", e);
					}
					
					output.close();
				}
			}
			catch (IOException e)
			{
				Logr.error("Could not close the stream in copyToFile", e);
				copyToFile = false;
			}
		}

		return copyToFile;
	}

}
