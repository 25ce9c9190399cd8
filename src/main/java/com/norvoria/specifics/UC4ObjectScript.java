/*
 * Collects the names of objects that a script refers to. The constructor splits the script text
 * into lines and drops those matching the ignore patterns. AnalyzeScriptContent then scans each
 * kept line for known statement keywords and hands it to a per-keyword method. Each of those
 * passes the line and its keyword to one shared extractor, which takes the first argument after
 * the keyword, strips parentheses, quotes and spaces, and rejects names starting with & or $.
 * Found names accumulate in one set field, which the analysis returns.
 */
package com.norvoria.specifics;

import com.norvoria.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UC4ObjectScript {

	// Attributes of UC4ObjectScript
	ArrayList<String> FilteredScriptLines = new ArrayList<String>();
	String[]          UnfilteredScriptLines = null;
	/**
	 * Gathers extracted names across all lines; because it is a set, a name used by several
	 * statements appears once.
	 */
	Set<String>       ListOfObjectsFound = new HashSet<String>();
	boolean           Debug = false;
	/**
	 * Each pattern must match the whole line, so only lines whose very first character is "!" or
	 * that begin with ":DATA" are skipped; a line indented before "!" is kept.
	 */
	String[]          PatternsToIgnore = {"^!.*", "^:DATA.*" };
	/**
	 * Used only to name the owning object in the unresolved-variable warning.
	 */
	String            MainObject = "";

	public UC4ObjectScript(String Script, String MainObjName, boolean debug) {
		Debug = debug;
		MainObject = MainObjName;
		// Splits on "\n" alone, so a "\r" from CRLF text stays at the end of each line.
		UnfilteredScriptLines = Script.split("\n");
		
		// Only using the filtered (checked valid) script lines for further analysis
		for ( int i = 0; i < UnfilteredScriptLines.length; i++) {
			String Line = UnfilteredScriptLines[i];
			
			// Kept lines retain their original order; a line is dropped as soon as any one ignore
			// pattern matches it.
			if ( ! LineMatchesPatterns(Line) ) {
				FilteredScriptLines.add(Line);
			}
		}
	}
	

	
	/**
	 * Returns the field set itself, not a copy; a second call rescans the same lines and adds into
	 * the same set.
	 */
	public Set<String> AnalyzeScriptContent() {
		
		// The keyword tests are independent ifs, not else-if, so one line can reach several
		// extractors. For example DEACTIVATE_UC_OBJECT(X) contains ACTIVATE_UC_OBJECT, so the
		// ACTIVATE extractor runs, splits the line into "DE" and "(X)" and records X.
		for ( int i = 0; i < FilteredScriptLines.size(); i++) {
			String LineToAnalyze = FilteredScriptLines.get(i);
			
			// Only find objects by analysing known statements
			if ( LineToAnalyze.contains("INC") | LineToAnalyze.contains("INCLUDE") ) {
				getObjectNameFromINCStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("PREP_PROCESS_VAR") | LineToAnalyze.contains("PREP_PROCESS_VAR_XML") ) {
				getObjectNameFromPREP_PROCESS_VARStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("GET_VAR") ) {
				getObjectNameFromGET_VARStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("DELETE_VAR") ) {
				getObjectNameFromDELETE_VARStatement(LineToAnalyze);
			}


			// contains("PUT") is true for every line holding PUT_VAR or PUT_VAR_COL, so all three
			// forms reach one extractor, which renames them before splitting.
			if ( LineToAnalyze.contains("PUT_VAR") | LineToAnalyze.contains("PUT_VAR_COL") | LineToAnalyze.contains("PUT")) {
				getObjectNameFromPUT_VARStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("GET_UC_OBJECT_NR") ) {
				getObjectNameFromGET_UC_OBJECT_NRStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("MOVE_OBJECT") ) {
				getObjectNameFromMOVE_OBJECTStatement(LineToAnalyze);

			}
			if ( LineToAnalyze.contains("FORECAST_OBJECT") ) {
				getObjectNameFromFORECAST_OBJECTStatement(LineToAnalyze);

			}
			if ( LineToAnalyze.contains("MODIFY_OBJECT") ) {
				getObjectNameFromMODIFY_OBJECTStatement(LineToAnalyze);

			}
			if ( LineToAnalyze.contains("REMOVE_OBJECT") ) {
				getObjectNameFromREMOVE_OBJECTStatement(LineToAnalyze);

			}


			
			if ( LineToAnalyze.contains("RESTART_UC_OBJECT") ) {
				getObjectNameFromRESTART_UC_OBJECTStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("ACTIVATE_UC_OBJECT") ) {
				getObjectNameFromACTIVATE_UC_OBJECTStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("SET_SYNC") ) {
				getObjectNameFromSET_SYNCStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("GET_SYNC") ) {
				getObjectNameFromGET_SYNCStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("GET_OH_IDNR") ) {
				getObjectNameFromGET_OH_IDNRStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("GET_OBJECT_TYPE") ) {
				getObjectNameFromGET_OBJECT_TYPEStatement(LineToAnalyze);

			}
			if ( LineToAnalyze.contains("GET_LOGIN") ) {
				getObjectNameFromGET_LOGINStatement(LineToAnalyze);

			}
			
			if ( LineToAnalyze.contains("GET_CONNECTION") ) {
				getObjectNameFromGET_CONNECTIONStatement(LineToAnalyze);
				
			}
			if ( LineToAnalyze.contains("SYS_STATE_JP_ACTIVE") ) {
				getObjectNameFromSYS_STATE_JP_ACTIVEStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("SYS_STATE_JOBS_IN_GROUP") ) {
				getObjectNameFromSYS_STATE_JOBS_IN_GROUPStatement(LineToAnalyze);
			}
			if ( LineToAnalyze.contains("SYS_STATE_JOB_ACTIVE") ) {
				getObjectNameFromSYS_STATE_JOB_ACTIVEStatement(LineToAnalyze);

			}
			
		}
		return ListOfObjectsFound;
	}
	
	
	
	/**
	 * Takes the text after the first occurrence of Keyword up to the next comma, removes "(", ")",
	 * quotes and spaces, and returns it as the object name. It returns "" when nothing follows the
	 * keyword or the name is a variable. Keyword is used as a regex, which acts literally here
	 * because the keywords hold only letters and underscores.
	 */
	private String spitOnKeywordAndExtractFirstElement(String Line, String Keyword) {		
		if (Debug) {System.out.println(Utils.getDebugString("Found in script: "+Keyword));	}
		String ObjName = "";

		// Split the Line on Keyword -> yields the part behind Keyword as Element [1];
		String[] sp0 = Line.split(Keyword);
		// String.split drops trailing empty parts, so a line ending in the keyword yields one
		// element and the method returns "". With the keyword present twice, only the text between
		// the two occurrences is used.
		if ( sp0.length > 1 ) {
			// Split the second part on "," and the first part now holds the object name enclosed in quotes, so removing ( ) or "
			String sp1[] = sp0[1].split(",");

			// Example: for :SET &V# = GET_VAR("VARA.X", "KEY") the part after GET_VAR is
			// ("VARA.X", "KEY"); its first comma piece ("VARA.X" becomes VARA.X after these two
			// lines.
			ObjName = sp1[0].replaceAll("\\(", "").replaceAll("\\)", "");
			ObjName = ObjName.replaceAll("\"", "").replaceAll(" ", "");
			
			if (Debug) { System.out.println(Utils.getDebugString("Extracted from script: "+ObjName));}
			
			// A leading & or $ marks a value held in a script variable, which cannot be known
			// here, so a warning is printed and "" is returned.
			if ( ObjName.startsWith("&") | ObjName.startsWith("$")) {
				System.out.println(Utils.getWarningString("Cannot Resolve! Variable Value detected ["+ObjName+"] in script for Object "+MainObject+" in line: "+Line));
				ObjName = "";
			}
		}
		return ObjName;
	}
	
	/**
	 * Each wrapper like this passes its own keyword to the shared extractor and adds the result to
	 * ListOfObjectsFound.
	 */
	private void getObjectNameFromSET_SYNCStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "SET_SYNC"));
	}
	
	private void getObjectNameFromGET_SYNCStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "GET_SYNC"));
	}

	private void getObjectNameFromGET_OH_IDNRStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "GET_OH_IDNR"));
	}

	private void getObjectNameFromGET_OBJECT_TYPEStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "GET_OBJECT_TYPE"));
	}

	private void getObjectNameFromGET_LOGINStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "GET_LOGIN"));
	}

	private void getObjectNameFromGET_CONNECTIONStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "GET_CONNECTION"));
	}

	private void getObjectNameFromSYS_STATE_JP_ACTIVEStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "SYS_STATE_JP_ACTIVE"));
	}

	private void getObjectNameFromSYS_STATE_JOBS_IN_GROUPStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "SYS_STATE_JOBS_IN_GROUP"));
	}

	private void getObjectNameFromSYS_STATE_JOB_ACTIVEStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "SYS_STATE_JOB_ACTIVE"));
	}

	private void getObjectNameFromRESTART_UC_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "RESTART_UC_OBJECT"));
	}

	private void getObjectNameFromDEACTIVATE_UC_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "DEACTIVATE_UC_OBJECT"));
	}

	private void getObjectNameFromRERUN_UC_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "RERUN_UC_OBJECT"));
	}

	private void getObjectNameFromROLLBACK_UC_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "ROLLBACK_UC_OBJECT"));
	}

	private void getObjectNameFromCANCEL_UC_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "CANCEL_UC_OBJECT"));
	}
	
	private void getObjectNameFromACTIVATE_UC_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "ACTIVATE_UC_OBJECT"));
	}

	private void getObjectNameFromGET_UC_OBJECT_NRStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "GET_UC_OBJECT_NR"));
	}

	private void getObjectNameFromFORECAST_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "FORECAST_OBJECT"));
	}

	private void getObjectNameFromMOVE_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "MOVE_OBJECT"));
	}

	private void getObjectNameFromMODIFY_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "MODIFY_OBJECT"));
	}
	
	private void getObjectNameFromREMOVE_OBJECTStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "REMOVE_OBJECT"));
	}

	private void getObjectNameFromDELETE_VARStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "DELETE_VAR"));
	}

	private void getObjectNameFromGET_VARStatement(String statement) {
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "GET_VAR"));
	}

	private void getObjectNameFromPUT_VARStatement(String statement) {
		// Only PUT or PUT_VAR_COL directly followed by a space is renamed to PUT_VAR, so the split
		// below leaves no prefix. For example, :PUT VARA.X, K, V becomes :PUT_VAR VARA.X, K, V and
		// yields VARA.X.
		if (statement.matches(".*PUT .*|.*PUT_VAR_COL .*" ))  { statement = statement.replaceAll("PUT_VAR_COL|PUT", "PUT_VAR"); }
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "PUT_VAR"));
	}

	private void getObjectNameFromPREP_PROCESS_VARStatement(String statement) {
		// Without this rename, splitting on PREP_PROCESS_VAR would leave "_XML" glued to the front
		// of the extracted name.
		if ( statement.contains("PREP_PROCESS_VAR_XML") ) { statement = statement.replaceAll("PREP_PROCESS_VAR_XML", "PREP_PROCESS_VAR"); }
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "PREP_PROCESS_VAR"));
	}

	private void getObjectNameFromINCStatement(String statement) {
		// Splitting ":INCLUDE X" on INC would give "LUDE X" and the name LUDEX; renaming first
		// gives " X" and the name X.
		if ( statement.contains("INCLUDE") ) { statement = statement.replaceAll("INCLUDE", "INC"); }
		ListOfObjectsFound.add(spitOnKeywordAndExtractFirstElement(statement, "INC"));
	}

	
	/** ############## Script line Filter Methods ###########################
	 * 
	 * Internal purpose
	 */
	
	private boolean LineMatchesPatterns(String Line) { 
		// Line.matches needs the pattern to cover the whole line; the loop returns true at the
		// first match and false when none match.
		for ( int j = 0; j < PatternsToIgnore.length; j++) {
			String pattern = PatternsToIgnore[j]; 
			if ( Line.matches(pattern)){ return true; }
		}
		return false;
	}

}
