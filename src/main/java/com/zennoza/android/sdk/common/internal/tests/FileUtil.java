/*
 * Appends timestamped debug lines to a per-package log file at a relative path, which resolves
 * against the process working directory. For example, package com.example gives
 * mnt/sdcard/com.example_logs.txt, and a null name uses a fixed file name.
 */
package com.zennoza.android.sdk.common.internal.tests;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class FileUtil {

	private static final String FILE_PATH = "_logs.txt";

	public static void write(String packageName, String s) {
		try {
			File file = new File("mnt/sdcard/" + ((packageName == null) ? "getfocus_logs.txt" : packageName + FILE_PATH));

			FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
			BufferedWriter bw = new BufferedWriter(fw);

			String content = new Date().toString() + ": " + s + "\n";

			bw.write(content);

			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
			
			// On failure, only an empty _logs.txt is created in the working directory; the line
			// itself is not written.
			File file = new File(FILE_PATH);

			// if file doesnt exists, then create it
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	public static void deleteLogs() {
		File file = new File(FILE_PATH);
		file.delete();
	}
}
