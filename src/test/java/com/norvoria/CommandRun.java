package com.norvoria;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the program in a child JVM against the AE stand-in, as a user runs it, so that its
 * System.exit calls end that JVM only. The shell sees an exit code modulo 256 (999 as 231).
 */
public class CommandRun {

	public static String[] CREDENTIALS = { "-H", "localhost", "-P", "2217", "-C", "100", "-L", "ADMIN", "-D", "ACME", "-W", "secret" };

	public final int exitCode;
	public final String output;

	private CommandRun(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}

	public static CommandRun run(File store, String version, String... args) throws IOException, InterruptedException {
		// The child uses this JVM's java and class path, so it runs the same compiled classes and
		// stubs as the test.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "-Daestandin.dir=" + store.getAbsolutePath(), "-Daestandin.version=" + version,
				"com.norvoria.specifics.GoRunCommand"));
		command.addAll(Arrays.asList(args));
		// Standard error is merged in, so output holds every line the program printed.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// All output is read before waiting, so the child never blocks on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return new CommandRun(process.waitFor(), output);
	}

	/** A run with all credentials, against a stand-in of a supported version. */
	public static CommandRun runConnected(File store, String... args) throws IOException, InterruptedException {
		List<String> all = new ArrayList<String>(Arrays.asList(CREDENTIALS));
		all.addAll(Arrays.asList(args));
		// 12.3.0 is at or above the minimum version the program asks for.
		return run(store, "12.3.0", all.toArray(new String[0]));
	}

	public static int shellCode(int code) {
		// Only the low byte reaches the shell: 999 gives 231, -1 gives 255.
		return code & 0xFF;
	}

	/** Writes an object export as the README's package format describes it; folder may be null. */
	public static File writeObject(File dir, String type, String name, String folder, String content) throws IOException {
		// The file is named type_name.xml, so writing the same type and name again replaces the
		// earlier file.
		File file = new File(dir, type + "_" + name + ".xml");
		// A null folder leaves the element out, so the file records no folder.
		String folderEntry = folder == null ? "" : "  <folder>" + folder + "</folder>\n";
		Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<export>\n" + folderEntry + "  <object type=\"" + type
				+ "\" name=\"" + name + "\">" + content + "</object>\n</export>\n");
		return file;
	}

}
