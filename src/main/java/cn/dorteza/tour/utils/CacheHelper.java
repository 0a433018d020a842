/*
 * Cache helpers: a table-driven 64-bit CRC over bytes, a cache file location, a byte-prefix test,
 * a char-to-byte conversion and a bitmap byte count.
 */
package cn.dorteza.tour.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public final class CacheHelper {

	/**
	 * Multiplies row stride by height, so row padding is included; for example 400 bytes per row
	 * and 50 rows give 20000.
	 */
	public static int bitmapByteCount(Bitmap bitmap) {
	    return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Filled once by the static block below with one entry per byte value, and crc64 reads it on
	 * every step.
	 */
	private static long[] crcTable = new long[256];

    public static final long crc64(byte[] bytes) {

    	// Starts from all ones and returns the register without a final inversion. Each step
    	// indexes the table with the low byte of crc XOR the input byte.
    	long crc = 0xffffffffffffffffL;
	    for (final byte b : bytes) {
	        crc = (crc >> 8) ^ CacheHelper.crcTable[(((int) crc) ^ b) & 0xff];
	    }
	    return crc;
    }
    
    static {
        final long poly64 = -7661587058870466123L;
        for (int i = 0; i < 256; i++) {
                long part = i;
                for (int j = 0; j < 8; j++) {
                        final long value = ((int) part & 1) != 0 ? poly64 : 0;
                        part = (part >> 1) ^ value;
                }
                crcTable[i] = part;
        }
    }
    
    public static File cacheFile(final Context context, final String url) {
    	// Uses the app's folder on external storage when that storage is mounted, otherwise the
    	// internal cache directory. The url is appended as a file name, so any '/' in it becomes a
    	// subdirectory.
    	final String cacheDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory().getPath()
				+ "/Android/data/" + context.getPackageName() + "/cache/").getPath() : context.getCacheDir().getPath();
		return new File(cacheDir + File.separator + url);

	}
    

    
    /**
     * An empty prefix matches anything, and bytes shorter than the prefix never match.
     */
    public static boolean startsWithBytes(byte[] prefixBytes, byte[] bytes) {
    	boolean result = false;
    	int length = prefixBytes.length;
    	if (bytes.length >= length) {
    		result = true;
    		for (int i = 0; i < length; i++) {
    			if (prefixBytes[i] != bytes[i]) {
    				result = false;
    				break;
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * Writes each char as two bytes, low byte first, so "A" becomes {0x41, 0x00}.
     */
    public static byte[] stringToBytes(final String chars) {
    	final byte[] bytes = new byte[2 * chars.length()];
    	final char[] charArray = chars.toCharArray();
    	int i = 0;
        for (final char c : charArray) {
            bytes[i++] = (byte) (c & 0xFF);
            bytes[i++] = (byte) (c >> 8);
        }
        return bytes;
    }

}
