/*
 * Builds a Swing form for picking a translation server's language pair and touch point, plus a
 * save-and-reuse checkbox with a label field. The constructor reads the server connection from the
 * "trans" user preferences into a ServerInfo. createPanel must run before the list loaders,
 * selection setters and enableComponents, since they use the components it creates. The combo box
 * listeners parse the chosen display text back into names or IDs and look the match up through
 * ServerInfo, storing it for the getters. Choosing the new-connection entry opens an options
 * dialog, rereads preferences and refills both lists.
 */
package com.qualara.translator.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.component.lw.Language;
import com.qualara.rosetta.component.lw.LanguagePair;
import com.qualara.rosetta.component.lw.TouchPoint;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.dialog.TranslationOptionDialog;
import com.qualara.rosetta.ui.panel.TranslationOptionPanel;
import com.qualara.rosetta.ui.prefs.TranslationPreferences;
import com.qualara.translator.resources.UILocaleTranslator;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@Copyright(
	value = { "\r\n\r\n" + "Licensed Materials - Property of Example Corp.\r\n\r\n" + "Example Products: Text Analytics\r\n\r\n" + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Example Corp.\r\n\r\n" }
)

public class TranslationSettingsPanel extends JPanel {

	// TableLayout size for "preferred"
	private static double preferredSize = -2.0;
	private JComboBox languagePairComboBox = null;
	private JPanel settingsPanel = null;
	private JLabel languagePairLabel = null;
	private Language srcLang;
	private Language tgtLang;
	// Placeholder text, shown as the first item of both combo boxes; the listeners compare against
	// it to ignore a non-choice.
	private String chooseString="";
	private TranslationSettingsPanel.ChooseLanguageListener chooseLanguageListener;
	private JLabel touchPointLabel = null;
	private JComboBox touchPointComboBox = null;
	private TranslationSettingsPanel.ChooseTouchPointListener chooseTouchPointListener;
	private JCheckBox saveAndReuseCheckBox;
	private JTextField labelTextField;
	private JLabel labelLabel;
	// Never null once constructed: loadValuesFromPrefences starts with an empty ServerInfo, and
	// addServerInfo replaces it.
	private ServerInfo serverInfo=null;
	// Both stay null until a listener or addServerInfo finds a match; getLpid dereferences
	// languagePair, so it needs one set first.
	private LanguagePair languagePair=null;
	private TouchPoint touchPoint=null;

	public TranslationSettingsPanel() {
		chooseString=UILocaleTranslator.translate("TranslationPanel.Choose")+"...";
		
		// Loading here lets getURL and the other connection getters work even before createPanel
		// is called.
		loadValuesFromPrefences();
		
	}

	public JPanel createPanel() {
		// One content column, with a zero left margin and a 5-pixel right gap. The rows alternate
		// zero-height spacers with six preferred-height rows, but only cells 1,1 1,3 1,5 and 1,7
		// are filled, so rows 9 and 11 stay empty.
		double[][] sizes = {{0.0D, preferredSize, 5.0D}, {0.0D, preferredSize, 0.0D, preferredSize, 0.0D, preferredSize, 0.0D, preferredSize, 0.0D, preferredSize, 0.0D, preferredSize, 0.0D}};
		settingsPanel = new JPanel(new TableLayout(sizes));
		JPanel labelServerSettings = new JPanel(new FlowLayout(FlowLayout.LEFT));
		languagePairLabel = new JLabel(UILocaleTranslator.translate("TranslationPanel.LanguagePairConnection")+":");
		labelServerSettings.add(languagePairLabel);
		languagePairComboBox = new JComboBox();
		languagePairComboBox.setPreferredSize(new Dimension(220, 25));
		// The placeholder is added before the listener is registered, so the automatic first-item
		// selection fires no event.
		languagePairComboBox.addItem(chooseString);
		this.chooseLanguageListener = new TranslationSettingsPanel.ChooseLanguageListener();
		languagePairComboBox.addActionListener(this.chooseLanguageListener);
		labelServerSettings.add(languagePairComboBox);
		settingsPanel.add(labelServerSettings, "1,1");
		JPanel labelTouchPoint = new JPanel(new FlowLayout(FlowLayout.LEFT));
		touchPointLabel = new JLabel(UILocaleTranslator.translate("TranslationPanel.touchPointName")+":");
		labelTouchPoint.add(touchPointLabel);
		touchPointComboBox = new JComboBox();
		touchPointComboBox.setPreferredSize(new Dimension(220, 25));
		touchPointComboBox.addItem(chooseString);
		this.chooseTouchPointListener = new TranslationSettingsPanel.ChooseTouchPointListener();
		touchPointComboBox.addActionListener(this.chooseTouchPointListener);
		labelTouchPoint.add(touchPointComboBox);
		settingsPanel.add(labelTouchPoint, "1,3");
		JPanel saveAndReuse = new JPanel(new FlowLayout(FlowLayout.LEFT));
		saveAndReuseCheckBox = new JCheckBox(UILocaleTranslator.translate("TranslationPanel.SaveAndReuse"));
		// The label field starts disabled and follows the checkbox through
		// SelectSaveAndReuseListener and setSaveAndReuse.
		saveAndReuseCheckBox.setSelected(false);
		saveAndReuseCheckBox.addActionListener(new TranslationSettingsPanel.SelectSaveAndReuseListener());
		saveAndReuse.add(saveAndReuseCheckBox);
		settingsPanel.add(saveAndReuse, "1,5");
		JPanel label = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelLabel = new JLabel(UILocaleTranslator.translate("TranslationPanel.Label")+":");
		labelLabel.setEnabled(false);
		label.add(labelLabel);
		labelTextField = new JTextField(30);
		labelTextField.setEnabled(false);
		label.add(labelTextField);
		labelLabel.setLabelFor(labelTextField);
		settingsPanel.add(label, "1,7");
		return settingsPanel;
	}
	
	public void loadValuesFromPrefences(){
		// Reset first so serverInfo holds empty values if no visible entry exists or reading
		// fails.
		serverInfo=new ServerInfo("","","","");
		try {
			PreferenceManager pm = PreferenceManager.getInstance();
			TranslationPreferences tp = (TranslationPreferences)pm.getUserPreferences("trans");
			// If no "trans" preferences are registered yet, default ones are added and then
			// fetched again.
			if (tp == null) {
				pm.addUserPreferences(new TranslationPreferences(), PreferenceManager.IF_NEEDED, PreferenceManager.IF_NEEDED);
				tp = (TranslationPreferences)pm.getUserPreferences("trans");
			}

			pm.loadUserPreferences(tp);

			// Each entry is one tab-separated line whose fields come in a fixed order: hide, type,
			// server, description, port, user, apikey, accountID.
			List translatorSettings=(List)tp.getPreference("TranslatorSettings");
			
			if(translatorSettings.size()>0){
				for(int i=0;i<translatorSettings.size();i++){
					String configArray[]=((String)translatorSettings.get(i)).split("\t");
					// Defaults: hide is "false", so an entry with fewer fields still counts as
					// visible, and any missing field stays empty. Fields past the eighth fall
					// outside the switch and are ignored.
					String[] settings={"false","","","","","","",""};
					for(int j=0;j<configArray.length;j++){
						String value=configArray[j].trim();
						switch(j){
							case 0:
								// Each field carries its key plus one separator character. For
								// field 2, substring(7) skips the six letters of "server" and the
								// character after them.
								settings[0]=value.substring("hide".length()+1);
								break;
							case 1:
								settings[1]=value.substring("type".length()+1);
								break;
							case 2:
								settings[2]=value.substring("server".length()+1);
								break;
							case 3:
								settings[3]=value.substring("description".length()+1);
								break;
							case 4:	
								settings[4]=value.substring("port".length()+1);
								break;
							case 5:
								settings[5]=value.substring("user".length()+1);
								break;
							case 6:
								// The apikey value is passed through
								// TranslationOptionPanel.decrypt before it is stored.
								settings[6]=TranslationOptionPanel.decrypt(value.substring("apikey".length()+1));
								break;
							case 7:
								settings[7]=value.substring("accountID".length()+1);
								break;
						}
						
					}
					
					// the last visible entry wins
					if(settings[0].equalsIgnoreCase("false")){
						// The ServerInfo argument order is server, apikey, user, accountID, which
						// differs from the order of the settings array.
						serverInfo=new ServerInfo(settings[2],settings[6],settings[5],settings[7]);
					}
				}
			}

		} catch (IOException e) {
			// On IOException, serverInfo keeps the value it last held: the empty one or an earlier
			// visible entry.
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
		}
	
	public void loadLanguagePairs(){
		
		if (this.chooseLanguageListener != null) {
			// The listener is detached while rebuilding so that removeAllItems and addItem do not
			// run ChooseLanguageListener. That listener could reopen the dialog or parse the
			// placeholder. Removing it before re-adding also prevents a double registration.
			languagePairComboBox.removeActionListener(this.chooseLanguageListener);
		}
		languagePairComboBox.removeAllItems();
		languagePairComboBox.addItem(chooseString);
		
		if(serverInfo!=null){
			ArrayList lp=this.serverInfo.getLanguagePairs();
			if(lp!=null){
				for(int i=0;i<lp.size();i++){ 
					// Display format "source - target". ChooseLanguageListener splits it again on
					// the last " - ".
					String lpselected=(((LanguagePair)lp.get(i)).getSourceLanguage().getName()+" - "+((LanguagePair)lp.get(i)).getTargetLanguage().getName());
					languagePairComboBox.addItem(lpselected);
				}
			}
		}
		// The new-connection entry is always last, after any pairs.
		languagePairComboBox.addItem(UILocaleTranslator.translate("TranslationPanel.NewServerConnection"));
		
		if (this.chooseLanguageListener == null) {
			this.chooseLanguageListener = new TranslationSettingsPanel.ChooseLanguageListener();
		}

		languagePairComboBox.addActionListener(this.chooseLanguageListener);
		
		
	}
	
	public void loadTouchPoints(){
		if (this.chooseTouchPointListener != null) {
			touchPointComboBox.removeActionListener(this.chooseTouchPointListener);
		}
		touchPointComboBox.removeAllItems();
		touchPointComboBox.addItem(chooseString);
		
		// Relies on serverInfo being non-null, which the constructor guarantees.
		ArrayList tp=this.serverInfo.getTouchPoints();
		if(tp!=null){
			for(int i=0;i<tp.size();i++){
				// Display format "id: name". ChooseTouchPointListener splits it on the last ": ".
				String touchPointSelected=(((TouchPoint)tp.get(i)).getID()+": "+((TouchPoint)tp.get(i)).getName());
				touchPointComboBox.addItem(touchPointSelected);
			}
		}

		
		if (this.chooseTouchPointListener == null) {
			this.chooseTouchPointListener = new TranslationSettingsPanel.ChooseTouchPointListener();
		}

		touchPointComboBox.addActionListener(this.chooseTouchPointListener);
		
	}
	public String getLabelText(){
		return labelTextField.getText();
		
	}
	public void setLabelText(String value){
		labelTextField.setText(value);
	}
	public boolean getSaveAndReuse(){
		return saveAndReuseCheckBox.isSelected();
	}
	// The label enable state is set here as well, because setSelected fires no ActionEvent for
	// SelectSaveAndReuseListener to handle.
	public void setSaveAndReuse(boolean value){
		saveAndReuseCheckBox.setSelected(value);
		labelLabel.setEnabled(value);
		labelTextField.setEnabled(value);
	}
	
	// Only stores the value; the combo box selection is changed through setLanguagePairSelection.
	public void setLanguagePair(LanguagePair lp){
		languagePair=lp;
	}
	
	public void setTouchPoint(TouchPoint tp){
		touchPoint=tp;
	}
	public LanguagePair getLanguagePair(){
		return languagePair;
	}
	
	public TouchPoint getTouchPoint(){
		return touchPoint;
	}
	
	public String getURL(){	
			
		// Reads from the current serverInfo, which was set from preferences or by addServerInfo.
		return serverInfo.getServerURL();
	}
	
	public String getAPIKey(){		
		
		return serverInfo.getApiKey();
	}
	
	public String getUserID(){
		
		return serverInfo.getUserID();
	}
	
	public String getAccountID(){
		return serverInfo.getAccountID();
	}
	
	public int getLpid(){
		return this.languagePair.getID();
		
	}
	
	public LanguagePair findLanguagePair(String sl, String tl){
		return serverInfo.findLanguagePair(sl,tl);
		
	}
	
	public TouchPoint findTouchPoint(String id, String name){
		return serverInfo.findTouchPoint(id,name);
		
	}
	
	public boolean isLanguagePairSelected(){
		String lpselected=(String)languagePairComboBox.getSelectedItem();
		// True only for a real pair entry. The placeholder, the new-connection entry and an empty
		// selection (null) all give false.
		if(lpselected!=null && !lpselected.equals(UILocaleTranslator.translate("TranslationPanel.NewServerConnection")) && !lpselected.equals(chooseString)){
			return true;
		}
		return false;
	}
	
	public boolean setTouchPointSelection(String id,String name){
		try{
			// Selects only when the stored touchPoint already matches. For id "12" and name "A",
			// it selects "12: A". A non-numeric id falls into the catch and returns false.
			if(touchPoint!=null && touchPoint.getID()==Integer.parseInt(id) && touchPoint.getName().equals(name)){
				String touchPointSelected=id+": "+name;
				touchPointComboBox.setSelectedItem(touchPointSelected);
				return true;
			}
			else{
				return false;
			}
		}
		catch(NumberFormatException e){
			return false;
		}
	}
	
	public boolean setLanguagePairSelection(String sl,String tl){
		
			// No lookup is done: it only selects "sl - tl" when the stored languagePair already
			// has those names.
			if(languagePair !=null && languagePair.getSourceLanguage().getName().equals(sl) && languagePair.getTargetLanguage().getName().equals(tl)){
				String lpselected=sl+" - "+tl;
				languagePairComboBox.setSelectedItem(lpselected);
				return true;
			}
			
		
		return false;
	}
	
	public String getSelectedSourceLangName(){
		
		// srcLang and tgtLang are set only by ChooseLanguageListener. They are null before its
		// first event, and unnamed after the placeholder is chosen.
		return srcLang.getName();
	}
	
	public String getSelectedTargetLangName(){
		
		return tgtLang.getName();
	}
	
	public void addServerInfo(String server, String userID, String key,String accountID, String sl, String tl, String tpid, String tpname){
		// Note the constructor takes key before userID.
		serverInfo=new ServerInfo(server,key,userID,accountID);
		
		serverInfo.getLanguagePairs();
		languagePair=serverInfo.findLanguagePair(sl, tl);
		if(languagePair!=null){
			String lpselected=(languagePair.getSourceLanguage().getName()+" - "+languagePair.getTargetLanguage().getName());
			// For a non-editable combo box, this changes the selection only if the item is already
			// listed. The event then runs ChooseLanguageListener, which looks the pair up again.
			languagePairComboBox.setSelectedItem(lpselected);
		}
		
		serverInfo.getTouchPoints();
		touchPoint=serverInfo.findTouchPoint(tpid,tpname);
		if(touchPoint!=null){
			String touchPointSelected=(touchPoint.getID()+": "+touchPoint.getName());
			// Same as above, through ChooseTouchPointListener.
			touchPointComboBox.setSelectedItem(touchPointSelected);
		}
	
	}
	
	// The label field is left alone; its state follows the checkbox.
	public void enableComponents(boolean value){
		languagePairLabel.setEnabled(value);
		languagePairComboBox.setEnabled(value);
		touchPointLabel.setEnabled(value);
		touchPointComboBox.setEnabled(value);
		settingsPanel.setEnabled(value);
		saveAndReuseCheckBox.setEnabled(value);
		
	}

	private class ChooseLanguageListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			String value = (String)((JComboBox)e.getSource()).getSelectedItem();
			// Replaced on every event, so choosing the placeholder leaves empty Language objects
			// behind.
			srcLang = new Language();
			tgtLang = new Language();
			if (value.equals(UILocaleTranslator.translate("TranslationPanel.NewServerConnection")) ||  value.equals(chooseString)) {
				
				
				if(value.equals(UILocaleTranslator.translate("TranslationPanel.NewServerConnection"))){

					UIApp.startup();
					JFrame parent = new JFrame();
					TranslationOptionDialog od = new TranslationOptionDialog(parent);
					od.setUpData();
					od.setVisible(true);
					
									
					// Order matters: preferences are reread first so that both lists are built
					// from the new ServerInfo, and then both boxes go back to the placeholder.
					loadValuesFromPrefences();
					
					loadLanguagePairs();
					loadTouchPoints();
					languagePairComboBox.setSelectedItem(chooseString);
					touchPointComboBox.setSelectedItem(chooseString);
				}
				
				

			} else {

				// Splits on the last " - ". For "English - French", index 7 gives source
				// "English", and substring(10) gives target "French".
				srcLang.setName(value.substring(0,value.lastIndexOf(" - ")));
				tgtLang.setName(value.substring(value.lastIndexOf(" - ")+3,value.length()));
				// The result is null when no pair matches, which clears any earlier choice.
				LanguagePair lp = findLanguagePair(srcLang.getName(),tgtLang.getName());
				languagePair=lp;

			}

		}
	}
	
	private class ChooseTouchPointListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			String value = (String)((JComboBox)e.getSource()).getSelectedItem();

			// Unlike the language listener, choosing the placeholder leaves touchPoint as it was.
			if (!value.equals(chooseString)) {

				// For "12: Support", id is "12" and name is "Support".
				String id =value.substring(0,value.lastIndexOf(": "));
				String name = value.substring(value.lastIndexOf(": ")+2,value.length());
						
				TouchPoint tp = findTouchPoint(id, name);
				touchPoint=tp;

			}

		}
	}
	
	private class SelectSaveAndReuseListener implements ActionListener {

	
		public void actionPerformed(ActionEvent e) {
			JCheckBox source=(JCheckBox)e.getSource();
			// Mirrors setSaveAndReuse for clicks made by the user.
			if(source.isSelected()){
				labelLabel.setEnabled(true);
				labelTextField.setEnabled(true);
			}
			else{
				labelLabel.setEnabled(false);
				labelTextField.setEnabled(false);
			}
		}
	}

}
