/*
 * Prints a workflow search result: the constructor prints the shared summary row for detail levels
 * 1, 2 and 3 alike. showInformation prints a labelled report of the workflow's header, attributes,
 * maximum return code and start task, reading the workflow from OBJECT.
 */
package com.norvoria.descriptors;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;
import java.util.Iterator;

public class JobplanDescriptor extends Descriptor {

	public JobplanDescriptor(ObjectBroker objbroker, SearchResultItem item, int DetailLevel) throws IOException {
		super(objbroker, item);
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
	
		
	/**
	 * Must hold a JobPlan before showInformation runs, because that method casts it and opens
	 * nothing itself.
	 */
	UC4Object OBJECT;
	
	public void showInformation() throws IOException {
		
		// Any other object type here throws ClassCastException before a line is printed.
		JobPlan object = (JobPlan)OBJECT;
		
		
		System.out.format("Type: \t\t\t%-34s\n", object.getType());
		System.out.format("Name:  \t\t\t%-34s\n", object.getName());
		System.out.format("Title: \t\t\t%-34s\n", object.header().getTitle());
		System.out.format("Archive Key 1: \t%-34s\n", object.header().getArchiveKey1());
		System.out.format("Archive Key 2: \t%-34s\n", object.header().getArchiveKey2());
		System.out.format("Priority: \t\t%-34s\n", object.attributes().getPriority());
		System.out.format("Queue: \t\t\t%-34s\n", object.attributes().getQueue().getName());
		System.out.format("Start Type: \t\t%-34s\n", object.attributes().getStartType().getName());
		System.out.format("Timezone: \t\t%-34s\n", object.attributes().getTimezone().getName());
		System.out.format("Max Ret Code: \t\t%-34s\n", object.runtime().getMaxRetCode());
		System.out.format("Created: \t\t%-34s\n", object.header().getCreated());
		System.out.format("Modified: \t\t%-34s\n", object.header().getLastModified());
		System.out.format("Last used: \t\t%-34s\n", object.header().getLastUsed());
	
	    // The first task of a workflow is its start task.
	    System.out.format("Start Task Name: \t%-34s\n", object.taskIterator().next().getTaskName());
	    // A fresh iterator, so this walk starts again at the first task.
	    Iterator<JobPlanTask> jptIt = object.taskIterator();
	    while(jptIt.hasNext()) {
	    JobPlanTask task = jptIt.next();
	    }
		
	}
}
