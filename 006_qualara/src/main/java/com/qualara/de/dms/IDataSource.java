/*
 * Describes a data source that can be read and written case by case. Variable metadata is read by
 * name, while case data is reached through the numeric handle that getVarHandle returns and that
 * the case-value getters and setters take. The case-value methods carry no case number, so the
 * case is picked with setCurrentCase, and writes end with commitCase. Every method except getName
 * declares DMSException.
 */
package com.qualara.de.dms;

import com.qualara.util.IGUID;
import com.qualara.util.iocv.Format;

public interface IDataSource
{
	public String			getName( ) ;

    public void             close() throws DMSException;
    
    public String[]			getVarNames() throws DMSException;
    public int[]			getVarTypes() throws DMSException;
    public int[]			getVarCodes() throws DMSException;
    /**
     * The handle is a double rather than an int, and it is the only variable key that the
     * case-value methods accept.
     */
    public double			getVarHandle(String varName) throws DMSException;

    public String			getVarLabel(String varName) throws DMSException;

    public Format			getPrintFormat(String varName) throws DMSException;
    public Format			getWriteFormat(String varName) throws DMSException;

    public MissingValues 	getMissingValues(String varName, int dataType) throws DMSException;
    public ValueLabelSet	getValueLabels(String varName, int dataType) throws DMSException;

    public VariableSet[]	getVarSets() throws DMSException;

    public void             setCompression(boolean compressed) throws DMSException;

    public long    			getNumberOfCases() throws DMSException;
    public void	            setCurrentCase(long caseNo) throws DMSException;
    public double           getCaseValueNumeric(double varHandle) throws DMSException;
    public String           getCaseValueString(double varHandle) throws DMSException;

    public void		       	setCaseValueNumeric(double varHandle, double value) throws DMSException;
    public void		       	setCaseValueString(double varHandle, String value) throws DMSException;
    
    public void		       	commitCase() throws DMSException;

    public IDEInfo        getDEInfo() throws DMSException;
    /**
     * Returns the guid of the DataExchange object at this moment.
     */
    public IGUID          getDEguid() throws DMSException;

	public void  verifyWriteAccess() throws DMSException;
	
}
