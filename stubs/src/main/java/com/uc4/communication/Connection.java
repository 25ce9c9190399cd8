/*
 * STAND-IN: replacement of the com.uc4 API's connection. There is no AE server here: this class
 * is a plain local stand-in of one, keeping its state in a directory that a person can read
 * (see README, "The AE stand-in"):
 *
 *   <store>/<client>/folders/PROD/JOBS/MY.JOB.xml    folders as directories, objects as their XML
 *   <store>/<client>/no-folder/OTHER.JOB.xml         objects imported into no folder
 *   <store>/<client>/storages/MY.STORE/<resource>    resource contents of a STORE object
 *   <store>/<client>/storages/MY.STORE/entries.properties   type, version and file of each one
 *
 * Every change is written at once, so a second run sees the first one's work. Any host, port,
 * login, department and password is accepted; a client is created on its first login.
 * Settings (system property, else environment variable): aestandin.dir / AESTANDIN_DIR, the
 * store (default: aestandin-store in the working directory); aestandin.version /
 * AESTANDIN_VERSION, the server version reported (default 12.3.0).
 */
package com.uc4.communication;

import com.uc4.api.Client;
import com.uc4.api.objects.IFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Connection {

	public static final String STORE_PROPERTY = "aestandin.dir";
	public static final String VERSION_PROPERTY = "aestandin.version";
	private static final String NO_FOLDER = "<No Folder>";

	private File store;
	private Client client;
	private File folders;

	private Connection(File store) {
		this.store = store;
	}

	/**
	 * Host and port are ignored in this stub; the real API opens a network connection to the AE
	 * server at them, while this only creates the store directory.
	 */
	public static Connection open(String host, int port) throws IOException {
		File store = new File(setting(STORE_PROPERTY, "AESTANDIN_DIR", "aestandin-store"));
		Files.createDirectories(store.toPath());
		return new Connection(store);
	}

	/**
	 * Name, department and password are never checked in this stub, while a real server refuses a
	 * wrong login; only the client range is checked here.
	 */
	public void login(int clientNumber, String name, String department, String password) throws IOException {
		if (clientNumber < 0 || clientNumber > 9999) {
			throw new IOException("No such client: " + clientNumber);
		}
		client = new Client(String.format("%04d", clientNumber));
		folders = new File(clientDir(), "folders");
		Files.createDirectories(folders.toPath());
	}

	/**
	 * Reports a configured version instead of a real server's, so tests can set any version, such
	 * as 11.9.2.
	 */
	public String getServerVersion() {
		return setting(VERSION_PROPERTY, "AESTANDIN_VERSION", "12.3.0");
	}

	public Client getClient() {
		return client;
	}

	public IFolder getRootFolder() {
		return new IFolder(client.getName());
	}

	/** The folder with that full path (0100/PROD/JOBS), or null. */
	public IFolder findFolder(String fullPath) {
		File dir = directoryOf(fullPath);
		return dir != null && dir.isDirectory() ? new IFolder(fullPath) : null;
	}

	/** The first folder with that name, the nearer the root the sooner, or null. */
	public IFolder findFolderByName(String name) {
		List<String> paths = new ArrayList<String>(List.of(client.getName()));
		for (int i = 0; i < paths.size(); i++) {
			String path = paths.get(i);
			if (path.equals(name) || path.endsWith("/" + name)) {
				return new IFolder(path);
			}
			File[] children = directoryOf(path).listFiles(File::isDirectory);
			Arrays.sort(children);
			for (File child : children) {
				paths.add(path + "/" + child.getName());
			}
		}
		return null;
	}

	/** True when the folder was created, false when it exists already. */
	public boolean createFolder(String name, IFolder parent) throws IOException {
		File parentDir = parent == null ? null : directoryOf(parent.fullPath());
		if (parentDir == null || !parentDir.isDirectory()) {
			throw new IOException("Parent folder does not exist");
		}
		File dir = new File(parentDir, name);
		if (dir.exists()) {
			return false;
		}
		Files.createDirectory(dir.toPath());
		return true;
	}

	/**
	 * Imports the object held in the file into the folder (null: no folder) and returns the
	 * server's answer. An existing object of that name is replaced only with overwriteObject;
	 * overwriteFolder then moves it into this folder, else it stays where it is.
	 */
	public String importObject(File xmlFile, IFolder folder, boolean overwriteObject, boolean overwriteFolder) throws IOException {
		Element object = readObject(xmlFile);
		String name = object.getAttribute("name");
		File target = folder == null ? new File(clientDir(), "no-folder") : directoryOf(folder.fullPath());
		if (folder != null && (target == null || !target.isDirectory())) {
			throw new IOException("Folder does not exist: " + folder.fullPath());
		}
		File existing = findObjectFile(name);
		if (existing != null) {
			if (!overwriteObject) {
				return "Object " + name + " already exists in " + pathOf(existing.getParentFile()) + ". Not replaced (no overwrite).";
			}
			if (overwriteFolder) {
				Files.delete(existing.toPath());
			} else {
				target = existing.getParentFile();
			}
		}
		Files.createDirectories(target.toPath());
		Files.copy(xmlFile.toPath(), new File(target, name + ".xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		return "Object " + name + " (" + object.getAttribute("type") + ") " + (existing == null ? "imported into " : "replaced in ")
				+ pathOf(target);
	}

	/** Puts the file's content into the resource entry of a STORE object, with its type and version. */
	public void updateStorageEntry(String storageName, String resourceName, File file, String version, boolean binary) throws IOException {
		File objectFile = findObjectFile(storageName);
		if (objectFile == null || !readObject(objectFile).getAttribute("type").equals("STORE")) {
			throw new IOException("No Storage object named " + storageName);
		}
		File dir = new File(clientDir(), "storages/" + storageName);
		Files.createDirectories(dir.toPath());
		Files.copy(file.toPath(), new File(dir, resourceName).toPath(), StandardCopyOption.REPLACE_EXISTING);

		File index = new File(dir, "entries.properties");
		Properties entries = new Properties();
		if (index.exists()) {
			try (InputStream in = new FileInputStream(index)) { entries.load(in); }
		}
		entries.setProperty(resourceName + ".type", binary ? "BINARY" : "TEXT");
		entries.setProperty(resourceName + ".version", version);
		entries.setProperty(resourceName + ".file", file.getName());
		try (OutputStream out = new FileOutputStream(index)) { entries.store(out, "Resource entries of " + storageName); }
	}

	private File clientDir() {
		return new File(store, client.getName());
	}

	private File directoryOf(String fullPath) {
		if (fullPath.equals(client.getName())) {
			return folders;
		}
		return fullPath.startsWith(client.getName() + "/") ? new File(folders, fullPath.substring(client.getName().length() + 1)) : null;
	}

	private String pathOf(File dir) {
		Path relative = folders.toPath().relativize(dir.toPath());
		if (relative.startsWith("..")) {
			return NO_FOLDER;
		}
		return relative.toString().isEmpty() ? client.getName() : client.getName() + "/" + relative;
	}

	/** The file of the object with that name anywhere in the client, or null. */
	private File findObjectFile(String name) throws IOException {
		File noFolder = new File(clientDir(), "no-folder/" + name + ".xml");
		if (noFolder.isFile()) {
			return noFolder;
		}
		try (Stream<Path> all = Files.walk(folders.toPath())) {
			return all.filter(p -> p.getFileName().toString().equals(name + ".xml") && Files.isRegularFile(p))
					.map(Path::toFile).findFirst().orElse(null);
		}
	}

	/** The object element of an export; a file that is none is refused. */
	private static Element readObject(File xmlFile) throws IOException {
		Element root;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(xmlFile).getDocumentElement();
		} catch (SAXException | ParserConfigurationException e) {
			root = null;
		}
		if (root != null && root.getNodeName().equals("export")) {
			for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element && node.getNodeName().equals("object") && !((Element) node).getAttribute("type").isEmpty()
						&& !((Element) node).getAttribute("name").isEmpty()) {
					return (Element) node;
				}
			}
		}
		throw new IOException("Not an object export, import refused: " + xmlFile.getName());
	}

	private static String setting(String property, String environment, String fallback) {
		String value = System.getProperty(property);
		if (value == null) {
			value = System.getenv(environment);
		}
		return value == null ? fallback : value;
	}

}
