/*
 * Static helpers for an export/import run: finding a manifest in a list of files, parsing it into
 * pipe-delimited rows, appending text lines to a file, and computing a file's MD5 hex checksum.
 * The methods share no state apart from the manifest name prefix, so they can be called in any
 * order.
 */
package com.norvoria.specifics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.apache.commons.codec.digest.DigestUtils;

public class ExportImportUtils {
	
	private static String ManifestFileName = "MANIFEST_FILE";
	
	/**
	 * Returns the first file, in list order, whose name begins with the manifest prefix. Any later
	 * match is ignored, and the result is null when no name matches.
	 */
	public static File getManifestFile(ArrayList<File> files){
		
		File MFile = null;
		File pFile;
		
		for (int i = 0; i < files.size(); i++) {		
			pFile = files.get(i);
			if(pFile.getName().startsWith(ManifestFileName)){
				MFile = pFile;
				break;
			}
		}
		
		
		return MFile;
	}
	
	public static ArrayList<String[]> readManifestFile(File ManifestFile) throws IOException{
		
		ArrayList<String[]> AllLinesArray = new ArrayList<String[]>();
		
		BufferedReader LineReader = null;
		String strL = "";
		
		LineReader = new BufferedReader(new FileReader(ManifestFile));
		
		try {
		while ((strL = LineReader.readLine()) != null) {
			
			// A line needs at least six pipe-separated fields or the indexing below throws.
			// Because split drops trailing empty fields, a line like a|b|c|d|e|f| yields six
			// fields, so slot 6 stays null; it also stays null when a line has eight or more
			// fields.
			String[] myLine = new String[7];
			myLine[0] = strL.split("\\|")[0].trim();
			myLine[1] = strL.split("\\|")[1].trim();
			myLine[2] = strL.split("\\|")[2].trim();
			myLine[3] = strL.split("\\|")[3].trim();
			myLine[4] = strL.split("\\|")[4].trim();
			myLine[5] = strL.split("\\|")[5].trim();
			
			// The seventh column is optional
			if(strL.split("\\|").length == 7){
				myLine[6] = strL.split("\\|")[6].trim();
			} 
			
			AllLinesArray.add(myLine);
			
		}
		} finally {
			LineReader.close();
		}
		
		return AllLinesArray;
	}
	
	public static void writeInFile(File file, String string){
		
		PrintWriter out = null;		
		
		try {
			// The true flag opens the file in append mode, so each call adds one line at the end.
			// An IOException is printed to standard output rather than thrown.
			out = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath(), true)));
			out.println(string);
			out.close();
		} catch (IOException e) {
			System.out.println(" -- Error: Could Not Write In File: " + file.getAbsolutePath() + " : " + e.getMessage());
		}               
	}
	
	public static String getMD5Checksum(String completePathToExportFile) throws IOException {  
		FileInputStream fis = new FileInputStream(new File(completePathToExportFile));
		String md5 = DigestUtils.md5Hex(fis);
		fis.close();
 
		return md5;
	}
	
	
		
	
}
