package elearning.base.util.download;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

public class FileUtil {

	/**
	 * The text of every file in the folder, one after another (in name order). Null when the
	 * folder holds no file or one of its files cannot be read.
	 */
	public static String getFileContent(String folder) {
		File[] files = new File(folder).listFiles();
		if (files == null) {
			return null;
		}
		Arrays.sort(files);
		StringBuilder content = new StringBuilder();
		boolean found = false;
		for (File file : files) {
			if (file.isFile()) {
				try {
					content.append(readText(file));
					found = true;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return found ? content.toString() : null;
	}

	private static String readText(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes the folder with everything in it.
	 */
	public static void deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		dir.delete();
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFile(File file) {
		deleteDir(file);
	}

	/**
	 * Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB"; 0 gives "0B".
	 */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = {"KB", "MB", "GB"};
		double value = size / 1024.0;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f%s", value, units[unit]);
	}

	/**
	 * Bytes of a file, or of everything in a folder; 0 when it does not exist.
	 */
	public static long getFileSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFileSize(child);
		}
		return size;
	}
}
