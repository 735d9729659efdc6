package com.qualara.rosetta.component.category.io;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryException;

import java.io.InputStream;
import java.io.Reader;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface CategoryReader {

    /**
     * Read in a category document and build a CategoryDefintions instance.
     * @param byteStream the stream
     * @return the resulting CategoryDefintions
     * @throws com.qualara.rosetta.component.category.model.CategoryException thrown if any exception occurs during parsing of the category defintion stream
     */
    CategoryDefinitions readCategories( InputStream byteStream ) throws CategoryException;

    /**
     * @param reader read categories
     * @return result
     * @throws CategoryException if error
     */
    CategoryDefinitions readCategories( Reader reader ) throws CategoryException;
}
