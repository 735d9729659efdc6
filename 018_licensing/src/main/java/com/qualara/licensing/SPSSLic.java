package com.qualara.licensing;

import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * <b>SPSSLic</b> is the Java native methods interface used for licensing SPSS Products.<br>
   <BR> 
   scTestInternal(int feature) - no update.
   scTest(int feature) - Does an update.
   scServerTest(long feature, int unique_id) - provides unique ID.
 */


@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSLic
{
	/** SC_TEST_SUCCESS	1	Returned by scTest() to indicate that a valid license was found. */
	public static final int SC_TEST_SUCCESS	= 1;
	/** SC_GET_LIC_STATUS_FEATURE_EXISTS	1	Returned by scGetLicStatus() if the license file contains the specified feature. */
	public static final int SC_GET_LIC_STATUS_FEATURE_EXISTS = 1;
	/** The s_lastFeature variable keeps track of the last license feature we checked for */
	private static int s_lastFeature;
	/** The s_lastUniqueId variable keeps track of the last license client we checked for */
	private static int s_lastUniqueId;
	/** 
	 * The uniqueIDs vector holds the unique ID for each license client we have checked for.
	 * Keep these values around so that the license clients will stay alive
	 */
	private static Vector uniqueIDs = new Vector();

	/** SC_ERR_NOKEYFILE	1	Returned by scGetTestErrorCode() if no key file was found. */
	public static final long SC_ERR_NOKEYFILE			= 1L;	
	/** SC_ERR_INVALIDKEY	2	Returned by scGetTestErrorCode() if the key file was incorrect. */
	public static final long SC_ERR_INVALIDKEY			= 2L;	
	/** SC_ERR_EXPIREDKEY	3	Returned by scGetTestErrorCode() if the key file has expired. */
	public static final long SC_ERR_EXPIREDKEY			= 3L;	
	/** SC_ERR_EXCESSUSERS	4	Returned by scGetTestErrorCode() if there were too many users. */
	public static final long SC_ERR_EXCESSUSERS			= 4L;	
	/** SC_ERR_LICVERSION	5	Returned by scGetTestErrorCode() if the license file was incompatible with the calling product. */
	public static final long SC_ERR_LICVERSION			= 5L;	
	/** SC_ERR_PLATFORM	6	Returned by scGetTestErrorCode() if the license was keyed to the wrong platform. */
	public static final long SC_ERR_PLATFORM			= 6L;	
	/** SC_ERR_RELEASE	7	Returned by scGetTestErrorCode() if the license was keyed to the wrong release of the product. */
	public static final long SC_ERR_RELEASE				= 7L;	
	/** SC_ERR_NOTCD	8	Return by the scGetTestErrorCode() signaling the License file does not contain the requested component. */
	public static final long SC_ERR_NOTCD				= 8L;	
	/** SC_ERR_SERVERDOWN	9	Returned by scGetTestErrorCode() if the license server is down. */
	public static final long SC_ERR_SERVERDOWN			= 9L;	
	/** SC_ERR_NETWORKPROBLEM 10	Returned by scGetTestErrorCode() if the license client is unable to contact the license server. */
	public static final long SC_ERR_NETWORKPROBLEM		= 10L;	
	/** SC_ERR_MISCKEY	11	Returned by scGetTestErrorCode() if there was some other problem with the key file. */
	public static final long SC_ERR_MISCKEY				= 11L;	
	/** SC_ERR_TERMINALSERVER 12	Return by the scGetTestErrorCode() signaling the product was denied based on the TermServer
	 * condition in the licsil file
	 */
	public static final long SC_ERR_TERMINALSERVER		= 12L;	
	/** SC_ERR_EXPIREDTEMPLICENSE 13	Returned by scGetTestErrorCode() when the template license has expired */
	public static final long SC_ERR_EXPIREDTEMPLICENSE	= 13L;	
	/** SC_ERR_DONGLEMISSING	21	Returned by scGetTestErrorCode() when there is a problem with the dongle being missing.  */
	public static final long SC_ERR_DONGLEMISSING		= 21L;	
	/** SC_ERR_DONGLEDRIVER	22	Returned by scGetTestErrorCode() if the dongle license test failed to find the dongle device driver. */
	public static final long SC_ERR_DONGLEDRIVER		= 22L;	
	/** SC_ERR_DONGLEDLL	23	Returned by scGetTestErrorCode() if the License Server could not find the dongle access library. */
	public static final long SC_ERR_DONGLEDLL			= 23L;	
	/** SC_ERR_DONGLEMISC	24	Returned by scGetTestErrorCode() if there is a problem with the dongle, but not with the driver. */
	public static final long SC_ERR_DONGLEMISC			= 24L;	
	/** SC_ALL_CLIENT	0	Used with scServerLicenseRelease */
	public static final long SC_ALL_CLIENT				= 0L;
	/** SC_SINGLE_CLIENT	1	Used with scServerLicenseRelease */
	public static final long SC_SINGLE_CLIENT			= 1L;
	
	/** SPSSLM_EXPIRE_FIXED is used to designate licenses that should not have
	 * an expiration date and a trial period.
	 */
	public static final long SPSSLM_EXPIRE_FIXED = 1L;
	/** SPSSLM_EXPIRE_TRIAL is used to designate licenses that should have an
	 * expiration date and a trial period.
	 */
	public static final long SPSSLM_EXPIRE_TRIAL = 2L;
	/** SPSSLM_EXPIRE_INTERVAL is used to designate licenses that should not have
	 * an expiration date but should have a trial period.
	 */
	public static final long SPSSLM_EXPIRE_INTERVAL = 3L;
	
	/** SPSSLV_UPDATE_SLM is a flag to tell scGetLicStatus() not to do a callback
	 * to the client to update.
	 */
	public static final int SPSSLV_UPDATE_SLM = 0;

	/** SPSSLV_UPDATE_SPSSLV is the auto-update mode with value 1. */
	public static final int SPSSLV_UPDATE_SPSSLV = 1;

	/** SPSSLV_UPDATE_CLIENT constitutes the signaling parameter for doing back-end
	 * callbacks to obtain the latest status on license.
	 */
	public static final int SPSSLV_UPDATE_CLIENT = 2;
	
	/** SPSSLV_UPDATE_SPSSSERV tells scGetLicStatus() to pick up what is in memory, but cause
	 * that to trigger an update, if a) it's idle for a long time, and b) not
	 * in callback, i.e. we're not updating methods.
	 */
	public static final int SPSSLV_UPDATE_SPSSSERV = 2;
	
	/**
	 * Use this flag to set SPSSLV_SOFTCOMP
	 */
	public static final int SPSSLV_SOFT_COMP_YES = 1;
	/**
	 * Use this flag to unset SPSSLV_SOFTCOMP
	 */
	public static final int SPSSLV_SOFT_COMP_NO = 0;
	
	/**
	 * Use this flag to set the license bundling flag, SPSSLV_LIC_BUNDLE
	 */
	public static final int SPSSLV_LIC_BUNDLE_YES = 1;
	/**
	 * Use this flag to unset the license bundling flag, SPSSLV_LIC_BUNDLE: this
	 * forces ISBundled in the registry to be the only factor in the license
	 * bundling algorithm
	 */
	public static final int SPSSLV_LIC_BUNDLE_NO = 0;

	// -- constants and variables for callers of the GetLicStatus function.
	// -- these indices extract license values.
	private final static int LS_LICVER = 0;
	private final static int LS_LICLOC = 1;
	private final static int LS_LICTYPE = 2;
	private final static int LS_FEATURE			= 3;
	// -- if LS_FEATURE is 0, then these are returned for particular values
	private final static int LS_OPT_INC			= 4;
	// -- if LS_FEATURE is SPSS_BASE, then these are returned for particular
	private final static int LS_PROD_MAJOR = 5;
	private final static int LS_PROD_MINOR = 6;
	private final static int LS_RCP_TYPE = 7;
	// -- returned from the key file concerning particular feature
	private final static int LS_LOCK_TYPE		= 8;
	private final static int LS_TERMSRVOK		= 9;
	private final static int LS_DONGLED			= 10;
	private final static int LS_TODAY			= 11;
	private final static int LS_EXP_DAY			= 12;
	private final static int LS_GRACE_DAYS		= 13;
	private final static int LS_EXPIMM			= 14;
	private final static int LS_EXPIRED			= 15;
	private final static int LS_MAX_VARS		= 16;
	private final static int LS_MAX_CASES		= 17;
	private final static int LS_OEM_CODE		= 18;
	private final static int LS_MAX_SIMUS		= 19;
	private final static int LS_MAX_CPUS		= 20;
	private final static int LS_WEBCONNECTS		= 21;
	

	
	static
	{
		try 
		{
			// The keep-alive thread starts only if the native library loaded, because both calls
			// share one try block.
			System.loadLibrary("spsslic");
			startKeepAlive();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** 
	 * Set Base Product: this routine sets the base product id, the base product release date
	 * @param base - SPSS Product Id for base product
	 * @param rls  - Release date for base product
	 */
	public static native void scSetBase(int base, double rls);
	/** 
	 * Set Base Product: this routine sets the base product id, the base product release date
	 * @param base - SPSS Product Id for base product
	 * @param rls  - Release date for base product
	 */
	public static void scSetBase(long base, double rls)
	{
		// The long overloads narrow to int, keeping only the low 32 bits. For example, 4294967297L
		// arrives as 1.
		scSetBase((int)base, rls);
	}

	/** 
	 * The license file is usually obtained from the windows registry.  However,
	 * under some circumstances, we don't want to read windows registry, but 
	 * instead use either a license file supplied directly or use a license
	 * file found in some arbitrary directory. Hence, we have this function
	 * scSetPath(String path). 
	 * 
	 * The value passed to this function is either 1) the name of a
	 * file that is taken to be a license file itself -- or -- 2) the name
	 * of a directory which is expected to contain license file(s).

	 * If a filename is being passed, this filename must contain the file's
	 * full path. Further, any trailing slashes or backslashes must be removed.
	 * If the last characters of the string are alphabetical or numeric, their
	 * case must be preserved. Note that the forward and backward slashes are
	 * used interchangeably; Windows' backward slashes are accepted, so are
	 * UNIX' forward slashes.
	 * 
	 * If no path is explicitly set or if you set path to the empty string, the
	 * license server will use the native method of path determination:
	 * Read the value of the registry -- for Windows -- or look in the
	 * environment variable -- for UNIX.
	 * @param path - license file or directory containing license files
	 */
	public static native void scSetPath(String path);

	/** 
	 * Licensing is done through a background service on Unix.  On windows, the 
	 * functions run in process.  Call this function to set the name of the
	 * service daemon which we use for licensing.
	 * 
	 * @param daemonName - name of the licensing service daemon
	 */
	public static native void scSetDaemonName(String daemonName);

	/** 
	 * Set SPSSLV_SOFTCOMP flag: this flag includes the component portion of the soft
	 * limit tests.  Supposing a component product, the following
	 * is performed by default:  a request for a feature is made.
	 * If the product is in soft-grace mode, the other machines on
	 * the network which are running the base product are tested to
	 * see if they supply the correct component portion for this product.
	 * 
	 * If SPSSLV_SOFTCOMP is set to false, then we do not make this additional 
	 * test.  Then, if the product's count is overdrawn, we
	 * simply deny it.
	 * 
	 * @param softComp - SPSSLV_SOFT_COMP_YES to use extra test, SPSSLV_SOFT_COMP_NO to ignore extra test
	 */
	public static native void scSetSoftComp(int softComp);
	
	/**
	 * Set SPSSLV_LIC_BUNDLE flag: this flag is not used in this package, but can
	 * be used by other packages.
	 * 
	 * In another package that uses this, it can use this flag to tell whether to
	 * use the algorithm for license bundling that checks license file against
	 * registry for the ISBundled flag.  There are cases when we want to use
	 * wdslic.dat (Inferencing), but are overridden by SPSSDesktop which says we're
	 * not bundled even though wdslic.dat tells us we are.  Therefore under these
	 * circumstances using this variable in that other package we can turn off the
	 * license bundling logic in the other package.
	 * 
	 * @param licBundling - SPSSLV_LIC_BUNDLE_YES if we're to use our lic bundling 
	 * algorithm to see if we're bundled, SPSSLV_LIC_BUNDLE_NO if we're to bypass
	 * the lic bundling algorithm.  
	 */
	public static native void scSetLicBundling(int licBundling);
	
	/**
	 * Open the license file, and look for the sub-license requested. 
	 * 
	 * @param feature - Name of license
	 * @return Zero if feature is not found, otherwise the number of left (E) or used (I) leases.
	 */
	public static int scTest(int feature)
	{
		// -- on SunOS sparcv9 the license status is queried instead of the test
		s_lastFeature = feature;
		// The feature is recorded before the test so the keep-alive thread re-tests the most
		// recent feature every two minutes.
		int ret = 0;
		// On SunOS sparcv9 the status query takes the place of the native test. Callers then get a
		// lock-type value rather than a lease count.
		if (isSolaris10OrGreater())
		{
			ret = scGetLicStatus(feature);
		}
		else
		{
			ret = scTestInternal(feature);
		}
		
		return ret;
	}
	/**
	 * Open the license file, and look for the sub-license requested. 
	 * 
	 * @param feature - Name of license
	 * @return Zero if feature is not found, otherwise the number of left (E) or used (I) leases.
	 */
	public static int scTest(long feature)
	{
		// This narrows to int and delegates, so it also updates s_lastFeature.
		return scTest((int)feature);
	}
	
	/** 
	 * 
	 * Open the license file on a server machine, and look for the sub-license.
	 * @param feature
	 * @param unique_id - < 0 first-time, >= 0 means renew
	 * @return The unique ID returned by the server test.
	 */
	public static int scServerTest(long feature, int unique_id)
	{
		// The same narrowed feature is used again by the keep-alive thread when it renews each
		// stored unique ID.
		s_lastFeature = (int)feature;
		// Whatever the server returns is stored and tracked, including zero or negative results.
		s_lastUniqueId = scServerTestInternal(feature, unique_id);
		// -- keep track of the unique ID so we can renew through the keep alive thread
		uniqueIDs.addElement(new Integer(s_lastUniqueId).toString());
		// This returns the same value that was just queued for keep-alive renewal.
		return s_lastUniqueId;
	}

	/**
	 * Open the license file, and look for the sub-license requested. 
	 * 
	 * @param i - feature
	 * @return Zero if feature is not found, otherwise the number of left (E) or used (I) leases.
	 */
	public static native int scTestInternal(int i);
	/**
	 * Open the license file, and look for the sub-license requested. 
	 * 
	 * @param i - feature
	 * @return Zero if feature is not found, otherwise the number of left (E) or used (I) leases.
	 */
	public static int scTestInternal(long i)
	{
		// The narrowing cast drops the high 32 bits of the feature.
		return scTestInternal((int)i);
	}

	/** 
	 * Server test routine
	 * @param i - feature
	 * @param u - unique ID
	 * @return Result of the server test
	 */
	public static native int scServerTestInternal(int i, int u);
	/** 
	 * Server test routine
	 * @param i - feature
	 * @param u - unique ID
	 * @return Result of the server test
	 */
	public static int scServerTestInternal(long i, int u)
	{
		// Only the feature is narrowed; the unique ID is passed through unchanged.
		return scServerTestInternal((int)i, u);
	}
	
	/**
	 * Open the license file, and look for the sub-license requested. 
	 * 
	 * @param lsrvType
	 * @param i - feature
	 * @return Zero if feature is not found, otherwise the number of left (E) or used (I) leases.
	 */
	public static native int scServerIsFeatLicense(int lsrvType, int i);
	/**
	 * Open the license file, and look for the sub-license requested. 
	 * 
	 * @param lsrvType
	 * @param i - feature
	 * @return -3 if the server test fails, zero if feature is not found, otherwise the number of left (E) or used (I) leases.
	 */
	public static int scServerIsFeatLic(int lsrvType, long i)
	{
		// A server test with feature 0 and unique ID 0 runs first as a gate. Any result of zero or
		// below skips the feature lookup.
		if (scServerTestInternal(0, 0) <= 0)
		{
			// -3 is outside the lookup's normal range of zero or a lease count, so callers can
			// tell a failed server test from a missing feature.
			return -3;
		}
		else
		{
			// The feature is narrowed to int here as well.
			return scServerIsFeatLicense(lsrvType, (int)i);
		}
	}

	/** 
	 * Given the unique_id, find which machine requested it, and free up the
	 * license
	 * 
	 * @param unlimited_only
	 * @param unique_id
	 * @param release_num
	 * @return Returns TRUE if found and freed, FALSE if not found. 
	 */
	public static native int scServerRelease(int unlimited_only,
							int unique_id, int release_num);
	/** 
	 * Given the unique_id, find which machine requested it, and free up the
	 * license
	 * 
	 * @param unlimited_only
	 * @param unique_id
	 * @param release_num
	 * @return Returns TRUE if found and freed, FALSE if not found. 
	 */
	public static int scServerLicenseRelease(int unlimited_only,
						int unique_id, long release_num)
	{
		// -- stop renewing this unique ID in the keep alive thread
		uniqueIDs.removeElement(new Integer(unique_id).toString());
		// The ID stops being renewed before the native release runs, so it is dropped from
		// keep-alive even if the release reports not found. removeElement takes out only the first
		// matching entry, so an ID added twice is still renewed once more.
		return scServerRelease(unlimited_only, unique_id, (int)release_num);
	}

	/** 
	 * Return the reason for the failure
	 * 
	 * @return Value is one of the SC_ERR_* values
	 */
	public static native long scGetTestErrorCode();
	/** 
	 * Return the sub code for the failure
	 */
	public static native long scGetTestSubCode();
	/** 
	 * When you no longer need the functions of the library, call 
	 * scExit() to release all memory and call 
	 * scServerExit() to perform underlying network cleanup (MS Windows only).
	 */
	public static native void scExit();
	/** 
	 * When you no longer need the functions of the library, call 
	 * scExit() to release all memory and call 
	 * scServerExit() to perform underlying network cleanup (MS Windows only).
	 */
	public static native void scServerExit();
	/** 
	 * This totally replaces the usage of the other functions in library.  After
	 * the user calls scTest(), he has some idea that it's okay to start computing.
	 * Things are in an uncertain state after this.  Calling scGetLicStatus() will
	 * figure out what the current state is in and fill in variables for it.
	 * 
	 * It takes an input, which is a constant.  The constant will tell what the type
	 * of the license is, what feature it is, and what the situation might be.
	 * 
	 * @param feature - Input: Which SPSS feature to check, or SPSS_BASE.
	 * @return If the item is not found, then 0 (false) is returned.  Otherwise, the following values are returned:
	 *         LOCK_TYPE_EVAL, LOCK_TYPE_FLOAT, LOCK_TYPE_I_NODE, LOCK_TYPE_FIXED,
	 *         LOCK_TYPE_TERMSRV, LOCK_TYPE_DONGLE
	 */
	public static native int scGetLicStatus(int feature);
	/** 
	 * This totally replaces the usage of the other functions in library.  After
	 * the user calls scTest(), he has some idea that it's okay to start computing.
	 * Things are in an uncertain state after this.  Calling scGetLicStatus() will
	 * figure out what the current state is in and fill in variables for it.
	 * 
	 * It takes an input, which is a constant.  The constant will tell what the type
	 * of the license is, what feature it is, and what the situation might be.
	 * 
	 * @param feature - Input: Which SPSS feature to check, or SPSS_BASE.
	 * @return If the item is not found, then 0 (false) is returned.  Otherwise, the following values are returned:
	 *         LOCK_TYPE_EVAL, LOCK_TYPE_FLOAT, LOCK_TYPE_I_NODE, LOCK_TYPE_FIXED,
	 *         LOCK_TYPE_TERMSRV, LOCK_TYPE_DONGLE
	 */
	public static int scGetLicStatus(long feature)
	{
		// The long feature is narrowed to int before the native query.
		return scGetLicStatus((int)feature);
	}


	/** 
	 * Allows for call to fetch how they expire.
	 * @return SPSSLM_EXPIRE_FIXED, SPSSLM_EXPIRE_TRIAL or SPSSLM_EXPIRE_INTERVAL in Java long
	 * of what the expiration type is (fixed date, trial, interval).
	 */
	public static native long scGetLicStatusExpireType();
	
	/** 
	 * Given an index, this will return a value for it.  Returns -1
	 * if no value found for it.  Valid indices are LS_LOCK_TYPE,
	 * LS_EXPIMM, and so on.
	 * 
	 * @param itemIndex - Input: Returns one of the values specified in the following list:
		<pre> 
		LS_LICVER					When returned to indicate the version of the license calles.
		LS_LICLOC					When returned, the value indicates where the license key file
									was found. LICLOC_NONE			0  
									LICLOC_REGISTRY	1  
									LICLOC_ENV		2  
									LICLOC_NETWORK	3  
									LICLOC_CURRENTDIR	4  
									LICLOC_HOMEDIR	5  
									LICLOC_LIBVAR		6  
									LICLOC_INSTALLDIR	7
		LS_LICTYPE 					When returned, this indicates what type of license file is in use by the client.
		LS_FEATURE 					When returned, the value indicates which licensing feature was checked.
		LS_OPT_INC 					When returned, it has the potential to produce
									G_PAY_MESSAGE, PAY_ALL_MESSAGE, DONT_PAY_MESSAGE
									
		LS_PROD_MAJOR				These return the product major and minor values for those features
									not otherwise returned.
		LS_PROD_MINOR				
		LS_RCP_TYPE 				Return code piracy status
		LS_LOCK_TYPE 				What type of license the feature was. LOCK_TYPE_NONE, LOCK_TYPE_EVAL, LOCK_TYPE_FLOAT, LOCK_TYPE_INODE,
									LOCK_TYPE_FIXED, LOCK_TYPE_TERMSRV, LOCK_TYPE_DONGLE, LOCK_TYPE_FLOATD
		LS_TERMSRVOK				1 if socket is same as saved socket, -1 if unsure, FALSE otherwise.
		LS_DONGLED					TRUE if using dongled
		LS_TODAY  					Today as Astronomical Julian day
		LS_EXP_DAY  				Expiration date as Astronomical Julian day
		LS_GRACE_DAYS  				Number of grace days left
		LS_EXPIMM  					True if immediate expiration, 0 otherwise. 
		LS_EXPIRED  				True if expired or data not present, 0 otherwise. 
		LS_MAX_VARS  				All the maximum values are returned for the feature if available, else 0.
		LS_MAX_CASES  							Case limit
		LS_OEM_CODE  				OEM code
		LS_MAX_SIMUS  				Internal use
		LS_MAX_CPUS  				Internal use
		LS_WEBCONNECTS  			Non-zero if web connects exist, which could be days from now.  Indicates 
		                            non-zero if there is an SPSSServ and if it has gotten responses from two
		                            websites in the past 30 days.
		</pre>
	 * @return One of the actual values listed above, see the logic for the specific item for more details.  -1 specifies
	 * value is not found.
	 */
	public static native int scGetLicStatusValue(int itemIndex);
	/** 
	 * Given an index, this will return a value for it.  Returns -1
	 * if no value found for it.  Valid indices are LS_LOCK_TYPE,
	 * LS_EXPIMM, and so on.
	 * 
	 * @param itemIndex - Input: Returns one of the values specified in the following list:
		<pre> 
		LS_LICVER					When returned to indicate the version of the license calles.
		LS_LICLOC					When returned, the value indicates where the license key file
									was found. LICLOC_NONE			0  
									LICLOC_REGISTRY	1  
									LICLOC_ENV		2  
									LICLOC_NETWORK	3  
									LICLOC_CURRENTDIR	4  
									LICLOC_HOMEDIR	5  
									LICLOC_LIBVAR		6  
									LICLOC_INSTALLDIR	7
		LS_LICTYPE 					When returned, this indicates what type of license file is in use by the client.
		LS_FEATURE 					When returned, the value indicates which licensing feature was checked.
		LS_OPT_INC 					When returned, it has the potential to produce
									G_PAY_MESSAGE, PAY_ALL_MESSAGE, DONT_PAY_MESSAGE
									
		LS_PROD_MAJOR				These return the product major and minor values for those features
									not otherwise returned.
		LS_PROD_MINOR				
		LS_RCP_TYPE 				Return code piracy status
		LS_LOCK_TYPE 				What type of license the feature was. LOCK_TYPE_NONE, LOCK_TYPE_EVAL, LOCK_TYPE_FLOAT, LOCK_TYPE_INODE,
									LOCK_TYPE_FIXED, LOCK_TYPE_TERMSRV, LOCK_TYPE_DONGLE, LOCK_TYPE_FLOATD
		LS_TERMSRVOK				1 if socket is same as saved socket, -1 if unsure, FALSE otherwise.
		LS_DONGLED					TRUE if using dongled
		LS_TODAY  					Today as Astronomical Julian day
		LS_EXP_DAY  				Expiration date as Astronomical Julian day
		LS_GRACE_DAYS  				Number of grace days left
		LS_EXPIMM  					True if immediate expiration, 0 otherwise. 
		LS_EXPIRED  				True if expired or data not present, 0 otherwise. 
		LS_MAX_VARS  				All the maximum values are returned for the feature if available, else 0.
		LS_MAX_CASES  							Case limit
		LS_OEM_CODE  				OEM code
		LS_MAX_SIMUS  				Internal use
		LS_MAX_CPUS  				Internal use
		LS_WEBCONNECTS  			Non-zero if web connects exist, which could be days from now.  Indicates 
		                            non-zero if there is an SPSSServ and if it has gotten responses from two
		                            websites in the past 30 days.
		</pre>
	 * @return One of the actual values listed above, see the logic for the specific item for more details.  -1 specifies
	 * value is not found.
	 */
	public static int scGetLicStatusValue(long itemIndex)
	{
		// Item indices are small, so narrowing is lossless for every valid index.
		return scGetLicStatusValue((int)itemIndex);
	}

	/** Should we be able to update our status at some later time, based on 
	 * results we get from talking to the SPSS Server.  This is needed only
	 * for component products.
	 * 
	 * @param mode	SPSSLV_UPDATE_SLM to use license manager; SPSSLV_UPDATE_CLIENT to
	 * 				use code in SPSSSERV to update status; SPSSLV_UPDATE_SPSSSERV
	 * 				also goes to SPSSSERV but only when things have been
	 * 				idle and if not in client callback.
	 */
	public static native void scSetAutoUpdate(int mode);
	/** Should we be able to update our status at some later time, based on 
	 * results we get from talking to the SPSS Server.  This is needed only
	 * for component products.
	 * 
	 * @param mode	SPSSLV_UPDATE_SLM to use license manager; SPSSLV_UPDATE_CLIENT to
	 * 				use code in SPSSSERV to update status; SPSSLV_UPDATE_SPSSSERV
	 * 				also goes to SPSSSERV but only when things have been
	 * 				idle and if not in client callback.
	 */
	public static void scSetAutoUpdate(long mode)
	{
		// Callers can pass the int SPSSLV_UPDATE_* constants through this overload without loss.
		scSetAutoUpdate((int)mode);
	}

	/** 
	 * Tells when a license expires.  If the license does not expire, then it's 0.
	 * 
	 * @param feature - SPSS feature we are testing.  If not-valid, return 0.
	 * @return Expiration day as astronomical Julian day number.  0 means does not expire.
	 */
	public static native int scGetExpDay(int feature);
	/** 
	 * Tells when a license expires.  If the license does not expire, then it's 0.
	 * 
	 * @param feature - SPSS feature we are testing.  If not-valid, return 0.
	 * @return Expiration day as astronomical Julian day number.  0 means does not expire.
	 */
	public static int scGetExpDay(long feature)
	{
		// The feature is narrowed to int before the native lookup.
		return scGetExpDay((int)feature);
	}


	/** 
	 * Assume we have already called scTest().  This method will tell when
	 * our license expires.  It converts the license status value at index 13
	 * into a Java Date.
	 * @return The expiration date, or null if this license doesn't expire.
	 */
	public static Date expires()
	{
		// A status value of 0 means no expiration and yields null. A status value of -1 is not 0,
		// so it is converted like any other day count.
		int item = scGetLicStatusValue(13);
		Date theExpires = null;
		if (item != 0) {
			// The day count is multiplied as milliseconds from the Java epoch. The 24L operand
			// forces long arithmetic, so a large day count does not overflow int. For example, 1
			// gives 86,400,000 ms, and 20000 gives 1,728,000,000,000 ms.
			long jDayToTime = item * 24L * 60L * 60L * 1000L;
			// The Date is built from the millisecond count with no calendar or time-zone
			// adjustment.
			theExpires = new Date(jDayToTime);
		}
		return theExpires;
	}

	/**
	 * Convert a number of days to a date, counted from the calendar set to 1970.
	 * @param di - number of days
	 * @return A date corresponding to this day.
	 */
	private static Date daysToTime(int di)
	{
		// The calendar starts from the current time and default zone, so the time-of-day fields
		// carry into the result.
		GregorianCalendar theCalendar = new GregorianCalendar();
		theCalendar.set(1970, 1, 0);
		System.out.println("Year: " + theCalendar.get(GregorianCalendar.YEAR));
		// DAY_OF_MONTH addition rolls over months and years, so a large day count is valid input.
		theCalendar.add(GregorianCalendar.DAY_OF_MONTH, di);
		return theCalendar.getTime();
	}
	
	/**
	 * Convert a number of days to a date, counted from the calendar set to 1970.
	 * @param dl - number of days
	 * @return A date corresponding to this day.
	 */
	private static Date daysToTime(long dl)
	{
		// This narrows to int before delegating, so values outside int range wrap.
		return daysToTime((int)dl);
	}

	/** 
	 * Return true if this is SunOS on sparcv9
	 */
	private static boolean isSolaris10OrGreater()
	{
		// Either property may be null. The constant-first equals calls then return false instead
		// of throwing.
		String osName = System.getProperty("os.name");
		String osArch = System.getProperty("os.arch");
		
		boolean isSol10 = false;
		
		// Both the OS name and the architecture must match exactly, including case.
		if (("SunOS".equals(osName)) && 
			("sparcv9".equals(osArch)))
		{
			isSol10 = true;
		}
		return isSol10;
	}
	
	/** 
	 * This indicates if this is a grace period or not.  Assumes that you
	 * have already called scTest(), so the internal variables are already
	 * set, and that you have called scGetLicStatus() as well.
	 */
	public static boolean isInGrace()
	{
		// Any positive status value counts as true. Zero and the not-found value -1 both give
		// false.
		int lvalue = (int)scGetLicStatusValue(15);
		return (lvalue > 0);
	}

	/** 
	 * This indicates if this product has expired.  Assumes that you
	 * have already called scTest(), so the internal variables are already
	 * set, and that you have called scGetLicStatus() as well.
	 */
	public static boolean isExpired()
	{
		// The same positive-only test applies, so a not-found -1 reads as not expired.
		int lvalue = (int)scGetLicStatusValue(16);
		return (lvalue > 0);
	}
	
	
	
	
	/** 
	 * Make a call into the License Authenticator.  Assume it runs Windows.
	 * @throws IOException
	 */
	public static void launchClientAuthenticator()
						throws IOException
	{
		// exec starts the process and returns without waiting for it. The process's output is not
		// read.
		Runtime theRT = Runtime.getRuntime();
		// The command is split on whitespace, so it runs cmd with the arguments /k and
		// Activator.rac. This needs cmd on the PATH.
		theRT.exec("cmd /k Activator.rac");
	}


	/**
	 * This method renews the license every 2 minutes: on systems whose name starts with "os"
	 * each unique ID in the uniqueIDs vector is renewed, otherwise the last feature is tested again.
	 */
	public static void startKeepAlive()
	{
		// Auto-update is set to client mode before the thread starts, so it is in effect before
		// the first renewal.
		scSetAutoUpdate(SPSSLV_UPDATE_CLIENT);
		
		Thread autoUpdateThread = new Thread()
		{
			// os.name is read once when the thread object is built and is not re-read on later
			// passes. A null value would throw on the first pass and end the thread.
			String osName = System.getProperty("os.name");

			public void run()
			{
				// The loop never exits. It only stops when the JVM shuts down, which works because
				// the thread is a daemon.
				while (true)
				{
					try
					{
						// There are 120000 ms between renewals, which is two minutes. The first
						// renewal happens two minutes after class initialization.
						sleep(120000);
					} catch (InterruptedException e)
					{
						// An interrupt is printed and the loop carries on to renew early, so
						// interrupting cannot stop this thread.
						e.printStackTrace();
					}
					
					// The chosen path depends only on the lower-cased os.name prefix "os".
					if (osName.toLowerCase().startsWith("os"))
					{
						// Each stored ID is renewed against the single last feature, whichever
						// feature that ID was first obtained for. The size is re-read on every
						// iteration.
						for (int i = 0; i < uniqueIDs.size(); i++)
						{
							// IDs are stored as decimal Strings and parsed back to int here.
							int unID = new Integer((String)uniqueIDs.elementAt(i)).intValue();
							scServerTestInternal(s_lastFeature, unID);
						}
					}
					else
					{
						// This goes through scTest, so it also follows the SunOS sparcv9
						// status-query path. Before any feature has been tested, it tests feature
						// 0.
						scTest(s_lastFeature);
					}
				}
			}
		};
		
		// As a daemon, this thread does not keep the JVM alive once all other threads have
		// finished.
		autoUpdateThread.setDaemon(true);
		autoUpdateThread.setName("SPSS Lic7 Keep Alive");
		// The thread runs at one step above minimum priority, so renewals yield to application
		// work.
		autoUpdateThread.setPriority(Thread.MIN_PRIORITY + 1);
		// Each call to startKeepAlive starts another thread. The static initializer calls it once.
		autoUpdateThread.start();
	}
}
