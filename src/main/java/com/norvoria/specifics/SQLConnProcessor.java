/*
 * Shows and updates one database connection object according to the static options in
 * ProcessSpecificCLI, then saves it unless SIMULATE is set. Each connection-specific update sets
 * Skip. So per call, at most one of port, type, user, password, server, name and alternate login
 * is handled, in that order. That same update also suppresses the version restore and every
 * generic updater after it. The connection setters run only when COMMIT is set, but the message
 * and Skip apply either way.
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
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.DatabaseConnection;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;

public class SQLConnProcessor {
	
	public static void SQLConnProcessor( ) { /* Do Nothing */ }
	
	/**
	 * The caller must pass an object that really is a DatabaseConnection, or the cast throws
	 * ClassCastException.
	 */
	public static void ProcessConnObject( UC4Object obj, ObjectBroker Objbroker ) throws IOException {
    	
    	boolean Skip = false;
    	    	    	
    	DatabaseConnection CONN = (DatabaseConnection)obj;    	
    	System.out.println("\t %% processing Matching DB Connection: " + CONN.getName());
    			
		if ( (! Skip ) && ( ProcessSpecificCLI.D_HEADER ) )
			ObjectUtils.displayHeader(CONN);
		    	    
		// The specific-display flag is accepted here but prints nothing for this object type.
		if ( (! Skip ) && ( ProcessSpecificCLI.D_SPECIFIC) ) {
			/* no specific display for DB connections */
		}

	    if ( (! Skip) && ( ProcessSpecificCLI.D_ATTRIBUTES ) ) {
	    	AttributeDisplay disp = new AttributeDisplay(CONN);
	    	disp.display();
	    }
    	
		// The value -1 means unset. For example, if the port is 1433 and a DB user is also given,
		// this call changes only the port, because Skip then blocks the user block and everything
		// after it.
		if ( ( ! Skip ) && ( ProcessSpecificCLI.U_DB_CONN_DB_PORT != -1 ) ) {
			
			System.out.println("\t ++ UPDATE: Connection DB Port from: " + CONN.getDbPort() + " to: " + ProcessSpecificCLI.U_DB_CONN_DB_PORT );
			if ( ProcessSpecificCLI.COMMIT ) CONN.setDbPort(ProcessSpecificCLI.U_DB_CONN_DB_PORT);
			Skip=true;
		}
		
		if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_DB_CONN_DB_TYPE.equals("") ) ) {
			
			System.out.println("\t ++ UPDATE: Connection DB Type from: " + CONN.getDBType().toString() + " to: " + ProcessSpecificCLI.U_DB_CONN_DB_TYPE );
			// valueOf needs the exact, case-sensitive constant name and throws
			// IllegalArgumentException for any other text. It is evaluated only when COMMIT is
			// set, so a dry run does not catch a bad type name.
			if ( ProcessSpecificCLI.COMMIT ) CONN.setDBType(DatabaseConnection.DatabaseType.valueOf(ProcessSpecificCLI.U_DB_CONN_DB_TYPE));
			Skip=true;
		}
		
		if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_DB_CONN_DB_USER.equals("") ) ) {
			
			System.out.println("\t ++ UPDATE: Connection DB User from: " + CONN.getUser() + " to: " + ProcessSpecificCLI.U_DB_CONN_DB_USER );
			if ( ProcessSpecificCLI.COMMIT ) CONN.setUser(ProcessSpecificCLI.U_DB_CONN_DB_USER);
			Skip=true;
		}
		
		if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_DB_CONN_DB_PWD.equals("") ) ) {
			
			// Both the old and the new password are masked in the output.
			System.out.println("\t ++ UPDATE: Connection DB Password from: ********* to: *********" );
			if ( ProcessSpecificCLI.COMMIT ) CONN.setPassword(ProcessSpecificCLI.U_DB_CONN_DB_PWD);
			Skip=true;
		}
				
		if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_DB_CONN_DB_SERVER.equals("") ) ) {
			
			System.out.println("\t ++ UPDATE: Connection DB Server from: " + CONN.getDbServer() + " to: " + ProcessSpecificCLI.U_DB_CONN_DB_SERVER );
			if ( ProcessSpecificCLI.COMMIT ) CONN.setDbServer(ProcessSpecificCLI.U_DB_CONN_DB_SERVER);
			Skip=true;
		}
		
		if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_DB_CONN_DB_NAME.equals("") ) ) {
			
			System.out.println("\t ++ UPDATE: Connection DB Name from: " + CONN.getDbName() + " to: " + ProcessSpecificCLI.U_DB_CONN_DB_NAME );
			if ( ProcessSpecificCLI.COMMIT ) CONN.setDbName(ProcessSpecificCLI.U_DB_CONN_DB_NAME);
			Skip=true;
		}
		
		if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_DB_CONN_ALT_LOGIN.equals("") ) ) {
			System.out.println("DEBUG IN !");
			System.out.println("\t ++ UPDATE: Connection Alternate LOGIN from: " + CONN.getAlternativeLogin() + " to: " + ProcessSpecificCLI.U_DB_CONN_ALT_LOGIN );
			// The alternate login is wrapped as an object name, unlike the plain-string user and
			// server fields above.
			if ( ProcessSpecificCLI.COMMIT ) CONN.setAlternativeLogin(new UC4ObjectName(ProcessSpecificCLI.U_DB_CONN_ALT_LOGIN));
			Skip=true;
		}
				
  		// The restore blocks run only when none of the connection-specific options was given,
  		// because each of those sets Skip.
  		if ( ( ! Skip ) && (  ProcessSpecificCLI.U_RESTORE_PREVIOUS ) )
  		{
  			System.out.println("\t ++ UPDATE: Connection Marked for Restore to Previous Version: [ " + CONN.getName() + " | " + CONN.header().getTitle() + " ]");
  			if ( ProcessSpecificCLI.COMMIT ) Objbroker.versions.restorePreviousVersion(CONN.getName());
  			Skip = true;
  		}
  		
  		if ( ( ! Skip ) && (  ProcessSpecificCLI.U_RESTORE_VERSION != -1 ) )
  		{
  			System.out.println("\t ++ UPDATE: Job Marked for Restore to Version " + ProcessSpecificCLI.U_RESTORE_VERSION + " [ " + CONN.getName() + " | " + CONN.header().getTitle() + " ]");
  			// As with the previous-version restore, the server call depends on COMMIT, but Skip is
  			// set regardless.
  			if ( ProcessSpecificCLI.COMMIT ) Objbroker.versions.restoreSpecificVersion(CONN.getName(),ProcessSpecificCLI.U_RESTORE_VERSION);  			
  			Skip = true;
  		}        	                   		    		      
  		
  		/* Generate At Runtime  */
 	    if ( ( ! Skip ) && ( ! ProcessSpecificCLI.U_GENERATEATRUNTIME.equals("") ) ) { 	
 	    	
           // Skip is always false inside this block, so the updater always receives false. It gets
           // the option string unparsed.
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
        	
           // The addition runs before the removal, each with its own MetaDataUpdate.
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
    	
    	// The save runs even after a restore or a connection-specific update. With COMMIT unset,
    	// those steps changed nothing, so the object is saved as it was loaded.
    	if ( ! ProcessSpecificCLI.SIMULATE )
    	{
    		System.out.println(" \t %% Commiting all Updates Now for Object: " + CONN.getName());
    		Objbroker.common.saveAndCloseObject(CONN);
		}            	    	
    }
}
