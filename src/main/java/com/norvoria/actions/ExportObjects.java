/*
 * Exports filtered objects, and depending on the dependency mode their references, into a package
 * folder: one XML file per object, plus one file per stored item for STORE objects. The
 * constructor picks the folder and gathers names into relatedObjects through addObject or
 * ObjectRelations. For each collected name it searches the object, exports it to a .tmp file and
 * then moves that file onto the final name, optionally keeping the old file when the MD5 checksums
 * match. No folder or file is written unless ProcessSpecificCLI.COMMIT is true; otherwise the run
 * only searches and prints.
 */
package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.ExportImportUtils;
import com.norvoria.specifics.FilterList;
import com.norvoria.specifics.ObjectRelations;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.uc4.api.SearchResultItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ResourceItem;
import com.uc4.api.objects.UC4Object;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class ExportObjects {
    //== Export Package: {PCK_+TimeSTAMP} or the custom export folder
    //   + <OBJECTTYPE>_<OBJECTNAME>.xml
    //   + <OBJECTTYPE>_<OBJECTNAME>____RESOURCE____<metadata fields separated by ____>  (storage content)

    public static String RootFileExtension               = ".xml";
    /**
     * Default package folders are named this prefix followed by timeStamp in yyyyMMddHHmmss-SSS
     * form, created in the working folder.
     */
    private static String PckRootName                    = "PCK_";
    /**
     * Each export is first written to the target name plus this suffix, so an existing file is
     * replaced only after the new export succeeded.
     */
    private static String TempExtension                  = ".tmp";
    /**
     * Separates the metadata fields in storage-item file names built in the STORE branch.
     */
    public static String DATASEPARATOR                   = "____";
    /**
     * Written in place of an empty version, or a software, hardware or platform value that is
     * exactly "*".
     */
    public static String NAKEYWORD                       = "NA";
    /**
     * Second field of every storage-item file name, marking the file as storage content rather
     * than an object export.
     */
    public static String RESOURCEMARKER                  = "RESOURCE";

    /**
     * Maps object name to type for everything to export; duplicate names collapse into one entry.
     * It is never cleared between filtered items, so each item's pass exports every name collected
     * so far.
     */
    HashMap<String,String> relatedObjects = new HashMap<String,String>();
    ObjectBroker BROKER=null;

    File PackageFolder = null;
    String SanitizedPathToExportPackage="";
    /**
     * Fixed once per instance, so every use of the default folder name within one run resolves to
     * the same folder.
     */
    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss-SSS").format(new Date());

    //== Construcor ==
    public  ExportObjects(
            ProcessSpecificCLI pr
            ,ObjectBroker Objbroker
            ,FilterList fl

            ) throws IOException, ParserConfigurationException, SAXException {

        // Must be assigned before any addObject call, because addObject reads BROKER.
        BROKER=Objbroker;

        //===== PACKAGE FOLDER MANAGEMENT ====
        // -- Management of custom folders:
        if(ProcessSpecificCLI.E_EXPORT_TO_FOLDER!=null && !ProcessSpecificCLI.E_EXPORT_TO_FOLDER.equals("")) {
            String PathToExportPackage = ProcessSpecificCLI.E_EXPORT_TO_FOLDER;
            // Backslashes become forward slashes, so C:\exp\pkg becomes C:/exp/pkg and matches the
            // "/" joins used when building file paths below.
            SanitizedPathToExportPackage = PathToExportPackage.replace("\\","/");
            PackageFolder = new File(SanitizedPathToExportPackage);
        }
        else {
            // -- Management of standard (working) folders:
            String PackageFolderName = PckRootName + timeStamp;
            // With no custom folder, the package folder "PCK_<timestamp>" is made in the working
            // folder.
            PackageFolder = new File(PackageFolderName);
        }
        // mkdir creates only the last path level; when the folder already exists it is left as it
        // is.
        if(ProcessSpecificCLI.COMMIT){PackageFolder.mkdir();}
        //====================================

        //===== PACKAGE FOLDER MANAGEMENT ====
        // -- Management of custom folders:
        if(ProcessSpecificCLI.E_EXPORT_TO_FOLDER!=null && !ProcessSpecificCLI.E_EXPORT_TO_FOLDER.equals("")) {
            String PathToExportPackage = ProcessSpecificCLI.E_EXPORT_TO_FOLDER;
            SanitizedPathToExportPackage = PathToExportPackage.replace("\\","/");
            PackageFolder = new File(SanitizedPathToExportPackage);
        }
        else {
            // -- Management of standard (working) folders:
            String PackageFolderName = PckRootName + timeStamp;
            PackageFolder = new File(PackageFolderName);
        }
        // Because timeStamp is fixed per instance, this block resolves to the same PackageFolder
        // as the one above, and a second mkdir on an existing folder changes nothing.
        if(ProcessSpecificCLI.COMMIT){PackageFolder.mkdir();}
        //====================================

        //==== SETTING MANIFEST CHECK MODE =====
        boolean CheckMD5=ProcessSpecificCLI.E_CHECK_MANIFEST;
        //======================================

        for(int i=0; i<fl.FilteredList.size(); i++) {
            SearchResultItem item=fl.FilteredList.get(i);
            System.out.println("   %% => Object Marked For Export: [" + item.getObjectType() + " | " + item.getName() + " | " + item.getTitle() + " | " + item.getFolder() + "]");

            // The filtered object itself is added in every mode; if it cannot be opened, it is
            // left out without any message.
            addObject(item.getName());

            if(ProcessSpecificCLI.E_GET_DEPENDENCIES==0) {
                System.out.println("   \t %% No Dependency Resolution.");
            }

            if(ProcessSpecificCLI.E_GET_DEPENDENCIES==1) {
               System.out.println("   \t %% Superficial Dependency Resolution.");
               ArrayList<UC4ObjectName> array = Objbroker.exports.getReferencedObjects(item.getName());
               for (int d=0; d < array.size(); d++){
                  // Each reference goes through addObject, so it is opened to read its type, and
                  // references that cannot be opened are dropped.
                  addObject(array.get(d).getName());
               }

            }

            if(ProcessSpecificCLI.E_GET_DEPENDENCIES==2) {
                System.out.println("   \t %% Full Dependency Resolution.");
                // In full mode the relation map is copied as is, so types come from
                // ObjectRelations rather than from opening each object.
                ObjectRelations rel = new ObjectRelations(Objbroker,item.getName(),true);
                System.out.println("\t %% Total Dependent Objects: " +  rel.relatedObjects.size());
                relatedObjects.putAll(rel.relatedObjects);
            }


            // These locals live outside the name loop, so their values carry over from one name to
            // the next; each is reassigned before use in a COMMIT pass.
            File expFile=null;
            String CompletePathToExportFile="";
            String NEWmd5="";
            String OLDmd5="";
            String FolderShort="";
            boolean FileExists=false;
            // -- Export all collected objects (including dependencies)
            for(String ObjName : relatedObjects.keySet()) {
              // Only the first search hit is exported; an empty result prints the missing-object
              // line instead.
              List<SearchResultItem> items = Objbroker.searches.searchObjectExcludeFolders(ObjName);
              if (items.size() != 0) {
                System.out.println("   \t %% => Object Found: [" + items.get(0).getObjectType() + " | " + items.get(0).getName() + " | " + items.get(0).getTitle() + "]");
                // Base file name is type and name joined by "_"; a STORE object named MY.STORE
                // gives STORE_MY.STORE.xml.
                String RootFileName = items.get(0).getObjectType() + "_" + items.get(0).getName();
                expFile = new File(RootFileName + RootFileExtension);
                CompletePathToExportFile = PackageFolder.getAbsolutePath() + "/" + expFile.getName();
                if(ProcessSpecificCLI.COMMIT){
                    // == Force export in a different (temporary file)
                    Objbroker.exports.hideMessages();
                try {
                    // Only the two transform exceptions caught below abort this name; the loop
                    // then continues with the next one.
                    Objbroker.exports.exportObjectAndAddFolder(items.get(0),CompletePathToExportFile + TempExtension);
                    //==========================
                    //   PROCESSING RESOURCES:
                    //==========================
                    //-- Get Object Type:
                    String OBJECTTYPE=items.get(0).getObjectType();
                    //-- Get Object Name:
                    String OBJECTNAME=items.get(0).getName();
                   //=================== 
                   if(OBJECTTYPE.equals("STORE")) {
                     System.out.println("   \t %% => Object is of type Storage, Extracting its content:");
                    //#### GET STORAGE CONTENT ####
                    ArrayList<ResourceItem> AllItems=BROKER.storages.getStorageContent(OBJECTNAME);
                    for (ResourceItem it: AllItems) {
                        String ITEM=it.getName();
                        //### Empty or wildcard values are written as NA:
                        String VERSION=NAKEYWORD;
                        String SW=NAKEYWORD;
                        String PLATFORM=NAKEYWORD;
                        String HW=NAKEYWORD;
                        // Version is replaced only when empty, while software, hardware and
                        // platform are replaced only when exactly "*".
                        if(!it.getVersion().equals(""))         {VERSION=it.getVersion();}
                        if(!it.getSw().equals("*"))             {SW=it.getSw();}
                        if(!it.getHw().equals("*"))             {HW=it.getHw();}
                        if(!it.getPlatform().equals("*"))       {PLATFORM=it.getPlatform();}
                        //###------------------------------------------------
                        // Composing Filename to be extracted from the storage:
                        String FILENAME=PackageFolder.getAbsolutePath() + "/" + RootFileName + DATASEPARATOR + RESOURCEMARKER + DATASEPARATOR + it.getName() + DATASEPARATOR+ it.getFilename()+ DATASEPARATOR + VERSION + DATASEPARATOR + it.getSize() + DATASEPARATOR + it.getFileType() + DATASEPARATOR + SW + DATASEPARATOR + HW + DATASEPARATOR + PLATFORM+ DATASEPARATOR + it.getChecksum();
                        Objbroker.exports.extractBinaryFromStorage(OBJECTNAME,ITEM,FILENAME);
                        System.out.println("   \t\t %% => Item Extracted: " + ITEM + " To: " + FILENAME);
                    }
                   }
                   //=================== 
                //==========================
                //   END-PROCESSING RESOURCES:
                //==========================
                   
                } catch (TransformerFactoryConfigurationError
                             | TransformerException e) {
                    // A failed export leaves no file in the package: its temporary file is dropped.
                    System.out.println("   \t -- Error: Export Failed for Object: " + ObjName + " : " + e.getMessage());
                    // continue skips the checksum and rename steps, so a failed export changes no
                    // existing file.
                    new File(CompletePathToExportFile + TempExtension).delete();
                    continue;
                }



                            //== Get New MD5:
                            NEWmd5=ExportImportUtils.getMD5Checksum(CompletePathToExportFile + TempExtension);
                            // OLDmd5 is computed only when the target already exists; otherwise it
                            // is empty.
                            FileExists=(new File(CompletePathToExportFile)).exists();
                            if(FileExists){
                                OLDmd5=ExportImportUtils.getMD5Checksum(CompletePathToExportFile);
                            }
                            else {
                                OLDmd5="";
                            }

                            // Checksums are compared only when the manifest check is on and a
                            // target exists; in every other case the temporary file replaces the
                            // target.
                            if(CheckMD5 && FileExists){
                                //== Compare MD5 rename if different delete if the same
                                if(OLDmd5.equals(NEWmd5)) {
                                    // Equal checksums keep the old file untouched, so only changed
                                    // objects get rewritten.
                                    System.out.println("\t %% Object File has same checksum. Skipping.");
                                    File tmpFile = new File(CompletePathToExportFile + TempExtension);
                                    tmpFile.delete();
                                }
                                else {
                                    System.out.println("\t %% Object File has different checksum. Writing Modification.");
                                    File tmpFile = new File(CompletePathToExportFile + TempExtension);
                                    File oldFile=new File(CompletePathToExportFile);
                                    // Printed before the old file is deleted and the temporary
                                    // file renamed onto its name.
                                    System.out.println("\t %% Export Done.");
                                    //== Delete old;
                                    oldFile.delete();
                                    //== Rename new:
                                    tmpFile.renameTo(new File(CompletePathToExportFile));
                                    //== Delete TempExtension
                                    tmpFile.delete();
                                }
                            }
                            else {
                                // Without comparison, any existing target is deleted first and the
                                // temporary file is then renamed onto its name.
                                File oldFile=new File(CompletePathToExportFile);
                                if(oldFile.exists()) {oldFile.delete();}
                                System.out.println("\t %% Export Done.");
                                File tmpFile = new File(CompletePathToExportFile + TempExtension);
                                tmpFile.renameTo(new File(CompletePathToExportFile));
                                tmpFile.delete();

                                //== Retrieve object layout if possible
                                FolderShort=items.get(0).getFolder().substring(4);
                            }
           		 }

  	    }
        else {
          // Reached when the search finds nothing for a collected name, for example a reference to
          // an object that no longer exists.
          System.out.println("   \t !! => Dependent Object Missing (no longer exists?): [" + ObjName + "]");
        }
        }
        //====== End Dependency scan ====
        }
    }

  /**
   * Opens the named object through BROKER.common, records its type under the name in
   * relatedObjects, then closes it. An IOException on open is printed and leaves object null, so
   * nothing is recorded; a repeated name overwrites the same entry.
   */
  private void addObject(final String objectName) {
      UC4Object object = null;
      try {
        object = BROKER.common.openObject(objectName, true );
      } catch (IOException e1) {e1.printStackTrace();}

      if(object != null) {
          relatedObjects.put(objectName,object.getType());
          try {BROKER.common.closeObject(object);}
          catch (IOException e) {e.printStackTrace();}
      }
  }
}
