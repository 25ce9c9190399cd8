/*
 * Collects the names of all objects reachable from one starting object and stores each name with
 * its object type in relatedObjects. The constructor records the start object, then checkObject
 * opens it, branches on its concrete class and hands each section (attributes, scripts, syncs,
 * runtime, output filters, prompt sets, rollback, workflow or schedule tasks) to a checker. Each
 * checker passes the names it finds to addObject, which keeps a name only if the broker can open
 * it. When recursive is set, each checker also passes the names to checkObject again.
 * checkedObjects is shared across the whole walk, so each name is expanded at most once and
 * objects that reference each other do not loop forever.
 */
package com.norvoria.specifics;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.objects.Calendar;
import com.uc4.api.objects.CalendarCondition;
import com.uc4.api.objects.CalendarKeyword;
import com.uc4.api.objects.ConditionOrAction;
import com.uc4.api.objects.ConditionsSet;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.EventAttributes;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.FileTransferAttributes;
import com.uc4.api.objects.FileTransferSettings;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.GroupAttributes;
import com.uc4.api.objects.GroupCalendarKeyword;
import com.uc4.api.objects.Include;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobAttributes;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.JobPlanAttributes;
import com.uc4.api.objects.JobPlanDependencies;
import com.uc4.api.objects.JobPlanExternal;
import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.NotificationAttributes;
import com.uc4.api.objects.ObjectValues;
import com.uc4.api.objects.OutputScanFilter;
import com.uc4.api.objects.ProcessFlowGeneral;
import com.uc4.api.objects.PromptElement;
import com.uc4.api.objects.PromptSet;
import com.uc4.api.objects.PromptSetDefinition;
import com.uc4.api.objects.RollCalendarCollision;
import com.uc4.api.objects.RollCalendarKeyword;
import com.uc4.api.objects.Rollback;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.ScheduleAttributes;
import com.uc4.api.objects.ScheduleTask;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.ScriptAttributes;
import com.uc4.api.objects.SyncItem;
import com.uc4.api.objects.SyncList;
import com.uc4.api.objects.TaskCalendar;
import com.uc4.api.objects.TaskResult;
import com.uc4.api.objects.TaskRuntime;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;
import com.uc4.api.prompt.CheckListElement;
import com.uc4.api.prompt.ComboElement;
import com.uc4.api.prompt.RadioGroupElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The Class ObjectRelations collects all other objects that are related with the current object, by following the links in object.
 *
 */
public class ObjectRelations {

	/** The related objects. All related objects with set key = name, value = type of object */
	public HashMap<String, String> relatedObjects = new HashMap<String, String>();
	
	/** Check the objects recursively */
	Boolean recursive = true;
	
	/** The names already checked, so objects that reference each other are checked once */
	HashSet<String> checkedObjects = new HashSet<String>();
	
	/** The object broker */
	ObjectBroker BROKER = null;

	
	/**
	 * Instantiates a new object relations.
	 *
	 * @param broker the object broker
	 * @param objectName an UC4 object name to be checked
	 * @param rec which indicates if the objects shall be recursively checked
	 */
	public ObjectRelations(ObjectBroker broker, String objectName, boolean rec){
		
		// The broker must be stored before addObject and checkObject run, since both open objects
		// through its common interface.
		this.BROKER = broker;

		// With false, only references found directly in the start object are collected; with true,
		// every referenced object that checkObject reaches is opened and scanned in turn.
		this.recursive = rec;

		//add itself
		addObject(objectName);

		//list all related objects
		checkObject(objectName);
	}


	/**
	 * The main method which check the object
	 *
	 * @param objectName an UC4 object to be checked
	 */
	private void checkObject(String objectName){

		// HashSet.add returns false for a name already present, so a repeat visit returns at once.
		// The name is marked before the open, so a name that fails to open is also not tried
		// again.
		if (!this.checkedObjects.add(objectName)) return;
		UC4Object object = null;
		try {
			this.BROKER.common.setVerbose(false);
			object = this.BROKER.common.openObject(objectName, true);
			// Its content stays readable, so the object is closed right after it is opened.
			if (object != null) this.BROKER.common.closeObject(object);
		} catch (IOException e) {
		}
		// The IOException above is swallowed, so both a missing object and a failed open arrive
		// here. The name is stored as NOTFOUND, replacing any type that addObject stored for it
		// earlier.
		if (object == null){	//object not found
			this.relatedObjects.put(objectName, "NOTFOUND");
			return;
		}else{	//get recursively related objects
			// Only the first matching class is handled, because each branch returns after its
			// checks. A Calendar, or any class without a branch, adds nothing beyond its own name.
			if (object instanceof Job) {
				Job obj = (Job) object;
				checkJobAttributes(obj.attributes());
				// The process, pre-process and post-process texts are each scanned line by line
				// for variable, include and activation references; a null text is ignored by
				// checkScript.
				checkScript(obj.getProcess());
				checkScript(obj.getPreProcess());
				checkScript(obj.getPostProcess());
				checkSync( obj.syncs());
				checkRuntime(obj.runtime());
				checkFilter(obj.outputScan().filterList());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
				
			} else if (object instanceof FileTransfer) {
				FileTransfer obj = (FileTransfer) object;
				// For a file transfer, the logins come from the settings, and only the process and
				// post-process texts are scanned.
				checkFileTransferAttributes(obj.attributes());
				checkFileTransferSettings(obj.settings());
				checkScript(obj.getProcess());
				checkScript(obj.getPostProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkFilter(obj.outputScan().filterList());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
				
			} else if (object instanceof Script) {
				Script obj = (Script) object;
				checkScriptAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
				
			} else if (object instanceof Group) {
				Group obj = (Group) object;
				checkGroupAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
				
			} else if (object instanceof Notification) {
				Notification obj = (Notification) object;
				checkNotificationAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
				
			} else if (object instanceof Include) {
				Include obj = (Include) object;
				// The process text is the only section of an Include that is scanned.
				checkScript(obj.getProcess());
				return;
				
			} else if (object instanceof DatabaseEvent) {
				DatabaseEvent obj = (DatabaseEvent) object;
				// All four event classes share checkEventAttributes, and their event process text
				// is scanned in the same way as the main process.
				checkEventAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkScript(obj.getEventProcess());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
					
			} else if (object instanceof TimeEvent) {
				TimeEvent obj = (TimeEvent) object;
				checkEventAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkScript(obj.getEventProcess());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
					
			} else if (object instanceof FileEvent) {
				FileEvent obj = (FileEvent) object;
				checkEventAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkScript(obj.getEventProcess());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
					
			} else if (object instanceof ConsoleEvent) {
				ConsoleEvent obj = (ConsoleEvent) object;
				checkEventAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkScript(obj.getEventProcess());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				return;
					
			} else if (object instanceof Schedule) {
				Schedule obj = (Schedule) object;
				checkScheduleAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				// The schedule branch has no rollback check; it walks the schedule's tasks
				// instead.
				checkScheduleTasks(obj);
				return;
				
			} else if (object instanceof JobPlan) {
				JobPlan obj = (JobPlan) object;
				checkJobPlanAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				checkJobPlanTasks(obj);
				return;
				
			} else if (object instanceof WorkflowIF) {
				WorkflowIF obj = (WorkflowIF) object;
				// WorkflowIF and WorkflowLoop pass their attributes to the same checker as
				// JobPlan, so only the OK-state execute object is taken from them.
				checkJobPlanAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				checkWorkflowIFTasks(obj);
				return;
				
			} else if (object instanceof WorkflowLoop) {
				WorkflowLoop obj = (WorkflowLoop) object;
				checkJobPlanAttributes(obj.attributes());
				checkScript(obj.getProcess());
				checkSync(obj.syncs());
				checkRuntime(obj.runtime());
				checkPrompt(obj.values());
				checkRollback(obj.rollback());
				checkWorkflowLoopTasks(obj);
				return;
				
			} else if (object instanceof Calendar) {
				return;				
			}	
		}
		return;
	}
	
	/**
	 * Check all related objects from JobAttributes like login, queue, startType & timezone
	 *
	 * @param jobAttributes which need to search for related objects
	 */
	private void checkJobAttributes(JobAttributes jobAttributes){
		
		//Login
		if (!jobAttributes.getLogin().toString().isEmpty()){
			// The login is recorded but is not expanded, even in recursive mode, unlike the queue
			// and the start type below.
			addObject(jobAttributes.getLogin().toString());
		}
		//Queue
		if (!jobAttributes.getQueue().toString().isEmpty() && !jobAttributes.getQueue().toString().equalsIgnoreCase("CLIENT_QUEUE")){
			// An empty queue and the name CLIENT_QUEUE, in any letter case, are skipped. Any other
			// queue name is recorded and, when recursive, expanded.
			addObject(jobAttributes.getQueue().toString());
			if (this.recursive ) checkObject(jobAttributes.getQueue().toString());
		}
		//Start Type / Calendars
		if (!jobAttributes.getStartType().toString().isEmpty()){
			// The start type is stored and expanded by its string form, just like any other object
			// name.
			addObject(jobAttributes.getStartType().toString());
			if (this.recursive ) checkObject(jobAttributes.getStartType().toString());
		}
		//Timezone
		if (!jobAttributes.getTimezone().toString().isEmpty()){
			// The timezone is recorded only and is never expanded.
			addObject(jobAttributes.getTimezone().toString());
		}
		
	}
	
	/**
	 * Applies the same queue, start type and timezone rules as checkJobAttributes, but there is no
	 * login here.
	 */
	private void checkScriptAttributes(ScriptAttributes scriptAttributes){
		
		//Queue
		if (!scriptAttributes.getQueue().toString().isEmpty() && !scriptAttributes.getQueue().toString().equalsIgnoreCase("CLIENT_QUEUE")){
			addObject(scriptAttributes.getQueue().toString());
			if (this.recursive ) checkObject(scriptAttributes.getQueue().toString());
		}
		
		//Start Type / Calendars
		if (!scriptAttributes.getStartType().toString().isEmpty()){
			addObject(scriptAttributes.getStartType().toString());
			if (this.recursive ) checkObject(scriptAttributes.getStartType().toString());
		}
		
		//Timezone
		if (!scriptAttributes.getTimezone().toString().isEmpty()){
			addObject(scriptAttributes.getTimezone().toString());
		}
		
	}
	
	/**
	 * Both the group's own queue and its children queue skip empty values and CLIENT_QUEUE. There
	 * is no start type for a group.
	 */
	private void checkGroupAttributes(GroupAttributes groupAttributes){		
		
		//Queue
		if (!groupAttributes.getQueue().toString().isEmpty() && !groupAttributes.getQueue().toString().equalsIgnoreCase("CLIENT_QUEUE")){
			addObject(groupAttributes.getQueue().toString());
			if (this.recursive ) checkObject(groupAttributes.getQueue().toString());
		}
		
		//Childrenqueue
		if (!groupAttributes.getChildrenQueue().toString().isEmpty() && !groupAttributes.getChildrenQueue().toString().equalsIgnoreCase("CLIENT_QUEUE")){
			addObject(groupAttributes.getChildrenQueue().toString());
			if (this.recursive ) checkObject(groupAttributes.getChildrenQueue().toString());
		}
		
		//Timezone
		if (!groupAttributes.getTimezone().toString().isEmpty()){
			addObject(groupAttributes.getTimezone().toString());
		}		
		
	}

	/**
	 * The escalation operator is recorded and expanded when its name is non-empty, while the
	 * timezone is recorded only.
	 */
	private void checkNotificationAttributes(NotificationAttributes notificationAttributes){
		
		//Escalation
		if (!notificationAttributes.getEscalationCallOperator().getName().isEmpty()){
			addObject(notificationAttributes.getEscalationCallOperator().getName());
			if (this.recursive ) checkObject(notificationAttributes.getEscalationCallOperator().getName());
		}
		//Timezone
		if (!notificationAttributes.getTimezone().toString().isEmpty()){
			addObject(notificationAttributes.getTimezone().toString());
		}
		
	}	
	
	/**
	 * Uses the same rules as checkJobAttributes, without a login; the logins of a transfer are
	 * read from its settings.
	 */
	private void checkFileTransferAttributes(FileTransferAttributes fileTransferAttributes){

		//Queue
		if (!fileTransferAttributes.getQueue().toString().isEmpty() && !fileTransferAttributes.getQueue().toString().equalsIgnoreCase("CLIENT_QUEUE")){
			addObject(fileTransferAttributes.getQueue().toString());
			if (this.recursive ) checkObject(fileTransferAttributes.getQueue().toString());
		}
		
		//Start Type / Calendars
		if (!fileTransferAttributes.getStartType().toString().isEmpty()){
			addObject(fileTransferAttributes.getStartType().toString());
			if (this.recursive ) checkObject(fileTransferAttributes.getStartType().toString());
		}
		
		//Timezone
		if (!fileTransferAttributes.getTimezone().toString().isEmpty()){
			addObject(fileTransferAttributes.getTimezone().toString());
		}
		
	}

	/**
	 * The source and destination logins are recorded when they are non-empty, and neither is
	 * expanded.
	 */
	private void checkFileTransferSettings(FileTransferSettings fileTransferSettings){

		//Source Login
		if (!fileTransferSettings.getSourceLogin().toString().isEmpty()){
			addObject(fileTransferSettings.getSourceLogin().toString());
		}
		
		//Destination Login
		if (!fileTransferSettings.getDestinationLogin().toString().isEmpty()){
			addObject(fileTransferSettings.getDestinationLogin().toString());
		}
	}
	
	/**
	 * This single checker serves database, time, file and console events, using the same queue,
	 * start type and timezone rules as jobs.
	 */
	private void checkEventAttributes(EventAttributes eventAttributes){

		//Queue
		if (!eventAttributes.getQueue().toString().isEmpty() && !eventAttributes.getQueue().toString().equalsIgnoreCase("CLIENT_QUEUE")){
			addObject(eventAttributes.getQueue().toString());
			if (this.recursive ) checkObject(eventAttributes.getQueue().toString());
		}
		
		//Start Type / Calendars
		if (!eventAttributes.getStartType().toString().isEmpty()){
			addObject(eventAttributes.getStartType().toString());
			if (this.recursive ) checkObject(eventAttributes.getStartType().toString());
		}
		
		//Timezone
		if (!eventAttributes.getTimezone().toString().isEmpty()){
			addObject(eventAttributes.getTimezone().toString());
		}
		
	}	
	
	/**
	 * Schedule attributes follow the same three rules; the tasks are handled separately by
	 * checkScheduleTasks.
	 */
	private void checkScheduleAttributes(ScheduleAttributes scheduleAttributes){
		
		//Queue
		if (!scheduleAttributes.getQueue().toString().isEmpty() && !scheduleAttributes.getQueue().toString().equalsIgnoreCase("CLIENT_QUEUE")){
			addObject(scheduleAttributes.getQueue().toString());
			if (this.recursive ) checkObject(scheduleAttributes.getQueue().toString());
		}
		
		//Start Type / Calendars
		if (!scheduleAttributes.getStartType().toString().isEmpty()){
			addObject(scheduleAttributes.getStartType().toString());
			if (this.recursive ) checkObject(scheduleAttributes.getStartType().toString());
		}
		
		//Timezone
		if (!scheduleAttributes.getTimezone().toString().isEmpty()){
			addObject(scheduleAttributes.getTimezone().toString());
		}		
		
	}
	
	/**
	 * Each task goes, in iterator order, to checkJobPlanTaskProperties, which records the task
	 * and, when recursive, expands it.
	 */
	private void checkJobPlanTasks(JobPlan jobPlan){

		for (Iterator<JobPlanTask> iter = jobPlan.taskIterator(); iter.hasNext(); ) {
			JobPlanTask jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);		
		}
	}

	/**
	 * The true and false branches are both walked, so objects from either outcome of the condition
	 * are collected.
	 */
	private void checkWorkflowIFTasks(WorkflowIF workflowIF){

		for (Iterator<JobPlanTask> iter = workflowIF.trueTasksIterator(); iter.hasNext(); ) {
			JobPlanTask jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);		
		}

		for (Iterator<JobPlanTask> iter = workflowIF.falseTasksIterator(); iter.hasNext(); ) {
			JobPlanTask jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);		
		}

	}

	private void checkWorkflowLoopTasks(WorkflowLoop workflowLoop){

		// The loop body tasks are handled exactly like the tasks of a plain job plan.
		for (Iterator<JobPlanTask> iter = workflowLoop.iterator(); iter.hasNext(); ) {
			JobPlanTask jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);		
		}

	}
	
	/**
	 * The START marker is skipped. The END marker's own name is not added, but its execute and
	 * else-execute objects are. External tasks add their name together with their alarm and parent
	 * objects. Normal tasks add their name and every task section. A task is expanded only after
	 * its sections have been read.
	 */
	private void checkJobPlanTaskProperties(JobPlanTask jobPlanTask){

		// The match uses equals, so it is exact and case-sensitive; a type spelled differently
		// falls through to the normal-task branch.
		if (jobPlanTask.getType().equals("<START>")){
			//not included
		} else if (jobPlanTask.getType().equals("<END>")){
			checkTaskGeneral(jobPlanTask.general());
			checkTaskDependencies(jobPlanTask.dependencies());
		} else if (jobPlanTask.isExternal()){
			addObject(jobPlanTask.getTaskName());
			checkJobPlanTaskExternal(jobPlanTask.external());
			if (this.recursive ) checkObject(jobPlanTask.getTaskName());
		} else {	//normal task
			addObject(jobPlanTask.getTaskName());
			checkTaskGeneral(jobPlanTask.general());
			checkTaskRuntime(jobPlanTask.runtime());
			checkTaskCalendar(jobPlanTask.calendar());
			checkTaskDependencies(jobPlanTask.dependencies());
			checkTaskConditions(jobPlanTask.preConditions());
			checkTaskConditions(jobPlanTask.postConditions());
			if (this.recursive ) checkObject(jobPlanTask.getTaskName());
		}
	}

	/**
	 * The alarm object and the external parent are each recorded, and expanded when recursive,
	 * only if their name is non-empty.
	 */
	private void checkJobPlanTaskExternal(JobPlanExternal jobPlanExternal){

		if (!jobPlanExternal.getAlarmObject().getName().isEmpty()){
			addObject(jobPlanExternal.getAlarmObject().getName());
			if (this.recursive ) checkObject(jobPlanExternal.getAlarmObject().getName());
		}
		
		if (!jobPlanExternal.getExternalParent().getName().isEmpty()){
			addObject(jobPlanExternal.getExternalParent().getName());
			if (this.recursive ) checkObject(jobPlanExternal.getExternalParent().getName());
		}
		
	}	
	
	/**
	 * The execute object from the task's general settings is recorded, and expanded when
	 * recursive, if it is set.
	 */
	private void checkTaskGeneral(ProcessFlowGeneral processFlowGeneral){

		if (!processFlowGeneral.getExecute().getName().isEmpty()){
			addObject(processFlowGeneral.getExecute().getName());
			if (this.recursive ) checkObject(processFlowGeneral.getExecute().getName());
		}
		
	}	
	
	private void checkTaskDependencies(JobPlanDependencies jobPlanDependencies){
		
		// The else-execute object is taken from the dependencies, whether the task is an END
		// marker or a normal task.
		if (!jobPlanDependencies.getElseExecute().getName().isEmpty()){
			addObject(jobPlanDependencies.getElseExecute().getName());
			if (this.recursive ) checkObject(jobPlanDependencies.getElseExecute().getName());
		}
		
	}	

	private void checkTaskConditions(ConditionsSet conditionsSet){

		// Both pre-conditions and post-conditions pass through here, one condition or action at a
		// time.
		for (Iterator<ConditionOrAction> iter= conditionsSet.iterator(); iter.hasNext();){
			ConditionOrAction conditionOrAction = iter.next();
			checkConditionOrAction(conditionOrAction);
		}
		
	}	
	
	private void checkConditionOrAction(ConditionOrAction conditionOrAction){
		

		// Only three IDs are recognised, and all others are ignored. EXECUTE OBJECT and SET
		// VARIABLE read the name from parameter XC_P01, while CLEAR VARIABLE reads it from XC_P02.
		if (conditionOrAction.getId().equals("EXECUTE OBJECT")){
			addObject(conditionOrAction.getParameter("XC_P01"));
			if (this.recursive ) checkObject(conditionOrAction.getParameter("XC_P01"));
		} else if (conditionOrAction.getId().equals("CLEAR VARIABLE")){
			addObject(conditionOrAction.getParameter("XC_P02"));
			if (this.recursive ) checkObject(conditionOrAction.getParameter("XC_P02"));
		} else if (conditionOrAction.getId().equals("SET VARIABLE")){
			addObject(conditionOrAction.getParameter("XC_P01"));
			if (this.recursive ) checkObject(conditionOrAction.getParameter("XC_P01"));
		}
		
	}	
	
	private void checkJobPlanAttributes(JobPlanAttributes jobPlanAttributes){
		
		//OK State Execution
		if (!jobPlanAttributes.getOkStateExecute().getName().isEmpty()){
			// The OK-state execute object is the only reference taken from job plan style
			// attributes.
			addObject(jobPlanAttributes.getOkStateExecute().getName());
			if (this.recursive ) checkObject(jobPlanAttributes.getOkStateExecute().getName());
		}
		
	}	
	
	
	private void checkScheduleTasks(Schedule schedule){
		
		// Each task's sections are read first, and only then is the task itself expanded. In
		// non-recursive mode, only the names from checkScheduleTaskProperties are kept.
		for (Iterator<ScheduleTask> iter= schedule.taskIterator(); iter.hasNext();){
			ScheduleTask scheduleTask = iter.next();
			checkScheduleTaskProperties(scheduleTask);
			if (this.recursive ) checkObject(scheduleTask.getTaskName());
		}
		
	}
	
	private void checkScheduleTaskProperties(ScheduleTask scheduleTask){
		
		// The task name is recorded before its calendar, runtime and result are read.
		addObject(scheduleTask.getTaskName());
		
		//TaskCalendar
		checkTaskCalendar(scheduleTask.calendar());
		//TaskRuntime
		checkTaskRuntime(scheduleTask.runtime());
		//TaskResult
		checkTaskResult(scheduleTask.result());
		
	}
	
	private void checkSync(SyncList syncs){
		
		// Each sync object is stored by its toString form and is never expanded.
		for (Iterator<SyncItem> iter = syncs.iterator(); iter.hasNext(); ) {
	        SyncItem syncItem = iter.next();
	        String syncName = syncItem.getSyncObject().toString(); 
	        addObject(syncName);
		}
	}
	
	private void checkRuntime(com.uc4.api.objects.Runtime runtime){

		// The runtime execute object and the return-code execute object are each recorded and,
		// when recursive, expanded if their name is non-empty.
		if (!runtime.getExecuteObject().getName().isEmpty()){
			addObject(runtime.getExecuteObject().getName());
			if (this.recursive ) checkObject(runtime.getExecuteObject().getName());
		}
		
		if (!runtime.getRetCodeExecuteObject().getName().isEmpty()){
			addObject(runtime.getRetCodeExecuteObject().getName());
			if (this.recursive ) checkObject(runtime.getRetCodeExecuteObject().getName());
		}
		
	}
	
	private void checkRollback(Rollback rollback){
		
		// When rollback is disabled, neither the rollback object nor the backup object is looked
		// at.
		if (rollback.isEnabled()){
			
			if (!rollback.getRollbackObject().getName().isEmpty()){
				addObject(rollback.getRollbackObject().getName());
				if (this.recursive ) checkObject(rollback.getRollbackObject().getName());
			}
			if (!rollback.getBackupObject().getName().isEmpty()){
				addObject(rollback.getBackupObject().getName());
				if (this.recursive ) checkObject(rollback.getBackupObject().getName());
			}
			
		}
		
	}

	
	
	private void checkTaskRuntime(TaskRuntime runtime){

		// The task-level runtime only contributes its execute object.
		if (!runtime.getExecuteObject().getName().isEmpty()){
			addObject(runtime.getExecuteObject().toString());
			if (this.recursive ) checkObject(runtime.getExecuteObject().getName());
		}		
		
	}	
	
	private void checkTaskCalendar(TaskCalendar taskCalendar){
		
		// Every calendar condition in the task's calendar is recorded and, when recursive,
		// expanded.
		for (Iterator<CalendarCondition> iter = taskCalendar.iterator(); iter.hasNext(); ) {
			CalendarCondition calendarCondition = iter.next();
			addObject(calendarCondition.getName().toString());
			if (this.recursive ) checkObject(calendarCondition.getName().toString());
		}
		
	}
	
	private void checkTaskResult(TaskResult result){
		
		// The execute object from the task result is taken if its name is non-empty.
		if (!result.getExecuteObject().getName().isEmpty()){
			addObject(result.getExecuteObject().getName());
			if (this.recursive ) checkObject(result.getExecuteObject().getName());
		}		
		
	}	

	private void checkFilter(List<OutputScanFilter> filterList){

		// Each filter name is recorded but not expanded. The filter's execute object is recorded
		// and, when recursive, also expanded.
		for (Iterator<OutputScanFilter> iter = filterList.iterator(); iter.hasNext(); ) {
	        OutputScanFilter filter = iter.next();
	        String filterName = filter.getFilterName().toString();
	        addObject(filterName);

			if (!filter.getExecuteObject().getName().isEmpty()){
				addObject(filter.getExecuteObject().getName());
				if (this.recursive ) checkObject(filter.getExecuteObject().getName());
			}		
		}		
		
	}

	private void checkPrompt(ObjectValues values){

		// For each prompt set on the object, the set is opened from the broker and its designer
		// elements are read for data references. The set's own name is added after its elements.
		for (Iterator<PromptSetDefinition> iter = values.promptSetIterator(); iter.hasNext(); ) {
			PromptSetDefinition promptSet = iter.next();
			// The number of element IDs sets how many times the designer is scanned. With 3 IDs
			// the set is opened three times and the same names are added three times, but the map
			// still keeps one entry per name. With 0 IDs the set is never opened, yet its name is
			// still added below.
			String elementIds[] = promptSet.getElementIDs();

			// the prompt set designer is scanned once per element ID
			for (String elementId : elementIds) {
				PromptSet prt = null;
				try {
					 prt = (PromptSet) this.BROKER.common.openObject(promptSet.getName().getName(), true);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// When the open fails or returns null, the stack trace is printed and this pass is
				// skipped without closing anything.
				if (prt == null) continue;

				for (Iterator<PromptElement> it = prt.designer().iterator(); it.hasNext(); ) {
					PromptElement pre = it.next();
					ComboElement cel = null;
					CheckListElement cle = null;
					RadioGroupElement rge = null;
					try {
						// A failed cast throws ClassCastException, which is caught and ignored.
						// The three tries therefore run one after another on every element, and an
						// element matching none of the three classes adds nothing.
						cel = (ComboElement) pre;
						addObject(cel.getDataReference().getName());
					} catch (ClassCastException e) {
					}
					try {
						cle = (CheckListElement) pre;
						addObject(cle.getDataReference().getName());
					} catch (ClassCastException e) {
					}
					try {
						rge = (RadioGroupElement) pre;
						addObject(rge.getDataReference().getName());
					} catch (ClassCastException e) {
					}

				}
				try {
					// The prompt set is closed at the end of each pass, after its designer has
					// been read.
					this.BROKER.common.closeObject(prt);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			String promptSetName = promptSet.getName().toString();
			// The prompt set's name is stored by the toString form of its name.
			addObject(promptSetName);
			
		}

	}	
	
	/**
	 * Scans a script text for references. The text is cut into lines at '\n', and each line is
	 * tested against five independent patterns, so a line that matches several of them is handled
	 * by each one.
	 */
	private void checkScript(String script){

		if (script == null) return;

		// The whole text is uppercased once, so every name found is stored in uppercase and the
		// later toUpperCase calls make no change.
		script = script.toUpperCase();

		// Each pass removes one line from the front of the text. The last line, if it has no
		// newline, is taken whole, and the loop ends when the text is empty.
		while (!script.equals("")) {
			String currLine = "";
			if (script.indexOf('\n') >= 0){
				currLine = script.substring(0,script.indexOf('\n'));
				script = script.substring(script.indexOf('\n')+1);
			}else{
				currLine = script;
				script = "";
			}

			if (currLine.toUpperCase().matches(":\\s*PUT_VAR.*")){
				// The name runs from just after PUT_VAR, which is 7 characters long, up to the
				// first comma, and is trimmed. For example, ":PUT_VAR MY.VARA, KEY, VAL" gives
				// "MY.VARA". Quotes are removed, and a name that still contains & is not recorded.
				String varaName = currLine.substring(currLine.indexOf("PUT_VAR")+7, currLine.indexOf(",")).trim();
				if (varaName.contains("'"))
					varaName = varaName.replaceAll("'", "");
				if (varaName.contains("\""))
					varaName = varaName.replaceAll("\"", "");
				if (!varaName.contains("&"))
					addObject(varaName);
			}
			if (currLine.toUpperCase().matches(":.*=.*GET_VAR.*") ){
				// The name is the text between the first ( and the first comma, or ) without a comma,
				// e.g. ":SET &V# = GET_VAR(MY.VARA, KEY)" gives "MY.VARA".
				String varaName = currLine.substring(currLine.indexOf("(")+1);
				varaName = varaName.substring(0, varaName.contains(",") ? varaName.indexOf(",") : varaName.indexOf(")"));
				if (varaName.contains("'"))
					varaName = varaName.replaceAll("'", "");
				if (varaName.contains("\""))
					varaName = varaName.replaceAll("\"", "");
				if (!varaName.contains("&"))
					addObject(varaName);
			}
			
			if (currLine.toUpperCase().matches(":.*PREP_PROCESS_VAR.*") ){
				// The pattern only needs a leading colon, with no equals sign. The first argument
				// is used: for example, ":SET &H# = PREP_PROCESS_VAR(MY.VARA)" has no comma, so
				// the cut falls at ")" and gives "MY.VARA".
				String varaName = currLine.substring(currLine.indexOf("(")+1);
				if (varaName.contains(","))
					varaName = varaName.substring(0, varaName.indexOf(",")).trim();
				else
					varaName = varaName.substring(0, varaName.indexOf(")")).trim();
				
				if (varaName.contains("'"))
					varaName = varaName.replaceAll("'", "");
				if (varaName.contains("\""))
					varaName = varaName.replaceAll("\"", "");
				
				if (!varaName.contains("&"))
					addObject(varaName);
			}
			
			if (currLine.toUpperCase().matches(":\\s*INC.*") || currLine.toUpperCase().matches(":\\s*INCLUDE.*")){
				// The colon is dropped, then the text after the first space is taken and cut at
				// the first comma and then at the next space. For example, ":INC  MY.INC,
				// NOFOUND=IGNORE" becomes "MY.INC, NOFOUND=IGNORE" and then "MY.INC". The include
				// name is recorded and, when recursive, expanded.
				String incName = currLine.substring(1).trim();
				incName = incName.substring(incName.indexOf(" ")).trim();
				if (incName.contains(","))
					incName = incName.substring(0, incName.indexOf(","));
				if (incName.contains(" "))
					incName = incName.substring(0, incName.indexOf(" "));
				if (incName.contains("'"))
					incName = incName.replaceAll("'", "");
				if (incName.contains("\""))
					incName = incName.replaceAll("\"", "");
				addObject(incName);
				if (this.recursive ) checkObject(incName);
			}
			
			// The line needs a colon and an equals sign before ACTIVATE_UC_OBJECT. For example,
			// ":SET &RET# = ACTIVATE_UC_OBJECT(JOBS.X, WAIT)" gives "JOBS.X". Unlike the variable
			// names above, this name is also expanded when recursive, unless it contains &.
			if (currLine.toUpperCase().matches(":.*=.*ACTIVATE_UC_OBJECT.*")){
				String actName = currLine.substring(currLine.indexOf("(")+1).trim();
				if (actName.contains(","))
					actName = actName.substring(0, actName.indexOf(",")).trim();
				else
					actName = actName.substring(0, actName.indexOf(")")).trim();
				
				if (actName.contains("'"))
					actName = actName.replaceAll("'", "");
				if (actName.contains("\""))
					actName = actName.replaceAll("\"", "");
					
				if (!actName.contains("&")){
					addObject(actName);
					if (this.recursive ) checkObject(actName);
				}
					
			}
			
		}
	}	
	
	
	/**
	 * For group keywords, the conditions from the all, none and one lists are each recorded and
	 * expanded. For roll keywords, the adjustment calendar is recorded when it is set, the source
	 * calendar is always recorded, and each collision's collision calendar and in-calendar are
	 * recorded and expanded.
	 */
	private void checkCalendarKeywords(Calendar calendar){

		for (Iterator<CalendarKeyword> iter = calendar.keywordIterator(); iter.hasNext(); ) {
			CalendarKeyword key = iter.next();

			if (key.isGroup()){
				GroupCalendarKeyword cale = (GroupCalendarKeyword)key;
				caleKeywordIterator(cale.allIterator());
				caleKeywordIterator(cale.noneIterator());
				caleKeywordIterator(cale.oneIterator());

			}else if (key.isRoll()){
				RollCalendarKeyword cale = (RollCalendarKeyword)key;
				if (!cale.getAdjustmentCalendar().getName().toString().isEmpty())
					addObject(cale.getAdjustmentCalendar().getName().toString());
				addObject(cale.getSourceCalendar().getName().toString());

				for (Iterator<RollCalendarCollision> it = cale.collisionIterator(); it.hasNext(); ) {
					RollCalendarCollision coll = it.next();

					addObject(coll.getCollisionCalendar().getName().toString());
					if (this.recursive ) checkObject(coll.getCollisionCalendar().getName().toString());

					addObject(coll.getInCalendar().getName().toString());
					if (this.recursive ) checkObject(coll.getInCalendar().getName().toString());
				}

			}
		}
	}


	private void caleKeywordIterator(Iterator <CalendarCondition> keyIt){

		// Drains the iterator it is given; each condition name is recorded and, when recursive,
		// expanded.
		while (keyIt.hasNext()){
			CalendarCondition condition = keyIt.next();
			addObject(condition.getName().toString());
			if (this.recursive ) checkObject(condition.getName().toString());

		}

	}	
	
	
	/**
	 * Adds the object on the list.
	 *
	 * @param objectName the object name
	 */
	private void addObject(String objectName){

		// Test if the object is available and with access rights
		UC4Object object = null;
		try {
			// A successful open is the test that the object exists and can be read. When the open
			// fails, the stack trace is printed and nothing is stored, so only checkObject ever
			// marks a name as NOTFOUND.
			object = BROKER.common.openObject(objectName,true);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (object != null){
			// put replaces any earlier value, so a name met many times keeps a single entry. The
			// value is the type string that the opened object reports.
			this.relatedObjects.put(objectName, object.getType());

			try {
				// The object is closed as soon as its type has been read; a close failure is
				// printed but the entry is kept.
				this.BROKER.common.closeObject(object);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
