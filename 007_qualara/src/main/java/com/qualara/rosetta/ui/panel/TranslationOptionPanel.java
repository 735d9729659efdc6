/*
 * Builds a Swing settings panel where the user enters a translation server's connection URL, API
 * key, account ID and user ID, can test them, and can store them as user preferences.
 * initComponents lays out the four text fields, and the Test button runs doTest, which checks the
 * fields, parses both IDs as integers and calls SDLAPICalls.getLanguagePairInfo, then shows either
 * an error or the returned language pairs. saveData writes the fields as one tab-separated
 * key=value row under "TranslatorSettings" in the "trans" preferences, passing the API key through
 * encrypt. setUpData reads the rows back, decrypts the key and fills the fields from the first row
 * of type HTTP. The four text fields are the only state the methods share.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.clementine.component.util.DefaultPwdUtil;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.component.lw.ErrorMessage;
import com.qualara.rosetta.component.lw.LanguagePair;
import com.qualara.rosetta.component.lw.Response;
import com.qualara.rosetta.component.lw.SDLAPICalls;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.prefs.TranslationPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

import org.apache.commons.logging.LogFactory;

/**
 * Panel for specifying options for lw translator
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
        + "Example Vendor Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2015\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
public class TranslationOptionPanel extends JPanel
{

	JComboBox comboBox;

	MyComboBoxRenderer comboBoxRenderer;

	/**
	 * Shorthand for the TableLayout size constants used in the size arrays of initComponents.
	 */
	static double fill = TableLayout.FILL;

	static double preferred = TableLayout.PREFERRED;

	private JTextField connectionURL;

	private JTextField apiKey;

	private JTextField accountID;

	private JTextField userID;

	/**
	 * Positions that match the order in which saveData writes the key=value pairs: hide, type,
	 * server, description, port, user, apikey, accountID.
	 */
	public static final int PREF_COL_HIDE = 0;

	public static final int PREF_COL_TYPE = 1;

	public static final int PREF_COL_SERVER_NAME = 2;

	public static final int PREF_COL_DESCRIPTION = 3;

	public static final int PREF_COL_PORT = 4;

	public static final int PREF_COL_USER = 5;

	public static final int PREF_COL_API_KEY = 6;

	public static final int PREF_COL_ACCOUNT_ID = 7;

	/**
	 * Keys of the stored row; setUpData reads back type, server, user, apikey and accountID, while
	 * hide, description and port are only written.
	 */
	public static final String PREF_COL_HIDE_STR = "hide";

	public static final String PREF_COL_TYPE_STR = "type";

	public static final String PREF_COL_SERVER_NAME_STR = "server";

	public static final String PREF_COL_DESCRIPTION_STR = "description";

	public static final String PREF_COL_PORT_STR = "port";

	public static final String PREF_COL_USER_STR = "user";

	public static final String PREF_COL_API_KEY_STR = "apikey";

	public static final String PREF_COL_ACCOUNT_ID_STR = "accountID";

	/**
	 * Compared with the stored type value; saveData always writes the literal "HTTP", so a row
	 * saved here is one that setUpData will pick.
	 */
	private static final String HTTP = "HTTP";

	/**
	 * Constructor
	 */
	public TranslationOptionPanel()
	{
		initComponents();
	}

	/*
	 * Initialises all the components and adds them to the panel
	 * 
	 * Components of the table which is based on a Table Layout
	 * are then added to this class
	 */
	private void initComponents()
	{

		// Outer grid with 10-pixel margins; the heading sits in the preferred row 1 and the form
		// fills row 3.
		double[][] size =
		{
		{ 10, fill, 10 },
		{ 10, preferred, 10, fill } };

		this.setLayout(new TableLayout(size));

		JLabel mainLabel = new JLabel(UILocale.getLabel("TranslationOption.defineOrEdit"));
		add(mainLabel, "1,1");

		// Labels go in column 0 and controls in column 2, with a 10-pixel gap between; the four
		// field pairs use rows 1, 3, 5 and 7, and the even rows are 10-pixel spacers.
		JPanel tablelayoutPanel = new JPanel(new TableLayout(new double[][]
		{
		{ preferred, 10, preferred },
		{ 10, preferred, 10, preferred, 10, preferred, 10, preferred, 10 } }));

		JLabel label = new JLabel(UILocale.getLabel("TranslationOption.ConnectionURL")
		        + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		// Only 25 columns wide, unlike the other fields' 30, because the Test button shares this
		// flow row.
		this.connectionURL = new JTextField(25);
		label.setLabelFor(this.connectionURL);
		tablelayoutPanel.add(label, "0,1");
		JPanel conPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton test = new JButton(UILocale.getLabel("TranslationOption.Test"));
		test.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Swing runs listeners on the event-dispatch thread, so the panel stays
				// unresponsive until doTest and its server call return.
				doTest();
			}
		});
		conPane.add(this.connectionURL);
		conPane.add(test);
		tablelayoutPanel.add(conPane, "2,1");

		JLabel apiKeyLbl = new JLabel(UILocale.getLabel("TranslationOption.APIKey")
		        + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		this.apiKey = new JTextField(30);
		apiKeyLbl.setLabelFor(this.apiKey);
		tablelayoutPanel.add(apiKeyLbl, "0,3");
		JPanel apiKeyPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		apiKeyPane.add(this.apiKey);
		tablelayoutPanel.add(apiKeyPane, "2,3");

		JLabel accountIDLbl = new JLabel(UILocale.getLabel("TranslationOption.AccountID")
		        + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		this.accountID = new JTextField(30);
		accountIDLbl.setLabelFor(this.accountID);
		tablelayoutPanel.add(accountIDLbl, "0,5");
		JPanel accountIDPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		accountIDPane.add(this.accountID);
		tablelayoutPanel.add(accountIDPane, "2,5");

		JLabel userLbl = new JLabel(UILocale.getLabel("TranslationOption.UserID")
		        + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		this.userID = new JTextField(30);
		userLbl.setLabelFor(this.userID);
		tablelayoutPanel.add(userLbl, "0,7");
		JPanel userPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		userPane.add(this.userID);
		tablelayoutPanel.add(userPane, "2,7");

		add(tablelayoutPanel, "1,3");

	}

	/**
	 * Does a test connection of user configured data to the MT server
	 * by calling the languagepairinfo api and displaying the resulting info.
	 */
	private void doTest()
	{
		String urlstr = connectionURL.getText();
		String key = apiKey.getText();
		// Both stay 0 unless parsing succeeds, and they are only used after both parses have
		// succeeded.
		int id = 0;
		int accountId = 0;
		// Fields are checked in the order URL, API key, account ID, user ID, and only the first
		// empty one is reported, with its label filled into the message pattern. isEmpty does not
		// trim, so a field holding only spaces passes here and, for the IDs, fails at parseInt
		// instead.
		if (urlstr.isEmpty())
		{
			JOptionPane.showMessageDialog(this,
			        MessageFormat.format(
			                UILocale.getLabel("WizardDialog.Translation_MissingValues"),
			                UILocale.getLabel("TranslationOption.ConnectionURL")),
			        UILocale.getLabel("WizardDialog.Translation_MissingValuesTitle"),
			        JOptionPane.ERROR_MESSAGE);

		}
		else if (key.isEmpty())
		{
			JOptionPane.showMessageDialog(this,
			        MessageFormat.format(
			                UILocale.getLabel("WizardDialog.Translation_MissingValues"),
			                UILocale.getLabel("TranslationOption.APIKey")),
			        UILocale.getLabel("WizardDialog.Translation_MissingValuesTitle"),
			        JOptionPane.ERROR_MESSAGE);

		}
		else if (this.accountID.getText().isEmpty())
		{
			JOptionPane.showMessageDialog(this,
			        MessageFormat.format(
			                UILocale.getLabel("WizardDialog.Translation_MissingValues"),
			                UILocale.getLabel("TranslationOption.AccountID")),
			        UILocale.getLabel("WizardDialog.Translation_MissingValuesTitle"),
			        JOptionPane.ERROR_MESSAGE);

		}
		else if (this.userID.getText().isEmpty())
		{
			JOptionPane.showMessageDialog(this,
			        MessageFormat.format(
			                UILocale.getLabel("WizardDialog.Translation_MissingValues"),
			                UILocale.getLabel("TranslationOption.UserID")),
			        UILocale.getLabel("WizardDialog.Translation_MissingValuesTitle"),
			        JOptionPane.ERROR_MESSAGE);

		}
		else
		{
			// errorField is set to a field's label just before that field is parsed, so the
			// NumberFormatException handler names the field that failed. For example, "12a" as the
			// account ID reports Account ID, and the user ID is never parsed.
			String errorField = "";
			try
			{
				errorField = UILocale.getLabel("TranslationOption.AccountID");
				// parseInt accepts a leading minus sign and rejects values outside int range, so
				// "3000000000" is reported as an invalid value.
				accountId = Integer.parseInt(this.accountID.getText()); // also checks that it is a number

				errorField = UILocale.getLabel("TranslationOption.UserID");
				id = Integer.parseInt(this.userID.getText()); // also checks that it is a number

				// Three outcomes are handled: a null response and a response without an error but
				// with no pair list both leave lp null with an empty error string; an error
				// response produces "code: description".
				Response resp = SDLAPICalls.getLanguagePairInfo(urlstr, id, accountId, key);
				String errorString = "";
				ArrayList<LanguagePair> lp = null;
				if (resp != null)
				{
					if (resp.hasError())
					{
						ErrorMessage em = resp.getErrorMessage();
						errorString += em.getErrorCode() + ": "
						        + em.getErrorDescription();
					}
					else
					{
						lp = resp.getResponseData().getLanguagePairs();
					}
				}
				// The generic no-connection text is used only when no server error text was
				// collected. An empty but non-null list still counts as success and shows just the
				// header line.
				if (lp == null)
				{
					if (errorString.equals(""))
					{
						errorString = UILocale
						        .getLabel("TranslationOptions.NoConnectionWasPossible");
					}
					JOptionPane.showMessageDialog(
					        this,
					        errorString,
					        UILocale.getLabel("TranslationOptions.TestConnectionFaild"),
					        JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					String infoMessage = UILocale
					        .getLabel("TranslationOptions.ConnectionToServerWasMade")
					        + UILocale.getLabel("LABEL_CONTROL_SEPARATOR");
					// Read-only text pane inside a 300 by 300 scroll pane, so a long list of pairs
					// scrolls instead of growing the dialog.
					JTextPane pane = new JTextPane();
					pane.setEditable(false);
					SimpleAttributeSet attSet = new SimpleAttributeSet();
					pane.getDocument().insertString(pane.getDocument().getLength(),
					        infoMessage + "\n", attSet);
					// Each pair is appended as a new line "source - target", for example
					// "\nEnglish - French", after the header line.
					for (int i = 0; i < lp.size(); i++)
					{
						String lpair = "\n"
						        + lp.get(i).getSourceLanguage().getName() + " - "
						        + lp.get(i).getTargetLanguage().getName();
						pane.getDocument().insertString(
						        pane.getDocument().getLength(), lpair, attSet);
					}
					// Moves the caret back to the start so the scroll pane opens at the top of the
					// list instead of at the last inserted pair.
					pane.setCaretPosition(0);
					JScrollPane scrollPane = new JScrollPane(pane);
					scrollPane.setPreferredSize(new Dimension(300, 300));
					scrollPane.setBorder(null);
					JOptionPane.showMessageDialog(
					        this,
					        scrollPane,
					        UILocale.getLabel("TranslationOptions.TestConnection"),
					        JOptionPane.PLAIN_MESSAGE);

				}

			}
			catch (NumberFormatException nfe)
			{

				JOptionPane.showMessageDialog(this, UILocale.getLabel("buildnode.ValueErrorStart")
				        + errorField
				        + "\"", UILocale.getLabel("Error"),
				        JOptionPane.ERROR_MESSAGE);

			}
			catch (BadLocationException e)
			{
				// insertString declares BadLocationException; every insertion here uses the
				// document's current length as its offset, and the exception is only logged at
				// debug level.
				LogFactory.getLog(getClass()).debug("", e);
			}
		}

	}

	/**
	 * Uses the default password util class to encrypt the password
	 * 
	 * @param toEncrpyt		the string to encrypt
	 * @return	the encrypted string
	 */
	public static String encrypt(String toEncrpyt)
	{
		try
		{
			DefaultPwdUtil dpu = new DefaultPwdUtil();
			return dpu.put(toEncrpyt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Uses the default password util class to decrypt the password
	 * 
	 * @param toDecrypt	the string to decrypt
	 * @return	the decrypted string
	 */
	public static String decrypt(String toDecrypt)
	{
		try
		{
			DefaultPwdUtil dpu = new DefaultPwdUtil();
			return dpu.get(toDecrypt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Saves the data the user has specified into the translation preferences file. First
	 * clears all data and then sets the single entry built from the fields into the 
	 * preferences and writes to file.
	 */
	public void saveData()
	{
		// Builds one row with every pair ending in a tab, e.g.
		// "hide=false\ttype=HTTP\tserver=u\tdescription=u\tport=\tuser=7\tapikey=E\taccountID=3\t".
		// Values are not escaped, so setUpData can split them apart only while they contain no
		// tab, and only the apikey value is rejoined when it contains '='.
		List<String> rowData = new ArrayList<String>();
		StringBuffer value = new StringBuffer();
		value.append(PREF_COL_HIDE_STR + "=" + "false" + "\t");
		value.append(PREF_COL_TYPE_STR + "=" + "HTTP" + "\t");
		value.append(PREF_COL_SERVER_NAME_STR + "=" + this.connectionURL.getText() + "\t");
		// The description is written as a copy of the connection URL, and the port is always
		// written empty.
		value.append(PREF_COL_DESCRIPTION_STR + "=" + this.connectionURL.getText() + "\t");
		value.append(PREF_COL_PORT_STR + "=" + "" + "\t");
		value.append(PREF_COL_USER_STR + "=" + this.userID.getText() + "\t");
		value.append(PREF_COL_API_KEY_STR + "=" + encrypt(this.apiKey.getText()) + "\t");
		value.append(PREF_COL_ACCOUNT_ID_STR + "=" + this.accountID.getText() + "\t");
		rowData.add(value.toString());
		PreferenceManager pm = PreferenceManager.getInstance();
		TranslationPreferences tp = (TranslationPreferences) pm
		        .getUserPreferences("trans");
		// Clearing first makes the single row built here the only entry under
		// "TranslatorSettings", replacing any earlier rows.
		tp.clearPreferenceValues("TranslatorSettings");

		tp.setPreference("TranslatorSettings", rowData, true);
		try
		{
			// On an IOException the user sees an error dialog, and the fields keep their values so
			// the save can be retried.
			pm.saveUserPreferences(tp);
		}
		catch (IOException ioe)
		{
			JOptionPane.showMessageDialog(this,
			        UILocale.getLabel("TranslationOptions.SavingPreferencesError"),
			        UILocale.getLabel("TranslationOptions.Error"),
			        JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Set up the information that the user has previously specified by going
	 * through the preferences and finding the relevant bits of info and displaying them
	 * in the fields of this panel. The API key is only encrypted when 
	 * stored in the preferences file, otherwise it is in plain text.
	 */
	public void setUpData()
	{
		PreferenceManager pm = PreferenceManager.getInstance();

		TranslationPreferences tp = (TranslationPreferences) pm
		        .getUserPreferences("trans");
		// When no "trans" preferences exist yet, a new TranslationPreferences is registered and
		// then looked up again, so tp refers to the managed instance.
		if (tp == null)
		{
			pm.addUserPreferences(new TranslationPreferences(), 1, 1);
			tp = (TranslationPreferences) pm.getUserPreferences("trans");

		}

		try
		{
			// A load failure is only logged, and the method goes on with whatever values tp
			// already holds.
			pm.loadUserPreferences(tp);
		}
		catch (IOException e)
		{
			LogFactory.getLog(getClass()).debug("", e);
		}

		// Each element is expected to be one row string in the format that saveData writes.
		List<String> trans = (List<String>) tp
		        .getPreference("TranslatorSettings");

		Iterator<String> it = trans.iterator();
		while (it.hasNext())
		{
			String transData = it.next();
			// split("\t") drops trailing empty strings, so the tab after the last pair does not
			// produce an extra empty piece.
			String[] splitPref = transData.split("\t");
			String type = null;
			String serv = null;
			String user = null;
			String apiKey = null;
			String accId = null;
			for (String data : splitPref)
			{
				// The -1 limit keeps empty values: "port=" gives ["port",""], so its length of 2
				// passes the check below, while pieces without '=' give length 1 and are skipped.
				String[] parts = data.split("=", -1);
				if (parts.length >= 2)
				{
					String val = (parts[0] != null) ? parts[0].trim() : "";
					String value = (parts[1] != null) ? parts[1].trim() : "";

					if (val.equals(PREF_COL_TYPE_STR))
						type = value;
					else if (val.equals(PREF_COL_SERVER_NAME_STR))
						serv = value;
					else if (val.equals(PREF_COL_USER_STR))
						user = value;
					else if (val.equals(PREF_COL_API_KEY_STR))
					{
						// the encrypted key may itself contain '=', so rejoin the remaining parts
						for (int i = 2; i < parts.length; i++)
						{
							String val2 = parts[i];
							if (val2 != null)
							{
								// Puts back the '=' that split removed between pieces. Example:
								// stored value "ab=cd=" splits to ["apikey","ab","cd",""] (trailing
								// empty strings are kept by split), which rejoins to "ab=cd=".
								if (!value.isEmpty()) val2 = "=" + val2;
								value += val2;
							}
						}

						// Decrypts after rejoining, so that the whole stored value, including any
						// '=' in it, reaches decrypt.
						apiKey = decrypt(value);
					}
					else if (val.equals(PREF_COL_ACCOUNT_ID_STR))
						accId = value;
				}
			}
			// The first HTTP row fills all four fields and ends the loop; if no row has type HTTP,
			// the fields keep their current text.
			if (type != null && type.equals(HTTP))
			{
				this.userID.setText(user);
				this.connectionURL.setText(serv);
				this.apiKey.setText(apiKey);
				this.accountID.setText(accId);
				break;
			}

		}

	}

	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
	        + "Example Vendor Products: Text Analytics\r\n" + "\r\n"
	        + "(C) Copyright Example Vendor 2003, 2011\r\n" + "\r\n"
	        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	public class MyComboBoxEditor extends DefaultCellEditor
	{

		/**
		 * Cell editor that edits a table cell with the given combo box; as an inner class it needs
		 * an enclosing panel instance.
		 */
		public MyComboBoxEditor(JComboBox comboBox)
		{
			super(comboBox);
		}

	}

	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
	        + "Example Vendor Products: Text Analytics\r\n" + "\r\n"
	        + "(C) Copyright Example Vendor 2003, 2011\r\n" + "\r\n"
	        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	public class MyComboBoxRenderer extends JComboBox implements TableCellRenderer
	{

		public MyComboBoxRenderer(String[] items)
		{
			super(items);
		}

		/**
		 * Uses one combo box instance to draw every cell: its colours are set from the table's
		 * selection state and it shows the cell's value as the selected item.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
		        boolean isSelected, boolean hasFocus, int row, int column)
		{

			if (isSelected)
			{
				setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			}
			else
			{
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			// The same instance is returned for every cell, so the colours and selection must be
			// set again on each call, as is done above.
			setSelectedItem(value);
			return this;
		}

	}
}
