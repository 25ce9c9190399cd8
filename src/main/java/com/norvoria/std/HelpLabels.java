/*
 * Holds the text pieces that the command-line processors join into option help strings: a
 * [MANDATORY] or [OPTIONAL] tag, then a format hint, then the option's own wording. For example,
 * MANDATORY plus NO_UPDATE plus the simple-import text gives "[MANDATORY] -  Simple IMPORT Mode
 * (Import Content of xml File)". Every field is public static and not final, so any class can
 * reassign it, and some fields are built from others when the class initializes.
 * getSpecificPattern builds the same kind of hint from a caller's name and description.
 */
package com.norvoria.std;

public class HelpLabels {
	
	// *- DO NOT DELETE / STANDARD LABELS TO be Used within this file -*
    public static String ListOfExistingPrivileges = "[ACCESS_NOFOLDER,ACCESS_RECYCLE_BIN,ACCESS_SYSTEM_OVERVIEW,ACCESS_TRANSPORT_CASE,AUTHORIZATIONS_OBJECT_LEVEL,AUTO_FORECAST,BACKEND_VARIABLE,CHANGE_SYSTEM_STATUS,CREATE_DIAGNOSTIC_INFO,ECC_ANALYTICS_ALL_CLIENTS,ECC_ACCESS_ANALYTICS,ECC_ADMINISTRATION,ECC_DASHBOARDS,ECC_DECISION_AUTOMATION,ECC_MANAGE_SLA_AND_BU,ECC_MESSAGES,ECC_PREDICTIVE_ANALYSIS,ECC_PROCESS_AUTOMATION,ECC_PROCESS_DEVELOPMENT,ECC_PROCESS_MONITORING,ECC_SERVICE_LEVEL_GOVENOR,ENABLE_FORCE_MEMORY_TRACE,EXECUTE_ZERO_DOWNTIME_UPGRADE,FAVORITES_USER_GROUP,FILE_TRANSFER_WITHOUT_USERID,FILEEVENTS_WITHOUT_LOGIN,ILM_ACTIONS,LOGON_CALL_API,MESSAGES_ADMINISTRATORS,MESSAGES_OWN_CLIENT,MESSAGES_OWN_GROUP,MESSAGES_SECURTY,MODIFY_STATUS_MANUALLY,RESET_OPEN_FLAG,SAP_CRITERIA_MANAGER,SELECTIVE_STATISTICS,SERVER_USAGE_ALL_CLIENTS,SQL_VARIABLE,TAKE_OVER_TASK,VERSION_MANAGEMENT,WORK_IN_RUNBOOK_MODE,]";
    
    /* *************************************************		 	
	 *		 *- CUSTOM DEFINITIONS  -*							
	 *		Define them here : 					 							
	 *************************************************/
    
    public static String OPTIONAL = "[OPTIONAL]";
	public static String OPTIONAL_SPECIFIC_FILTER_TSK = "[OPTIONAL - Specific Filter for Tasks]";
	public static String MANDATORY = "[MANDATORY]";
	
	/**
	 * Fragments ending in "Filter by " expect the name of the filtered attribute to follow them,
	 * so the joined help text reads as one phrase.
	 */
	public static String BOOLEAN_FILTER = " (\"Y\" or \"N\") - Filter by ";
	public static String NOVALUE_FILTER = " - ";
	/**
	 * Built from OPTIONAL during class initialization, so OPTIONAL must stay declared above it,
	 * because Java rejects a forward reference by simple name in a static initializer. The
	 * trailing newline breaks the help output after this entry.
	 */
	public static String COMMIT = OPTIONAL + " - Commit (Only Simulations run by default)\n";
	
	public static String REGEX_FILTER = " (RegEx supported) - Filter by ";
	public static String REGEX_PATTERN = " (RegEx supported) - ";
	public static String META_FILTER = " (\"*\" and \"?\" supported) - Filter by ";
	public static String STD_FILTER = " (Text Value) - Filter by ";
	public static String INT_FILTER = " (Integer Value) - Filter by ";
	public static String INT_PARAM = " (Integer Value) - ";
	/**
	 * The range is written as two quoted YYYYMMDD-hhmm values inside brackets.
	 */
	public static String DATE_RANGE_FILTER = " (\"['YYYYMMDD-hhmm','YYYYMMDD-hhmm']\") - ";
	public static String FOLDER_ROOT_FILTER = " Folder Path (Short or Long) - ";
	/**
	 * The example "JOBP|JOBS" shows that several types are given as one pattern with a pipe
	 * between them.
	 */
	public static String OBJ_TYPE_FILTER = " Type Pattern - Available Types: JOBP,CALE,CALL,CITC,CLNT,CONN,DOCU,EXEC,FILTER,FOLD,HOST,HOSTG,HSTA,JOBFJOBI,JOBS,JSCH,LOGIN,PERIOD,PRPT,QUEUE,SCRI,SLO,STORE,SYNC,TZ,USER,USRG,VARA,XLS. Example: \"JOBP|JOBS\"";
		
	/**
	 * From here on, the fragments describe the value format that an update option takes. Where
	 * several values are needed they use a bracketed list of quoted fields, and each ends in " - "
	 * so the option's wording follows.
	 */
	public static String DATE_UPDATE = " (\"YYYYMMDD\") - ";
	public static String REGEX_UPDATE = " (RegEx supported) - ";
	public static String PATTERN_UPDATE = " (\"['Old Pattern','New Pattern']\") - ";
	public static String NAME_UPDATE = " (\"[Old Name,New Name]\") - ";
	public static String NEW_NAME_UPDATE = " (\"['Old Name','New Name']\") - ";
	public static String STARTTIME_UPDATE = " (\"Time(HHMM)\") - ";
	public static String STATUS_UPDATE = " (\"active | inactive\") - ";
	public static String SYNC_UPDATE = " ([Sync State<String>,Value<Integer>]) - ";
	public static String STORAGE_UPDATE = " (\"[Entry Name, Path to Binary, Binary Version]\") - ";
	public static String CALE_COND_UPDATE = " (\"NONE | ONE | ALL | EXT\") - ";
	public static String CALE_COND_DEL = " (\"[Calendar Name (Regex Supported),Keyword Name (Regex Supported)]\") - ";
	public static String CALE_COND_UPD = " (\"[Source Calendar Name (Regex Supported), Source Keyword (Regex Supported), Target Calendar Name, Target keyword]\") - ";
	public static String CALE_COND_ADD = " (\"[Calendar Name,Keyword Name]\") - ";
	public static String TASK_DEL = " (\"['Task Name (Regex Supported)','Task Number (Regex Supported)']\") - ";
	public static String WF_ADD_TASK_AT_POS = " (\"[Task Name,X position, Y position]\") - ";
	public static String WF_ADD_DEPENDENCY = " (\"[Task Name(n),Predecessor Name(m), Expected Status (ex: ANY_OK)]\"), with n,m the task numbers (optional) - ";
	/**
	 * Prompt sets are separated by a pipe, and each set holds bracketed 'variable':'value' pairs
	 * separated by commas.
	 */
	public static String PROMPT_UPDATE = " (\"PromptSetName1['&VAR1#':'Value 1','&VAR2#':'dsfsdf']|PromptSetName2['&VAR1#':'Value 1']\") - ";
	
	public static String META_UPDATE = " (\"*\" and \"?\" supported) - ";
	public static String STD_UPDATE = " (Text Value) - ";
	public static String INT_UPDATE = " (Integer Value) - ";
	
	public static String NO_UPDATE = " - ";
	/**
	 * Built from ListOfExistingPrivileges during class initialization, so the whole privilege list
	 * appears inside this help text and that field must stay declared above this one.
	 */
	public static String PRIV_UPDATE = "(\"privilege\" or \".+\" or \"ALL\" or \"[privileg1,privilege2,...]\") - List of Privileges available: " + ListOfExistingPrivileges;
	public static String BOOLEAN_UPDATE = " (\"Y\" or \"N\") - ";
	public static String FILE_UPDATE = " JSON File Path - "; 
	public static String CLIENT_UPDATE = " (\"[Login/Dept/Password]\") -";
	public static String HSTA_UPDATE = " ([Agent Name Pattern,Agent Type Pattern]) -";
	public static String CLIENT_SETTING_UPDATE = " (\"['Setting Name','Setting Value']\") -";
	public static String CLIENT_ADMIN_ADD = " (\"['username','password']\") -";
	/**
	 * The format is a group name and eight * fields joined by pipes, followed by nine
	 * comma-separated true/false flags.
	 */
	public static String AUTH_UPDATE = " (\"[Grp|*|*|*|*|*|*|*|*|true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false]\" - ";
	/**
	 * The VARA fragments share one six-field row made of a key and five values. They differ in
	 * whether regular expressions apply, and in an update the source row may leave fields empty
	 * where nothing is to change.
	 */
	public static String VARA_STATIC_ADD = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex)) - ";
	public static String VARA_STATIC_FILTER_ROW = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported)) - Filter by ";
	public static String VARA_STATIC_DEL = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported)) - ";
	public static String VARA_STATIC_UPD_SRC = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported, Leave Empty if No Update)) - ";
	public static String VARA_STATIC_UPD_TRG = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex)) - ";
	public static String CALL_EMAIL_ADD = " (\"['Email','Calendar Name','Calendar keyword']\" or \"['Email']\" (No Regex)) - ";
	public static String CALL_OPERATOR_ADD = " (\"['Operator Name','Calendar Name','Calendar keyword']\" or \"['Operator Name']\" (No Regex)) - ";
	/**
	 * The LOGIN fragments take hostname, host type and login. They include a password only where
	 * an entry is added or written, and only the matching forms accept regular expressions.
	 */
	public static String LOGIN_ADD = " (\"['Hostname','Host Type','Login','Password']\" (No Regex)) - ";
	public static String LOGIN_UPDSRC = " (\"['Hostname','Host Type','Login']\" (Regex Supported)) - ";
	public static String LOGIN_UPDTRG = " (\"['Hostname','Host Type','Login','Password']\" (No Regex)) - ";
	public static String LOGIN_DEL = " (\"['Hostname','Host Type','Login']\" (Regex Supported)) - ";
	public static String VARIABLE_UPDATE =" (\"['Variable Name','Variable Value']\") - ";
    
	
	
	//Common 
	public static String DISPLAY_HELP = "display help & Available Parameters.\n";
	/**
	 * Printed with println, so the %% markers appear literally; a format method would collapse
	 * each pair to a single percent sign.
	 */
	public static String DISPLAY_SIMULATION = "%% => Simulation Mode - Nothing will be updated. [ Hint: Run commit option to update objects (-commit) ] <= %% \n"; 

	/**
	 * Puts both arguments in quotes inside one bracketed pair. For name Key and description Value
	 * it returns (["Key","Value"]) - with a leading space.
	 */
	public static String getSpecificPattern(String name, String description) {
		return " ([\"" + name + "\",\"" + description + "\"]) - ";
	}
	
}
