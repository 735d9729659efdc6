package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@Copyright("")
class AboutDetailsDialog extends OptionDialog {	

	JLabel productLabel;
	AboutDetailsDialog detailsDlg;
	AboutDialog aboutDialog;
	
	public AboutDetailsDialog(int applicationID, String product, String version, String copyright) {
		super(UIApp.getDialogFrame(applicationID), product, true, OptionDialog.OK_ONLY_BUTTON /* buttons */, null, /*flushRight*/false, /*hcjustify*/true);
		AbstractButton okButton = getOptionButton(0);
		okButton.setPreferredSize(new Dimension(60, okButton.getHeight()));
		okButton.setHorizontalAlignment(SwingConstants.CENTER);
		setPanel(createDetailsPanel(applicationID, product, version, copyright));
		detailsDlg = this;
	}

	public JPanel createDetailsPanel(int applicationID, String product, String version, String copyright) {
		String build = "";
		// A null or empty version adds nothing to the label. A version of "2.1" gives the suffix "
		// [2.1]", so the label reads the product name followed by " [2.1]".
		if (version != null && version.length() > 0) {
			build = " [" + version + "]";
		}

		// populate the content panel
		productLabel = new JLabel(product + build);
		JLabel copyrightLabel = new JLabel(copyright);
		
		JLabel installPathLabel = new JLabel( 
				UILocale.getMessage( "AboutDialog.InstallationPath_path", UIApp.getApplicationHome() ) );
		
		String jvm;
		String vendor;
		
		// Reading system properties can throw SecurityException. In that case the labels show
		// "?.?" and "?" rather than the dialog failing to build.
		try {
			jvm = System.getProperty("java.version", "");
		    vendor = System.getProperty("java.vendor", "");
		} 
		catch (SecurityException exn) {
			jvm = "?.?";
			vendor = "?";
		}
		
		JLabel jvmLabel = new JLabel(UILocale.getMessage("AboutDialog.JavaInformation_version_vendor", new Object[] { jvm, vendor }));

		// column alignment
		
		int pad = 20;
		double p = TableLayout.PREFERRED;
		
		// Two 20-pixel padding columns surround one preferred-width column, and the rows alternate
		// 20-pixel padding with preferred-height rows, so the four labels land in rows 1, 3, 5 and
		// 7.
		JPanel panel = new JPanel( new TableLayout( new double[][]{
		{ pad, p, pad },																										// columns
		{ pad, p, pad, p, pad, p, pad, p, pad }																		// rows
		} ) );
		
		// "1,1,C,C" places the label in column 1, row 1, centred both horizontally and vertically.
		panel.add(productLabel, "1,1,C,C");
		panel.add(copyrightLabel, "1,3,C,C");
		panel.add(installPathLabel, "1,5,C,C");
		panel.add(jvmLabel, "1,7,C,C");
		
		return panel;
	}

	@Override
	public Component getEntryFocusComponent() {
		return productLabel;
	}
}
