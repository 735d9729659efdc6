package com.qualara.psapi.expr;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.data.DataModel;

/**
 * Interface providing methods for parsing expressions.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public interface Parser {

    /**
     * Parses an expression, doing type checking, no context etc. We are given
     * an expression string and field information but no context information.
     * 
     * @param expression string representation of expression
     * @param dataModel the data model 
     * @return an Expression
     * @exception ParserException thrown in case of problems parsing the expression
     */
    public Expression parseExpression(String expression,
                                      DataModel dataModel) throws ParserException;

    /**
     * Parses complex expressions. Given an expression string and context
     * information about the context in which the item was defined, 
     * we can do more complex parsing. For example, we may use the context information
     * to retrieve auxiliary information, such as @FIELD information.
     * 
     * @param expression string representation of expression
     * @param dataModel the data model 
     * @param context the context in which the Expression is defined
     * @param checkTypes whether to do type checking or not
     * @param parsingSQL whether to parse SQL or expression
     * @return an Expression
     * @exception ParserException thrown in case of problems parsing the expression
     */
    public Expression parseExpression(String expression,
                                      DataModel dataModel,
                                      String context,
                                      boolean checkTypes,
                                      boolean parsingSQL) throws ParserException;
}
