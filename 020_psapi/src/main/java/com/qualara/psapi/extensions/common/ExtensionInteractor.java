package com.qualara.psapi.extensions.common;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.extensions.common.spi.MessageListener;
import com.qualara.psapi.session.SessionException;
import com.qualara.psapi.transform.interaction.Interactor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The common interface to be implemented by an Extension Interactor
 * Extends {@link com.qualara.psapi.transform.interaction.Interactor}
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public interface ExtensionInteractor extends Interactor {

	/**
	 * Make a request of the product with request text
	 * and get a response
	 * 
	 * @param requestText
	 *            request text
	 * @return response to request
	 * @throws SessionException thrown in case of problems
	 */
	public String request(String requestText) throws SessionException;

	/**
	 * Adds binary content to the content container associated with the page
	 * 
	 * @param id unique identifier for the content within the page
	 * @param content binary content
	 * @throws SessionException thrown in case of problems
	 */
	public void putContent(String id, byte[] content) throws SessionException;

	/**
	 * Adds text content to the content container associated with the page
	 * 
	 * @param id unique identifier for the content within the page
	 * @param content text content
	 * @throws SessionException thrown in case of problems
	 */
	public void putContent(String id, String content) throws SessionException;
	
	/**
	 * Adds a container of content to the content container associated with the page
	 * 
	 * @param id unique identifier for the content within the page
	 * @param content the content to add
	 * @throws SessionException thrown in case of problems
	 */
	public void putContent(String id, ContentContainer content) throws SessionException;
	
	/**
	 * Adds the content from an input stream to the content container associated with the page
	 * 
	 * @param id unique identifier for the content within the page
	 * @param is input stream
	 * @throws SessionException thrown in case of problems
	 * @throws IOException thrown in case of I/O problems
	 */
	public void putContent(String id, InputStream is) throws IOException, SessionException;
	
	/**
	 * Gets the content with the specified id from the content
	 * container associated with the page
	 * 
	 * @param id unique identifier for the content within the page
	 * @return binary content
	 * @throws SessionException thrown in case of problems
	 */
	public byte[] getContentAsBinary(String id) throws SessionException;
		
	/**
	 * Gets the text (UTF-8) content with the specified id from the content
	 * container associated with the page
	 * 
	 * @param id unique identifier for the content within the page
	 * @return text content
	 * @throws SessionException thrown in case of problems
	 */
	public String getContentAsUTF8(String id) throws SessionException;
	
	/**
	 * Streams the content with the specified id from the content
	 * container associated with the page
	 * 
	 * @param id unique identifier for the content within the page
	 * @param os output stream
	 * @throws SessionException  thrown in case of problems
	 * @throws IOException thrown in case of I/O problems
	 */
	public void getContent(String id, OutputStream os) throws IOException, SessionException;

	/**
	 * Adds a {@link com.qualara.psapi.extensions.common.spi.MessageListener} 
	 * to this {@link ExtensionInteractor}
	 * 
	 * @param listener message listener
	 */
	public void addMessageListener(MessageListener listener);
	
	/**
	 * Removes a {@link com.qualara.psapi.extensions.common.spi.MessageListener} 
	 * from this {@link ExtensionInteractor}.
	 * 
	 * @param listener message listener
	 */
	public void removeMessageListener(MessageListener listener);
	
	/**
	 * Gets flag to indicate whether sending of messages is blocked
	 * to any registered message listeners
	 * 
	 * @return true if delivery is blocked
	 */
	public boolean isMessageDeliveryBlocked();
	
	/**
	 * Sets flag to indicate whether sending of messages is blocked
	 * to any registered message listeners
	 * 
	 * @param messageDeliveryBlocked true to block delivery 
	 */
	public void setMessageDeliveryBlocked(boolean messageDeliveryBlocked);
}
