/*
 * Saves two key strings to a file; write failures are printed, never thrown to the caller.
 */
package com.quavorix.cntvpay.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextSecret {
	/**
	 * Writes the two merchant keys, one a line, to dir/fileName, replacing what was there.
	 * libjavaenc reads the first line back as its signing key.
	 */
	public static void writeTxtToFile(String keyOne, String keyTwo, String dir, String fileName) {
		try {
			// Opening without append empties an existing file, and a missing dir ends in the
			// printed IOException.
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			out.write((keyOne + "\n" + keyTwo + "\n").getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
