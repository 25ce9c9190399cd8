/*
 * Prints a job search result at the detail level chosen in the constructor: 1 gives the shared
 * summary row, 2 that row extended with job attributes, and 3 a labelled report with the job's
 * scripts, the objects that use it and its dependencies inside workflows. Levels 2 and 3 open the
 * job through the broker into OBJECT and ENT, read it, and close it as their last step. The level
 * 3 report feeds the usage search into a second pass, which opens each workflow that uses the job
 * to collect the dependencies of the job's task there.
 */
package com.norvoria.descriptors;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.JobPlanDependencies;
import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.JobPlanTaskDependency;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JobDescriptor extends Descriptor {

	/**
	 * Printing happens during construction; a level other than 1, 2 or 3 prints nothing.
	 */
	public JobDescriptor(ObjectBroker objbroker, SearchResultItem item, int DetailLevel) throws IOException {
		super(objbroker, item);
		if (DetailLevel == 1) {
			showShortDescription();
		}
		
		if (DetailLevel == 2) {
			showDescription();
		}
		
		if (DetailLevel == 3) {
			showFullDescription();
		}
	}

	public void showShortDescription() {
		 ShowShortDescription();
	}
	
	/**
	 * Opens the job by name and casts it to Job, so a non-job item throws ClassCastException. The
	 * opened object is closed after its row is printed.
	 */
	public void showDescription() throws IOException {
		OBJECT = BROKER.common.openObject(ITEM.getName(), true);
		ENT = (Job)OBJECT;
		String FOLDER = ITEM.getFolder();
		String ATTRID = ITEM.getAttributeID();
		String FOLDERID = ITEM.getFolderID();
		String MODIFIED =  ITEM.getModified().toString();
		String NAME = ITEM.getName();
		String TYPE = ITEM.getObjectType();
		String OPEN = ITEM.getOpen();
		String TITLE = ITEM.getTitle();
		String USE = ITEM.getUse();
		String HOST = ENT.attributes().getHost().toString();
		String LOGIN = ENT.attributes().getLogin().toString();
		String QUEUE = ENT.attributes().getQueue().toString();
		// The parallel-task limit is turned into text so it fits the %s specifier like the other
		// columns.
		String MAXPARALLEL = Integer.toString(ENT.attributes().maxParallel().getParallelTasks());
		String JOBTYPE = ENT.getType();
		
		// Appends five columns to the shared nine, so the format call must pass fourteen values in
		// this order, ending with job type, host, login, queue and max parallel.
		String DetailedJobDescription = ItemDescriptionColumns+"%-20s, %-25s,  %-25s,  %-15s,  %-8s"+"\n";
		
		System.out.format(DetailedJobDescription, NAME,  TYPE,  TITLE,  FOLDER,  MODIFIED, FOLDERID,  ATTRID,  OPEN,  USE, JOBTYPE, HOST, LOGIN, QUEUE, MAXPARALLEL);
		BROKER.common.closeObject(OBJECT);
	}
	
	
	/**
	 * Opens the job again and prints its header, attribute and runtime fields one per line. It
	 * then prints its process, pre-process and post-process text between markers, followed by the
	 * usage list and workflow dependencies, and closes the job last.
	 */
	public void showFullDescription() throws IOException {
		//Open the Object
		OBJECT = BROKER.common.openObject(ITEM.getName(), true);
		ENT = (Job)OBJECT;
		System.out.format("Type: \t\t\t%-34s\n", ENT.getType());
		System.out.format("Name:  \t\t\t%-34s\n", ENT.getName());
		System.out.format("Title: \t\t\t%-34s\n", ENT.header().getTitle());
		System.out.format("Archive Key 1: \t%-34s\n", ENT.header().getArchiveKey1());
		System.out.format("Archive Key 2: \t%-34s\n", ENT.header().getArchiveKey2());
		System.out.format("Host: \t\t\t%-34s\n", ENT.attributes().getHost());
		System.out.format("Host Type: \t\t%-34s\n", ENT.attributes().getHostType());
		System.out.format("Int Account: \t%-34s\n", ENT.attributes().getIntAccount());
		System.out.format("Login: \t\t\t%-34s\n", ENT.attributes().getLogin());
		System.out.format("Priority: \t\t%-34s\n", ENT.attributes().getPriority());
		System.out.format("Queue: \t\t\t%-34s\n", ENT.attributes().getQueue().getName());
		System.out.format("Deactivation:\t\t%-34s\n", ENT.attributes().getDeactivate().getType().toString());
		System.out.format("Sub-Type: \t\t%-34s\n", ENT.header().getSubType());
		System.out.format("Resources: \t\t%-34s\n", ENT.attributes().getConsumption());
		System.out.format("Start Type: \t\t%-34s\n", ENT.attributes().getStartType().getName());
		System.out.format("Timezone: \t\t%-34s\n", ENT.attributes().getTimezone().getName());
		System.out.format("Max Ret Code: \t\t%-34s\n", ENT.runtime().getMaxRetCode());
		System.out.format("Created: \t\t%-34s\n", ENT.header().getCreated());
		System.out.format("Modified: \t\t%-34s\n", ENT.header().getLastModified());
		System.out.format("Last used: \t\t%-34s\n", ENT.header().getLastUsed());
		
		//Printing out the Objects Code
		System.out.println("\t <------ Process Content: ------->\n" + ENT.getProcess() +"\n" +"\t <------ End of Process ------->\n");
		System.out.println("\t <------ PreProcess Content: ------->\n" + ENT.getPreProcess() +"\n"+ "\t <------ End of PreProcess ------->\n");
		System.out.println("\t <------ PostProcess Content: ------->\n" + ENT.getPostProcess() +"\n" +"\t <------ End of PostProcess ------->\n");
		
		//Print the object usage information and the object's dependencies
				
		//Get the object usage list
		ArrayList<SearchResultItem> items = getObjUsage(ENT.getName());

		System.out.println("\t<-- Object Used In: --> \t\t");
		
		for (int i=0; i < items.size(); i++) {
			System.out.format("Name:  %-40s Type:  %-10s\n", items.get(i).getName(), items.get(i).getObjectType());
		}
		
		System.out.println("\t<-- End of Object Use List --> \t\t");
		
		System.out.println("\n<-- Dependencies on Object: --> \t\t");

		for (int i=0; i < items.size(); i++) {
			
			// Only workflow entries are searched for dependencies; for example, a job used by two
			// workflows and one other object opens just the two workflows.
			if (items.get(i).getObjectType().equals("JOBP")) {
				
				ArrayList<JobPlanTaskDependency> deps = getDepFromJPlan(items.get(i).getName(), ENT.getName());
				
					for (int j=0; j < deps.size(); j++) {
						
						// One line per dependency, tagged with the workflow it came from, since
						// the same job may sit in several workflows.
						System.out.format("Task Name:  %-40s In Workflow: %-40s  Type:  %-10s\n", deps.get(j).getTask().getTaskName(), items.get(i).getName(), deps.get(j).getTask().getType());			
    
					}
			}	
		}
		
		System.out.println("\n<-- End of Dependencies List --> \t\t");
		BROKER.common.closeObject(OBJECT);
	}


	
	/**
	 * Opens the named workflow, walks all its tasks and collects every dependency of each task
	 * whose name equals the job name, then closes the workflow before returning. No matching task
	 * gives an empty list, and a job placed twice contributes the dependencies of both tasks.
	 */
	private ArrayList<JobPlanTaskDependency> getDepFromJPlan(String JobPlanName, String JobName) throws IOException {

		ArrayList<JobPlanTaskDependency> jptd = new ArrayList<JobPlanTaskDependency>();
		
		// Open the object
		UC4Object obj = BROKER.common.openObject(JobPlanName, true);

		// Cast it to the correct type
		// The caller passes only JOBP names, so this cast is expected to hold.
		JobPlan jPlan = (JobPlan) obj;
		Iterator<JobPlanTask> taskit = jPlan.taskIterator();

		while (taskit.hasNext()) {

			//Loop through the iterator and get all the tasks assigned
			JobPlanTask task = taskit.next();

			// Exact, case-sensitive name match.
			if (task.getTaskName().equals(JobName)) {

				//Get all the task dependencies
				JobPlanDependencies jDep = task.dependencies();
				Iterator<JobPlanTaskDependency> tDepIt = jDep.iterator();

				while (tDepIt.hasNext()) {
					JobPlanTaskDependency aDependency = tDepIt.next();
					jptd.add(aDependency);
				}
			}
		}
		// close the opened object again
		BROKER.common.closeObject(jPlan);

		return jptd;
	}
	
	
	/**
	 * Runs the broker's usage search for the name and copies the results into a new ArrayList,
	 * which the report reads by position.
	 */
	private ArrayList<SearchResultItem> getObjUsage(String name) throws IOException { 

		ArrayList<SearchResultItem> sri = new ArrayList<SearchResultItem>();

		//Search for all object usage
		List<SearchResultItem> usageResults = BROKER.common.searchObjectForUsage(name);
		Iterator<SearchResultItem> itUse = usageResults.iterator();
		//Get all the items from the Objects Usage
		while (itUse.hasNext()) {
			SearchResultItem useItem = itUse.next();
			useItem.getName();
			sri.add(useItem);
		}


		return sri;
	}

	



	/**
	 * Set by showDescription and showFullDescription on each call, so a later call replaces the
	 * object held from an earlier one.
	 */
	UC4Object OBJECT;
	Job ENT;
	
}
