/*
 * Caches object titles by name, looking each up once through the broker's quick search and
 * answering repeats from a map.
 */
package com.norvoria.specifics;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.QuickSearchItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ObjectTitleDictionary {

	HashMap<String, String> NameTitleDict = new HashMap<String, String>();
	ObjectBroker broker;
	
	
	public ObjectTitleDictionary(ObjectBroker broker)
	{
		this.broker = broker;
	}
	
	public String getTitleOrRegisterTitle(String ObjectName) throws IOException
	{
		
		// Wildcard names return an empty string and are never searched or cached.
		if(ObjectName.contains("?") || ObjectName.contains("*")) return "";
		
		if(this.NameTitleDict.containsKey(ObjectName))
		{
			return this.NameTitleDict.get(ObjectName);
		}
		else
		{
			ArrayList<QuickSearchItem> items = this.broker.searches.quickSearch(ObjectName);
			// Zero or several hits return an empty string uncached, so that name is searched again
			// on the next call.
			if(items.size() == 0 || items.size() > 1) return "";
			
			NameTitleDict.put(ObjectName, items.get(0).getTitle());
			return items.get(0).getTitle();
		}
	}
	
}
