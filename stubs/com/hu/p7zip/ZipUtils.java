/*
 * Replacement for the native archiver com.hu.p7zip.ZipUtils (not served): unpacks a zip archive
 * with java.util.zip.
 */
package com.hu.p7zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Writes entries in order under folder; an IOException is printed, not thrown.
 */
public class ZipUtils {

	public static void zipDeCompress(String archive, String folder) {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(archive))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File out = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
