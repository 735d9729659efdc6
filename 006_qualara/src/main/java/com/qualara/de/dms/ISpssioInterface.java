/*
 * Declares a file access layer built on handles. openRead, openWrite and openAppend each return an
 * int handle, which the metadata, case and header methods take as their first argument and the
 * matching close method takes at the end. Within a file, variable data is addressed by the double
 * handle from getVarHandle. getDiskFreeSpace, IsAlreadyOpen, CloneAndAddVariables and
 * validateVarName work on a path, a name or a file name instead of a handle. The interface also
 * holds the format type codes.
 */
package com.qualara.de.dms;

import com.qualara.util.IGUID;
import com.qualara.util.iocv.Format;

public interface ISpssioInterface
{
	public static final int SPSS_FMT_A      = 1;		/* A format       */
    public static final int SPSS_FMT_AHEX   = 2;		/* AHEX format    */
    public static final int SPSS_FMT_COMMA  = 3;		/* COMMA format   */
    public static final int SPSS_FMT_DOLLAR = 4;		/* DOLLAR format  */
    public static final int SPSS_FMT_F      = 5;		/* F format       */
    public static final int SPSS_FMT_IB     = 6;		/* IB format      */
    public static final int SPSS_FMT_PIBHEX = 7;		/* PIBHEX format  */
    public static final int SPSS_FMT_P      = 8;		/* P format       */
    public static final int SPSS_FMT_PIB    = 9;		/* PIB format     */
    public static final int SPSS_FMT_PK     = 10;		/* PK format      */
    public static final int SPSS_FMT_RB     = 11;		/* RB format      */
    public static final int SPSS_FMT_RBHEX  = 12;		/* RBHEX format   */

    /**
     * Codes 13 and 14 are not defined in this set, and the numbering resumes at 15.
     */
    public static final int SPSS_FMT_Z      = 15;		/* Z format       */
    public static final int SPSS_FMT_N      = 16;		/* N format       */
    public static final int SPSS_FMT_E      = 17;		/* E format       */

    /**
     * Date and time format codes start at 20; 18 and 19 are not defined here.
     */
    public static final int SPSS_FMT_DATE   = 20;		/* DATE format    */
    public static final int SPSS_FMT_TIME   = 21;		/* TIME format    */
    public static final int SPSS_FMT_DATE_TIME = 22;	/* DATE_TIME      */
    public static final int SPSS_FMT_ADATE   = 23;		/* ADATE format   */
    public static final int SPSS_FMT_JDATE   = 24;		/* JDATE format   */
    public static final int SPSS_FMT_DTIME   = 25;		/* DTIME format   */
    public static final int SPSS_FMT_WKDAY   = 26;		/* WKDAY format   */
    public static final int SPSS_FMT_MONTH   = 27;		/* MONTH format   */
    public static final int SPSS_FMT_MOYR    = 28;		/* MOYR format    */
    public static final int SPSS_FMT_QYR     = 29;		/* QYR format     */
    public static final int SPSS_FMT_WKYR    = 30;		/* WKYR format    */
    public static final int SPSS_FMT_PCT     = 31;		/* PCT format     */
    public static final int SPSS_FMT_DOT     = 32;		/* DOT format     */
	/**
	 * Codes 33 to 37 are five custom currency formats, in order CCA to CCE.
	 */
	public static final int SPSS_FMT_CCA     = 33;		/* Custom currency format */
	public static final int SPSS_FMT_CCB     = 34;		/* Custom currency format */
	public static final int SPSS_FMT_CCC     = 35;		/* Custom currency format */
	public static final int SPSS_FMT_CCD     = 36;		/* Custom currency format */
	public static final int SPSS_FMT_CCE     = 37;		/* Custom currency format */
    public static final int SPSS_FMT_EDATE   = 38;		/* EDATE format    */
    public static final int SPSS_FMT_SDATE   = 39;		/* SDATE format    */


	/**
	 * Returns system missing as a double, the same type that getCaseValueNumeric returns.
	 */
	public double	getSysmisValue() throws DMSException;
	/**
	 * By their names the open and close calls pair up: openRead with closeRead, openWrite with
	 * closeWrite and openAppend with closeAppend, each taking the handle its partner returned.
	 */
	public int		openRead(String filePath) throws DMSException;
	public void	    closeRead(int handle ) throws DMSException;
	public int		openWrite(String filePath) throws DMSException;
	public void	    closeWrite(int handle ) throws DMSException;
	public int		openAppend(String filePath) throws DMSException;
	public void	    closeAppend(int handle ) throws DMSException;
	public String[]	getVarNames(int handle) throws DMSException;
	public int[]	getVarTypes(int handle) throws DMSException;
	public int[]	getVarCodes(int handle) throws DMSException;
	public double	getVarHandle(int handle, String varName) throws DMSException;
	public String	getVarLabel(int handle, String varName) throws DMSException;

	public Format	getPrintFormat(int handle, String varName) throws DMSException;
	public Format	getWriteFormat(int handle, String varName) throws DMSException;

	public MissingValues 	getMissingValues(int handle, String varName, int dataType) throws DMSException;
	public ValueLabelSet	getValueLabels(int handle, String name, int dataType) throws DMSException;

	public VariableSet[]	getVarSets(int handle) throws DMSException;

	public void	      	setCompression( int handle, boolean compressed) throws DMSException;
	public long    		getNumberOfCases( int handle) throws DMSException;
	/**
	 * Case access is positional: a case is chosen by number, then values within it are read or
	 * written by variable handle.
	 */
	public void	        setCurrentCase( int handle, long caseNo) throws DMSException;
	public double       getCaseValueNumeric( int handle, double varHandle) throws DMSException;
	public String       getCaseValueString( int handle, double varHandle) throws DMSException;

	public void		    setCaseValueNumeric( int handle, double varHandle, double value) throws DMSException;
	public void		    setCaseValueString( int handle, double varHandle, String value) throws DMSException;
	
	/**
	 * Unlike IDataSource.commitCase, this takes a date format string as well as the handle.
	 */
	public void		    commitCase(int handle, String dateFormat) throws DMSException;

	public long			getDiskFreeSpace( String filePath) throws DMSException;
	/**
	 * The header calls from here through commitHeader return a long and also declare DMSException,
	 * so a result can come back either way.
	 */
	public long			setVarName( int handle, String varName, int maxLength) throws DMSException;
	public long			setVarLabel( int handle, String varName, String varLabel) throws DMSException;
	public long			commitHeader( int handle) throws DMSException;

	/**
	 * Works on source and target names rather than handles, with numVars given next to the vars
	 * and defVals arrays.
	 */
	public void			CloneAndAddVariables(String sourceName, String targetName, int numVars, com.qualara.de.dms.Variable[] vars, com.qualara.de.dms.IValue[] defVals) throws DMSException;

	boolean				IsAlreadyOpen(String filePath);

	IDEInfo            getDEInfo( int handle ) throws DMSException;
	IGUID              getDEguid( int handle ) throws DMSException;
	/**
	 * The two multiple-response calls differ only in the counted value: a String for the C form
	 * and a long for the N form. Neither declares DMSException.
	 */
	long               addMultRespDefC( int handle, 
										String name, 
										String varLabel, 
										boolean isMultipleResponse,
										String countedValue, 
										String[] vars) ;
	long               addMultRespDefN( int handle, 
										String name, 
										String varLabel, 
										boolean isMultipleResponse,
										long lcountedValue, 
										String[] vars) ;
	/**
	 * The values and labels come as separate arrays next to the variable names, with string values
	 * in the C form and double values in the N form.
	 */
	long               setVarCValueLabels( int handle, 
										  String[] vars, 
										  String[] valList, 
										  String[] valLabelList) ;
	long               setVarNValueLabels( int handle, 
										 String[] vars, 
										 double[] valList, 
										 String[] valLabelList);
	/**
	 * Takes only the name, with no file handle.
	 */
	long               validateVarName( String sName );

	/**
	 * iType, iWidth and iDecimals give a format type, a width and a decimal count for the variable
	 * named sName.
	 */
	long setVarPrintFormat( int handle, String sName, int iType, int iWidth, int iDecimals );

	long setVarColumnWidth( int handle, String sName, long iWidth );
}
