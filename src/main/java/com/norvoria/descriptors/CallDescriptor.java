/*
 * Prints one summary row for a call search result as soon as it is constructed. Detail levels 1, 2
 * and 3 all give the same row, and any other level prints nothing.
 */
package com.norvoria.descriptors;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;

public class CallDescriptor extends Descriptor {
	
	UC4Object OBJECT;
	
	public CallDescriptor(ObjectBroker objbroker, SearchResultItem item, int DetailLevel) throws IOException {
		super (objbroker, item);
		if (DetailLevel == 1) {
			showShortDescription();
		}
		
		if (DetailLevel == 2) {
			showShortDescription();
		}
		
		if (DetailLevel == 3) {
			showShortDescription();
		}
	}
	
	public void showShortDescription() {
		 ShowShortDescription();
	}
}
