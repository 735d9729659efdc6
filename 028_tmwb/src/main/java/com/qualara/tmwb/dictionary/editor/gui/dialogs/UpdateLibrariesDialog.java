package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.IconHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.UpdatePublishLibraryTable;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.UpdateLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog which shows the list of libraries that update will be applied to. The
 * user can select a sub-set of the libraries displayed. The libraries selected
 * are returned and then update is applied to these.
 * 
 */
@Copyright( { "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" } )
public class UpdateLibrariesDialog extends OkCancelHelpDialog implements ItemListener, HelpInfoProvider {

	private UpdatePublishLibraryTable fTable;

	private UpdateLibraryTableModel fModel;

	private JLabel fLblExplanation;

	private JCheckBox fckbxUpdate;

	private ImageIcon ficnUpdate;
	
	private String sHelp = "textmining/tmwb/tmwb_share_update.htm";

	/**
	 * Creates a view on the specified model.
	 * 
	 * @param parent
	 *            Frame
	 * @param modal
	 *            boolean
	 * @param bundle
	 *            ResourceBundle
	 * @param model
	 *            UpdateLibraryTableModel
	 */
	public UpdateLibrariesDialog(final Frame parent, final boolean modal, final ResourceBundle bundle,
			final UpdateLibraryTableModel model) {

		super(parent, modal, "textmining/tmwb/tmwb_share_update.htm");

		fModel = model;
		initComponents();
		// Called again after initComponents so button sizes follow the translated labels set
		// during layout.
		reInitButtonSize();
	}

	/**
	 * User clicked on the Okay button
	 * 
	 * @param evt
	 *            ActionEvent
	 */
	@Override
	protected void okButtonActionPerformed(final ActionEvent evt) {
		// Return code 0 marks the update as confirmed, matching the Yes code in YesNoCancelDialog;
		// callers read it through getValue() after the dialog closes.
		setValue(0);
		dispose();
	}

	/**
	 * Updates the value if the checkbox changes
	 */
	public void itemStateChanged(final ItemEvent event) {

		final ItemSelectable source = event.getItemSelectable();

		boolean bState = true;
		if (event.getStateChange() == ItemEvent.DESELECTED) {
			bState = false;
		}

		// Only the update checkbox drives the model; events from any other source are ignored.
		if (source == fckbxUpdate) {
			((UpdateLibraryTableModel) fTable.getModel()).setCheckedPublishedMoreRecent(bState);
		}
	}

	/**
	 * These are the libraries that have been checked (not the whole set).
	 * Returns an array of the selected libraries - if no libraries are
	 * selected this is an empty array
	 * 
	 * @return ProjectLibrary[] An array of the selected libraries
	 */
	public ProjectLibrary[] getCheckedLibraryList() {

		// Row indexes are collected first so the result array can be sized exactly; with no
		// checked rows the result is an empty array, never null.
		final ArrayList integerList = new ArrayList();

		for (int i = 0; i < fModel.getRowCount(); i++) {

			// Column 0 holds the check state; a null or non-Boolean value there would throw here
			// rather than be skipped.
			if (((Boolean) fModel.getValueAt(i, 0)).booleanValue() == true) {

				integerList.add(new Integer(i));
			}
		}

		final ProjectLibrary[] libraryList = new ProjectLibrary[integerList.size()];

		for (int i = 0; i < libraryList.length; i++) {
			// Unboxing the stored Integer yields the row index, so libraries come back in table
			// row order.
			libraryList[i] = fModel.getLibrary((Integer) integerList.get(i));
		}

		return libraryList;
	}

	/**
	 * Initializes all components for this form
	 */
	private void initComponents() {

		// Text from external resource
		setTitle(Translator.translate("updateLibraries"));
		// Button texts are replaced after the parent has built them, so reInitButtonSize is called
		// to fit the new labels.
		getOkButton().setText(Translator.translate("update"));
		getCancelButton().setText(Translator.translate("close"));

		reInitButtonSize();

		fTable = new UpdatePublishLibraryTable();
		fTable.setModel(fModel);

		// Establish the renderers
		fTable.getColumnModel().getColumn(1).setCellRenderer(new IconHeaderRenderer());

		final JScrollPane scrollTable = new JScrollPane(fTable);
		// A short default viewport of about 70 pixels keeps the packed dialog compact; the dialog
		// is resizable and the table row takes the extra space.
		fTable.setPreferredScrollableViewportSize(new Dimension(450, 70));

		fLblExplanation = new JLabel(Translator.translate("updateLibrariesTxtExplanation"));

		this.ficnUpdate = new ImageIcon(TheIcons.getResource("images/publicVersionMoreRecent.gif"));

		this.fckbxUpdate = new JCheckBox(Translator.translate("updateLibrariesTxtCheckBox"));

		// Starts checked so the initial state agrees with showing more recent published versions;
		// the listener is added afterwards, so this initial selection fires no event into the
		// model.
		this.fckbxUpdate.setSelected(true);

		this.fckbxUpdate.addItemListener(this);

		// Layout the components
		final GridBagLayout layout = new GridBagLayout();
		final Insets insets = new Insets(10, 10, 10, 10);

		final GridBagConstraints con = new GridBagConstraints(0, // x
				0, // y
				1, // width
				1, // height
				0.0, // weight x
				0.0, // weight y
				GridBagConstraints.CENTER, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				insets, // insets
				0, // padx
				0); // pady

		final JPanel contentPane = getMainPanel();
		contentPane.setLayout(layout);
		getContentPane().add(contentPane, BorderLayout.CENTER);

		// The explanation label spans two grid columns, so the icon lands in column 2 and the
		// checkbox in column 3.
		int xOffset = 2;

		// text panel
		con.gridx = 0;
		con.gridy = 0;
		con.gridwidth = xOffset;
		con.anchor = GridBagConstraints.WEST;
		layout.setConstraints(fLblExplanation, con);
		contentPane.add(fLblExplanation);
		con.gridx += xOffset;

		// image panel
		con.gridy = 0;
		con.anchor = GridBagConstraints.WEST;
		// This constraint is attached to a throwaway label; the label actually added next is a
		// second instance and is placed with the constraints current when it is added.
		layout.setConstraints(new JLabel(ficnUpdate), con);
		contentPane.add(new JLabel(ficnUpdate));
		con.gridx++;

		// checkbox panel
		con.gridy = 0;
		con.anchor = GridBagConstraints.WEST;
		layout.setConstraints(fckbxUpdate, con);
		contentPane.add(fckbxUpdate);

		// table spans the whole second row
		con.gridx = 0;
		con.gridy = 1;
		// Spans the label's two columns plus enough extra to cover the icon and checkbox columns
		// below them.
		con.gridwidth = xOffset + 3;

		con.anchor = GridBagConstraints.CENTER;
		// Only the table row gets nonzero weights, so when the dialog is resized all extra space
		// goes to the table.
		con.weightx = 0.1;
		con.weighty = 0.1;

		con.fill = GridBagConstraints.BOTH;
		layout.setConstraints(scrollTable, con);
		contentPane.add(scrollTable);

		setResizable(true);
		pack();
	}

	
	/**
	 * Get the context-sensitive help info for the given focus component.
	 * 
	 * @param componentAtFocus
	 *            the component in focus
	 * @return the help info for the component in focus
	 */
	public String getHelpInfo(Point componentAtFocus) {
		// Help always comes from the fixed page in sHelp, whichever component has focus.
		return HelpUtils.getHelpString(sHelp);
	}


}
