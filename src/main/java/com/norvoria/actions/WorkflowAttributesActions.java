/*
 * Applies in-place edits to three kinds of workflow objects (JobPlan, WorkflowLoop, WorkflowIF),
 * driven by settings held in static fields of ProcessSpecificCLI. Each edit exists as three
 * overloads with the same body, one per object type, so a change to one usually has to be made to
 * all three. Most text edits get a two-element array from consistencyUtils.getUpdatePattern, use
 * its first element as a regular expression and its second as the replacement in
 * String.replaceAll, print the old and new value, then write the result back through header() or
 * attributes(). Priority and maximum parallel runs copy the configured value without pattern
 * matching.
 */
package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.norvoria.std.consistencyUtils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.objects.CustomAttribute;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

import java.util.Iterator;

public class WorkflowAttributesActions {
		
	/**
	 * Deletes every custom header attribute whose name equals the configured
	 * ProcessSpecificCLI.U_DEL_MDATA text, so one call can remove several entries that share that
	 * name.
	 */
	public static void removeMetaData(JobPlan object, ObjectBroker Objbroker) {
		String AttName = ProcessSpecificCLI.U_DEL_MDATA;
		Iterator<CustomAttribute> it = object.header().customAttributeIterator();
		while(it.hasNext()){
			CustomAttribute myAtt = it.next();
			// The comparison ignores case, so a configured name "owner" also removes an attribute
			// named "OWNER".
			if (myAtt.getName().equalsIgnoreCase(AttName)) {
				System.out.println("	 ++ UPDATE: Delete Metadata Tag from JobPlan, Name: " + AttName);
				object.header().removeCustomAttribute(myAtt);
			}
		}	
	}
	
	/**
	 * Same removal as the JobPlan overload, applied to the header of a WorkflowLoop.
	 */
	public static void removeMetaData(WorkflowLoop object, ObjectBroker Objbroker) {
		String AttName = ProcessSpecificCLI.U_DEL_MDATA;
		Iterator<CustomAttribute> it = object.header().customAttributeIterator();
		while(it.hasNext()){
			CustomAttribute myAtt = it.next();
			if (myAtt.getName().equalsIgnoreCase(AttName)) {
				System.out.println("	 ++ UPDATE: Delete Metadata Tag from JobPlan, Name: " + AttName);
				object.header().removeCustomAttribute(myAtt);
			}
		}	
	}	
	
	/**
	 * Same removal as the JobPlan overload, applied to the header of a WorkflowIF.
	 */
	public static void removeMetaData(WorkflowIF object, ObjectBroker Objbroker) {
		String AttName = ProcessSpecificCLI.U_DEL_MDATA;
		Iterator<CustomAttribute> it = object.header().customAttributeIterator();
		while(it.hasNext()){
			CustomAttribute myAtt = it.next();
			if (myAtt.getName().equalsIgnoreCase(AttName)) {
				System.out.println("	 ++ UPDATE: Delete Metadata Tag from JobPlan, Name: " + AttName);
				object.header().removeCustomAttribute(myAtt);
			}
		}	
	}	
    
    /**
     * Adds one custom attribute built from the configured pattern pair: element 0 becomes the name
     * and element 1 the value.
     */
    public static void addMetaData(JobPlan object, ObjectBroker Objbroker){
 	// If getUpdatePattern returns fewer than two elements, the index reads below throw
 	// ArrayIndexOutOfBoundsException before the object is touched.
 	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ADD_MDATA);
 	String AttrName = Patterns[0];
 	String AttrValue = Patterns[1];
 	
 	CustomAttribute custAttr = new CustomAttribute(AttrName, AttrValue);    
 	// No existing attribute is checked first, so running this twice with the same setting adds the
 	// name twice.
 	object.header().addCustomAttribute(custAttr);
 	System.out.println("	 ++ UPDATE: Add Metadata Tag to JobPlan, Name: " + AttrName + " Value: " + AttrValue);
     }
    
    
    /**
     * Same as the JobPlan overload, applied to the header of a WorkflowLoop.
     */
    public static void addMetaData(WorkflowLoop object, ObjectBroker Objbroker){
   	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ADD_MDATA);
   	String AttrName = Patterns[0];
   	String AttrValue = Patterns[1];
   	
   	CustomAttribute custAttr = new CustomAttribute(AttrName, AttrValue);    
   	object.header().addCustomAttribute(custAttr);
   	System.out.println("	 ++ UPDATE: Add Metadata Tag to JobPlan, Name: " + AttrName + " Value: " + AttrValue);
       }    
    
    /**
     * Same as the JobPlan overload, applied to the header of a WorkflowIF.
     */
    public static void addMetaData(WorkflowIF object, ObjectBroker Objbroker){
      	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ADD_MDATA);
      	String AttrName = Patterns[0];
      	String AttrValue = Patterns[1];
      	
      	CustomAttribute custAttr = new CustomAttribute(AttrName, AttrValue);    
      	object.header().addCustomAttribute(custAttr);
      	System.out.println("	 ++ UPDATE: Add Metadata Tag to JobPlan, Name: " + AttrName + " Value: " + AttrValue);
          }        
 
    // Literal "\n" sequences in the replacement become real line breaks
    public static void updateProcess(JobPlan object, ObjectBroker Objbroker) {
	// Element 0 is a regular expression and element 1 a replacement string, where "$" and
	// backslash have special meaning to replaceAll.
	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_PROCESS);
	// Every match in the process text is replaced, not only the first; if nothing matches, the
	// text is written back unchanged.
	String newValue = (object.getProcess()).replaceAll(Patterns[0], Patterns[1]);
	System.out.println("	 ++ UPDATE: JobPlan Process Update From: \n"+ object.getProcess() + "\n" + "	 ----- To: \n" + newValue.replace("\\n","\n") + "\n");
	// The backslash-n conversion runs on the whole result, so a literal backslash-n already in the
	// untouched part of the process text also turns into a line break.
	object.setProcess(newValue.replace("\\n","\n"));
   }
        
    /**
     * Same process rewrite as the JobPlan overload, applied to a WorkflowLoop.
     */
    public static void updateProcess(WorkflowLoop object, ObjectBroker Objbroker) {
	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_PROCESS);
	String newValue = (object.getProcess()).replaceAll(Patterns[0], Patterns[1]);
	// The "From" part is read before setProcess runs, so the log shows the old text next to the
	// new one.
	System.out.println("	 ++ UPDATE: JobPlan Process Update From: \n"+ object.getProcess() + "\n" + "	 ----- To: \n" + newValue.replace("\\n","\n") + "\n");
	object.setProcess(newValue.replace("\\n","\n"));
   } 

    /**
     * Same process rewrite as the JobPlan overload, applied to a WorkflowIF.
     */
    public static void updateProcess(WorkflowIF object, ObjectBroker Objbroker) {
	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_PROCESS);
	String newValue = (object.getProcess()).replaceAll(Patterns[0], Patterns[1]);
	System.out.println("	 ++ UPDATE: JobPlan Process Update From: \n"+ object.getProcess() + "\n" + "	 ----- To: \n" + newValue.replace("\\n","\n") + "\n");
	object.setProcess(newValue.replace("\\n","\n"));
   }        
            
    /**
     * Rewrites the timezone by treating its name as text: with a current name "TZ.CET", pattern
     * "CET" and replacement "EST", the new name is "TZ.EST".
     */
    public static void updateTZ(JobPlan object, ObjectBroker Objbroker) {
	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_TZ);

	// A null timezone would throw NullPointerException here, before anything is printed or
	// changed.
	String newValue = ((object.attributes().getTimezone()).toString()).replaceAll(Patterns[0],Patterns[1]);
        // The rewritten text is wrapped as a UC4TimezoneName; whether that name is valid is not
        // checked here.
        UC4TimezoneName ucTZ = new UC4TimezoneName(newValue);			        
        System.out.println("	 ++ UPDATE: JobPlan Timezone Change from: " + (object.attributes().getTimezone()).toString() + " To: " + newValue);
        // The setter comes after the print so that the "from" value in the log is still the old
        // timezone.
        object.attributes().setTimezone(ucTZ);
    }
       
    
    /**
     * Same timezone rewrite as the JobPlan overload, applied to a WorkflowLoop.
     */
    public static void updateTZ(WorkflowLoop object, ObjectBroker Objbroker) {
   	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_TZ);

   	String newValue = ((object.attributes().getTimezone()).toString()).replaceAll(Patterns[0],Patterns[1]);
           UC4TimezoneName ucTZ = new UC4TimezoneName(newValue);			        
           System.out.println("	 ++ UPDATE: JobPlan Timezone Change from: " + (object.attributes().getTimezone()).toString() + " To: " + newValue);
           object.attributes().setTimezone(ucTZ);
       }   
    /**
     * Same timezone rewrite as the JobPlan overload, applied to a WorkflowIF.
     */
    public static void updateTZ(WorkflowIF object, ObjectBroker Objbroker) {
   	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_TZ);

   	String newValue = ((object.attributes().getTimezone()).toString()).replaceAll(Patterns[0],Patterns[1]);
           UC4TimezoneName ucTZ = new UC4TimezoneName(newValue);			        
           System.out.println("	 ++ UPDATE: JobPlan Timezone Change from: " + (object.attributes().getTimezone()).toString() + " To: " + newValue);
           object.attributes().setTimezone(ucTZ);
       }   
    
    /**
     * Rewrites the queue name with the configured regular expression and replacement, then stores
     * it as a new UC4ObjectName.
     */
    public static void updateQueue(JobPlan object, ObjectBroker Objbroker) {
	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_QUEUE);	        
	 
        // If the pattern does not match, the same queue name is rebuilt and set again.
        String newValue = ((object.attributes().getQueue()).toString()).replaceAll(Patterns[0],Patterns[1]);
        UC4ObjectName ucQueue = new UC4ObjectName (newValue);			        
        // String concatenation turns the queue object into text, the same way as the explicit
        // toString call above.
        System.out.println("	 ++ UPDATE: JobPlan Queue Change from: " + (object.attributes().getQueue()) + " To: " + newValue);
        object.attributes().setQueue(ucQueue);
    }
      
    /**
     * Same queue rewrite as the JobPlan overload, applied to a WorkflowLoop.
     */
    public static void updateQueue(WorkflowLoop object, ObjectBroker Objbroker) {
   	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_QUEUE);	        
   	 
           String newValue = ((object.attributes().getQueue()).toString()).replaceAll(Patterns[0],Patterns[1]);
           UC4ObjectName ucQueue = new UC4ObjectName (newValue);			        
           System.out.println("	 ++ UPDATE: JobPlan Queue Change from: " + (object.attributes().getQueue()) + " To: " + newValue);
           object.attributes().setQueue(ucQueue);
       }      
    /**
     * Same queue rewrite as the JobPlan overload, applied to a WorkflowIF.
     */
    public static void updateQueue(WorkflowIF object, ObjectBroker Objbroker) {
      	String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_QUEUE);	        
      	 
              String newValue = ((object.attributes().getQueue()).toString()).replaceAll(Patterns[0],Patterns[1]);
              UC4ObjectName ucQueue = new UC4ObjectName (newValue);			        
              System.out.println("	 ++ UPDATE: JobPlan Queue Change from: " + (object.attributes().getQueue()) + " To: " + newValue);
              object.attributes().setQueue(ucQueue);
          }    
    
    /**
     * Priority is replaced outright with ProcessSpecificCLI.U_PRIORITY; no pattern is involved, so
     * the old value does not affect the result.
     */
    public static void updatePriority(JobPlan object, ObjectBroker Objbroker) {	       
	System.out.println("	 ++ UPDATE: JobPlan Priority Change from: " + (object.attributes().getPriority()) + " To: " + ProcessSpecificCLI.U_PRIORITY);
	// Printing before this call keeps the old priority visible in the log.
	object.attributes().setPriority(ProcessSpecificCLI.U_PRIORITY);
    }
    
    /**
     * Same priority assignment as the JobPlan overload, applied to a WorkflowLoop.
     */
    public static void updatePriority(WorkflowLoop object, ObjectBroker Objbroker) {	       
   	System.out.println("	 ++ UPDATE: JobPlan Priority Change from: " + (object.attributes().getPriority()) + " To: " + ProcessSpecificCLI.U_PRIORITY);
   	object.attributes().setPriority(ProcessSpecificCLI.U_PRIORITY);
       }
    
    /**
     * Same priority assignment as the JobPlan overload, applied to a WorkflowIF.
     */
    public static void updatePriority(WorkflowIF object, ObjectBroker Objbroker) {	       
      	System.out.println("	 ++ UPDATE: JobPlan Priority Change from: " + (object.attributes().getPriority()) + " To: " + ProcessSpecificCLI.U_PRIORITY);
      	object.attributes().setPriority(ProcessSpecificCLI.U_PRIORITY);
          }    
    
    /**
     * Sets the parallel task limit held in the maxParallel() sub-object to
     * ProcessSpecificCLI.U_MAXNUMBERRUN, printing the previous limit first.
     */
    public static void updateMaxParRuns(JobPlan object, ObjectBroker Objbroker) {       
	System.out.println("	 ++ UPDATE: JobPlan Max Parralel Runs Change from: " + object.attributes().maxParallel().getParallelTasks() + " To: " + ProcessSpecificCLI.U_MAXNUMBERRUN);
        object.attributes().maxParallel().setParallelTasks(ProcessSpecificCLI.U_MAXNUMBERRUN);
    }
    
    /**
     * Same limit change as the JobPlan overload, applied to a WorkflowLoop.
     */
    public static void updateMaxParRuns(WorkflowLoop object, ObjectBroker Objbroker) {       
   	System.out.println("	 ++ UPDATE: JobPlan Max Parralel Runs Change from: " + object.attributes().maxParallel().getParallelTasks() + " To: " + ProcessSpecificCLI.U_MAXNUMBERRUN);
           object.attributes().maxParallel().setParallelTasks(ProcessSpecificCLI.U_MAXNUMBERRUN);
       }
    /**
     * Same limit change as the JobPlan overload, applied to a WorkflowIF.
     */
    public static void updateMaxParRuns(WorkflowIF object, ObjectBroker Objbroker) {       
      	System.out.println("	 ++ UPDATE: JobPlan Max Parralel Runs Change from: " + object.attributes().maxParallel().getParallelTasks() + " To: " + ProcessSpecificCLI.U_MAXNUMBERRUN);
              object.attributes().maxParallel().setParallelTasks(ProcessSpecificCLI.U_MAXNUMBERRUN);
          }    
        
	/**
	 * Rewrites archive key 2 in the header with the U_ARCH2 pattern pair, for example key
	 * "FIN_OLD" with pattern "_OLD" and an empty replacement becomes "FIN".
	 */
	public static void updateArch2(JobPlan object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ARCH2);
	    // A null archive key throws NullPointerException here, so the object is left unchanged.
	    String newValue = (object.header().getArchiveKey2()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Archive Key 2 Change from: " + (object.header().getArchiveKey2()) + " To: " + newValue);		    
	    object.header().setArchiveKey2(newValue);
	}
    
	/**
	 * Same archive key 2 rewrite as the JobPlan overload, applied to a WorkflowLoop.
	 */
	public static void updateArch2(WorkflowLoop object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ARCH2);
	    String newValue = (object.header().getArchiveKey2()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Archive Key 2 Change from: " + (object.header().getArchiveKey2()) + " To: " + newValue);		    
	    object.header().setArchiveKey2(newValue);
	}  
    
	
	/**
	 * Same archive key 2 rewrite as the JobPlan overload, applied to a WorkflowIF.
	 */
	public static void updateArch2(WorkflowIF object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ARCH2);
	    String newValue = (object.header().getArchiveKey2()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Archive Key 2 Change from: " + (object.header().getArchiveKey2()) + " To: " + newValue);		    
	    object.header().setArchiveKey2(newValue);
	}    

	/**
	 * Rewrites archive key 1 with the separate U_ARCH1 pattern pair, independent of the key 2
	 * setting.
	 */
	public static void updateArch1(JobPlan object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ARCH1);
	    String newValue = (object.header().getArchiveKey1()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Archive Key 1 Change from: " + (object.header().getArchiveKey1()) + " To: " + newValue);		    
	    object.header().setArchiveKey1(newValue);
    }
    
	/**
	 * Same archive key 1 rewrite as the JobPlan overload, applied to a WorkflowLoop.
	 */
	public static void updateArch1(WorkflowLoop object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ARCH1);
	    String newValue = (object.header().getArchiveKey1()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Archive Key 1 Change from: " + (object.header().getArchiveKey1()) + " To: " + newValue);		    
	    object.header().setArchiveKey1(newValue);
    }
	/**
	 * Same archive key 1 rewrite as the JobPlan overload, applied to a WorkflowIF.
	 */
	public static void updateArch1(WorkflowIF object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ARCH1);
	    String newValue = (object.header().getArchiveKey1()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Archive Key 1 Change from: " + (object.header().getArchiveKey1()) + " To: " + newValue);		    
	    object.header().setArchiveKey1(newValue);
    }

	/**
	 * Rewrites the header title with the U_TITLE pattern pair; a pattern such as "^" with
	 * replacement "X " puts "X " in front of the whole title.
	 */
	public static void updateTitle(JobPlan object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_TITLE);
	    String newValue = (object.header().getTitle()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Title Change from: " + (object.header().getTitle()) + " To: " + newValue);		    
	    // The title is stored even when no match occurred, which leaves it equal to the old one.
	    object.header().setTitle(newValue);
	}
	
	/**
	 * Same title rewrite as the JobPlan overload, applied to a WorkflowLoop.
	 */
	public static void updateTitle(WorkflowLoop object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_TITLE);
	    String newValue = (object.header().getTitle()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Title Change from: " + (object.header().getTitle()) + " To: " + newValue);		    
	    object.header().setTitle(newValue);
	}
	/**
	 * Same title rewrite as the JobPlan overload, applied to a WorkflowIF.
	 */
	public static void updateTitle(WorkflowIF object, ObjectBroker Objbroker) {
	    String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_TITLE);
	    String newValue = (object.header().getTitle()).replaceAll(Patterns[0],Patterns[1]);
	    System.out.println("	 ++ UPDATE: JobPlan Title Change from: " + (object.header().getTitle()) + " To: " + newValue);		    
	    object.header().setTitle(newValue);
	}	
}
