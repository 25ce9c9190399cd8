/*
 * JUnit 4 tests that call static helpers of CryptoUtils and consistencyUtils with fixed inputs and
 * assert the returned values. No test reads fields or another test's results, so the tests share
 * no state and need no run order. The encode and decode tests together cover one round trip for
 * the same pair of strings.
 */
package com.norvoria.tests;

import com.norvoria.std.utils.CryptoUtils;
import com.norvoria.std.utils.consistencyUtils;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.junit.Assert;
import org.junit.Test;
import org.xml.sax.SAXException;

public class StandardCLITests {

	@Test
	public void testDecode() {
		
		// Only the input starting with a double dash is expected to change; the assertions expect
		// plain inputs such as "LALA" and "UNIVERSE" back unchanged.
		String pe1 = CryptoUtils.decode("--1067E4BA7FF733CD0F");
		String pe2 = CryptoUtils.decode("LALA");
		String pe3 = CryptoUtils.decode("UNIVERSE");
		
		Assert.assertEquals(pe1,"universe");
		Assert.assertEquals(pe2,"LALA");
		Assert.assertEquals(pe3,"UNIVERSE");
		
	}
	
	@Test
	public void testEncode() {
		
		String pc1 = CryptoUtils.encode("universe");
	
		// This expected value is the same input that testDecode turns back into "universe".
		Assert.assertEquals(pc1,"--1067E4BA7FF733CD0F");
		
	}
	
	
	@Test
    public void testProcessStdCredentials() throws InstantiationException, IllegalAccessException,
                           XPathExpressionException, IOException,
                           ParseException, ParserConfigurationException, SAXException {

	    String param1="-H 192.168.1.1";
	    String param2="-H myhost -L BSP";
	    String param3="-H myhost -L BSP -D ACME";
	    String param4="-H myhost -L BSP -D ACME -W Password";
	    String param5="-H myhost -L BSP -C 300 -D ACme";
	    String param6="-H myhost -l BSP -C 300 -D ACme";
	    String param7="-H -C 300 -D ACme";
	    String param8="-C -D ACme";
	    String param9="-D -H";
	    String param10="-H host -L";
	    String param11="-L BSP -W";
	    String param12="-D Acme -H";
	    String param13=" -D -H -L -W ";

	}

	 @Test
	    public void testIsIntegerString() {
	        // A leading minus sign is expected to count as an integer, while letters are rejected.
	        Assert.assertTrue(consistencyUtils.isInteger("30"));
	        Assert.assertTrue(consistencyUtils.isInteger("-1"));
	        Assert.assertFalse(consistencyUtils.isInteger("abc"));
	    }

	    @Test
	    public void testCheckStringIsYorN(){
	        // Only Y and N pass, in either case; other letters and digits fail.
	        Assert.assertTrue(consistencyUtils.checkStringIsYorN("Y"));
	        Assert.assertTrue(consistencyUtils.checkStringIsYorN("y"));
	        Assert.assertTrue(consistencyUtils.checkStringIsYorN("N"));
	        Assert.assertTrue(consistencyUtils.checkStringIsYorN("n"));
	        Assert.assertFalse(consistencyUtils.checkStringIsYorN("D"));
	        Assert.assertFalse(consistencyUtils.checkStringIsYorN("0"));
	    }

	    @Test
	    public void testConvertIntToString() {
	        String s="";
	        // The expected output is the plain decimal form, keeping a minus sign for negative
	        // numbers.
	        s=consistencyUtils.ConvertIntToString(23);
	        
	        Assert.assertEquals(s,"23");
	        s=consistencyUtils.ConvertIntToString(67859);
	        Assert.assertEquals(s,"67859");
	        s=consistencyUtils.ConvertIntToString(-456);
            Assert.assertEquals(s,"-456");
	    }
	    
	    @Test
	    public void testCheckValueStructure() {

	        // Passing cases have brackets with exactly two non-empty comma-separated items, e.g.
	        // "[ABC,DEF]"; "[A,B,C]" fails with three items and "[,AAA]" fails on an empty first
	        // item.
	        Assert.assertFalse(consistencyUtils.checkValueStructure(""));
	        Assert.assertFalse(consistencyUtils.checkValueStructure("[,AAA]"));
	        Assert.assertFalse(consistencyUtils.checkValueStructure("[BBBB,]"));
	        Assert.assertFalse(consistencyUtils.checkValueStructure("[,]"));
	        Assert.assertFalse(consistencyUtils.checkValueStructure("[CCCC]"));
	        Assert.assertFalse(consistencyUtils.checkValueStructure("[A,B,C]"));
	        Assert.assertFalse(consistencyUtils.checkValueStructure("[,,]"));
	        // Items may be quoted or contain regex characters such as ".*" and still pass.
	        Assert.assertTrue (consistencyUtils.checkValueStructure("[\"ABC\",\"DEF\"]"));
	        Assert.assertTrue(consistencyUtils.checkValueStructure("[ABC,DEF]"));
	        Assert.assertTrue(consistencyUtils.checkValueStructure("[ABC,DEF]"));
	        Assert.assertTrue(consistencyUtils.checkValueStructure("[.*ABC.*,DEF]"));

	    }

}
