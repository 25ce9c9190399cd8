/*
 * Saves and closes one object through the broker's common service when neither skip nor simulate
 * is set; an InvalidObjectException from saving is printed, not rethrown.
 */
package com.norvoria.generic;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.utils.Utils;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;
import java.io.InvalidObjectException;

public class CommitRequest {

	ObjectBroker broker=null;
	UC4Object    Object=null;
	
	
	
	public CommitRequest(ObjectBroker broker,UC4Object obj,boolean skip,boolean simulate) throws IOException {
		
		this.broker=broker;
		this.Object=obj;
	
		
		// Both flags return before printing or saving; the broker and object are stored first
		// either way.
		if (skip) {
			return;
		}
		
		if (simulate) {
			return;
		}
		
		System.out.println(Utils.getWarningString("Commiting all Updates Now for Object: "+Object.getName()));
		
		try {
		this.broker.common.saveAndCloseObject(Object);
		} catch (InvalidObjectException e) {
			System.out.println(Utils.getErrorString("Error While Saving Object: ")+e.getMessage());
		}
	}
	
}
