/*
 * Builds a Swing panel for RSS input that loads the label resource bundle and installs it as
 * UILocaleTranslator's shared bundle when constructed. createButtonPanel lays out four translated
 * buttons (ok, cancel, apply, reset) in one TableLayout row. main hosts a new panel in a test
 * frame and ends the JVM when that frame is closed.
 */
package com.qualara.rssFeed.ui;

import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.rssFeed.resources.UILocaleTranslator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * RSS dialog panel; sets the UI resource bundle when created.
 */
public class RssDialog extends JPanel {

	private ResourceBundle labels = null;
	private JTextArea urlTextArea = new JTextArea();
	private JComboBox htmlComboBox;
	private JTextArea previewTextArea;
	private JTextArea htmlTextArea;
	private JTextField findTextField;
	private HashMap urlHashMap = new HashMap();
	private int blogCaretPosition = 0;
	private int htmlCaretPosition = 0;
	private int lastIndex = 0;
	boolean pasteButtonEnabled = false;
	private JTabbedPane htmlPreviewTabbedPane;
	private JTable previewTable;
	private StringBuffer allBlogs = null;

	private JTextField startNewRecord;

	private JButton clearAllButton;
	private JButton copyInfoButton;
	private JButton pasteInfoButton;
	private JButton copySelectionButton;
	private JButton updatePreviewButton;

	private boolean useForAllPages = false;

	private int progress = 0;

	private String lines[];

	/** Creates the dialog panel. */
	public RssDialog() {

		// set the resource bundle
		labels = ResourceBundle.getBundle(
				"com.qualara.rssFeed.resources.ui.LabelsBundle", // NOI18N
				(new Locale(Locale.getDefault().getDisplayLanguage(), Locale
						.getDefault().getDisplayCountry())));
		// Every later UILocaleTranslator.translate call, including the button captions in
		// createButtonPanel, reads from this bundle, so it must be installed before any of those
		// calls run.
		UILocaleTranslator.setResourceBundle(labels);
	}


	public void initPanel(String name, ExtensionObjectWindowHandle handle,
			ManagedSession session) {
	}

	/** initialize components */
	private void initComponents() {
		JPanel topPanel = new JPanel();
		JPanel buttonsPanel = new JPanel();

		JPanel buttonPanel = new JPanel();
	}

	private JPanel createButtonPanel() {
		// layout for buttons
		final double PREF = TableLayout.PREFERRED;
		// The columns are 5-pixel margins, preferred-width button columns, and a 0.99 column that
		// TableLayout reads as a fraction of the leftover width. That column absorbs the free
		// space, keeping ok and cancel at the left and apply and reset at the right.
		double size2[][] = {
				{
						5, // left
						PREF, // ok button
						5, // spacer
						PREF, // cancel button
						0.99, // spacer
						PREF, // apply button
						5, // spacer
						PREF, // reset button
						5 // right
				},
				{
						5, // top
						PREF, // buttons
						5 // bottom
				} };

		JPanel myPanel = new JPanel(new TableLayout(size2));

		// center panel
		JButton ok = new JButton(UILocaleTranslator.translate("rssInput.Ok"));
		JButton cancel = new JButton(UILocaleTranslator
				.translate("rssInput.Cancel"));
		JButton apply = new JButton(UILocaleTranslator
				.translate("rssInput.Apply"));
		JButton reset = new JButton(UILocaleTranslator
				.translate("rssInput.Reset"));

		// Each constraint reads "column,row,horizontal,vertical": buttons take the odd columns 1,
		// 3, 5 and 7 of row 1, and the even columns are the spacers defined above.
		myPanel.add(ok, "1,1,LEFT, TOP"); // ok button on left
		myPanel.add(cancel, "3,1,LEFT, TOP"); // cancel button next to ok
		myPanel.add(apply, "5,1,RIGHT, TOP"); // apply button
		myPanel.add(reset, "7,1,RIGHT, TOP"); // reset button

		return myPanel;
	}

	/**
	 * main method, for testing purposes
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// bring up dialog window
		final TestFrame f = new TestFrame();
		f.setClosingActionListener(f);
		f.setVisible(true);

	}

	private static class TestFrame extends JFrame {
		public TestFrame() {

			RssDialog td = new RssDialog();
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(td, BorderLayout.CENTER);
			// pack gives the frame its preferred size before getCenterLocation is called with it;
			// setSize then fixes the frame at 600 by 500.
			pack();

			setLocation(RecordsPanel.getCenterLocation(this, getToolkit().getScreenSize()));
			setSize(600, 500);
		}

		private void setClosingActionListener(JFrame f) {
			// DO_NOTHING_ON_CLOSE stops Swing's default close handling, so the close box is
			// handled only by the windowClosing listener, which calls shutDown.
			f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			f.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					shutDown();
				}
			});
		}

		private void shutDown() {
			// dispose frees the frame's native resources, then System.exit(0) ends the whole test
			// process.
			dispose();
			System.exit(0);
		}

	}
}
