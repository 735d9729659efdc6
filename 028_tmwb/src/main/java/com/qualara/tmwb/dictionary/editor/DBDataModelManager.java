/*
 * Builds the in-memory dictionary models from a project stored in the database. The constructor
 * looks the project up through a DictionaryRepository over the given connection manager, then
 * passes it to the inherited createDataModels.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;

import java.sql.SQLException;
import java.util.ResourceBundle;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DBDataModelManager extends InMemoryDataModelManager
{

    public DBDataModelManager(ResourceBundle pBundle, String pProjectName, String pProjectLanguage, boolean pIsServerDictionary, ConnectionManager pConnectionMan, MainTextMiningPanel mainPanel) throws SQLException, NoProjectFoundException, MatchTypeALLException {
        super(pBundle);

        // Retrieve project and create data models
        DictionaryRepository dictRepository = new DictionaryRepository(pConnectionMan);
        Project project = dictRepository.getProject( pProjectName, pProjectLanguage, pIsServerDictionary ,Editor.getProjectManager(mainPanel));
        // If no project is found, construction stops with NoProjectFoundException, which carries
        // the requested name.
        if(project == null)
            throw new NoProjectFoundException(pProjectName);
        // Passing a null library makes createDataModels load every library of the project.
        createDataModels(project, null,mainPanel);
    }
}
