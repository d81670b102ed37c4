/*
 * Small text-file helpers for reading a whole file and for appending to one after creating any
 * missing parent directories.
 */
package com.zennoza.android.sdk.common.internal.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtils {

	public static String readFromFile(String fileName) throws IOException {
		BufferedReader br =
			new BufferedReader(
				new FileReader(new File(fileName)));
		StringBuilder sb = new StringBuilder();
		String s;
		while ((s = br.readLine()) != null) {
			// Every line, the last included, gets a newline, so the result ends with one unless
			// the file is empty.
			sb.append(s).append("\n"); // \n should works in android
		}
		br.close();
		return sb.toString();
	}

	public static boolean appendToFile(String file, String content) throws IOException {
		File f = new File(file);
		// create missing parent directories, not the file itself
		File parent = f.getParentFile();
		// Returns false only when the file is absent and its parent directories cannot be created;
		// FileWriter in append mode then creates the file.
		if (!f.exists() && parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}

		PrintWriter pw =
			new PrintWriter(new BufferedWriter(new FileWriter(f, true)));

		pw.write(content);
		pw.flush();
		pw.close();

		return true;
	}
}
