package com.qualara.rssFeed.ui;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rssFeed.resources.UILocaleTranslator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * This is the Extension Object UI Input Panel.
 * 
 * Current Panel Layout:
 * 
 * URL label
 * URL text area
 * limit number of entries checkbox, size text field
 * use previous web feeds checkbox
 * label, label text field
 */
public class InputPanel extends JPanel implements ExtensionObjectPanel {

	/**
	 * Holds the URL list as newline-separated text; controlValuesApplied copies it into the node's
	 * "urls" property and getURLs returns it as is.
	 */
	private JTextArea urlTextArea = new JTextArea(); // ultimate repository of entered RSS urls
	private JCheckBox limitSize; // use recent entries
	private JCheckBox usePreviousWebFeeds;
	private JTextField labelTextField;

	private JTextField sizeTextField; // limit of entries
	private Processor ourNode = null;
	/**
	 * True until the panel is first shown; componentShown sizes and moves the parent dialog only
	 * once.
	 */
	private boolean input = true;
	private final static String MAX_ENTRIES = "500";
	/**
	 * Set whenever the URL text may differ from what was last seen: after any keystroke, after
	 * focus-loss normalization and after a reset from the node. This class sets it but never
	 * clears it.
	 */
	private boolean tempUpdateURLS = false;
	/**
	 * Stays false until initPanel runs, so extensionObjectChanged does not read properties from a
	 * null node.
	 */
	private boolean initPanel = false;

	public InputPanel() {

		// set the resource bundle
		UILocaleTranslator
				.setResourceBundle(ResourceBundle.getBundle(
						"com.qualara.rssFeed.resources.ui.LabelsBundle", // NOI18N
						Locale.getDefault()));

		setLayout(new BorderLayout());

		add(createInputPanel(), BorderLayout.CENTER);
		addComponentListener(new InputPanelComponentListener());

	}

	public void initPanel(String name, ExtensionObjectWindowHandle handle,
			ManagedSession session) {
		ExtensionObject eo = handle.getExtensionObject();
		initPanel = true;
		// The extension object must be a Processor; any other type throws ClassCastException here.
		ourNode = (Processor) eo;
	}

	/**
	 * Get the parent dialog
	 * 
	 * @param comp
	 *            the component
	 * @return the <code>Dialog</code> if it exists, <code>null</code>
	 *         otherwise
	 */
	private static Dialog getParentDialog(Component comp) {
		// Starts from the parent, so a Dialog passed in as comp is never returned itself.
		comp = comp.getParent();
		while (comp != null) {
			if (comp instanceof Dialog) {
				return (Dialog) comp;
			}
			comp = comp.getParent();
		}
		return null;
	}

	// ExtensionObjectPanel Methods --------------------------------------------
	@Override
	public JComponent getUIComponent() {
		return this;
	}

	@Override
	public boolean isPrintable() {
		return false;
	}

	@Override
	public JComponent getPrintableComponent() {
		return null;
	}

	@Override
	public Object getHelpReference() {
		return null;
	}

	@Override
	public void controlValuesApplied() {

		try {

			// save our properties
			ourNode.setPropertyValue("urls", urlTextArea.getText());
			// Property values are written in a fixed order. An exception in any write skips every
			// later write, and the error is shown in a single dialog.
			ourNode.setPropertyValue("recent_entries", limitSize.isSelected());

			try {
				// Whitespace, an empty field or a value outside int range raise
				// NumberFormatException and fall back to MAX_ENTRIES. Zero or negative numbers are
				// stored unchanged.
				Integer i = new Integer(sizeTextField.getText());
				ourNode.setPropertyValue("limit_entries", i);
			} catch (NumberFormatException nfe) {

				// notify user of assumed value
				JOptionPane
						.showMessageDialog(
								this,
								UILocaleTranslator
										.translate("rssInput.NumberEntriesMessageBody1")
										+ "\""
										+ sizeTextField.getText()
										+ "\". "
										+ UILocaleTranslator
												.translate("rssInput.NumberEntriesMessageBody2")
										+ MAX_ENTRIES
										+ ".",
								UILocaleTranslator
										.translate("rssInput.NumberEntriesMessageTitle"),
								JOptionPane.ERROR_MESSAGE);
				sizeTextField.setText(MAX_ENTRIES);
				ourNode.setPropertyValue("limit_entries", Integer.valueOf(MAX_ENTRIES));
			}

			ourNode.setPropertyValue("use_previous",
					usePreviousWebFeeds.isSelected());
			ourNode.setPropertyValue("use_previous_label",
					labelTextField.getText());

			// A label shorter than two characters cannot be used, so "use previous" is turned off
			// both in the checkbox and on the node. The short label itself has already been stored
			// above.
			if (usePreviousWebFeeds.isSelected()
					&& labelTextField.getText().length() < 2) {

				JOptionPane.showMessageDialog(this, UILocaleTranslator
						.translate("inputPanel.PreviousWebFeeds"),
						UILocaleTranslator
								.translate("inputPanel.TextMiningWorkbench"),
						JOptionPane.WARNING_MESSAGE);

				usePreviousWebFeeds.setSelected(false);
				ourNode.setPropertyValue("use_previous", Boolean.FALSE);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			showError(this, ex.getMessage());
		}
	}

	@Override
	public void controlValuesReset() {

		try {

			// repopulate values from node and reset controls
			urlTextArea.setText((String) ourNode.getPropertyValue("urls"));

			usePreviousWebFeeds
					.setSelected(((Boolean) ourNode
							.getPropertyValue("use_previous")).booleanValue());
			sizeTextField.setText(""
					+ ((Integer) ourNode.getPropertyValue("limit_entries"))
							.intValue());
			limitSize
					.setSelected(((Boolean) ourNode
							.getPropertyValue("recent_entries")).booleanValue());

			labelTextField.setText((String) ourNode
					.getPropertyValue("use_previous_label"));

			// Marks the URLs as changed even though they were only reloaded from the node.
			setTempUpdateURLS(true);

		} catch (Exception ex) {
			ex.printStackTrace();
			showError(this, ex.getMessage());
		}
	}

	@Override
	public void extensionObjectChanged() {
		if (initPanel) {
			// reload the controls from the node's properties
			controlValuesReset();
		}
	}

	@Override
	public void disposePanel() {
	}

	// Private Helper Methods --------------------------------------------------

	/**
	 * Shows an error dialog with the specified error message..
	 * 
	 * @param parent
	 *            the parent <code>Component</code> of the error dialog
	 * @param message
	 *            error message
	 */

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, UILocaleTranslator
				.translate("inputPanel.TextMiningWorkbench"),
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Creates <code>inputPanel</code>.
	 * 
	 * @return input <code>JPanel</code>
	 */

	private JPanel createInputPanel() {

		// Columns are a 5-pixel margin, a fill column and a 5-pixel margin. The rows alternate
		// gaps and content, so content sits on odd rows 1 to 15; the URL area covers rows 3
		// through 9.
		double size1[][] = {
				{ 5, TableLayout.FILL, 5 },
				{
						5, // top
						TableLayout.PREFERRED, // url label
						5, // spacer
						TableLayout.PREFERRED, // urltext
						5, // urltext
						TableLayout.PREFERRED, // urltext
						5, // urltext
						TableLayout.PREFERRED, // urltext
						5, // urltext
						TableLayout.FILL, // urltext
						5, // spacer
						TableLayout.PREFERRED, // limitnumberEntries
						5, // spacer
						TableLayout.PREFERRED, // usePrevious
						5, // spacer
						TableLayout.PREFERRED, // label
						5 // bottom
				} };

		JPanel myPanel = new JPanel(new TableLayout(size1));

		myPanel.add(
				new JLabel(UILocaleTranslator.translate("rssInput.URLLabel")),
				"1,1"); // NOI18N

		urlTextArea.addKeyListener(new URLTextAreaKeyListener());

		// The column and row range "1,3, 1, 9" spans the URL text rows, including row 9, which
		// fills the extra height.
		myPanel.add(new JScrollPane(urlTextArea), "1,3, 1, 9");

		// These default URLs appear until controlValuesReset loads the node's "urls" value.
		urlTextArea
				.setText("http://www.feeds.example/blog/\nhttp://googleblog.blogspot.com/\nhttp://rss.cnn.com/rss/cnn_us.rss\nhttp://rss.cnn.com/rss/cnn_allpolitics.rss");
		// normalize the entered urls when the urlTextArea loses focus

		urlTextArea.addFocusListener(new URLTextAreaFocusListener());

		// add the limit number of entries checkbox
		JPanel _panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		limitSize = new JCheckBox(UILocaleTranslator
				.translate("rssInput.limitSize")); // NOI18N
		limitSize.setBorder(new EmptyBorder(0, 0, 0, 20));
		_panel.add(limitSize);
		limitSize.setSelected(true);

		sizeTextField = new JTextField(8);
		_panel.add(sizeTextField);
		sizeTextField.setText(MAX_ENTRIES);

		myPanel.add(_panel, "1,11");

		usePreviousWebFeeds = new JCheckBox(UILocaleTranslator
				.translate("rssInput.UsePreviousWebFeeds"));

		myPanel.add(usePreviousWebFeeds, "1,13");

		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JLabel l = new JLabel(UILocaleTranslator
				.translate("rssInput.Label"));
		l.setBorder(new EmptyBorder(0, 15, 0, 20));

		labelPanel.add(l);
		labelTextField = new JTextField();
		labelPanel.add(labelTextField);

		myPanel.add(labelPanel, "1,15");
		labelTextField.setPreferredSize(new Dimension(400, 20));

		return myPanel;
	}

	public void setTempUpdateURLS(boolean tempUpdateURLS) {
		this.tempUpdateURLS = tempUpdateURLS;
	}

	public boolean isTempUpdateURLS() {
		return tempUpdateURLS;
	}

	public String getURLs() {
		return urlTextArea.getText();
	}

	// private inner class for keylistener of the urlTextArea
	private class URLTextAreaKeyListener implements KeyListener {

		@Override
		public void keyPressed(KeyEvent keyevent) {
		}

		@Override
		public void keyTyped(KeyEvent keyevent) {
			try {
				setTempUpdateURLS(true);
			} catch (Exception ex) {
				showError(InputPanel.this, ex.getMessage());
			}
		}

		@Override
		public void keyReleased(KeyEvent keyevent) {
		}
	}

	// private inner class for componentlistener of when the panel is shown
	private class InputPanelComponentListener implements ComponentListener {

		@Override
		public void componentHidden(ComponentEvent ce) {
		}

		@Override
		public void componentMoved(ComponentEvent ce) {
		}

		@Override
		public void componentResized(ComponentEvent ce) {
		}

		@Override
		public void componentShown(ComponentEvent ce) {
			// make parent dialog big enough

			urlTextArea.requestFocus();
			// Moves the caret to the start so the first URL is visible when the panel opens.
			urlTextArea.setCaretPosition(0);

			// now make sure dialog is big enough to hold whole form at once
			if (input) {
				input = false;
				Dimension dim = getSize();
				Dialog parent = getParentDialog(InputPanel.this);

				// Uses the panel's size on first show as the smallest size allowed for both the
				// dialog and the panel. This throws NullPointerException if no Dialog encloses the
				// panel.
				parent.setMinimumSize(dim);
				InputPanel.this.setMinimumSize(dim);

				// now shift the dialog location
				Point p = parent.getLocation();
				// Moves the dialog 50 pixels right and 100 pixels up from where it was placed, for
				// example from (200, 300) to (250, 200).
				p.setLocation(p.x + 50, p.y - 100);
				parent.setLocation(p);
				parent.validate();
				parent.repaint();
			}
		}
	}

	/**
	 * Private inner class for focuslistener of the urlTextArea. Drops empty
	 * lines, trims the urls and prepends http:// to a url that has no
	 * "://"
	 */
	private class URLTextAreaFocusListener extends FocusAdapter {

		@Override
		public void focusLost(FocusEvent fe) {
			try {

				String _txt = urlTextArea.getText().trim();
				StringBuffer _urls = new StringBuffer("");
				// Lines are split on "\n" only, so a "\r" left at the end of a line is removed by
				// the trim below.
				String[] lines = _txt.split("\n");

				for (String line : lines) {

					String _ln = line.trim();
					if (!_ln.equals("")) {
						if (!_ln.contains("://")) {
							_ln = "http://" + _ln;
						}
						_urls.append(_ln);
						_urls.append("\n");
					}
				}

				// The rebuilt text ends with a newline after every URL; if every line was blank,
				// the text becomes empty.
				urlTextArea.setText(_urls.toString());
				setTempUpdateURLS(true);
			} catch (Exception ex) {
				showError(InputPanel.this, ex.getMessage());
			}
		}
	}

}
