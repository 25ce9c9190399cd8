/*
 * Checks the manifest helpers of ExportImportUtils and its MD5 checksum.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportImportUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void manifestIsFoundAppendedAndReadWithOptionalSeventhField() throws Exception {
		File other = tmp.newFile("JOBS_A.xml");
		File manifest = new File(tmp.getRoot(), "MANIFEST_FILE.txt");
		File later = tmp.newFile("MANIFEST_FILE_OLD.txt");
		// The manifest is picked by its exact name MANIFEST_FILE.txt, before the file even exists,
		// while MANIFEST_FILE_OLD.txt is passed over.
		assertEquals(manifest, ExportImportUtils.getManifestFile(new ArrayList<File>(Arrays.asList(other, manifest, later))));

		// Each call adds one line; reading splits on the bar, trims every field and leaves the
		// seventh null when a line has only six.
		ExportImportUtils.writeInFile(manifest, " JOBS | A | 0100/PROD | x.xml | 1 | abc ");
		ExportImportUtils.writeInFile(manifest, "STORE|B|0100/PROD|y.xml|2|def| RES ");
		ArrayList<String[]> lines = ExportImportUtils.readManifestFile(manifest);
		assertEquals(2, lines.size());
		assertArrayEquals(new String[] { "JOBS", "A", "0100/PROD", "x.xml", "1", "abc", null }, lines.get(0));
		assertArrayEquals(new String[] { "STORE", "B", "0100/PROD", "y.xml", "2", "def", "RES" }, lines.get(1));
	}

	@Test
	public void md5IsLowerCaseHexOfTheFile() throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), "abc");
		// The expected value is the MD5 of the three bytes abc in lower-case hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ExportImportUtils.getMD5Checksum(file.getAbsolutePath()));
	}

}
