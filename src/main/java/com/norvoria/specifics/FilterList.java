/*
 * Builds a filtered copy of a search result. FOLD and CLNT items are always dropped, and every
 * other item must match each non-empty name, type and folder pattern held in static fields of
 * ProcessSpecificCLI. All filtering runs in the constructor, so FilteredList is complete once
 * construction returns. RawList refers to the list that was passed in.
 */
package com.norvoria.specifics;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class FilterList{
	
	public List<SearchResultItem> FilteredList;
	List<SearchResultItem> RawList;
	
	public FilterList(ObjectBroker Objbroker, List<SearchResultItem> RAWLIST) throws IOException{
		
		RawList = RAWLIST;

		// A result count that is a multiple of 1000 likely means the search was truncated
		
		int k = RawList.size() % 1000;
		
		// The size check stops an empty result from warning, since 0 % 1000 is also 0.
		if(k == 0 && RawList.size() > 0){
		 	System.out.println(" %% Warning - "+RawList.size()+ " Objects Matched your criteria => "
		 			+ "This is likely due to a limitation in the UC_SYSTEM_SETTINGS file (GENERIC_SEARCH_LIMIT).");
		}
		
		FilteredList = new ArrayList<SearchResultItem>();
		
		try{
		
			for (int i = 0; i < RawList.size(); i++)
			{
				SearchResultItem item = RawList.get(i);
				boolean ObjSelected = true;
				
				if (item.getObjectType().equals("FOLD")) {ObjSelected = false;}
				if (item.getObjectType().equals("CLNT")) {ObjSelected = false;}
				
				// An empty pattern turns its filter off. String.matches must cover the whole
				// value, so a name pattern ABC accepts ABC but not XABC.
				if(ObjSelected && !(ProcessSpecificCLI.F_EXPORT_NAME.equals(""))){	
					if(!(item.getName().matches(ProcessSpecificCLI.F_EXPORT_NAME))){ObjSelected = false;}
				}
				
				if(ObjSelected && !(ProcessSpecificCLI.F_EXPORT_TYPE.equals(""))){
					if(!(item.getObjectType().matches(ProcessSpecificCLI.F_EXPORT_TYPE))){ObjSelected = false;}
				}
				
				if(ObjSelected && !(ProcessSpecificCLI.F_EXPORT_FOLDER.equals(""))){	
					if(!(item.getFolder().matches(ProcessSpecificCLI.F_EXPORT_FOLDER))){ObjSelected = false;}	
				}
				
				if(ObjSelected){FilteredList.add(item);} // If selected, add to filtered list
		
			}	
		}
		catch(PatternSyntaxException e){
			
			System.out.println(" -- Internal Error. The Regular Expression Used for one of the Filters is invalid - See Error Below: "+e.getDescription());
			System.out.println("\t\t"+e.toString());
			System.out.println(" %% HINT: '*' and '+' are NOT valid Regular Expressions on their own. '*' marks '0 or more' and '+' marks '1 or more', but you need to specify a preceeding character or string");
			System.out.println(" %% HINT: Ex: invalid expressions: '*ABC*', '*.123', '+DEF'. Valid expressions: '.*ABC.*', '.*.123', '.+DEF' ");
			// An invalid pattern ends the process with status 999 instead of returning a partial
			// list.
			System.exit(999);
			
		}
		
	}


}
