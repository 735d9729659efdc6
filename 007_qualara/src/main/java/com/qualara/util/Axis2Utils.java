package com.qualara.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.Axis2Data;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import java.io.File;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.swing.JOptionPane;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.context.MessageContext;

/**
 * Static helpers for calling the server through Axis2 with SOAP with Attachments.
 */
@Copyright("")
public class Axis2Utils {

	/**
	 * This method can be used to execute the command executeModelBuilderCommand
	 * on the server, sending the given file as an attachment.
	 * 
	 * @param file
	 *            - The file sent to the server as an attachment
	 * @param modelId
	 *            - The model Id; its attachments on the server are deleted
	 *            afterwards unless debugging is on
	 * @param command
	 *            - The server command to be executed
	 * @param parmString
	 *            - The parameter string for the command
	 * @param session
	 * @param ignoreExtract
	 *            - skips the check for a cancelled extraction
	 * @return - Axis2DataObject - Contains the textual result and the returned
	 *         object, or null if the extraction was cancelled.
	 * @throws Exception
	 */

	public static Axis2Data excuteServiceAndTransferFile( File file,
			String modelId, String command, String parmString,
			Session session, boolean ignoreExtract) throws Exception {

		// A cancelled extraction stops every command except "extract" itself; the check also shows
		// a warning dialog.
		if (!ignoreExtract) {
			// Stop if the user has cancelled the extraction
			if (!command.equalsIgnoreCase("extract")
					&& checkForValidExtraction(session))
				return null;
		}

		// From the settings object obtain the enableDebug option
		boolean enableDebug = session.getExtractionManager()
				.getExtractionSettings().isDebugOn();

		EndpointReference endPointRef = new EndpointReference(session
				.getEndPoint());
		
		Options options = new Options();

		options.setTo(endPointRef);
		// SwA must be enabled, or the file attachment would not travel with the SOAP message.
		options.setProperty("enableSwA", "true");

		// The timeout is 900,000,000 ms, about 10.4 days, so long server commands are not cut off.
		options.setTimeOutInMilliSeconds(900000000L);

		options.setAction("urn:executeModelBuilderCommand");

		String dir = System.getProperty("java.io.tmpdir");
		// Incoming attachments larger than 4000 bytes are cached as files in the temp directory
		// instead of being held in memory.
		options.setProperty("cacheAttachments", "true");
		options.setProperty("attachmentDIR", dir);
		options.setProperty("sizeThreshold", "4000");

		// The temp directory serves as the Axis2 repository path; a null axis2.xml gives the
		// default configuration.
		ConfigurationContext context = ConfigurationContextFactory
				.createConfigurationContextFromFileSystem(dir, null);
		ServiceClient sender = new ServiceClient(context, null);
		sender.setOptions(options);

		OperationClient opClient = sender
				.createClient(ServiceClient.ANON_OUT_IN_OP);
		MessageContext mc = new MessageContext();

		// Attach the input file
		FileDataSource fds = new FileDataSource(file);

		DataHandler dataHandler = new DataHandler(fds);
		// The returned content ID is sent as param3 so the server can find the attachment.
		String attachmentID = mc.addAttachment(dataHandler);

		SOAPFactory fac = OMAbstractFactory.getSOAP11Factory();
		SOAPEnvelope env = fac.getDefaultEnvelope();

		OMNamespace namespace = fac.createOMNamespace("http://spss", "swa");
		OMElement method = fac
				.createOMElement("executeModelBuilderCommand", namespace);
		OMElement param0 = fac.createOMElement("param0", namespace);
		param0.setText(modelId);
		OMElement param1 = fac.createOMElement("param1", namespace);
		param1.setText(command);
		OMElement param2 = fac.createOMElement("param2", namespace);
		param2.setText(parmString);
		OMElement param3 = fac.createOMElement("param3", namespace);
		param3.setText(attachmentID);
		OMElement param4 = fac.createOMElement("param4", namespace);
		param4.setText(enableDebug ? "true" : "false");

		// Attach all the parameters to the method
		method.addChild(param0);
		method.addChild(param1);
		method.addChild(param2);
		method.addChild(param3);
		method.addChild(param4);

		// add the method to the body of the soap envelope
		env.getBody().addChild(method);
		mc.setEnvelope(env);
		opClient.addMessageContext(mc);
		// Blocks until the response arrives; true marks this as the last message of the exchange.
		opClient.execute(true);

		mc = opClient.getMessageContext("In");
		env = mc.getEnvelope();

		// Get to the body of the Java Server response and convert to string.
		OMElement respBody = env.getBody().getFirstElement();
		OMElement refElem = respBody.getFirstChildWithName(new QName(
				"http://spss", "return"));
		// The response is "text" or "text;attachmentId"; a missing "return" element gives a
		// NullPointerException.
		String responseXML = refElem.getText();

		String[] parts = responseXML.split(";");
		DataHandler dh = null;
		// Any count other than two parts, such as a text that itself contains ';', returns no
		// attachment, and parts[0] is only the text before the first ';'.
		if (parts.length == 2) {
			// The response names a returned attachment
			dh = opClient.getMessageContext("In").getAttachment(parts[1]);
		}

		// With debugging on, the server attachments are kept for inspection.
		if (!enableDebug) {
			// Clean up on the server side if needed
			session.getServer().deleteAttachments(modelId);
		}

		return new Axis2Data(parts[0], dh);

	}

	/**
	 * Checks if the user has canceled the extraction process and shows a
	 * warning in that case.
	 * 
	 * @param session
	 * @return true if the extraction was canceled
	 */
	public static boolean checkForValidExtraction(Session session) {
		// Returns false without any dialog when nothing was cancelled.
		if (!session.getExtractionManager().isExtractionProcessCancelled())
			return false;
		JOptionPane.showMessageDialog(UIApp.getDialogFrame(session
				.getApplicationID()), UILocale
				.getLabel("axis2.ExtractionIncomplete"), UILocale
				.getLabel("axis2.ExtractionWarning"),
				JOptionPane.WARNING_MESSAGE);
		return true;
	}
	
}
