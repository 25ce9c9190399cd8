/*
 * Imports exported object XML files from a local folder or a single file into the current client,
 * optionally recreating each object's folder path first. Two constructors do the work: the
 * three-argument one takes its source from either the folder or the file setting, and the
 * two-argument one always reads a folder and adds a rollback exit. Both read their settings from
 * static fields of ProcessSpecificCLI and exit the process on a bad path. Neither changes the
 * server unless COMMIT is set. Each XML file is normally stripped of its folder data into a
 * temporary copy, imported, and then the copy is deleted; storage objects also get their resource
 * files uploaded.
 */
package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.norvoria.std.StdCodes;
import com.norvoria.utils.Utils;
import com.norvoria.utils.XMLUtils;
import com.uc4.api.objects.IFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

/**
 * All work happens in the constructors; an instance keeps no state of its own, only the static
 * name constants at the end.
 */
public class ImportObjects {

	/**
	 * If both E_FOLDER_PATH and E_FOLDER_FILE are set, the file block runs second and replaces
	 * ImportStructure, so the single file becomes the source. IgnoreFolder turns off folder
	 * creation and makes the destination branch import each file as it stands.
	 */
	@SuppressWarnings("unchecked")
	public ImportObjects(ProcessSpecificCLI pr,ObjectBroker Objbroker,boolean IgnoreFolder) throws IOException,
			SAXException, ParserConfigurationException,
			TransformerFactoryConfigurationError, TransformerException {

		// check if all folders exist and create those that don't
		// import objects within each folder

		String importStructureAsString = "";
		// IsPackageFolder later gates storage resource uploads, because resource files are only
		// found beside the XML in a directory listing; IsPackageXMLFile picks a one-element file
		// list instead of that listing.
		boolean IsPackageFolder=false;
		boolean IsPackageXMLFile=false;
		File ImportStructure=null;
		
		if (!ProcessSpecificCLI.E_FOLDER_PATH.equals("")) {
			
			// Importing a Full Folder Structure
			importStructureAsString =ProcessSpecificCLI.E_FOLDER_PATH;
			ImportStructure = new File(importStructureAsString);
			System.out.println("Debug: "+ImportStructure.getAbsolutePath());
			if (!ImportStructure.exists()) {
				System.out.println(Utils
						.getErrorString("Folder does not seem to exist: "
								+ importStructureAsString));
				// Exits the JVM rather than throwing, so the caller never regains control after a
				// bad path.
				System.exit(StdCodes.RETURNCODEPARAMERROR);
			}

			if (!ImportStructure.isDirectory()) {
				System.out
						.println("\t -- Error: Path Given is NOT a Directory but a flat File: "
								+ importStructureAsString);
				System.exit(StdCodes.RETURNCODEPARAMERROR);
			}
			
			IsPackageFolder=true;

		} 
		
		
		
		if (!ProcessSpecificCLI.E_FOLDER_FILE.equals("")) {
			
			/*
			 * Importing ONE Raw XML File (One Object or a flat file)
			 */
			
			importStructureAsString =ProcessSpecificCLI.E_FOLDER_FILE;
			ImportStructure = new File(importStructureAsString);

			if (!ImportStructure.exists()) {
				System.out.println(Utils
						.getErrorString("File does not seem to exist: "
								+ importStructureAsString));
				System.exit(StdCodes.RETURNCODEPARAMERROR);
			}

			if (ImportStructure.isDirectory()) {
				System.out
						.println("\t -- Error: Path Given is a Directory, not an XML File: "
								+ importStructureAsString);
				System.exit(StdCodes.RETURNCODEPARAMERROR);
			}
			IsPackageXMLFile=true;
		} 
		

		// For a single file the list holds just that file; for a folder it holds every entry
		// listFiles returns, in no guaranteed order, including non-XML resource files that later
		// loops filter by name.
		ArrayList<File> files = new ArrayList<File>(
				Arrays.asList(IsPackageXMLFile ? new File[] { ImportStructure } : ImportStructure.listFiles()));

		 
		// Structured mode recreates each object's folder path and imports into it; it needs the
		// setting on and IgnoreFolder false, otherwise every file goes into the single destination
		// folder.
		if (ProcessSpecificCLI.E_IMPORT_FOLDER_STRUCTURE && !IgnoreFolder) {


			List<String> UniquePaths = new ArrayList<String>();

			for (int d = 0; d < files.size(); d++) {

				// Every listed file is passed here, not only .xml ones; a null result is skipped
				// so it never reaches the folder lookup.
				String path = XMLUtils.getFolderFromXMLFile(files.get(d));

				if (path == null) {
					continue;
				}
        // this filters the ArrayList for duplicate paths, we do not need these
				if (!UniquePaths.contains(path)) {
					UniquePaths.add(path);
				}

			}

			System.out
					.println("\t %% Creating All Missing Folders (existing ones are skipped): ");

			// Each unique path is checked once; the client name is prefixed because the lookup
			// takes a full path, e.g. client 100 and path /A/B give 100/A/B.
			for (int j = 0; j < UniquePaths.size(); j++) {
        // we check if the folder Exists or not. If not, we will create it.
				String PathToTest = Objbroker.clients.getCurrentClient().getName()
						+ UniquePaths.get(j).trim();

				
				IFolder PreEx = Objbroker.folders.getFolderByFullPathName(PathToTest);

				if (PreEx == null) {
					// get the hierarchy of folders to create in case it is deep

					String[] FoldersInPath = UniquePaths.get(j).split("/");

					// The split leaves an empty element 0 for a leading slash, so the walk starts
					// at index 1 while Base holds the full path built so far. Example: /A/B gives
					// ["", "A", "B"]; A is created under the root and Base becomes 100/A, then B
					// is created under the folder found at 100/A and Base becomes 100/A/B.
					String Base=Objbroker.clients.getCurrentClient().getName();
					// now we need to create each folder along the way as needed
					for (int idx = 1; idx < FoldersInPath.length; idx++) {
						
						boolean res=false;
								
						if (idx==1) {
							
							String FolderName=FoldersInPath[idx];

							// Nothing is created without COMMIT, and a "<No Folder>" element is
							// never created, yet it is still appended to Base so deeper names keep
							// their place in the path.
							if (ProcessSpecificCLI.COMMIT  && !FolderName.equals("<No Folder>")) {
								 res=Objbroker.folders.createFolderSilently(FoldersInPath[idx], Objbroker.folders.getRootFolder());
							}
						
							Base=Base+"/"+FoldersInPath[idx];
						}
						else {
							
							String FolderName=FoldersInPath[idx];
							
							
							
							if (ProcessSpecificCLI.COMMIT && !FolderName.equals("<No Folder>")) {
								 // The parent is found through Base, which still holds the path up
								 // to the previous element, so parents must exist before their
								 // children, which this in-order walk ensures.
								 res=Objbroker.folders.createFolderSilently(FoldersInPath[idx], Objbroker.folders.getFolderByFullPathName(Base));	
							}
							
							
							
							Base=Base+"/"+FoldersInPath[idx];
						}

						
						
						// res stays false when no creation call was made, so only folders reported
						// as created by createFolderSilently are printed.
						if (res) {
						System.out.println(" \t %% Missing Folder Created: "+Base	);
						}
						
						
					}

				} else {
					System.out.println("\t %% Folder: " + PathToTest
							+ " Already Exists. Skipping.");

				}
			}

			// Second pass, run after all folders exist: only names ending in RootFileExtension are
			// imported, so resource files are only reached through their storage object.
			for (int d = 0; d < files.size(); d++) {

				if (files.get(d).getName().endsWith(RootFileExtension)) {

					File XmlFile = files.get(d);

					String path = XMLUtils.getFolderFromXMLFile(files.get(d));
					// The stripped copy is what gets imported; the object type and name below are
					// still read from the original file.
					File tempFile = XMLUtils.stripFolderFromXmlFile(XmlFile
							.getAbsolutePath());
					System.out.println(" \t %% Importing Object From File: "
							+ tempFile.getAbsolutePath() + " In Client: "
							+ Objbroker.clients.getCurrentClient().getName());

					if (ProcessSpecificCLI.COMMIT) {
						// The folder is looked up with the same client-prefixed path used during
						// creation; E_OVERWRITE is passed for both overwrite arguments.
						IFolder ImportFolder = Objbroker.folders
								.getFolderByFullPathName(Objbroker.clients
										.getCurrentClient().getName() + path);
						Objbroker.imports.importObjects(
								tempFile.getAbsolutePath(), ImportFolder, ProcessSpecificCLI.E_OVERWRITE,
								ProcessSpecificCLI.E_OVERWRITE);

						String ObjectType = XMLUtils
								.getObjectTypeFromXmlFile(files.get(d)
										.getAbsolutePath());

						// Resources are uploaded only for a folder source, because resource files
						// are found among the listed directory entries and a single-file list
						// holds nothing beside the XML.
						if (ObjectType.equals("STORE") && IsPackageFolder) {

							String Objectname = XMLUtils
									.getObjectNameFromXmlFile(files.get(d)
											.getAbsolutePath());

							/*
							 * check if the Storage has Resources and contains
							 * files
							 */

							System.out
									.println("   \t %% => Object is of type Storage, Importing its content:");

							ArrayList<File> ListOfBinaryFiles = new ArrayList<File>();

							/*
							 * Fetch the list of Resource Files
							 */
							for (File g : files) {

								// Resource files are found by prefix and marker. "MYSTORE.xml"
								// matches files that start with "MYSTORE____" and contain "RESOURCE".
								if (g.getName().startsWith(XmlFile.getName().replace(RootFileExtension, "") + DATASEPARATOR)) {
									if (g.getName().contains(RESOURCEMARKER)) {
										// this is a binary file for this
										// package, add it
										ListOfBinaryFiles.add(g);
									}
								}

							}

							/*
							 * Import All Files
							 */

							for (File rawfile : ListOfBinaryFiles) {

								// The name must split into at least eleven fields, or indexing
								// throws ArrayIndexOutOfBoundsException; of these, only the
								// resource name, upload file name, version and type are used
								// below.
								String[] AllFileData = rawfile.getName().split(
										DATASEPARATOR);

								String ResName = AllFileData[2];
								String ResBinName = AllFileData[3];
								String ResVersion = AllFileData[4];
								String ResSize = AllFileData[5];
								String ResType = AllFileData[6];
								String ResSw = AllFileData[7];
								String ResHw = AllFileData[8];
								String ResPlatform = AllFileData[9];
								String ResChecksum = AllFileData[10];

								// The upload name is built from the source folder, so the resource
								// file is renamed in place within that same directory.
								File processedFile = new File(ImportStructure
										+ "/" + ResBinName);
								String OriginalName = rawfile.getName();
								File originalFile = new File(ImportStructure
										+ "/" + OriginalName);

								/*
								 * Rename to make sure we upload the right file
								 */
								rawfile.renameTo(processedFile);

								System.out.println("\t %% Importing File: "
										+ processedFile.getName()
										+ " In Resource: " + ResName
										+ " In Storage: " + Objectname);
								// A type other than TEXT or BINARY uploads nothing, yet the file
								// is still renamed back below.
								if (ResType.equals("TEXT"))
									Objbroker.storages.updateStorageEntryText(
											Objectname, ResName,
											processedFile.getAbsolutePath(),
											ResVersion);
								if (ResType.equals("BINARY"))
									Objbroker.storages
											.updateStorageEntryBinary(
													Objectname, ResName,
													processedFile
															.getAbsolutePath(),
													ResVersion);

								/*
								 * Renaming back to default file to keep the
								 * source clean
								 */
								processedFile.renameTo(originalFile);

							}

						}
					}

					// Deleted whether or not COMMIT is set, since the stripped copy is made for
					// every XML file.
					tempFile.delete();

				}

			}
		

		} else {

			// Destination mode finds the folder by name, not by full path; a missing folder ends
			// the process with its own exit code before any file is touched.
			IFolder folder = Objbroker.folders.getFolderByName(ProcessSpecificCLI.E_FOLDER_DESTINATION);

			if (folder != null) {
				for (int i = 0; i < files.size(); i++) {

					if (files.get(i).getName().endsWith(RootFileExtension)) {

						XMLUtils.getObjectTypeFromXmlFile(files
								.get(i).getAbsolutePath());

						File tempFile = new File(files.get(i).getAbsolutePath());

						// With IgnoreFolder the original XML is imported unchanged, and because
						// tempFile then points at the source file, the delete below is skipped as
						// well so the source is kept.
						if (!IgnoreFolder) {
							tempFile = XMLUtils.stripFolderFromXmlFile(files.get(i)
									.getAbsolutePath());
						}

						System.out.println("   %% => File Marked For Import: ["
								+ tempFile.getAbsolutePath() + " | "
								+ folder.fullPath() + "]");
						
						Objbroker.imports.showMessages();

						// Without COMMIT the file is only listed and nothing is imported.
						if (ProcessSpecificCLI.COMMIT) {
							Objbroker.imports.importObjects(
									tempFile.getAbsolutePath(), folder, ProcessSpecificCLI.E_OVERWRITE,
									ProcessSpecificCLI.E_OVERWRITE);
						}
						if (!IgnoreFolder) {
							tempFile.delete();
						}
					}

				}

			} else {
				System.out
						.println(Utils.getErrorString("Folder For Import does not exist on target system: "
								+ ProcessSpecificCLI.E_FOLDER_DESTINATION));
				System.exit(StdCodes.RETURNCODEFOLDERDOESNOTEXISTERROR);
			}

		}



	}

    //== Construcor ==
                   public ImportObjects(
            ProcessSpecificCLI pr
            ,ObjectBroker Objbroker
            ) throws IOException, SAXException, ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException {
    	//=============================
        //VALIDATE INPUT FOLDER EXISTS:
        //=============================
    	String importFolder=ProcessSpecificCLI.E_FOLDER_PATH;
    	// This constructor accepts only a folder; E_FOLDER_FILE is not consulted, and both checks
    	// exit with code 99.
    	File f = new File(importFolder);
    	if(!f.exists()) {
    	System.out.println("\t -- Error: Folder Does Not Seem To Exist, Please Check Path: "+importFolder);
    	System.exit(99);
    	}
    	if(!f.isDirectory()) {
    	System.out.println("\t -- Error: Path Given Does Not Seem To Be A Directory: "+importFolder);    		
    	System.exit(99);    	
    	}
    	
      ArrayList<File> files = new ArrayList<File>(Arrays.asList(f.listFiles()));        
    	
      //=============================
      //CHECK ROLLBACK MODE IF ON:
      //=============================
      if(ProcessSpecificCLI.E_ROLLBACK_IMPORT) {
    	  
         System.out.println("\n \t %% START of ROLLBACK OPERATION.");
         for(int d=0; d < files.size(); d++){
        	// rollback is not implemented yet
         }
         System.out.println(" \t %% END of ROLLBACK OPERATION.");
         // Rollback mode always ends the process with the OK code, so no import runs once it is
         // set.
         System.exit(StdCodes.RETURNCODE_OK);
      }
      
      //=============================
      //STRUCTURED IMPORT MODE
      //=============================
      if(ProcessSpecificCLI.E_IMPORT_FOLDER_STRUCTURE) {
    	 // -- Retrieve Automatic Folder Structure while removing duplicates
         //    Create Missing Folders as needed.

    	  //=== Get All XML files in the folder and build a unique
    	  //    Paths array where all files will eventually be imported into:
    	  List<String> UniquePaths = new ArrayList<String>();
    	  //=== Add unique paths:
          for(int d=0; d < files.size(); d++){
        	// Unlike the other constructor, paths are read only from .xml files here.
        	if(files.get(d).getAbsolutePath().endsWith(RootFileExtension)) {
                String path = XMLUtils.getFolderFromXMLFile(files.get(d));
                if(!UniquePaths.contains(path)) {
                	UniquePaths.add(path);
                }
        	}
          }
          // -- Create all missing folders:
          System.out.println("\t %% Creating All Missing Folders (existing ones are skipped): ");
          for(int j=0; j < UniquePaths.size(); j++){
        	  //=== Test if folder exists:
              String PathToTest = Objbroker.clients.getCurrentClient().getName() + UniquePaths.get(j).trim();
        	  IFolder PreEx=Objbroker.folders.getFolderByFullPathName(PathToTest);

        	  if(PreEx==null) {
            	//== Create And Validate Folder Structure (if needed):
            	String[] FoldersInPath=UniquePaths.get(j).split("/");

            	String Base=Objbroker.clients.getCurrentClient().getName();
            	for(int idx=1; idx<FoldersInPath.length; idx++){
            		boolean res=false;
            		if(idx==1) {
            	 	   String FolderName=FoldersInPath[idx];
            	 	   if(ProcessSpecificCLI.COMMIT && !FolderName.equals("<No Folder>")) {
                 	       //Create Folder in the ROOT:
            			   res=Objbroker.folders.createFolderSilently(FoldersInPath[idx],Objbroker.folders.getRootFolder());
            	 	   }
                       Base=Base+"/"+FoldersInPath[idx];


            	 	}
            		else {
                 	   String FolderName=FoldersInPath[idx];
                 	   if(ProcessSpecificCLI.COMMIT && !FolderName.equals("<No Folder>")) {
                	       //Create Folder under the current base path:
                		   res=Objbroker.folders.createFolderSilently(FoldersInPath[idx],Objbroker.folders.getFolderByFullPathName(Base));
                	   }
                	   Base=Base+"/"+FoldersInPath[idx];
            		}
            		if(res) {
            		System.out.println(" \t %% Missing Folder Created: "+Base);
            		}
            	}

        	  }
        	  else {
        		  System.out.println("\t %% Folder: "+PathToTest +" Already Exists. Skipping.");
        	  }
          }
          
          //-- Cycle through all files in the archive and import them using the designated path aswell:
          for(int d=0; d < files.size(); d++){
          	if(files.get(d).getName().endsWith(RootFileExtension)) {
          		//=== Accessible Variables
          		File XmlFile=files.get(d);
                String path = XMLUtils.getFolderFromXMLFile(files.get(d));
                //-- Strip Folder:
                File tempFile=XMLUtils.stripFolderFromXmlFile(XmlFile.getAbsolutePath());
                System.out.println(" \t %% Importing Object From File: "+tempFile.getAbsolutePath()+" In Client: "+Objbroker.clients.getCurrentClient().getName());
                if(ProcessSpecificCLI.COMMIT) {
                IFolder ImportFolder = Objbroker.folders.getFolderByFullPathName(Objbroker.clients.getCurrentClient().getName()+path);
                Objbroker.imports.importObjects(tempFile.getAbsolutePath(),ImportFolder,ProcessSpecificCLI.E_OVERWRITE,ProcessSpecificCLI.E_OVERWRITE);
                //-- Get Object type
                String ObjectType=XMLUtils.getObjectTypeFromXmlFile(files.get(d).getAbsolutePath());
                // Storage resources are uploaded for every STORE object here, since this
                // constructor always reads from a folder.
                if(ObjectType.equals("STORE")) {
                	//=== Read resource number and get accessory files
                	String Objectname=XMLUtils.getObjectNameFromXmlFile(files.get(d).getAbsolutePath());
                    System.out.println("   \t %% => Object is of type Storage, Importing its content:");
                 	//== Find accessory files and import them:
                 	ArrayList<File> ListOfBinaryFiles=new ArrayList<File>();
                 	for(File g : files) {
               	      //=== Granularity add: Same name of the XMLfile to make sure
                 	  //    we acquire only magtching resources
                      if(g.getName().startsWith(XmlFile.getName().replace(RootFileExtension,"") + DATASEPARATOR) && g.getName().contains(RESOURCEMARKER)) {
                 	  ListOfBinaryFiles.add(g);
                 	  }
                 	}
                 	//== Parse resources metadata and import them into the storage:
                 	for(File rawfile : ListOfBinaryFiles) {
	                	String[] AllFileData=rawfile.getName().split(DATASEPARATOR);
	                	String ResName=AllFileData[2];
	                	String ResBinName=AllFileData[3];
	                	String ResVersion=AllFileData[4];
	                	String ResSize=AllFileData[5];
	                	String ResType=AllFileData[6];
	                	String ResSw=AllFileData[7];
	                	String ResHw=AllFileData[8];
	                	String ResPlatform=AllFileData[9];
	                	String ResChecksum=AllFileData[10];

	                 	//== Rename target file with original name for UPLOAD:
                        File processedFile=new File(importFolder + "/" +ResBinName);
                        //== Keep the packaged name to restore it afterwards:
                        String OriginalName=rawfile.getName();
                        File originalFile=new File(importFolder + "/" +OriginalName);
                        rawfile.renameTo(processedFile);
	                	
	                	System.out.println("\t %% Importing File: "+processedFile.getName()+" In Resource: "+ResName+" In Storage: "+Objectname);

	                	if(ResType.equals("TEXT")) {Objbroker.storages.updateStorageEntryText(Objectname,ResName,processedFile.getAbsolutePath(),ResVersion);}
	                	if(ResType.equals("BINARY")) {Objbroker.storages.updateStorageEntryBinary(Objectname,ResName,processedFile.getAbsolutePath(),ResVersion);}
	                	
                        //== Restore the packaged file name:
                        processedFile.renameTo(originalFile);
                	}
                }

                }
                //-- Remember to delete temporary file:
                tempFile.delete();
          	}
          }
    	  
    	// Returning here keeps structured mode from also importing everything into the destination
    	// folder below.
    	return;
      }

      //=============================
      //IMPORT INTO DESTINATION FOLDER
      //=============================
      IFolder folder = Objbroker.folders.getFolderByName(ProcessSpecificCLI.E_FOLDER_DESTINATION);
      // Every XML file goes into the one destination folder after stripping; its type is read only
      // to be printed.
      for(int i=0; i < files.size(); i++){
        if(files.get(i).getName().endsWith(RootFileExtension)) {
          String ObjectType=XMLUtils.getObjectTypeFromXmlFile(files.get(i).getAbsolutePath());
          System.out.println("DEBUG 00:"+ObjectType);
          File tempFile=XMLUtils.stripFolderFromXmlFile(files.get(i).getAbsolutePath());
          System.out.println("   %% => File Marked For Import: ["+tempFile.getAbsolutePath()+" | "+folder.fullPath()+"]");
          if(ProcessSpecificCLI.COMMIT) {
            Objbroker.imports.importObjects(tempFile.getAbsolutePath(),folder,ProcessSpecificCLI.E_OVERWRITE,ProcessSpecificCLI.E_OVERWRITE);
          }
          // The stripped copy is removed even when COMMIT is off.
          tempFile.delete();
        }
      }
    }

	private static String PckRootName = "PCK_";
	private static String TempExtension = ".tmp";
	/**
	 * Selects the object files, and is removed from a file name to get its resource prefix.
	 */
	public static String  RootFileExtension = ".xml";
	/**
	 * Separates the fields of a resource file name; split treats it as a regex, and four
	 * underscores have no special meaning there, so it matches literally.
	 */
	public static String 		  DATASEPARATOR = "____";
	public static String 		  NAKEYWORD = "NA";
	/**
	 * Must appear somewhere in a resource file name, in addition to the object-name prefix, for
	 * that file to be uploaded.
	 */
	public static String 		  RESOURCEMARKER = "RESOURCE";
	
}
