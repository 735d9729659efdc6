/*
 * Returns a client data set as an IDictItemSet; any Exception may propagate.
 */
package com.qualara.de.dms;

public interface IClientDataSetCloner 
{public IDictItemSet getClientDataSet() throws Exception;
}
