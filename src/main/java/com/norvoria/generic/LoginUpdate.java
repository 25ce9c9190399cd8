package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.UC4Object;

public class LoginUpdate extends AttributeUpdate {

	/*
	 *  this class allows to access and set attributes generically. Since not every Job has the same attributes,
	 *  we use this model to allow for this Behavioral difference to be looked up based on the Object-Type 
	 *  of the passed in Object.
	 * 
	 * The real benefit is that this modification which requires intimate knowledge of the Object Type 
	 * can be done in ONE place. The runtime logic can just access this class and does not need to contain 
	 * all this logic itself.
	 * 
	 * The caller is responsible to check for the object having this attribute.
	 */
 
	public LoginUpdate(UC4Object obj) {
		super(obj);
		
	}

	/**
	 * Skip returns before the pattern is parsed. Patterns[0] is a regex and Patterns[1] its
	 * replacement, and every match is replaced. For example, "LOGIN.OLD" with "OLD" → "NEW" gives
	 * "LOGIN.NEW".
	 */
	public void updateObj(boolean Skip, String UpdatePattern)
	{
		
		
		if (Skip) {
			return;
		}
		
		
		String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
		
		// For an unsupported type this returns "" and setAttribute only prints a warning, so the
		// object stays unchanged.
		String OldValue=this.getAttribute();
		
		String newValue=OldValue.replaceAll(Patterns[0], Patterns[1]);
		
		System.out.println(Utils.getSuccessString("UPDATE: Object Login Change from: "+OldValue+" To: "+newValue));
		
		this.setAttribute(newValue);
		
		
	}
	
	@Override
	public String getAttribute()
	{
		/*
		 * In here, we need to get the current value and check for the Type of the Job
		 */
		
		
		switch (OBJECT.getType()) {
		
		case "JOBS_BS2000":						return ((Job)OBJECT).attributes().getLogin().toString();  
		case "JOBS_GCOS8":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_GENERIC":					return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_MPE":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_NSK":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_OA":							return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_OS400":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_OS390":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_SAP_ABAP":					return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_SAP_JAVA":					return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_SAP_PI":						return ((Job)OBJECT).attributes().getLogin().toString();
		case "JOBS_SIEBEL":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_SQL":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_VMS":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_WINDOWS":					return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_UNIX":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_CIT":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_WIN":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_JMX":						return ((Job)OBJECT).attributes().getLogin().toString(); 
		case "JOBS_PS":						    return ((Job)OBJECT).attributes().getLogin().toString();
		case "EVNT_FILE":
			UC4ObjectName fileLogin = ((FileEvent)OBJECT).filesystem().getLogin();
			if (fileLogin != null) {
				return fileLogin.toString();
			}
			// no login set: fall through to the warning
		
		default :  System.out.println(Utils.getWarningString(" -- Operation not supported for type: "+OBJECT.getType())); return "";
		
		}
		
	}
	/**
	 * The new value is wrapped as a UC4ObjectName. A file event writes to its filesystem section,
	 * and any other type is left unchanged with a warning.
	 */
	@Override
	public void setAttribute(String newAttr)
	{
		/*
		 * In here, we need to set the value and check for the Type of the Job
		 */
		
		
		switch (OBJECT.getType()) {
		case "JOBS_BS2000":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break; 
		case "JOBS_GCOS8":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_GENERIC":					((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_MPE":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_NSK":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_OA":							((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_OS400":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_OS390":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_SAP_ABAP":					((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_SAP_JAVA":					((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_SAP_PI":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_SIEBEL":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_SQL":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_VMS":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_WINDOWS":					((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_UNIX":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_CIT":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_WIN":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break; 
		case "JOBS_JMX":						((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "JOBS_PS":							((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr)); break;
		case "EVNT_FILE":						((FileEvent)OBJECT).filesystem().setLogin(new UC4ObjectName(newAttr)); break; 
		default :                                   	System.out.println(Utils.getWarningString(" -- Operation not supported for type: "+OBJECT.getType())); break;
		}
		
		
	}
	
}
