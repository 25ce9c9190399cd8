/*
 * Rewrites the internal account attribute of one automation object by regular-expression
 * replacement. updateObj reads the current value through getAttribute, applies the pattern pair
 * from consistencyUtils, enforces the 16-character limit, logs the change and writes it back
 * through setAttribute. Both accessors dispatch on the object's type string to the matching API
 * class, because each class exposes its own attributes view. The object itself is the inherited
 * OBJECT handed to the constructor.
 */
package com.norvoria.generic;

import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

public class IntAccountUpdate extends AttributeUpdate {

    public IntAccountUpdate(UC4Object obj) {
        super(obj);
    }

    /**
     * Upper bound on the rewritten value's length; a result of 17 or more characters ends the
     * whole process instead of being truncated.
     */
    int MaxLength = 16;
    /**
     * Skip set to true makes the call a no-op. Patterns[0] is used as a regular expression and
     * Patterns[1] as its replacement, and replaceAll changes every match, not only the first.
     */
    public void updateObj(boolean Skip, String UpdatePattern) {

        if (!Skip) {
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            String OldValue = getAttribute();
            String newValue = OldValue.replaceAll(Patterns[0],Patterns[1]);
            // Checked only after the replacement, so an over-long stored value is accepted if the
            // pattern shortens it; for example, 20 characters reduced to 12 passes.
            if (newValue.length() > MaxLength) {
                System.out.println(Utils.getErrorString("Length of Target Value is too long (16 Char max):" + newValue));
                // Exiting here stops the JVM before setAttribute runs, so the object keeps its old
                // value and no later work in the process happens.
                System.exit(StdCodes.RETURNCODEPARAMERROR);
            }
            // Logged before the write; for an unsupported type setAttribute then only prints a
            // warning, so this success line can appear with no change made.
            System.out.println(Utils.getSuccessString("UPDATE: Object Internal Account Change from: " + OldValue + " To: " + newValue));
            setAttribute(newValue);
        }
    }

    /**
     * Returns the internal account for each supported type, and every JOBS_ variant shares the Job
     * attribute view. An unsupported type yields the empty string after a warning, and updateObj
     * then runs the replacement on that value like any other.
     */
    public String getAttribute(){
        switch (OBJECT.getType() ) {
            case "JOBS_UNIX":
            case "JOBS_BS2000":
            case "JOBS_WIN":
            case "JOBS_WINDOWS":
            case "JOBS_OA":
            case "JOBS_PS":
            case "JOBS_JMX" :
            case "JOBS_VMS":
            case "JOBS_NSK":
            case "JOBS_SAP_ABAP":
            case "JOBS_SAP_JAVA":
            case "JOBS_SAP_PI":
            case "JOBS_MPE":
            case "JOBS_GCOS8":
            case "JOBS_OS390":
            case "JOBS_SIEBEL":
            case "JOBS_OS400":
            case "JOBS_SQL":
            case "JOBS_CIT":
            case "JOBS_GENERIC":
                return ((Job) OBJECT).attributes().getIntAccount();
            case "JOBP":
                // JOBP covers several object classes; pick by the concrete class name
                if (OBJECT.getClass().getSimpleName().equals("WorkflowLoop")) {
                    return ((WorkflowLoop) OBJECT).attributes().getIntAccount();
                } else if (OBJECT.getClass().getSimpleName().equals("WorkflowIF")) {
                    return ((WorkflowIF) OBJECT).attributes().getIntAccount();
                } else if (OBJECT.getClass().getSimpleName().equals("JobPlan")) {
                    return ((JobPlan) OBJECT).attributes().getIntAccount();
                } else {
                    // Any other JOBP class is read through the Job view; the cast throws
                    // ClassCastException if the object is not a Job.
                    return ((Job) OBJECT).attributes().getIntAccount();
                }
            case "JOBF":
                return ((FileTransfer) OBJECT).attributes().getIntAccount();
            case "JSCH":
                return ((Schedule) OBJECT).attributes().getIntAccount();
            case "CALL":
            case "CALL_ALARM":
            case "CALL_MAIL":
            case "CALL_STANDARD":
                return ((Notification) OBJECT).attributes().getIntAccount();
            case "SCRI":
                return ((Script) OBJECT).attributes().getIntAccount();
            case "EVNT_TIME":
                return ((TimeEvent) OBJECT).attributes().getIntAccount();
            case "EVNT_DB":
                return ((DatabaseEvent) OBJECT).attributes().getIntAccount();
            case "EVNT_FILE":
                return ((FileEvent) OBJECT).attributes().getIntAccount();
            case "EVNT_CONS":
                return ((ConsoleEvent) OBJECT).attributes().getIntAccount();
        }
        // Reached only when no case matched, since every case ends in a return.
        System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        return "";
    }

    /**
     * Mirrors getAttribute: the same type strings select the same API class, so a type added to
     * one switch must be added to the other to keep reads and writes paired.
     */
    public void setAttribute(String newAttr){
        switch (OBJECT.getType() ) {
            case "JOBS_UNIX":
            case "JOBS_BS2000":
            case "JOBS_WIN":
            case "JOBS_WINDOWS":
            case "JOBS_OA":
            case "JOBS_PS":
            case "JOBS_JMX" :
            case "JOBS_VMS":
            case "JOBS_NSK":
            case "JOBS_SAP_ABAP":
            case "JOBS_SAP_JAVA":
            case "JOBS_SAP_PI":
            case "JOBS_MPE":
            case "JOBS_GCOS8":
            case "JOBS_OS390":
            case "JOBS_SIEBEL":
            case "JOBS_OS400":
            case "JOBS_SQL":
            case "JOBS_CIT":
            case "JOBS_GENERIC":
                ((Job) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "JOBP":
                // Matches on the exact simple class name, as getAttribute does.
                if (OBJECT.getClass().getSimpleName().equals("WorkflowLoop")) {
                    ((WorkflowLoop) OBJECT).attributes().setIntAccount(newAttr);
                } else if (OBJECT.getClass().getSimpleName().equals("WorkflowIF")) {
                    ((WorkflowIF) OBJECT).attributes().setIntAccount(newAttr);
                } else if (OBJECT.getClass().getSimpleName().equals("JobPlan")) {
                    ((JobPlan) OBJECT).attributes().setIntAccount(newAttr);
                }
                break;
            case "JOBF":
                ((FileTransfer) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "JSCH":
                ((Schedule) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "CALL":
            case "CALL_ALARM":
            case "CALL_MAIL":
            case "CALL_STANDARD":
                ((Notification) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "SCRI":
                ((Script) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "EVNT_TIME":
                ((TimeEvent) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "EVNT_DB":
                ((DatabaseEvent) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "EVNT_FILE":
                ((FileEvent) OBJECT).attributes().setIntAccount(newAttr);
                break;
            case "EVNT_CONS":
                ((ConsoleEvent) OBJECT).attributes().setIntAccount(newAttr);
                break;
            // Unsupported types are reported and left unchanged; nothing is thrown, so updateObj
            // returns normally.
            default:
                 System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        }
    }
}
