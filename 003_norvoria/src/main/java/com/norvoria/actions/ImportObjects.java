package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.ProcessSpecificCLI;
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
 * Imports package XML files either into the folders recorded inside each file or, otherwise, all
 * into one destination folder.
 */
public class ImportObjects {

    /**
     * Used as the file extension filter: only names ending in ".xml" are imported as objects.
     */
    private static String RootFileName                  = ".xml";
    private static String PckRootName                   = "PCK_";
    private static String TempExtension                 = ".tmp";
    
    //== Construcor ==
                   public ImportObjects(
            ProcessSpecificCLI pr
            ,ObjectBroker Objbroker
            ) throws IOException, SAXException, ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException {
    	//=============================
        //VALIDATE INPUT FOLDER EXISTS:
        //=============================
    	String importFolder=ProcessSpecificCLI.E_FOLDER_PATH;
    	File f = new File(importFolder);
    	if(!f.exists()) {
    	System.out.println("\t -- Error: Folder Does Not Seem To Exist, Please Check Path: "+importFolder);
    	System.exit(99);
    	}
    	if(!f.isDirectory()) {
    	System.out.println("\t -- Error: Path Given Does Not Seem To Be A Directory: "+importFolder);    		
    	System.exit(99);    	
    	}
    	
      // Holds every entry in the folder. The XML files are imported, and the other files are only
      // used as storage resources matched to them.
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
         System.exit(0);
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
        	// Gathers each distinct folder path once, so every folder is checked and created only
        	// one time.
        	if(files.get(d).getAbsolutePath().endsWith(RootFileName)) {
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
            	// Base grows one level per step, so each folder is created under the one handled
            	// in the previous step. The first level goes under the root folder.
            	for(int idx=1; idx<FoldersInPath.length; idx++){
            		boolean res=false;
            		if(idx==1) {
            	 	   String FolderName=FoldersInPath[idx];
            	 	   // "<No Folder>" is never created, but it is still appended to Base.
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
            		// res is only true when a folder was actually created, so nothing is printed
            		// outside commit mode.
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
          	if(files.get(d).getName().endsWith(RootFileName)) {
          		//=== Accessible Variables
          		File XmlFile=files.get(d);
                String path = XMLUtils.getFolderFromXMLFile(files.get(d));
                //-- Strip Folder:
                File tempFile=XMLUtils.stripFolderFromXmlFile(XmlFile.getAbsolutePath());
                System.out.println(" \t %% Importing Object From File: "+tempFile.getAbsolutePath()+" In Client: "+Objbroker.clients.getCurrentClient().getName());
                if(ProcessSpecificCLI.COMMIT) {
                // Looks up the target folder by full path, which relies on the folder creation
                // step above having run first.
                IFolder ImportFolder = Objbroker.folders.getFolderByFullPathName(Objbroker.clients.getCurrentClient().getName()+path);
                Objbroker.imports.importObjects(tempFile.getAbsolutePath(),ImportFolder,ProcessSpecificCLI.E_OVERWRITE,ProcessSpecificCLI.E_OVERWRITE);
                //-- Get Object type
                String ObjectType=XMLUtils.getObjectTypeFromXmlFile(files.get(d).getAbsolutePath());
                if(ObjectType.equals("STORE")) {
                	//=== Read resource number and get accessory files
                	String Objectname=XMLUtils.getObjectNameFromXmlFile(files.get(d).getAbsolutePath());
                    System.out.println("   \t %% => Object is of type Storage, Importing its content:");
                 	//== Find accessory files and import them:
                 	ArrayList<File> ListOfBinaryFiles=new ArrayList<File>();
                 	for(File g : files) {
               	      //=== Granularity add: Same name of the XMLfile to make sure
                 	  //    we acquire only magtching resources
                      if(g.getName().startsWith(XmlFile.getName().replace(ExportObjects.RootFileExtension,"")) && g.getName().contains(ExportObjects.RESOURCEMARKER)) {
                 	  ListOfBinaryFiles.add(g);
                 	  }
                 	}
                 	//== Parse resources metadata and import them into the storage:
                 	for(File rawfile : ListOfBinaryFiles) {
	                	// These indexes follow the field order ExportObjects writes: index 2 is
	                	// the resource name, 3 the file name, and so on up to 10.
	                	String[] AllFileData=rawfile.getName().split(ExportObjects.DATASEPARATOR);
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

	                	// Resource types other than TEXT or BINARY are not uploaded.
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
    	  
    	return;
      }

      //=============================
      //IMPORT INTO DESTINATION FOLDER
      //=============================
      IFolder folder = Objbroker.folders.getFolderByName(ProcessSpecificCLI.E_FOLDER_DESTINATION);
      for(int i=0; i < files.size(); i++){
        if(files.get(i).getName().endsWith(RootFileName)) {
          String ObjectType=XMLUtils.getObjectTypeFromXmlFile(files.get(i).getAbsolutePath());
          System.out.println("DEBUG 00:"+ObjectType);
          File tempFile=XMLUtils.stripFolderFromXmlFile(files.get(i).getAbsolutePath());
          System.out.println("   %% => File Marked For Import: ["+tempFile.getAbsolutePath()+" | "+folder.fullPath()+"]");
          if(ProcessSpecificCLI.COMMIT) {
            Objbroker.imports.importObjects(tempFile.getAbsolutePath(),folder,ProcessSpecificCLI.E_OVERWRITE,ProcessSpecificCLI.E_OVERWRITE);
          }
          tempFile.delete();
        }
      }
    }
}
