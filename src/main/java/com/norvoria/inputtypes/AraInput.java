/*
 * Gathers the report text of one workflow run into the public OutputToCheck field, all during
 * construction. The constructor stores the broker and debug flag, then initialize reads parent
 * statistics at degree 1 and 2 through the broker's executions. It picks a target run by absolute
 * task position in the component's workflow, or by a relative offset from the current action, and
 * appends that run's report or the reports of its child tasks. Settings come from static
 * ProcessSpecificCLI fields, which must be set before construction. A position that does not
 * resolve prints an error and ends the JVM with status 1.
 */
package com.norvoria.inputtypes;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.norvoria.utils.Utils;
import com.uc4.communication.TimeoutException;
import com.uc4.communication.requests.JobPlanMonitor.Task;
import com.uc4.communication.requests.Report;

import java.io.IOException;
import java.util.ArrayList;

public class AraInput {

    private ObjectBroker Objbroker;
    private boolean ShowDebug = false;
    /**
     * Filled only by appending in initialize, so callers read it after the constructor returns.
     */
    public String OutputToCheck = "";

    public AraInput(ObjectBroker Objbroker, boolean ShowDebug) throws IOException {
        this.Objbroker = Objbroker;
        this.ShowDebug = ShowDebug;
        initialize();
    }

    private int getActionRunID() throws TimeoutException, IOException{
        // Degree 1 is taken as the running action; getComponentRunID uses degree 2 for the
        // component around it.
        int ActionRUNID = Objbroker.executions.getParentStatisticWithDegree(ProcessSpecificCLI.F_ARA_RUNID,1).getRunID(); 
        if (ShowDebug)System.out.println(Utils.getDebugString("Action RunID found: "+ActionRUNID));
        return ActionRUNID;
    }

    private int getComponentRunID() throws TimeoutException, IOException{
        int ComponentRUNID = Objbroker.executions.getParentStatisticWithDegree(ProcessSpecificCLI.F_ARA_RUNID,2).getRunID(); 
        if (ShowDebug)System.out.println(Utils.getDebugString("Component RunID found: "+ComponentRUNID));
        return ComponentRUNID;
    }
    
    private void initialize() throws IOException{

        // 1) Get The Action RUNID
        int ActionRUNID = getActionRunID();
        // 2) Get Action Component RUNID
        int ComponentRUNID = getComponentRunID();

        // 3) Find the action to check
        int ActionToCheckRUNID = -99;
        // If absolute position exists then fetch based on absolute position.
        if(ProcessSpecificCLI.F_ARA_ACTION_ABS_POSITION != -1){
            // Lists the component workflow's tasks, which are scanned for the one whose Lnr equals
            // the absolute position.
            ArrayList<Task> Tasks = Objbroker.executions.GetRunsFromTopWorkflow(ComponentRUNID);
            
            for(int i=0;i<Tasks.size(); i++){
                    
            Task tsk = Tasks.get(i);

                if (ShowDebug)System.out.println(Utils.getDebugString("Looking for Task with Position: "+ProcessSpecificCLI.F_ARA_ACTION_ABS_POSITION));

                // Lnr is a string, so a non-numeric value throws NumberFormatException; the break
                // keeps the first matching task.
                if(Integer.parseInt(tsk.getLnr()) == ProcessSpecificCLI.F_ARA_ACTION_ABS_POSITION) {
                    ActionToCheckRUNID = tsk.getRunID();
                    if (ShowDebug)System.out.println(Utils.getDebugString("Task found: "+ActionToCheckRUNID));
                    break;
                }
            }
            // ActionToCheckRUNID stays at the -99 sentinel only when no task matched.
            if(ActionToCheckRUNID == -99){
                System.out.println(Utils.getErrorString("Absolute Position "+ProcessSpecificCLI.F_ARA_ACTION_ABS_POSITION+" did not resolve to a known task."));
                System.exit(1);
            }
        }
        else{

            ArrayList<Integer> RunIDs = Objbroker.executions.GetRUNIDsTopWorkflow(ComponentRUNID);
            // The current action's index in the component's run ID list is the base for the
            // relative offset.
            int IndexCurrentAction = RunIDs.indexOf(ActionRUNID);
            if (ShowDebug)System.out.println(Utils.getDebugString("Index of Current Action Running: "+IndexCurrentAction));
            
            // For example, index 3 with offset -1 gives index 2, the action just before the
            // current one.
            int IndexPreceedingAction = IndexCurrentAction + ProcessSpecificCLI.F_ARA_ACTION_POSITION;

            // The offset must lead from the current action to an action of the list; e.g. with
            // 5 actions and the current one at index 3, -3 to +1 are allowed.
            if( IndexPreceedingAction < 0 || IndexPreceedingAction > RunIDs.size()-1){
                System.out.println(Utils.getErrorString("Relative Position "+ProcessSpecificCLI.F_ARA_ACTION_POSITION+" Exceeds the number of Actions in workflow ("+RunIDs.size()+")"));
                System.exit(1);
            }
            if (ShowDebug)System.out.println(Utils.getDebugString("Index of Previous Action: "+IndexPreceedingAction));
                
            // Get the RUNID of the Task.
            ActionToCheckRUNID = RunIDs.get(IndexPreceedingAction);
            if (ShowDebug)System.out.println(Utils.getDebugString("Previous Action Runid: "+ActionToCheckRUNID));

        }
        
        // Check If there are subtasks in the action, make sure we check each task/subtask result against regex input.
            ArrayList<Task> tasks;
            tasks = Objbroker.executions.GetRunsFromTopWorkflow(ActionToCheckRUNID);
            // A target run with child tasks has each child's report read instead of the run's own
            // report.
            if(tasks.size()!=0){
            if (ShowDebug)System.out.println("DEBUG GAGA:"+tasks.size());

                for(int j=0; j<tasks.size();j++){
                    Task tsk = tasks.get(j);
            

	            // Read Report of the Action
        	    Report rep = Objbroker.executions.getReport(tsk.getRunID(), ProcessSpecificCLI.F_ARA_REP_TYPE); 
	            // Reports are joined in list order with no separator between them.
	            OutputToCheck += rep.getReport(); 

                }

            }
            else{

            // Read Report of the Action
        	Report rep = Objbroker.executions.getReport(ActionToCheckRUNID, ProcessSpecificCLI.F_ARA_REP_TYPE); 
	        // With no child tasks, only the target run's own report is read.
	        OutputToCheck += rep.getReport(); 

            }
    }
}
