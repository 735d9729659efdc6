/*
 * Checks a product license through a static licensing API and reports on it. The constructor sets
 * the key path and base feature, then demands a result of 1 from the license test and from the
 * status of option 0 before it stores the expiry type. Instance methods answer expiry questions,
 * and static helpers map error and sub codes to bundle text and list the licensed options.
 */
package com.qualara.licensing;

import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Group\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Group 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Group.\r\n\r\n")
public class LicenseManager {
		static final long baseFeature = 8400;
		static final double versionNo = 14.0;
		/**
		 * Always 1 on a constructed instance, since the constructor throws otherwise.
		 */
		final long licStatus;
		final long expireType;
		
		public LicenseManager(String KeyPath) throws LicenseException {
			SPSSLic.scSetPath(KeyPath);
			SPSSLic.scSetBase(baseFeature , versionNo);
			// Path and base are set before this test; any result other than 1, including error
			// values, throws NoLicenseException.
			long licResult = SPSSLic.scTest(0);
			if(licResult != 1) throw new NoLicenseException();
			
			this.licStatus = SPSSLic.scGetLicStatus(0);
			if(1 != this.licStatus){
				throw new InvalidLicenseException();
			}
			// Read only after both checks pass; the isExpire methods compare it with 1, 3 and 2.
			this.expireType = SPSSLic.scGetLicStatusExpireType();
		}
				
		public static String getLicenseErrorMessage(long errorCode){
			// Resolves to com.qualara.licensing.license, loaded for the default locale.
			String bundleName = LicenseManager.class.getPackage().getName() + ".license";
			java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(bundleName);			
			// Every result starts with the code in braces; codes with no branch below, such as 0
			// or 15, return just that prefix, e.g. "{15} ".
			String msg = "{" + errorCode + "} "; 
					
			// Example: 3 yields "{3} " followed by the bundle text for LICENSE_SC_ERR_EXPIREDKEY;
			// a missing key throws MissingResourceException.
			if (errorCode == 1)
				msg += bundle.getString("LICENSE_SC_ERR_NOKEYFILE");
			else if(errorCode == 2)
				msg+=  bundle.getString("LICENSE_SC_ERR_INVALIDKEY");
			else if(errorCode == 3)
				msg+=  bundle.getString("LICENSE_SC_ERR_EXPIREDKEY");
			else if(errorCode==4)
				msg+=  bundle.getString("LICENSE_SC_ERR_EXCESSUSERS");
			else if(errorCode==5)
				msg+=  bundle.getString("LICENSE_SC_ERR_LICVERSION");
			else if(errorCode==6)
				msg+=  bundle.getString("LICENSE_SC_ERR_PLATFORM");
			else if(errorCode==7)
				msg+=  bundle.getString("LICENSE_SC_ERR_RELEASE");
			else if(errorCode==8)
				msg+=  bundle.getString("LICENSE_SC_ERR_NOTCD");
			else if(errorCode==9)
				msg+=  bundle.getString("LICENSE_SC_ERR_SERVERDOWN");
			else if(errorCode==10)
				msg+=  bundle.getString("LICENSE_SC_ERR_NETWORKPROBLEM");
			else if(errorCode==11)
				msg+=  bundle.getString("LICENSE_SC_ERR_MISCKEY");
			else if (errorCode == 12)
				msg += bundle.getString("LICENSE_SC_ERR_TERMINALSERVER");
			else if (errorCode == 21)
				msg+=  bundle.getString("LICENSE_SC_ERR_DONGLEMISSING");
			else if(errorCode==22)
				msg+=  bundle.getString("LICENSE_SC_ERR_DONGLEDRIVER");
			else if(errorCode==23)
				msg+=  bundle.getString("LICENSE_SC_ERR_DONGLEDLL");
			else if(errorCode==24)
				msg+=  bundle.getString("LICENSE_SC_ERR_DONGLEMISC");
			
			

			return msg;
		}
		
		public static String getLicenseSubMessage(long subCode){
			String bundleName = LicenseManager.class.getPackage().getName() + ".license";
			java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(bundleName);			
			String msg = "{" + subCode + "} ";
			// The bundle key is the sub code in decimal, so 7 looks up "7"; an absent key throws
			// MissingResourceException rather than returning the prefix.
			msg += bundle.getString(Long.toString(subCode));
			return msg;
		}
		
		public boolean isExpireFixed(){
			return this.expireType==1;
		}
		
		public boolean isExpireInterval(){
			return this.expireType==3;
		}
		
		public boolean isExpireTrial(){
			return this.expireType==2;
		}
		
		public Date isExpires(){
			return SPSSLic.expires();			
		}
		
		public boolean isInGrace(){
			return SPSSLic.isInGrace();
		}
		
		public boolean isExpired(){
			return SPSSLic.isExpired();
		}
		
		
		public static void launchClientAuthenticator() throws IOException{
			SPSSLic.launchClientAuthenticator();
		}
		
		public static long scGetTestErrorCode(){
			return SPSSLic.scGetTestErrorCode();
		}
		
		public static long scGetTestSubCode(){
			return SPSSLic.scGetTestSubCode();
		}
		
		
		public static void exit(){
			SPSSLic.scExit();
		}

		
		public static ArrayList getLicensedOptions(){
			ArrayList options = new ArrayList();
			// Probes option indices 0 to 39 and keeps each whose status is 1, stored as int values
			// boxed to Integer in a raw list; the list is empty if none qualify.
			for(int i=0;i<40;i++){
				if(1 == SPSSLic.scGetLicStatus(i)){
					options.add(i);
				}
			}
			return options;
		}
}
