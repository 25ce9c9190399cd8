/*
 * Holds the broker and search result shared by the descriptor subclasses and prints the one-line
 * summary each of them falls back on. Subclasses also reuse the column layout string and append
 * their own columns to it.
 */
package com.norvoria.descriptors;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;

import java.io.IOException;

public class Descriptor {
	
	/**
	 * Nine left-aligned, comma-separated columns whose arguments must come in this order; for
	 * example %-50s pads a 12-character name with 38 spaces.
	 */
	public String ItemDescriptionColumns =""
	   +"%-50s, "   //Name             
	   +" %-10s, " //Object Type       
	   +" %-60s, "  //Title            
	   +" %-60s, "  //Folder           
	   +" %-16s, "  //Modified         
	   +"%-15s, "    //Folder ID
	   +"%-15s, "    // Attribute ID        
	   +"%-6s, "    //Open (Yes / No)           
	   +"%-10s";    //Use
	
	public ObjectBroker BROKER;
	public SearchResultItem ITEM;
	
	public Descriptor(ObjectBroker broker, SearchResultItem item) throws IOException {
		this.BROKER = broker;
		this.ITEM = item;
	}


	public void ShowShortDescription() {

		String FOLDER = ITEM.getFolder();
		String ATTRID = ITEM.getAttributeID();
		String FOLDERID = ITEM.getFolderID();
		// A null modified date throws NullPointerException here, before anything is printed.
		String MODIFIED =  ITEM.getModified().toString();
		String NAME = ITEM.getName();
		String TYPE = ITEM.getObjectType();
		String OPEN = ITEM.getOpen();
		String TITLE = ITEM.getTitle();
		String USE = ITEM.getUse();

		//Print out the Object/ Items Details
		System.out.format(ItemDescriptionColumns+"\n",  NAME,  TYPE,  TITLE,  FOLDER,  MODIFIED, FOLDERID,  ATTRID,  OPEN,  USE);
	
	}

}
