/*
 * Shows and updates one SAP connection object according to the static options in
 * ProcessSpecificCLI, then saves it. Display flags print the header, the specific settings and the
 * attributes. Set options then rewrite RFC or HTTP login data, depending on the connection's type.
 * After that come a version restore and a fixed series of generic updaters. A local Skip flag is
 * set only by a restore, and it suppresses every later update step. The final save still runs
 * unless SIMULATE is set.
 */
package com.norvoria.specifics;

import com.norvoria.displays.AttributeDisplay;
import com.norvoria.generic.ActiveUpdate;
import com.norvoria.generic.Arch1Update;
import com.norvoria.generic.Arch2Update;
import com.norvoria.generic.GenAtRuntimeUpdate;
import com.norvoria.generic.MetaDataUpdate;
import com.norvoria.generic.QueueUpdate;
import com.norvoria.generic.TimezoneUpdate;
import com.norvoria.generic.TitleUpdate;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.utils.ObjectUtils;
import com.norvoria.std.utils.consistencyUtils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.SAPConnection;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;

public class SAPConnProcessor {
	
	public static void SAPConnProcessor( ) { /* Do Nothing */ }
	
	/**
	 * The caller must pass an object that really is a SAPConnection, or the cast below throws
	 * ClassCastException. Objbroker supplies the versions service for restores and the common
	 * service for the final save.
	 */
	public static void ProcessConnObject( UC4Object obj, ObjectBroker Objbroker ) throws IOException {
    	
    	// Skip becomes true only in the two restore blocks, so every check on it before those
    	// blocks always sees false.
    	boolean Skip = false;
    	SAPConnection CONN = (SAPConnection)obj;    	
    	System.out.println("\t %% processing Matching SAP Connection: " + CONN.getName());
    	    	
    	if ( (! Skip ) && ( ProcessSpecificCLI.D_HEADER ) )
    		ObjectUtils.displayHeader(CONN);
    	    	    
    	if ( (! Skip ) && ( ProcessSpecificCLI.D_SPECIFIC) )
    		ObjectUtils.displaySpecific(CONN);	

        if ( (! Skip) && ( ProcessSpecificCLI.D_ATTRIBUTES ) ) {
            AttributeDisplay disp = new AttributeDisplay(CONN);
            disp.display();
        }
    	
		// The type is matched by its enum constant name, so any type other than RFC and HTTP skips
		// both specific blocks and goes straight to the restore and generic steps.
		if ( CONN.getConnectionType().name().equals("RFC") )
		{
			if ( (! Skip ) && ( ! ProcessSpecificCLI.U_SAP_CONN_RFC_LOGIN.equals("") ) ) {

	   			// Element 0 of the returned pair is used as a regular expression and element 1 as
	   			// its replacement. For example, with the pair DEV and PRD, the login SAP_DEV
	   			// becomes SAP_PRD, and a login with no match stays the same.
	   			String[] Patterns = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_SAP_CONN_RFC_LOGIN);
	   			String newValue = CONN.rfc().getLogin().getName().replaceAll(Patterns[0], Patterns[1]);

	   			// The old name is read again here, before setLogin runs, so the message shows the
	   			// value before the change.
	   			System.out.println("\t ++ UPDATE: Login Change from: " + CONN.rfc().getLogin().getName() + " To: " + newValue );
				// These RFC and HTTP setters change only the in-memory object and do not check
				// COMMIT, so they reach the server only through the save at the end of the method.
				CONN.rfc().setLogin(new UC4ObjectName(newValue));

			}

			// The password is taken as given, not rewritten by a pattern, and the message leaves
			// its value out.
			if ( (! Skip ) && ( ! ProcessSpecificCLI.U_SAP_CONN_RFC_PWD.equals("") ) ) {
				String newValue = ProcessSpecificCLI.U_SAP_CONN_RFC_PWD;

				System.out.println("\t ++ UPDATE: Change R3 Conn Password." );
				CONN.rfc().setPassword(newValue);
			}

			// Any negative value means the option is unset, so client 0 counts as a real value and
			// is applied.
			if ( (! Skip ) && ( ProcessSpecificCLI.U_SAP_CONN_RFC_CLIENT > -1 ) ) {
				int newValue = ProcessSpecificCLI.U_SAP_CONN_RFC_CLIENT;

				System.out.println("\t ++ UPDATE: Change R3 Client to: " + newValue );
				CONN.rfc().setClient(newValue);
			}
		}

		if ( CONN.getConnectionType().name().equals("HTTP") )
		{
			if ( (! Skip ) && ( ! ProcessSpecificCLI.U_SAP_CONN_HTTP_LOGIN.equals("") ) ) {

	   			String[] Patterns = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_SAP_CONN_HTTP_LOGIN);
	   			String newValue = CONN.http().getLogin().getName().replaceAll(Patterns[0], Patterns[1]);

	   			System.out.println("\t ++ UPDATE: Login Change from: " + CONN.http().getLogin().getName() + " To: " + newValue );
				CONN.http().setLogin(new UC4ObjectName(newValue));
			}

			if ( (! Skip ) && ( ! ProcessSpecificCLI.U_SAP_CONN_HTTP_USERS.equals("") ) ) {

	   			String[] Patterns = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_SAP_CONN_HTTP_USERS);
	   			// The HTTP user is a plain string, so the rewritten value is passed straight to
	   			// setUser, whereas logins are wrapped in a UC4ObjectName.
	   			String newValue = CONN.http().getUser().replaceAll(Patterns[0], Patterns[1]);

	   			System.out.println("\t ++ UPDATE: User Change from: " + CONN.http().getUser() + " To: " + newValue );
				CONN.http().setUser(newValue);
			}

			if ( (! Skip ) && ( ! ProcessSpecificCLI.U_SAP_CONN_HTTP_URL.equals("") ) ) {

	   			String[] Patterns = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_SAP_CONN_HTTP_URL);
	   			String newValue = CONN.http().getURL().replaceAll(Patterns[0], Patterns[1]);

	   			System.out.println("\t ++ UPDATE: URL Change from: " + CONN.http().getURL() + " To: " + newValue );
				CONN.http().setURL(newValue);

			}

			if ( (! Skip ) && ( ! ProcessSpecificCLI.U_SAP_CONN_HTTP_PWD.equals("") ) ) {
				String newValue = ProcessSpecificCLI.U_SAP_CONN_HTTP_PWD;

				System.out.println("\t ++ UPDATE: Change R3 Conn Password." );
				CONN.http().setPassword(newValue);
			}
		}
		  		
  		// A restore to the previous version wins over a restore to a given version, because
  		// setting Skip here keeps the next block from running.
  		if ( ( ! Skip ) && (  ProcessSpecificCLI.U_RESTORE_PREVIOUS ) )
  		{
  			System.out.println("\t ++ UPDATE: Connection Marked for Restore to Previous Version: [ " + CONN.getName() + " | " + CONN.header().getTitle() + " ]");
  			// The server restore happens only when COMMIT is set, but Skip is set either way, so a
  			// dry run also skips the generic updates below.
  			if ( ProcessSpecificCLI.COMMIT ) Objbroker.versions.restorePreviousVersion(CONN.getName());
  			Skip = true;
  		}
  		
  		if ( ( ! Skip ) && (  ProcessSpecificCLI.U_RESTORE_VERSION != -1 ) )
  		{
  			System.out.println("\t ++ UPDATE: Job Marked for Restore to Version " + ProcessSpecificCLI.U_RESTORE_VERSION + " [ " + CONN.getName() + " | " + CONN.header().getTitle() + " ]");
  			if ( ProcessSpecificCLI.COMMIT ) Objbroker.versions.restoreSpecificVersion(CONN.getName(),ProcessSpecificCLI.U_RESTORE_VERSION);  			
  			Skip = true;
  		}        	                   		    		      
  		
  		/* Generate At Runtime  */
 	    if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_GENERATEATRUNTIME.equals("") ) ) { 	
 	    	
           // Skip is always false at this point, because the block runs only when it is false. The
           // option string is passed on unparsed for the updater to interpret.
           GenAtRuntimeUpdate upd = new GenAtRuntimeUpdate(CONN);
           upd.updateObj(Skip, ProcessSpecificCLI.U_GENERATEATRUNTIME);
 	    }	
   	    
  		/* Update Active Status	 */
 	    if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_ACTIVE.equals("") ) ) { 	
 	    	
           ActiveUpdate upd = new ActiveUpdate(CONN);
           upd.updateObj(Skip, ProcessSpecificCLI.U_ACTIVE);
 	    }	
   	    
  		/* Update Title  */
        if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_TITLE.equals("") ) ) { 	
        	
           TitleUpdate upd = new TitleUpdate(CONN);
           upd.updateObj(Skip, ProcessSpecificCLI.U_TITLE);
        }
        
        /* Update Archive Key 1 */
        if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_ARCH1.equals("") ) ) { 	
        	
           Arch1Update upd = new Arch1Update(CONN);
           upd.updateObj(Skip, ProcessSpecificCLI.U_ARCH1);
        }
        
        /* Update Archive Key 2 */
        if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_ARCH2.equals("") ) ) { 	
        	
           Arch2Update upd = new Arch2Update(CONN);
           upd.updateObj(Skip, ProcessSpecificCLI.U_ARCH2);
        }              
        
        /* Add MetaData */
        if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_ADD_MDATA.equals("") ) ) { 	
        	
           // Metadata is added before it is removed, and each step uses its own MetaDataUpdate, so
           // when both options are given the removal sees the added entries.
           MetaDataUpdate upd = new MetaDataUpdate(CONN);
           upd.addAttr(Skip, ProcessSpecificCLI.U_ADD_MDATA);
        }                

   		/* Remove MetaData  */
        if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_DEL_MDATA.equals("") ) ) { 	
        
           MetaDataUpdate upd = new MetaDataUpdate(CONN);
           upd.delAttr(Skip, ProcessSpecificCLI.U_DEL_MDATA);
        }   
        
  		/* Update Queue */
        if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_QUEUE.equals("") ) ) { 	
        
           QueueUpdate upd = new QueueUpdate(CONN);
           upd.updateObj(Skip, ProcessSpecificCLI.U_QUEUE);
        }   
        
  		/* Update Timezone */
        if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_TZ.equals("") ) ) { 	
        
           TimezoneUpdate upd = new TimezoneUpdate(CONN);
           upd.updateObj(Skip, ProcessSpecificCLI.U_TZ);
        }   		    
    	
    	// Saving depends on SIMULATE, not on COMMIT. It also happens after a restore or when no
    	// option changed anything. With SIMULATE set, the changes made above are never sent.
    	if ( ! ProcessSpecificCLI.SIMULATE )
    	{
    		System.out.println(" \t %% Commiting all Updates Now for Object: " + CONN.getName());
    		Objbroker.common.saveAndCloseObject(CONN);
		}            	    	
    }
}
