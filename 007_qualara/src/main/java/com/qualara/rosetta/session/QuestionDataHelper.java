/*
 * Looks up session-scoped objects by application ID and converts column metadata into simple
 * types, names and name-label pairs. The instance methods resolve the session through
 * BasicApplication on every call and reach the current project's question manager. The static
 * helpers work only on the selection model or data model passed to them.
 */
package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.util.SimpleNameID;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper code for classes that need information from a Question object and need to know
 * which session they belong to, identified by the application ID.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class QuestionDataHelper {

    /**
     * The key for every lookup; nothing is cached, so a project replaced in the session is picked
     * up on the next call.
     */
    protected int applicationID;
    /**
     * Constructor
     */
    public QuestionDataHelper(int applicationID) {
        this.applicationID = applicationID;
    }
    
    /**
     * @return the MainUndoManager for this session
     */
    public MainUndoManager getUndoManager() {
        // Needs a session with a current project. The category view is cast to UIQuestion, and a
        // null view yields a null undo manager.
        UIQuestion question = (UIQuestion)getSession(applicationID).getProjectAdministrator()
                                               .getQuestionManager()
                                               .getCategoryView() ;
        return question != null ? question.getUndoManager()
                                : null ;
    }
    
	public static Class getVariableClass( ViewDataSelectionModel viewDataSelectionModel, int dataModelColIndex ) {
	    // The type name stored in the column metadata is compared as a full class name:
	    // "java.lang.Double", for example, maps to Double.class.
	    if ( dataModelColIndex != -1 ) {
	        IColumnMetaData columnMetaData = viewDataSelectionModel.getColumnMetaData(dataModelColIndex) ;
	        String sDataType = columnMetaData.getDataType() ;
	        // The type names are compared by value; any other name falls back to String.
	        if (String.class.getName().equals(sDataType) ) {
	            return String.class ;
	        }
	        else if ( Double.class.getName().equals(sDataType) ) {
	            return Double.class ;
	        }
	        else if ( FlagEnum.class.getName().equals(sDataType) ) {
	            return FlagEnum.class ;
	        }
	        else {
	            return String.class ;
	        }
	    }
	    else {
	        return String.class ;
	    }
	}
	
	/**
	 * A null model gives an empty list. Otherwise each reference variable, cast to
	 * IColumnMetaData, contributes its name, and the input order is kept.
	 */
	public static List getAllReferenceVars( ViewDataSelectionModel viewDataSelectionModel ) {
        List referenceVarList = new ArrayList() ;
        if (viewDataSelectionModel != null) {
            List varNames = viewDataSelectionModel.getReferenceVariables();
            int nNumVars = varNames.size() ;
            referenceVarList = new ArrayList(nNumVars) ;
            for ( int i = 0 ; i < nNumVars ; i++ ) {
                Object varName = varNames.get( i ) ;
                String sName = ((IColumnMetaData)varName).getName() ;
                referenceVarList.add( sName ) ;
            }
        } 
        return referenceVarList ;
	}

	
	
    /**
     * @return the Active Question.
     */
    protected Question getActiveQuestion() {
        // Resolves the session with BasicApplication.getSession, not through getSession below; the
        // session must have a current project.
        Project project = BasicApplication.getSession(applicationID).getProjectAdministrator().getProject();
        return project.getQuestionManager().getActiveQuestion();
    }

    /**
     * @param dataModel the IDataModel
     * @param columnList the name list to convert
     * @return the SimpleNameID list
     */
    public static ArrayList convertNameToSimpleNameLabel(IDataModel dataModel, List columnList)
    {
        ArrayList nameLabelList = new ArrayList();
        
        // A null data model gives an empty list. Each entry must be a String column name. A column
        // without metadata, or whose metadata is not flagged to use its label, gets a null label,
        // so a name with label use off yields SimpleNameID(name, null).
        if (dataModel!=null)
        {
	        for (int index=0; index<columnList.size(); index++)
	        {
	        	String colName = (String)columnList.get(index);
	        	IColumnMetaData columnMetaData = dataModel.getColumnMetaData(colName);
	            String label = columnMetaData!=null && columnMetaData.isUseLabel()? 
	                            columnMetaData.getLabel() : null;
	            SimpleNameID simpleNameID = new SimpleNameID(colName, label);
	            nameLabelList.add(simpleNameID);
	        }
        }
        
        return nameLabelList;
    }
    
    protected Session getSession() {
        return getSession(applicationID);
    }
    /**
     * Resolves through the application registered under the ID and returns that application's
     * session.
     */
    protected static Session getSession(int applicationID) {
        return BasicApplication.getApplication(applicationID).getSession();
    }    
}
