/*
 * Applies command-line edits to a single rule event and then commits it. Every option is read from
 * static fields of ProcessSpecificCLI and checked in a fixed order, and each option that is set is
 * handed to its own update helper built over the same evnt. Display options print the rule's
 * conditions or actions through IASimpleRule, and schedule-style options only print a
 * not-available notice. A restore sets the local Skip flag, which bypasses every later block, and
 * CommitRequest then receives Skip together with the simulate flag.
 */
package com.norvoria.actions;

import com.norvoria.generic.ActiveUpdate;
import com.norvoria.generic.Arch1Update;
import com.norvoria.generic.Arch2Update;
import com.norvoria.generic.CommitRequest;
import com.norvoria.generic.DeactivationParamUpdate;
import com.norvoria.generic.GenAtRuntimeUpdate;
import com.norvoria.generic.IntAccountUpdate;
import com.norvoria.generic.MaxParallelRunsUpdate;
import com.norvoria.generic.MetaDataUpdate;
import com.norvoria.generic.PostProcessUpdate;
import com.norvoria.generic.PriorityUpdate;
import com.norvoria.generic.ProcessUpdate;
import com.norvoria.generic.QueueUpdate;
import com.norvoria.generic.RestoreRequest;
import com.norvoria.generic.TimezoneUpdate;
import com.norvoria.generic.TitleUpdate;
import com.norvoria.generic.VariableUpdate;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.rules.IASimpleRule;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.norvoria.std.utils.ObjectUtils;
import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.objects.RuleEvent;

import java.io.IOException;

/**
 * This class has the direct actions to update/Print objects. The main function
 * defines the shortcut between command line and specific object function eg
 * UpdateObject: reads the command line and calls the specific object UpdateMethod
 * 
 */
public class RuleEventActions {

	/**
     * This method calls the different shortcuts available on commandLine to update Rule Object
     * and commits the result
     * 
     * 
     * @param Objbroker
     * @param evnt
     * @throws IOException
     */
    public static void UpdateObject(ObjectBroker Objbroker, RuleEvent evnt) throws IOException
    {
        // Skip starts false and becomes true only after one of the two restore blocks runs. From
        // then on every remaining guarded block is bypassed, but the commit at the end still runs
        // and is told Skip.
        boolean Skip = false;
        // The wrapper is used only by the two display options below. Building it happens even when
        // neither is set.
        IASimpleRule rule = new IASimpleRule(evnt);
        if (!Skip && (ProcessSpecificCLI.D_CONDITIONS))
        {
            rule.showConditions();
        }
        if (!Skip && (ProcessSpecificCLI.D_ACTION))
        {
            rule.showActions();
        }
        // Numeric options use -1 to mean "not given" and string options use the empty string. For
        // example, an interval of 5 reaches this branch and only prints the notice, while -1 skips
        // it.
        if (!Skip && (ProcessSpecificCLI.U_INTERVAL != -1))
        {
            System.out.println("	 ++ UPDATE: Not Available for thie obejct type:" + ProcessSpecificCLI.U_INTERVAL);
        }
        if (!Skip && !(ProcessSpecificCLI.U_FIRST_EXEC.equals("")))
        {
            System.out.println("	 ++ UPDATE: Not Available for thie obejct type:" + ProcessSpecificCLI.U_FIRST_EXEC);
        }
        if (!Skip && !(ProcessSpecificCLI.U_EXEC_TYPE.equals("")))
        {
            System.out.println("	 ++ UPDATE: Not Available for thie obejct type:" + ProcessSpecificCLI.U_EXEC_TYPE);
        }
        // The previous-version restore is checked before the specific-version restore. When both
        // are given, only the previous-version restore happens, because Skip is already true when
        // the next check runs.
        if (!Skip && ProcessSpecificCLI.U_RESTORE_PREVIOUS)
        {
            RestoreRequest req = new RestoreRequest(Objbroker);
            req.restorePreviousVersion(Skip, ProcessSpecificCLI.COMMIT, evnt.getName(), evnt.header().getTitle());
            // Setting Skip here keeps all field-level edits below from being applied on top of the
            // restored version.
            Skip = true;
        }
        if (!Skip && (ProcessSpecificCLI.U_RESTORE_VERSION != -1))
        {
            RestoreRequest req = new RestoreRequest(Objbroker);
            req.restoreSpecificVersion(Skip, ProcessSpecificCLI.COMMIT, evnt.getName(), evnt.header().getTitle(), ProcessSpecificCLI.U_RESTORE_VERSION);
            Skip = true;
        }
        // In each update block the helper receives the current Skip. That value is always false at
        // that point, since the guard has just checked it.
        if (!Skip && !(ProcessSpecificCLI.U_GENERATEATRUNTIME.equals("")))
        {
            GenAtRuntimeUpdate upd = new GenAtRuntimeUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_GENERATEATRUNTIME);
        }
        if (!Skip && !(ProcessSpecificCLI.U_ACTIVE.equals("")))
        {
            ActiveUpdate upd = new ActiveUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_ACTIVE);
        }
        if (!Skip && !(ProcessSpecificCLI.U_TITLE.equals("")))
        {
            TitleUpdate upd = new TitleUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_TITLE);
        }
        if (!Skip && !(ProcessSpecificCLI.U_ARCH1.equals("")))
        {
            Arch1Update upd = new Arch1Update(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_ARCH1);
        }
        if (!Skip && !(ProcessSpecificCLI.U_ARCH2.equals("")))
        {
            Arch2Update upd = new Arch2Update(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_ARCH2);
        }
        // The three variable options are checked separately. When several are given in one run,
        // they are applied as add, then delete, then update, each with a fresh VariableUpdate.
        if (!Skip && !(ProcessSpecificCLI.U_ADD_VARIABLE.equals("")))
        {
            VariableUpdate upd = new VariableUpdate(evnt);
            upd.addAttr(Skip, ProcessSpecificCLI.U_ADD_VARIABLE);
        }
        if (!Skip && !(ProcessSpecificCLI.U_DEL_VARIABLE.equals("")))
        {
            VariableUpdate upd = new VariableUpdate(evnt);
            upd.delAttr(Skip, ProcessSpecificCLI.U_DEL_VARIABLE);
        }
        if (!Skip && !(ProcessSpecificCLI.U_UPD_VARIABLE.equals("")))
        {
            VariableUpdate upd = new VariableUpdate(evnt);
            upd.updAttr(Skip, ProcessSpecificCLI.U_UPD_VARIABLE);
        }
        // Only -1 means unset, so a value of 0 is passed on to the helper like any other number.
        if (!Skip && (ProcessSpecificCLI.U_MAXNUMBERRUN != -1))
        {
            MaxParallelRunsUpdate upd = new MaxParallelRunsUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_MAXNUMBERRUN);
        }
        if (!Skip && (ProcessSpecificCLI.U_PRIORITY != -1))
        {
            PriorityUpdate upd = new PriorityUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_PRIORITY);
        }
        if (!Skip && !(ProcessSpecificCLI.U_ADD_MDATA.equals("")))
        {
            MetaDataUpdate upd = new MetaDataUpdate(evnt);
            upd.addAttr(Skip, ProcessSpecificCLI.U_ADD_MDATA);
        }
        if (!Skip && !(ProcessSpecificCLI.U_DEL_MDATA.equals("")))
        {
            MetaDataUpdate upd = new MetaDataUpdate(evnt);
            upd.delAttr(Skip, ProcessSpecificCLI.U_DEL_MDATA);
        }
        if (!Skip && !(ProcessSpecificCLI.U_QUEUE.equals("")))
        {
            QueueUpdate upd = new QueueUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_QUEUE);
        }
        if (!Skip && !(ProcessSpecificCLI.U_TZ.equals("")))
        {
            TimezoneUpdate upd = new TimezoneUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_TZ);
        }
        if (!Skip && !(ProcessSpecificCLI.U_PROCESS.equals("")))
        {
        	ProcessUpdate upd = new ProcessUpdate(evnt);
            upd.updateObj(Skip, ProcessSpecificCLI.U_PROCESS);
        }
        // Deactivation mode, delay and status are independent options. Each one builds its own
        // DeactivationParamUpdate and calls only the setter for that one field.
        if (!Skip && !(ProcessSpecificCLI.U_DEACT_MODE.equals("")))
        {
        	DeactivationParamUpdate upd = new DeactivationParamUpdate(evnt);
            upd.updateDeactivateMode(Skip, ProcessSpecificCLI.U_DEACT_MODE);
        }
        if (!Skip && (ProcessSpecificCLI.U_DEACT_DELAY != -1))
        {
        	DeactivationParamUpdate upd = new DeactivationParamUpdate(evnt);
            upd.updateDeactivateDelay(Skip, ProcessSpecificCLI.U_DEACT_DELAY);
        }
        if (!Skip && !(ProcessSpecificCLI.U_DEACT_STATUS.equals("")))
        {
        	DeactivationParamUpdate upd = new DeactivationParamUpdate(evnt);
            upd.updateDeactivateStatus(Skip, ProcessSpecificCLI.U_DEACT_STATUS);
        }
        if (!Skip && !(ProcessSpecificCLI.U_INTACCOUNT.equals("")))
        {
        	IntAccountUpdate upd = new IntAccountUpdate(evnt);
        	upd.updateObj(Skip, ProcessSpecificCLI.U_INTACCOUNT);
        }
        // Here the option value is a file path, not the new content. The whole file is read into
        // one string before anything is changed.
        if (!Skip && !(ProcessSpecificCLI.U_PROCESS_FROM_FILE.equals("")))
        {
            /* Need to extract whole file into the param */
            String NEWPROCESS = ObjectUtils.ConvertFileToString(ProcessSpecificCLI.U_PROCESS_FROM_FILE);
            // A null result stops only this option: an error line is printed, the event is left
            // untouched, and the following options are still processed.
            if (NEWPROCESS == null)
            {
                System.out.println("	 -- ERROR: File passed as a parameter does not exist: " + ProcessSpecificCLI.U_PROCESS_FROM_FILE);
            }
            else
            {
            	PostProcessUpdate upd = new PostProcessUpdate(evnt);
            	upd.changeObj(Skip, NEWPROCESS, ProcessSpecificCLI.U_PROCESS_FROM_FILE);
            }
        }
        // getUpdatePattern turns the option value into a pair of strings. Patterns[0] is used as a
        // regular expression and Patterns[1] as its replacement.
        if (!Skip && !(ProcessSpecificCLI.U_IA_EXEC.equals("")))
        {
            String[] Patterns = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_IA_EXEC);
            // The current value is read and later written back through Objbroker.rules, not
            // through a helper built on evnt.
            String OldValue = Objbroker.rules.getEventExecutable(evnt);
            // replaceAll changes every match, not only the first. For example, with the pair
            // {"OLD","NEW"} the value "A.OLD.OLD" becomes "A.NEW.NEW". Regex metacharacters in the
            // pattern, and $ or \ in the replacement, take on their regex meaning.
            String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            // The success line is printed before the setter runs, so it appears even when the old
            // and new values are equal.
            System.out.println(Utils.getSuccessString("UPDATE: Object IA Executable Object Name: " + OldValue + " To: " + newValue));
            Objbroker.rules.setEventExecutable(evnt, newValue);
        }
        // This block uses the same pattern-replace, print, then write-back steps as the one above,
        // applied to the executable alias.
        if (!Skip && !(ProcessSpecificCLI.U_IA_ALIAS.equals("")))
        {
            String[] Patterns = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_IA_ALIAS);
            String OldValue = Objbroker.rules.getExecutableAlias(evnt);
            String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            System.out.println(Utils.getSuccessString("UPDATE: Object IA Executable Object Alias: " + OldValue + " To: " + newValue));
            Objbroker.rules.setExecutableAlias(evnt, newValue);
        }
        // This block uses the same steps again for the event definition text. It is the last
        // option checked before the commit.
        if (!Skip && !(ProcessSpecificCLI.U_IA_EVENT_DEF.equals("")))
        {
            String[] Patterns = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_IA_EVENT_DEF);
            String OldValue = Objbroker.rules.getEventDefinition(evnt);
            String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            System.out.println(Utils.getSuccessString("UPDATE: Object IA Event Definition: " + OldValue + " To: " + newValue));
            Objbroker.rules.setEventDefinition(evnt, newValue);
        }

        // The constructor call is the whole step and its object is not kept. It runs even when no
        // option was set, and it receives Skip so that it can tell a restore has already taken
        // place, plus the simulate flag.
        new CommitRequest(Objbroker, evnt, Skip, ProcessSpecificCLI.SIMULATE);
    }
}
