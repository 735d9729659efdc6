/*
 * Moves files between disk and SOAP attachments of the current Axis2 request, so both public
 * methods must run inside a service call where MessageContext.getCurrentMessageContext() returns a
 * context. saveExtractionXML copies an incoming attachment to a named file, then deletes the
 * attachment's cached file. setMessageAttachments attaches a file to the outgoing message and
 * returns its name and attachment id.
 */
package spss.servercomponent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.sql.DataSource;

import org.apache.axiom.attachments.Attachments;
import org.apache.axiom.attachments.CachedFileDataSource;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.context.OperationContext;

import spss.Copyright;

@Copyright(" ")
public class ServerComponentsUtils {
	
	/**
	 * Saves the attachment with the given id of the current message to the given file.
	 */
	public static boolean saveExtractionXML(String inputfile, String attachmentID) throws RemoteException {
		//get the input
		if (getMessageAttachments(inputfile, attachmentID)) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean  getMessageAttachments(String name, String attachmentID) throws AxisFault {
		// Stays false unless the attachment was written and the file closed without an
		// IOException.
		boolean ret = false;

		MessageContext msgContext = MessageContext.getCurrentMessageContext();
		Attachments messageAttachments = msgContext.getAttachmentMap();
		if (null == messageAttachments) {
			System.out.println("no attachment support");
			return ret;
		}

		DataHandler dataHandler = messageAttachments.getDataHandler(attachmentID);
		File file = new File(name);
		FileOutputStream fileOutputStream = null;
		try {
			// Writes the attachment bytes to name, replacing any existing file.
			fileOutputStream = new FileOutputStream(file);
			dataHandler.writeTo(fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();

			// After the copy, the file backing a cached attachment is no longer needed and is
			// removed.
			if (dataHandler.getName() != null) {
				File attFile = null;
				if (dataHandler.getDataSource() instanceof CachedFileDataSource) {
					CachedFileDataSource fileDataSource = (CachedFileDataSource) dataHandler.getDataSource();
					attFile = fileDataSource.getFile();
				} else if (dataHandler.getDataSource() instanceof DataSource) {
					FileDataSource fileDataSource = (FileDataSource) dataHandler.getDataSource();
					attFile = fileDataSource.getFile();
				}

				if (attFile != null && attFile.exists()) {
					 attFile.delete();
				}
			}

			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}


	public static String setMessageAttachments(String fileName) throws AxisFault {

		MessageContext msgContext = MessageContext.getCurrentMessageContext();
		OperationContext operationContext = msgContext.getOperationContext();
		// Attaching to the Out context puts the file in the response rather than the request.
		MessageContext outMessageContext = operationContext.getMessageContext("Out");

		FileDataSource fileDataSource = new FileDataSource(fileName);
		DataHandler dataHandler = new DataHandler(fileDataSource);
		String attachID = outMessageContext.addAttachment(dataHandler);

		// For /tmp/result.xml this returns result.xml;id, where id comes from addAttachment.
		return dataHandler.getName() + ";" + attachID;
	}
}
