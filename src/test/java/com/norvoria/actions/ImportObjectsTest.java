/*
 * Runs the import tool through CommandRun in its own JVM with full credentials, then inspects the
 * store directory to see what was imported: objects land under the client directory in folders, in
 * no-folder when they carry no folder, and storage resources under storages. Each test gets a
 * fresh store and package directory from the temporary-folder rule, so runs cannot see one
 * another's objects. Exit codes go through shellCode because a child process reports only the low
 * eight bits.
 */
package com.norvoria.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvoria.CommandRun;
import com.norvoria.std.StdCodes;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The import jobs, run as a user runs them, and what the AE stand-in's store holds afterwards.
 */
public class ImportObjectsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File store;
	private File pkg;
	private File client;

	@Before
	public void setUp() throws Exception {
		store = tmp.newFolder("store");
		pkg = tmp.newFolder("package");
		// The client directory is named 0100, the four-digit name of client 100 from
		// CommandRun.CREDENTIALS; it is not created here.
		client = new File(store, "0100");
	}

	private String read(File file) throws Exception {
		return Files.readString(file.toPath());
	}

	@Test
	public void folderStructureImportCreatesFoldersAndFillsStorage() throws Exception {
		CommandRun.writeObject(pkg, "JOBS", "PROD.JOB.BACKUP", "/PROD/JOBS", "<script>backup</script>");
		CommandRun.writeObject(pkg, "STORE", "PROD.STORE.CONFIG", "/PROD/STORES", "");
		CommandRun.writeObject(pkg, "JOBS", "LOOSE.JOB", null, "");
		// Resource file names start with the storage name and the resource name, then carry fields
		// split by four underscores, among them the version (2) and type (TEXT) that the
		// assertions below check.
		String prefix = "STORE_PROD.STORE.CONFIG____RESOURCE____";
		Files.writeString(new File(pkg, prefix + "SETTINGS____settings.txt____2____10____TEXT____NA____NA____NA____0").toPath(), "key=value\n");
		Files.write(new File(pkg, prefix + "LOGO____logo.bin____NA____3____BINARY____NA____NA____NA____0").toPath(), new byte[] { 0, 1, 2 });
		// a storage whose name starts with the other's keeps its own resources
		CommandRun.writeObject(pkg, "STORE", "PROD.STORE.CONFIGX", "/PROD/STORES", "");
		Files.writeString(new File(pkg, "STORE_PROD.STORE.CONFIGX____RESOURCE____OTHER____other.txt____1____2____TEXT____NA____NA____NA____0").toPath(), "x\n");
		// File.list gives no fixed order, so both listings are sorted before they are compared.
		String[] packageBefore = pkg.list();
		Arrays.sort(packageBefore);

		// -commit is needed for anything to be written; without it the run only simulates, as
		// simulationListsFilesAndChangesNothing shows.
		CommandRun run = CommandRun.runConnected(store, "-o_simple_import", "-e_import_folder_structure", "-e_folder_path", pkg.getPath(), "-commit");
		assertEquals(run.output, 0, run.exitCode);
		assertFalse(run.output.contains("Simulation Mode"));
		assertTrue(run.output.contains("Missing Folder Created: 0100/PROD/JOBS"));
		String job = read(new File(client, "folders/PROD/JOBS/PROD.JOB.BACKUP.xml"));
		assertTrue(job.contains("<script>backup</script>"));
		// The stored copy has lost its folder entry, so the recorded path only decides where the
		// object goes.
		assertFalse(job.contains("<folder>"));
		assertTrue(new File(client, "folders/PROD/STORES/PROD.STORE.CONFIG.xml").isFile());
		// An object without a folder entry goes to no-folder rather than to a folder of that name.
		assertTrue(new File(client, "no-folder/LOOSE.JOB.xml").isFile());
		assertFalse(new File(client, "folders/<No Folder>").exists());

		File storage = new File(client, "storages/PROD.STORE.CONFIG");
		assertEquals("key=value\n", read(new File(storage, "SETTINGS")));
		assertArrayEquals(new byte[] { 0, 1, 2 }, Files.readAllBytes(new File(storage, "LOGO").toPath()));
		Properties entries = new Properties();
		try (FileInputStream in = new FileInputStream(new File(storage, "entries.properties"))) { entries.load(in); }
		assertEquals("TEXT", entries.getProperty("SETTINGS.type"));
		assertEquals("2", entries.getProperty("SETTINGS.version"));
		assertEquals("BINARY", entries.getProperty("LOGO.type"));
		// CONFIGX starts with CONFIG, so this checks that resources are matched to the whole
		// storage name and not by prefix.
		assertFalse(new File(storage, "OTHER").exists());
		assertEquals("x\n", read(new File(client, "storages/PROD.STORE.CONFIGX/OTHER")));

		// resource files are renamed back, and nothing else is left in the package
		String[] packageAfter = pkg.list();
		Arrays.sort(packageAfter);
		// Equal sorted listings before and after catch any file the run left behind or failed to
		// restore.
		assertArrayEquals(packageBefore, packageAfter);

		// A second identical run must find the folders and skip them rather than create them
		// again.
		run = CommandRun.runConnected(store, "-o_simple_import", "-e_import_folder_structure", "-e_folder_path", pkg.getPath(), "-commit");
		assertTrue(run.output.contains("Folder: 0100/PROD/JOBS Already Exists. Skipping."));
		assertFalse(run.output.contains("Missing Folder Created"));
	}

	@Test
	public void destinationImportPutsEveryFileIntoThatFolder() throws Exception {
		// TARGET is given by name alone and sits under IMPORTS, so the destination is looked up by
		// name, not by full path.
		new File(client, "folders/IMPORTS/TARGET").mkdirs();
		CommandRun.writeObject(pkg, "JOBS", "JOB.A", "/PROD/JOBS", "");
		CommandRun.writeObject(pkg, "SCRI", "SCRI.B", null, "");

		CommandRun run = CommandRun.runConnected(store, "-o_simple_import", "-e_folder_destination", "TARGET", "-e_folder_path", pkg.getPath(), "-commit");
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(new File(client, "folders/IMPORTS/TARGET/JOB.A.xml").isFile());
		assertTrue(new File(client, "folders/IMPORTS/TARGET/SCRI.B.xml").isFile());
		// The recorded /PROD/JOBS is ignored when a destination is given, so no PROD folder
		// appears.
		assertFalse(new File(client, "folders/PROD").exists());
	}

	@Test
	public void oneFileImportTakesOnlyThatFile() throws Exception {
		File file = CommandRun.writeObject(pkg, "JOBS", "JOB.ONE", "/ONE", "");
		CommandRun.writeObject(pkg, "JOBS", "JOB.OTHER", "/OTHER", "");

		// -e_folder_file limits the run to that one file even though a second object sits beside
		// it.
		CommandRun run = CommandRun.runConnected(store, "-o_simple_import", "-e_import_folder_structure", "-e_folder_file", file.getPath(), "-commit");
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(new File(client, "folders/ONE/JOB.ONE.xml").isFile());
		assertFalse(new File(client, "folders/OTHER").exists());
	}

	@Test
	public void simulationListsFilesAndChangesNothing() throws Exception {
		CommandRun.writeObject(pkg, "JOBS", "JOB.SIM", "/SIM", "");

		// No -commit here, so the run must report simulation and list the file it would import.
		CommandRun run = CommandRun.runConnected(store, "-o_simple_import", "-e_import_folder_structure", "-e_folder_path", pkg.getPath());
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output.contains("Simulation Mode - Nothing will be updated"));
		assertTrue(run.output.contains("Importing Object From File: "));
		// list() returns null for a missing directory, so this also requires the folders directory
		// to exist, and to be empty.
		assertEquals(0, new File(client, "folders").list().length);
		assertFalse(new File(client, "no-folder").exists());
	}

	@Test
	public void existingObjectIsReplacedOnlyWithOverwrite() throws Exception {
		File file = CommandRun.writeObject(pkg, "JOBS", "JOB.OVER", "/JOBS", "<v>1</v>");
		CommandRun.runConnected(store, "-o_simple_import", "-e_import_folder_structure", "-e_folder_file", file.getPath(), "-commit");
		File stored = new File(client, "folders/JOBS/JOB.OVER.xml");
		// Writing the same type and name reuses the same file path, so file now holds version 2.
		CommandRun.writeObject(pkg, "JOBS", "JOB.OVER", "/JOBS", "<v>2</v>");

		// Without -e_overwrite the existing object must be kept and the refusal reported.
		CommandRun run = CommandRun.runConnected(store, "-o_simple_import", "-e_import_folder_structure", "-e_folder_file", file.getPath(), "-commit");
		assertTrue(run.output.contains("Object JOB.OVER already exists in 0100/JOBS. Not replaced"));
		assertTrue(read(stored).contains("<v>1</v>"));

		run = CommandRun.runConnected(store, "-o_simple_import", "-e_import_folder_structure", "-e_folder_file", file.getPath(), "-commit", "-e_overwrite");
		assertTrue(run.output.contains("Object JOB.OVER (JOBS) replaced in 0100/JOBS"));
		assertTrue(read(stored).contains("<v>2</v>"));
	}

	@Test
	public void parameterAndPathChecksEndTheRun() throws Exception {
		File file = CommandRun.writeObject(pkg, "JOBS", "JOB.CHECK", "/CHECK", "");
		String path = pkg.getPath();
		String missing = new File(pkg, "missing").getPath();
		int paramError = CommandRun.shellCode(StdCodes.RETURNCODEPARAMERROR);
		// Each row holds the extra options, the expected exit code and a text the output must
		// contain.
		Object[][] checks = {
				{ new String[] { "-e_folder_path", path }, paramError, "You need to either import the folder structure" },
				{ new String[] { "-e_import_folder_structure" }, paramError, "No Path to a Package or XML File specified" },
				{ new String[] { "-e_import_folder_structure", "-e_folder_path", path, "-e_folder_file", file.getPath() }, paramError,
						"A Path to a Package AND to an XML File were specified" },
				{ new String[] { "-e_import_folder_structure", "-e_folder_path", missing }, paramError, "Folder does not seem to exist: " + missing },
				{ new String[] { "-e_import_folder_structure", "-e_folder_path", file.getPath() }, paramError, "Path Given is NOT a Directory" },
				{ new String[] { "-e_import_folder_structure", "-e_folder_file", missing }, paramError, "File does not seem to exist: " + missing },
				{ new String[] { "-e_import_folder_structure", "-e_folder_file", path }, paramError, "Path Given is a Directory, not an XML File" },
				{ new String[] { "-e_folder_destination", "NOWHERE", "-e_folder_path", path }, CommandRun.shellCode(StdCodes.RETURNCODEFOLDERDOESNOTEXISTERROR),
						"Folder For Import does not exist on target system: NOWHERE" } };
		for (Object[] check : checks) {
			String[] options = (String[]) check[0];
			// Every row runs with -o_simple_import and -commit in front, so a failure comes from
			// the row's own options and not from simulation.
			String[] args = new String[options.length + 2];
			args[0] = "-o_simple_import";
			args[1] = "-commit";
			System.arraycopy(options, 0, args, 2, options.length);
			CommandRun run = CommandRun.runConnected(store, args);
			assertEquals(run.output, check[1], run.exitCode);
			assertTrue(run.output, run.output.contains((String) check[2]));
		}
		// No check reached the import: the folders directory is still empty after all runs.
		assertEquals(0, new File(client, "folders").list().length);
	}

}
