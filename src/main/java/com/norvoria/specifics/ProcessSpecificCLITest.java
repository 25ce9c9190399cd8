package com.norvoria.specifics;

import org.apache.commons.cli.ParseException;
import org.junit.Assert;
import org.junit.Test;

/**
 * <p>
 * It tests the <code>ProcessSpecificCLI</code>
 * </p>
 * 
 */
public class ProcessSpecificCLITest {
	
	/**
	 * <p>
	 * It tests the successful case of the <code>processSpecificParameters</code> method.
	 * </p>
	 * 
	 * @throws ParseException
	 * 		It occurs when cannot be parsed a parameter
	 */
	@Test
	public void testCommonParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();
		String line = "-h";
		// Help yields false here, so false is the result whenever processing should not go on, and
		// not only on bad input.
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		// The same instance is reused for every call below, so these results hold only if each
		// call ignores the options parsed before it.
		line = "-commit";
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
	}

	/**
	 * <p>
	 * It tests the successful case of the <code>processSpecificParameters</code> method when no 
	 * parameters are given.
	 * </p>
	 * 
	 * @throws ParseException
	 * 		It occurs when cannot be parsed a parameter
	 */
	@Test
	public void testNoParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();
		// Splitting an empty string gives an array holding one empty string, not an empty array;
		// that single empty argument must give false.
		String line = "";
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
	}
	
	/**
	 * <p>
	 * It tests the successful case of the <code>processSpecificParameters</code> method when 
	 * update parameters are given.
	 * </p>
	 * 
	 * @throws ParseException
	 * 		It occurs when cannot be parsed a parameter
	 */
	@Test												
	public void testUpdateParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();
		// A plain split does not honour quotes, so this gives three tokens; the comment value
		// arrives split across two words with the quote marks still on them.
		String line = "-u_addcomment \"the comment\"";
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		// A numeric status code is accepted here, while the non-numeric one below must be
		// rejected.
		line = "-u_modstatus 1800";
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-u_cancel"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-u_deactivate"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-u_restart"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-u_stop"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-u_modstatus STATUS"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		// Cancel takes no value, so a trailing argument must make the call return false.
		line = "-u_cancel \"the comment\""; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
	}

	/**
	 * <p>
	 * It tests the successful case of the <code>processSpecificParameters</code> method when 
	 * filter parameters are given.
	 * </p>
	 * 
	 * @throws ParseException
	 * 		It occurs when cannot be parsed a parameter
	 */
	@Test										
	public void testFiltersParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();
		// The quote marks stay part of the token, so the client value reaches the parser as a
		// quoted string.
		String line = "-f_client \"300\"";
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		// Each filter needs a value; the bare option must give false.
		line = "-f_client"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_host HOST"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_host"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_login myTxt"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_login"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_name myTxt"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_name"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_platform myTxt"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_platform"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_priority 100"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_priority 4000"; 
		line = "-f_priority"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_queue queue"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_queue"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_runid 123987435"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_runid myTxt"; 
		// Split drops trailing empty strings, so this yields the option alone with no value.
		line = "-f_runid "; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_runtime 345";
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_runtime dfgfdg";
		line = "-f_runtime ";
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_Starttime dfgfdg";
		line = "-f_status aborted";
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		line = "-f_status"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_statuscode 1800"; 
		Assert.assertTrue(pr.processSpecificParameters(line.split(" ")));
		// The status code filter must reject a value that is not a number.
		line = "-f_statuscode ABC"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		line = "-f_statuscode"; 
		Assert.assertFalse(pr.processSpecificParameters(line.split(" ")));
		
	}
}
