/*
 * Finds VARA objects by name, narrows them with optional regex filters, then shows or rewrites
 * fields of the SQLI and SQLI_SEC ones. main runs in a fixed order. Credentials are taken from the
 * arguments, ProcessSpecificCLI parses the rest into public fields, and StandardInitiator supplies
 * the ObjectBroker used for every search, open and save. Each object that passes the filters is
 * opened a second time, shown and edited in memory as those fields ask, and written back with
 * saveAndCloseObject only when simulation mode has been switched off. Failing steps end the
 * process through System.exit with return codes held on the parser.
 */
package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.displays.AttributeDisplay;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.ProcessStandardCLI;
import com.norvoria.std.StandardInitiator;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.utils.ObjectUtils;
import com.norvoria.std.utils.consistencyUtils;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.Variable;
import com.uc4.api.objects.VariableAttributes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

/**
 * Holds only the static entry point; settings travel through the ProcessSpecificCLI instance and
 * server calls through the broker.
 */
public class GoRunCommand {
	
	/**
	 * Main Program, Processing all Filter and Calling processing methods
	 */
		
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException {

		
		// Searching for login info in the incoming args
		ProcessStandardCLI.processStdCredentials(args);	

		// =====================
		// Parsing all parameters and login info 
		// =====================
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);

		// =====================
		// Force Start an Initiator
		// =====================
		
		StandardInitiator ini = new StandardInitiator(args, new StandardVersion().getMinAEVersion() );
		ObjectBroker Objbroker = ini.getBroker();
		AECredentials creds = ini.getCreds();
		
		// A null credential object ends the run with RETURNCODECREDERROR before any search is
		// made.
		if (creds == null)
		{
			System.exit(pr.RETURNCODECREDERROR);
		}
		
		// =====================
		// Individual Program Parameter Check
		// =====================
		boolean SpecParamOk = pr.processSpecificParameters(args);
		// = >Memo: ERROR_FREE will be false if an Issue has been found
		if ( ! SpecParamOk )
		{
			// The constructor already parsed args once; this second call sets the same fields
			// again and yields the pass or fail result, with its messages already printed.
			System.exit(pr.RETURNCODEPARAMERROR);	
		}

		// SIMULATE is cleared only by the commit option, so without it the run announces
		// simulation here and later skips the save step.
		if (pr.SIMULATE)
		{
			System.out.println(HelpLabels.DISPLAY_SIMULATION);
		}
		
		// =====================
		//  				MAIN CODE
		// =====================

		// Fetch List of VARAs that Match The meta Filter
		List<SearchResultItem> GlobalList = Objbroker.searches.searchVaras(pr.NAME);

		// Filtering List
		List<SearchResultItem> FilteredList = new ArrayList<SearchResultItem>();
		// Only the filtering pass sits in this try, so a bad filter regex stops the program before
		// any object is opened for update.
		try
		{
			int OldProgress = 0;
			System.out.println("Filtering Progress:");
			// IS_FILTERS is set by any filter option; without it the source check below is skipped
			// and every search result, whatever its source, goes on to the update loop.
			if (pr.IS_FILTERS)
			{
				for (int i=0 ; i < GlobalList.size();i++)
				{
					// Integer percentage of items already handled. With 8 items the values are 0,
					// 12, 25, 37, 50, 62, 75, 87, so 100 never prints and 0 is suppressed because
					// OldProgress also starts at 0.
					int progress = (i*100)/GlobalList.size();

					if (OldProgress != progress)
					{
						// Written as raw bytes without a newline so the percentages stay on one
						// line.
						String data = progress+"% "+" ";System.out.write(data.getBytes());
					}
					
					OldProgress = progress;
					
					// Opened only to read name, header and source for the tests below; this copy
					// is never saved.
					Variable obj = (Variable) Objbroker.common.openObject(GlobalList.get(i).getName(),true);
					// Starts selected, and each test can only turn it off; an empty filter string
					// disables its test. String.matches needs the whole value to match, so "ABC"
					// does not select "XABC" while ".*ABC" does.
					boolean ObjSelected = true;
		
					// Regex Filters on Name, Archive Keys and Title
					if ( ObjSelected == true && ! pr.F_NAME.equals("") && ! obj.getName().matches(pr.F_NAME))  { ObjSelected = false;	}
					if ( ObjSelected == true && ! pr.F_ARCHIVE1.equals("") && ! obj.header().getArchiveKey1().matches(pr.F_ARCHIVE1))  { ObjSelected = false;	}
					if ( ObjSelected == true && ! pr.F_ARCHIVE2.equals("") && ! obj.header().getArchiveKey2().matches(pr.F_ARCHIVE2))  { ObjSelected = false;	}
					if ( ObjSelected == true && ! pr.F_TITLE.equals("") && ! obj.header().getTitle().matches(pr.F_TITLE))  { ObjSelected = false;	}
					// Only SQLI and SEC SQLI VARAs are kept
					if (obj.attributes().getSource() != VariableAttributes.Source.SQLI) { if ( obj.attributes().getSource() != VariableAttributes.Source.SQLI_SEC )  { ObjSelected = false; }	}
					// Kept only if every active filter matched and the source is SQLI or SQLI_SEC;
					// the search result item, not the opened object, is stored.
					if ( ObjSelected ) { 
						FilteredList.add(GlobalList.get(i));
					}
				}
			}
			else
			{
				// There are no Filters, so we simply work with the Global Matching List of VARA Objects that match the meta Filter
				FilteredList = GlobalList;			
			}
		}
		catch (PatternSyntaxException e)
		{
			// Thrown by the first String.matches given an invalid pattern; the run stops with code
			// 999 even if the other filters were valid.
			System.out.println(" -- Internal Error. The Regular Expression Used for one of the Filters is invalid - See Error Below: "+e.getDescription());
			System.out.println("\t\t"+e.toString());
			System.out.println(" %% HINT: '*' and '+' are NOT valid Regular Expressions on their own. '*' marks '0 or more' and '+' marks '1 or more', but you need to specify a preceeding character or string");
			System.out.println(" %% HINT: Ex: invalid expressions: '*ABC*', '*.123', '+DEF'. Valid expressions: '.*ABC.*', '.*.123', '.+DEF' ");
			System.exit(999);
		}
		
		//In case the Filter Did not Select any item
		if ( FilteredList.size() == 0 ) { System.out.println(" %% => No VARA Was Found for name: "+pr.NAME);	}

		// Second pass over the kept items. Each is opened again, shown, edited in memory and saved
		// unless simulating; an empty list only prints the notice above.
		for (int i = 0; i < FilteredList.size(); i++)
		{
			String ObjectName = FilteredList.get(i).getName();
			String ObjectTitle = FilteredList.get(i).getTitle();
			boolean ErrorFound = false;
			
			// ================= Open Again The Found VARA (in Write Mode when committing)
			UC4Object obj = null;
			
			// In commit mode the object is first reclaimed by name and then opened with false as
			// second argument; otherwise it is opened with true, as in the filter pass.
			if (pr.COMMIT) { Objbroker.common.reclaimObject(FilteredList.get(i).getName()); obj = Objbroker.common.openObject(ObjectName,false); }
			else {obj = Objbroker.common.openObject(ObjectName,true); }

			// ================= Analyze Open
			if (obj != null )
			{
				// The cast throws ClassCastException if the opened object is not a Variable; each
				// block below reads the source again to choose sqlIntern or sqlInternSecure.
				Variable var = (Variable) obj;
				boolean Skip = false;
			
				System.out.println(" ++  => Processing Matching VARA: [ "+ObjectName+" | "+ObjectTitle+" ] ");
			
				//
				// Displaying the ATTRIBUTES
				//
				if ( ! Skip && pr.D_ATTRIBUTES )
				{
					AttributeDisplay disp = new AttributeDisplay(var);
					disp.display();
				}
				
				//
				// Displaying the HEADER
				//
				if ( ! Skip && pr.D_HEADER )
				{
					ObjectUtils.displayVARAHeader(var);
				}
				
				//
				// Displaying SQLI or SEC SQLI VARA Specifics
				//
				if ( ! Skip && pr.D_SPECIFIC )
				{
					// A VARA has one source, so at most one of these calls runs; other sources
					// show nothing here.
					if ( var.attributes().getSource() == VariableAttributes.Source.SQLI )	{ ObjectUtils.displayVarSQLISpec(var);	}
					if ( var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC )	{ ObjectUtils.displayVarSECSQLISpec(var);	}
				}
				
				//
				// START: SQL SPECIFIC ITEMS
				//
				// - UPDATE - MS SQL Statement
				if ( ! Skip && (! pr.U_VARA_SQLI_SQL.equals("") ))
				{
					// Element 0 of the returned array is used as the regex and element 1 as the
					// replacement for String.replaceAll, so '$' and '\' in the replacement keep
					// their replaceAll meaning. Example: "SELECT * FROM T1" with {"T1","T2"}
					// becomes "SELECT * FROM T2".
					String[] Patterns = consistencyUtils.getUpdatePattern(pr.U_VARA_SQLI_SQL);
					String newValue = "";String oldValue = "";

					if (var.attributes().getSource() == VariableAttributes.Source.SQLI )
					{
						oldValue = var.sqlIntern().getStatementMsSQL();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlIntern().setStatementMsSQL(newValue);
					}
					
					if (var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC )
					{
						oldValue = var.sqlInternSecure().getStatementMsSQL();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlInternSecure().setStatementMsSQL(newValue);
					}
					
					// replaceAll changes every match, not just the first; for a source that is
					// neither SQLI nor SQLI_SEC both values stay "" and this line still prints.
					System.out.println("\t ++ "+"UPDATE: SQL Statement Change from: "+oldValue+" To: "+newValue);
 					
				}
				// - UPDATE - Oracle Statement
				if ( ! Skip && (! pr.U_VARA_SQLI_ORA.equals("") ))
				{
					// Same steps as the MS SQL block, applied to the Oracle statement.
					String[] Patterns = consistencyUtils.getUpdatePattern(pr.U_VARA_SQLI_ORA);
					String newValue = "";String oldValue = "";

					if (var.attributes().getSource() == VariableAttributes.Source.SQLI )
					{
						oldValue = var.sqlIntern().getStatementOracle();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlIntern().setStatementOracle(newValue);
					}
					
					if (var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC )
					{
						oldValue = var.sqlInternSecure().getStatementOracle();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlInternSecure().setStatementOracle(newValue);
					}
					
					System.out.println("\t ++ "+"UPDATE: ORA Statement Change from: "+oldValue+" To: "+newValue);
 					
				}
				// - UPDATE - DB2 Statement
				if ( ! Skip && (! pr.U_VARA_SQLI_DB2.equals("") ))
				{
					// Same steps as the MS SQL block, applied to the DB2 statement.
					String[] Patterns = consistencyUtils.getUpdatePattern(pr.U_VARA_SQLI_DB2);
					String newValue = "";String oldValue = "";

					if (var.attributes().getSource() == VariableAttributes.Source.SQLI )
					{
						oldValue = var.sqlIntern().getStatementDB2();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlIntern().setStatementDB2(newValue);
					}
					
					if (var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC )
					{
						oldValue = var.sqlInternSecure().getStatementDB2();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlInternSecure().setStatementDB2(newValue);
					}
					
					System.out.println("\t ++ "+"UPDATE: DB2 Statement Change from: "+oldValue+" To: "+newValue);
 					
				}
				// - UPDATE - Result Format
				if ( ! Skip && (! pr.U_VARA_SQL_RESULT_FORM.equals("") ))
				{
					// Same steps, applied to the result format text instead of a statement.
					String[] Patterns = consistencyUtils.getUpdatePattern(pr.U_VARA_SQL_RESULT_FORM);
					String newValue = "";String oldValue = "";

					if (var.attributes().getSource() == VariableAttributes.Source.SQLI ) 
					{ 
						oldValue = var.sqlIntern().getResultFormat();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlIntern().setResultFormat(newValue);

					}
					
					if (var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC ) 
					{ 
						oldValue = var.sqlInternSecure().getResultFormat();
						newValue = oldValue.replaceAll(Patterns[0], Patterns[1]);
						var.sqlInternSecure().setResultFormat(newValue);
					}					
					
					System.out.println("\t ++ "+"UPDATE: Result Format Change from: "+oldValue+" To: "+newValue);
				}
				// Adding a Parameter - Only When this is a SEC Object
				if ( ! Skip && (! pr.U_VARA_SQL_ADD_SEC_PARM.equals("") ) )
				{
					// Only a SQLI_SEC VARA takes the else if branch, which appends the value as a new
					// last parameter; other sources are left as they are.
					if ( var.attributes().getSource() == VariableAttributes.Source.SQLI ) { System.out.println("\t %% This Option Is Not Supported for SQL VARA Objects."); }
					else if ( var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC )
					{
						String newParam = pr.U_VARA_SQL_ADD_SEC_PARM;
						// The option value is passed to add unchanged; nothing checks whether an
						// equal parameter is already there.
						var.sqlInternSecure().add(newParam);
						System.out.println("\t ++ "+"UPDATE: Adding Parameter in SEC SQL VARA: "+newParam);
					}
				} 
				
				// Removing a Parameter - Only When this is a SEC Object
				if ( ! Skip && (! pr.U_VARA_SQL_DEL_SEC_PARM.equals("") ) )
				{
					// For a SQLI VARA only the notice prints; sources other than SQLI and SQLI_SEC
					// get neither notice nor change.
					if ( var.attributes().getSource() == VariableAttributes.Source.SQLI ) { System.out.println("\t %% This Option Is Not Supported for SQL VARA Objects."); }
					else if ( var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC )
					{
						String ParamPattern = pr.U_VARA_SQL_DEL_SEC_PARM;
						
						// Parameters are removed by rebuilding the list. Every current value is
						// copied, matching positions are dropped from the copy, all originals are
						// deleted, and the copy is added back.
						Iterator<String> ParamIt = var.sqlInternSecure().iterator();

						// ---- Search All Parameters and Gather Parameter positions to remove in an arraylist
						ArrayList<String> TempAllParamHolder = new ArrayList<String>();
						int count = 0;
						ArrayList<Integer> IndexesToRemove = new ArrayList<Integer>();
						
						while (ParamIt.hasNext())
						{
							// count is the 1-based position of the parameter just read, and after
							// the loop it equals the total number of parameters.
							count++;
							String CurrentParam = ParamIt.next();
							TempAllParamHolder.add(CurrentParam);
							// String.matches tests the whole parameter value; this call is outside
							// the try that handles bad filter patterns.
							if ( CurrentParam.matches(ParamPattern) )
							{ 
								System.out.println("\t ++ "+"UPDATE: Parameter Marked for Deletion: "+count+" :  "+CurrentParam);
								IndexesToRemove.add(count);
							}
						}
						// Works from the highest position down so earlier positions do not shift.
						// The Integer is unboxed by the subtraction, so remove(int) deletes by
						// index, not by value. Example: A,B,C with pattern "B" gives
						// IndexesToRemove [2], idx 1, and the copy becomes A,C.
						for (int t=IndexesToRemove.size()-1;t>=0;t--)
						{
							int idx = IndexesToRemove.get(t) - 1;
							TempAllParamHolder.remove(idx);
						}
						
						// Clear all parameters, then add back the ones that were kept
						for (int d=count-1;d >= 0;d--)
						{
							// Deletes from last to first so each index is still valid when
							// reached; with three parameters it removes 2, 1, then 0.
							var.sqlInternSecure().remove(d);
						}
						
						// Adding in copy order keeps the survivors in their original order; when
						// nothing matched, the same values are written back.
						for (int g=0;g<(TempAllParamHolder.size());g++)
						{
							var.sqlInternSecure().add(TempAllParamHolder.get(g));
						}
					}
				} 
				
				if ( ! Skip ) { pr.U_VARA_SQL_UPD_SEC_PARM.equals(""); }

			    //
			    // Final Step, Commit Updates if any
			    //
				if ( ! Skip && ! pr.SIMULATE && ! ErrorFound ) 
					{
						// Saving here depends only on SIMULATE, which the commit option clears; in
						// simulation the edits made above stay in the opened object and are never
						// saved.
						System.out.println(" %% Commiting all Updates Now for Job: "+var.getName()+"\n");
						
						Objbroker.common.saveAndCloseObject(var);
						
					}
			}
			// End of "For Each Matching Job" Loop
		}
	}
}
