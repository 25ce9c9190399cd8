/*
 * Holds one record's identifying, timing and status values, plus an optional report list and one
 * slot per report kind. Both constructors set the same fifteen values, and the second also sets
 * the report list. Each report slot starts null and is filled by its setter or by direct
 * assignment, since every field is public, so readers must expect unset reports.
 */
package com.norvoria.specifics;

import com.uc4.communication.requests.Report;
import com.uc4.communication.requests.ReportTypeList;

public class StatRecord {

	public String ObjectName;
	public String Type;
	public String Client;
	public String Host;
	public String Platform;
	public String Queue;
	public int RunID;
	/**
	 * Runtime, start and end times are kept as strings, with no parsing or checking.
	 */
	public String Runtime;
	public String StartTime;
	public String EndTime;
	public String Status;
	public String LoginName;
	public String UserName;
	public int StatusCode;
	public String Title;
	
	/**
	 * Set by the second constructor or setReportTypeList; it stays null after the first
	 * constructor.
	 */
	public ReportTypeList ReportList;
	public Report ACT;
	public Report CAU;
	public Report LOG;
	public Report REP;
	public Report LST;
	public Report SREP;
	public Report POST;
	public Report REV0;
	public Report REV1;
	public Report REV2;
	public Report CLNT;
	public Report OBJ;
	public Report SLOG;
	
	/**
	 * Leaves ReportList and every report slot null.
	 */
	public StatRecord(String Name, String Type, String Client, String Host, String Platform, String Queue,
			int RUNID, String Runtime, String Starttime, String Endtime, String Status, String LoginName, String UserName, int StatusCode, String Title)
	{
		this.ObjectName = Name;
		this.Type = Type;
		this.Client = Client;
		this.Host = Host;
		this.Platform = Platform;
		this.Queue = Queue;
		this.RunID = RUNID;
		this.Runtime = Runtime;
		this.StartTime = Starttime;
		this.EndTime = Endtime;
		this.Status = Status;
		this.LoginName = LoginName;
		this.UserName = UserName;
		this.StatusCode = StatusCode;
		this.Title = Title;
	}
	
	/**
	 * Same assignments as the first constructor, plus the report list passed as reps.
	 */
	public StatRecord(String Name, String Type, String Client, String Host, String Platform, String Queue,
			int RUNID, String Runtime, String Starttime, String Endtime, String Status, String LoginName, String UserName, int StatusCode, String Title, ReportTypeList reps)
	{
		this.ObjectName = Name;
		this.Type = Type;
		this.Client = Client;
		this.Host = Host;
		this.Platform = Platform;
		this.Queue = Queue;
		this.RunID = RUNID;
		this.Runtime = Runtime;
		this.StartTime = Starttime;
		this.EndTime = Endtime;
		this.Status = Status;
		this.LoginName = LoginName;
		this.UserName = UserName;
		this.StatusCode = StatusCode;
		this.Title = Title;
		this.ReportList = reps;
	}
	
	/**
	 * Replaces any list given to the constructor.
	 */
	public void setReportTypeList(ReportTypeList reps)
	{
		this.ReportList = reps;
	}
	
	/**
	 * Each setter below overwrites one report slot without checks, so passing null clears that
	 * slot.
	 */
	public void setACT(Report rep)
	{
		this.ACT = rep;
	}
	
	public void setCAU(Report rep)
	{
		this.CAU = rep;
	}
	
	public void setLOG(Report rep)
	{
		this.LOG = rep;
	}
	
	public void setREP(Report rep)
	{
		this.REP = rep;
	}
	
	public void setLST(Report rep)
	{
		this.LST = rep;
	}
	
	public void setSREP(Report rep)
	{
		this.SREP = rep;
	}
	
	public void setPOST(Report rep)
	{
		this.POST = rep;
	}
	
	public void setREV0(Report rep)
	{
		this.REV0 = rep;
	}
	
	public void setREV1(Report rep)
	{
		this.REV1 = rep;
	}
	
	public void setREV2(Report rep)
	{
		this.REV2 = rep;
	}
	
	public void setCLNT(Report rep)
	{
		this.CLNT = rep;
	}
	 
	public void setOBJ(Report rep)
	{
		this.OBJ = rep;
	}
	
	/**
	 * Like the other slots, SLOG is kept apart from ReportList; setting one does not update the
	 * other.
	 */
	public void setSLOG(Report rep)
	{
		this.SLOG = rep;
	}
} // EndClass
