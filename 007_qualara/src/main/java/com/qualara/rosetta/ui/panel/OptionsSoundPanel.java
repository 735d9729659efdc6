/*
 * Builds the sound section of a user-preferences dialog. A list shows one row per sound event, a
 * text field shows the selected event's sound file path, and buttons play that file or pick one
 * with a file chooser. Paths are loaded from the UI preferences or from defaults into an in-memory
 * list model. The text field writes each edit back into the selected model entry, and nothing
 * reaches the preferences until saveData runs. The mute checkbox disables every other control
 * while it is checked.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.ClientFileChooser;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.SimpleFileFilter;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class OptionsSoundPanel extends JPanel
{
	/**
	 * Resolved once when the class is loaded and shared by every row that SoundRenderer draws.
	 */
	private final static ImageIcon speakerIcon =
                        UILocale.getImage("UserPreferences.Speaker");
	/**
	 * Its model is always a SoundListModel, set in createSoundListBox, which is what lets
	 * getSoundListModel cast it.
	 */
	private JList soundListBox;
	/**
	 * Description shown for the .wav/.au filter in the file chooser.
	 */
	private String soundFilterLabelText = UILocale.getLabel("UserPreferences.SoundFilterLabel");
	private JLabel soundFileLabel = new JLabel(UILocale.getLabel("UserPreferences.SoundFileLabelText"));
	/**
	 * Always shows the path of the currently selected event; SoundFileNameListener copies each
	 * insert or remove into the model entry at the selected index.
	 */
	private JTextField soundFileName = new JTextField(20);
	private JCheckBox muteAllSounds;
	private JButton playSoundButton;
	private JButton soundFileDlgButton;
	/**
	 * Identifies the UI session whose shared file chooser the browse button uses.
	 */
	private int applicationID;

	/**
	 * Order matters: layoutControls creates muteAllSounds, the list and the buttons, so the mute
	 * listener can only be attached afterwards, and setUpData needs all of them to exist.
	 */
	public OptionsSoundPanel(int applicationID)
	{
        super(new BorderLayout());
		this.applicationID = applicationID;
		layoutControls();
		muteAllSounds.addActionListener(new MuteSoundCheckboxListener());
		setUpData();
	}

	/**
	 * Placing the sound panel in the WEST region gives it its preferred width rather than the full
	 * width of this panel.
	 */
	private void layoutControls()
	{
		JPanel soundPanel = createSoundPanel();
		setLayout(new BorderLayout());
		add(soundPanel, BorderLayout.WEST);
		add(new JPanel(), BorderLayout.EAST);
	}

	/**
	 * Grid rows are 0 for the checkbox, 1 for the list and 3 for the file row. The list is the
	 * only added component with a non-zero weighty (0.8), so GridBagLayout gives its row all the
	 * spare vertical height.
	 */
	private JPanel createSoundPanel()
	{
		JPanel soundPanel = new JPanel();
        soundPanel.setLayout(new GridBagLayout());
		addTitleBorder(soundPanel);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		muteAllSounds = ControlUtil.createCheckBox("UserPreferences.MuteSoundsText");
		soundPanel.add(muteAllSounds, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.8;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		soundListBox = createSoundListBox();
		soundPanel.add(soundListBox, gridBagConstraints);

		JPanel soundFilePanel = createSoundFilePanel();
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		soundPanel.add(soundFilePanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		return soundPanel;
	}

	/**
	 * FlowLayout.LEFT keeps the label, field, play button and browse button on one left-aligned
	 * line in that order. The document listener is attached here, after createSoundListBox has
	 * already built the list and model it writes to.
	 */
	private JPanel createSoundFilePanel()
	{
		JPanel soundFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		soundFilePanel.add(soundFileLabel);
		soundFileName.getDocument().addDocumentListener(new SoundFileNameListener());
		soundFilePanel.add(soundFileName);
		playSoundButton = ControlUtil.createCompactButton(
								new PlaySoundButtonListener(),
                				"UserPreferences.Speaker",
								false,
								true,
								false);
		soundFilePanel.add(playSoundButton);
		soundFileDlgButton = ControlUtil.createCompactButton(
											   new SoundDialogButtonListener(),
											   "UserPreferences.soundFileDlgButton",
											   true,
											   false,
											   false);
		soundFilePanel.add(soundFileDlgButton);
		soundFileDlgButton.setSize(playSoundButton.getSize());
		return soundFilePanel;
	}

	/**
	 * Single selection guarantees that getSelectedIndex names exactly one event, which both the
	 * field-to-model sync and setSoundFileNameFromSelection depend on.
	 */
	private JList createSoundListBox()
	{
		soundListBox = new JList();
		soundListBox.setModel(new SoundListModel());
		soundListBox.setBorder(new BevelBorder(BevelBorder.LOWERED));
		soundListBox.setCellRenderer(new SoundRenderer());
		soundListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		soundListBox.getSelectionModel().addListSelectionListener(
												new SoundListSelectionListener());
		return soundListBox;
	}

	/**
	 * Setting the text fires the field's document listener, which writes the same path back to the
	 * same index. When the selection moves from event A to event B, the index is already B's, so
	 * A's path is never overwritten.
	 */
	private void setSoundFileNameFromSelection()
	{
		int index = soundListBox.getSelectedIndex();
		String sound = getSoundListModel().getSound(index);
		soundFileName.setText(sound);
	}

	private SoundListModel getSoundListModel()
	{
		return (SoundListModel)soundListBox.getModel();
	}

	private void addTitleBorder(JPanel soundPanel)
	{
		Border loweredetched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder title = BorderFactory.createTitledBorder(loweredetched,
															UILocale.getLabel("UserPreferences.SoundEventsText"));
		title.setTitleJustification(TitledBorder.LEFT);
		soundPanel.setBorder(title);
	}

	/**
	 * Selecting index 0 already fills the field through SoundListSelectionListener, so the
	 * explicit setText repeats the same value. The mute flag comes from the stored preferences and
	 * is applied through setMute.
	 */
	public void setUpData()
	{
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		soundListBox.setSelectedIndex(0);
		String sound = getSoundListModel().getSound(0);
		soundFileName.setText(sound);
		boolean checked = uiPrefs.getBooleanPreference("MuteAllSounds");
		setMute(checked);
	}

	/**
	 * setSelected does not fire an ActionEvent, so MuteSoundCheckboxListener does not run here,
	 * and this method must set the enabled state of the other four controls itself.
	 */
	private void setMute(boolean checked)
	{
		muteAllSounds.setSelected(checked);
		soundListBox.setEnabled(!checked);
		soundFileName.setEnabled(!checked);
		playSoundButton.setEnabled(!checked);
		soundFileDlgButton.setEnabled(!checked);
	}

	/**
	 * Commits the in-memory state: the mute flag, then each event's current path under its
	 * preference ID, in the order of CustomSounds.VALUES.
	 */
	public void saveData()
	{
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		uiPrefs.setPreference("MuteAllSounds",
    						new Boolean(muteAllSounds.isSelected()),
    						false);
		for (int index = 0; index < getSoundListModel().getSize(); index++)
		{
			String sound = getSoundListModel().getSound(index);
			String preferenceID = getSoundListModel().getPreferenceID(index);
			uiPrefs.setPreference(preferenceID, sound, false);
		}
	}

	/**
	 * The model is rebuilt from defaults before the field is refreshed. In the other order the
	 * field would keep the old path and its listener would copy that path into the new array.
	 * Replacing the array does not touch the field text, which is why the refresh is needed at
	 * all.
	 */
	public void resetDefaults()
	{
		getSoundListModel().initSoundsFromPreferences(true);
		setSoundFileNameFromSelection();
		boolean checked = UIPreferences.DefaultPreferences.DEFAULT_MUTE_ALL_SOUNDS;
		setMute(checked);
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	private class SoundRenderer extends DefaultListCellRenderer
	{
		public SoundRenderer()
		{
		}

		/**
		 * The superclass call supplies the selection colours and focus border. The value is cast
		 * to String because the model's getElementAt returns each event's label, and the speaker
		 * icon is added to every row.
		 */
		public Component getListCellRendererComponent(
										JList list,
										Object soundType,
										int index,
										boolean isSelected,
										boolean hasFocus)
		{
			super.getListCellRendererComponent(list, soundType, index, isSelected, hasFocus);
			setText((String)soundType);
			setIcon(speakerIcon);
			return this;
		}
	}

	/**
	 * inner class implementation of the ListSelectionListener for
	 * synchronising the selection state of the sound list with the sound
	 * input field.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	private class SoundListSelectionListener implements ListSelectionListener
	{
		/**
		 * getValueIsAdjusting is not checked, so this can run several times for one click. Each
		 * run writes the same path, so the extra runs change nothing.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			setSoundFileNameFromSelection();
		}
	}

	/**
	 * Listener attached to the button which activates the file selection
	 * dialog box.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	private class SoundDialogButtonListener extends AbstractAction
	{
		/**
		 * The chooser starts in the "media" folder under the application home and offers only the
		 * .wav/.au filter with accept-all turned off. The path is checked again after approval
		 * because the chooser can return a name the user typed. The suffix test is case-sensitive,
		 * so a path ending in ".WAV" shows the error dialog and leaves the field unchanged. A
		 * cancel does nothing. An accepted path reaches the model through the field's document
		 * listener.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			ClientFileChooser fileChooser = getSession().getClientFileChooser();
			SimpleFileFilter filter = new SimpleFileFilter(soundFilterLabelText, ".wav;.au");
			String mediaDirPath = UIApp.getApplicationHome() + "/media";
			File media = new File(mediaDirPath);
			if (media != null)
			{
				fileChooser.setCurrentDirectory(media);
			}
			fileChooser.resetChoosableFileFilters();
			fileChooser.setFileFilter(filter);
			fileChooser.setAcceptAllFileFilterUsed(false);
			int returnVal = fileChooser.showOpenDialog(OptionsSoundPanel.this);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
	            String soundFilePath = fileChooser.getSelectedFile().getPath();
				if (soundFilePath.endsWith(".wav") || soundFilePath.endsWith(".au"))
				{
					soundFileName.setText(soundFilePath);
				}
				else
				{
					String SelectionErrorMsg = UILocale.getLabel("UserPreferences.SoundSelectionErrorMsg");
					String SelectionErrorTitle = UILocale.getLabel("UserPreferences.SoundSelectionErrorTitle");
					JOptionPane.showMessageDialog(OptionsSoundPanel.this, SelectionErrorMsg, SelectionErrorTitle, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}

		/**
		 * Looks the session up by the panel's application ID on every call instead of caching it.
		 */
		private UISession getSession()
		{
			return UIApp.getUISession(applicationID); 
		}
		
	}

	/**
	 * inner class implementation of the DocumentListener
	 * interface for updating the sound file current sound
	 * to that entered by the user in the text field.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	private class SoundFileNameListener implements DocumentListener
	{
		/**
		 * Plain-text fields report content changes only through insertUpdate and removeUpdate;
		 * changedUpdate carries attribute changes, which do not affect the path.
		 */
		public void changedUpdate(DocumentEvent e)
		{
			// do nothing
		}

		/**
		 * JTextField.setText replaces the text with a remove followed by an insert. The selected
		 * entry therefore briefly holds the remaining text, often "", before it receives the new
		 * path.
		 */
		public void insertUpdate(DocumentEvent e)
		{
			updateSoundFiles();
		}

		public void removeUpdate(DocumentEvent e)
		{
			updateSoundFiles();
		}

		/**
		 * Copies the whole current field text, not just the change, into the selected entry, and
		 * the model then fires a contents change for that single row.
		 */
		private void updateSoundFiles()
		{
			int index = soundListBox.getSelectedIndex();
			getSoundListModel().setSoundAt(index, soundFileName.getText());
		}
	}

	/**
	 * inner class implementation for checkbox which allows
	 * the user to toggle the mute state of all sounds.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	private class MuteSoundCheckboxListener implements ActionListener
	{
		/**
		 * Runs only on user clicks, after the checkbox has toggled, so it mirrors setMute's
		 * enabling logic but does not call setSelected again.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			boolean checked = muteAllSounds.isSelected();
			soundListBox.setEnabled(!checked);
			soundFileName.setEnabled(!checked);
			playSoundButton.setEnabled(!checked);
			soundFileDlgButton.setEnabled(!checked);
		}
	}

	/**
	 * inner class implementation for button used to
	 * play the currently selected sound.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	private class PlaySoundButtonListener extends AbstractAction
	{
		/**
		 * Plays whatever the field holds, not the value saved in the preferences. A relative path
		 * resolves against the working directory, because File converts it to an absolute path
		 * before building the file: URL.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			String soundFile = soundFileName.getText();
			File file = new File(soundFile);
			URL completeURL = null;
			try
			{
				completeURL = file.toURL();
			}
			catch (MalformedURLException e)
			{
				// A conversion failure is only logged at debug level; the user sees no dialog.
				LogManager.getLogger(getClass().getName()).debug("", e);
			}
			AudioClip audioClip = Applet.newAudioClip(completeURL);
			audioClip.play();
		}
	}

	/**
	 * inner class implementation of an AbstractListModel for the
	 * list box which displays the string labels of the custom sounds
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	private class SoundListModel extends AbstractListModel
	{
		/**
		 * Holds one entry per CustomSounds.VALUES constant in the same order, so a list index is
		 * also an index into VALUES.
		 */
		private SoundInfo[] soundInfos;

		public SoundListModel()
		{
			initSoundsFromPreferences(false);
		}

		public int getSize()
		{
			return soundInfos.length;
		}

		public Object getElementAt(int index)
		{
			return soundInfos[index].getLabel();
		}

		/**
		 * Changes only the in-memory path and repaints that row; the preferences are untouched
		 * until saveData.
		 */
		public void setSoundAt(int index, String sound)
		{
			SoundInfo soundInfo = soundInfos[index];
			soundInfo.setCurrentSound(sound);
			fireContentsChanged(this, index, index);
		}

		public String getSoundLabel(int index)
		{
			return soundInfos[index].getLabel();
		}

		public String getSound(int index)
		{
			return soundInfos[index].getCurrentSound();
		}

		/**
		 * Builds a fresh array rather than updating entries in place. With true, each path is the
		 * constant's built-in default; with false, it is read from the preferences under the
		 * constant's ID. The change event covers rows 0 to getSize()-1, which is 0 to 5 for the
		 * six constants.
		 */
		public void initSoundsFromPreferences(boolean defaultSounds)
		{
			UIPreferences uiPrefs = BasicApplication.getUIPreferences();
			soundInfos = new SoundInfo[CustomSounds.VALUES.length];
			for (int index = 0; index < CustomSounds.VALUES.length; index++)
			{
				CustomSounds customSound = CustomSounds.VALUES[index];
				String sound = "";
				if (defaultSounds)
				{
					sound = customSound.getDefaultSound();
				}
				else
				{
					sound = uiPrefs.getSoundPreference(customSound.getPreferenceID());
				}
				soundInfos[index] = new SoundInfo(customSound, sound);
			}
			fireContentsChanged(this, 0, getSize() - 1);
		}

		public String getPreferenceID(int index)
		{
			return soundInfos[index].getPreferenceID();
		}

		/**
		 * Pairs one fixed event constant with its editable current path. The ID, label and default
		 * are always read from the constant, so only the path varies.
		 */
		@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
		class SoundInfo
		{
			CustomSounds customSounds;
			String currentSound = "";

			public SoundInfo(CustomSounds customSounds, String currentSound)
			{
				this.customSounds = customSounds;
				this.currentSound = currentSound;
			}

			public String getPreferenceID()
			{
				return customSounds.getPreferenceID();
			}

			public String getLabel()
			{
				return customSounds.getLabel();
			}

			public String getDefaultSound()
			{
				return customSounds.getDefaultSound();
			}

			public String getCurrentSound()
			{
				return currentSound;
			}

			public void setCurrentSound(String currentSound)
			{
				this.currentSound = currentSound;
			}
		}

	}

	/**
	 * inner class implementation of an Enum for the list of
	 * available custom sounds
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	public static class CustomSounds extends com.qualara.util.Enum
	{
		String fExt;
		/**
		 * Supplies the value passed to the Enum base. Constants are constructed in declaration
		 * order, so they receive 0 through 5: extraction complete 0, category creation complete 1,
		 * delete 2, cut 3, copy 4 and paste-add 5, which matches their positions in VALUES.
		 */
		private static int count = 0;

		/**
		 * UILocale.getLabel runs during class initialisation, so each label is fixed to the locale
		 * in effect when CustomSounds is first used.
		 */
		public static final CustomSounds
			SOUND_EXTRACTION_COMPLETE =
				new CustomSounds(
					"SoundExtractionComplete",
					UILocale.getLabel("UserPreferences.SoundTypeExtractionComplete"),
					UIPreferences.DefaultPreferences.DEFAULT_SOUND_EXTRACTION_COMPLETE);

		public static final CustomSounds
			SOUND_CATEGORY_CREATION_COMPLETE =
                new CustomSounds(
					"SoundCategoryCreationComplete",
					UILocale.getLabel("UserPreferences.SoundTypeCategoryCreationComplete"),
					UIPreferences.DefaultPreferences.DEFAULT_SOUND_CATEGORY_CREATION_COMPLETE);

		public static final CustomSounds
			SOUND_DELETE =
				new CustomSounds(
					"SoundDelete",
					UILocale.getLabel("UserPreferences.SoundTypeDelete"),
					UIPreferences.DefaultPreferences.DEFAULT_SOUND_DELETE);

		public static final CustomSounds
			SOUND_CUT =
				new CustomSounds(
					"SoundCut",
					UILocale.getLabel("UserPreferences.SoundTypeCut"),
					UIPreferences.DefaultPreferences.DEFAULT_SOUND_CUT);

		public static final CustomSounds
			SOUND_COPY =
				new CustomSounds(
					"SoundCopy",
					UILocale.getLabel("UserPreferences.SoundTypeCopy"),
					UIPreferences.DefaultPreferences.DEFAULT_SOUND_COPY);

		public static final CustomSounds
			SOUND_PASTE_ADD =
				new CustomSounds(
					"SoundPasteAdd",
					UILocale.getLabel("UserPreferences.SoundTypePasteAdd"),
					UIPreferences.DefaultPreferences.DEFAULT_SOUND_PASTE_ADD);

		/**
		 * Defines which events the list shows and saves, and in what order. A new constant appears
		 * in the panel only once it is added to this array.
		 */
		protected static final CustomSounds[] VALUES =	{
								                    	SOUND_EXTRACTION_COMPLETE,
								                    	SOUND_CATEGORY_CREATION_COMPLETE,
														SOUND_DELETE,
														SOUND_CUT,
														SOUND_COPY,
														SOUND_PASTE_ADD
														};

		/**
		 * Key under which this event's path is read in initSoundsFromPreferences and written in
		 * saveData.
		 */
		String preferenceID;
		/**
		 * Path that resetDefaults loads back into the model for this event.
		 */
		String defaultSound;

		/**
		 * Private, so the six static constants are the only instances, and each construction
		 * advances count by one.
		 */
		private CustomSounds(
					String preferenceID,
					String label,
					String defaultSoundPath)
		{
			super(count, label);
			this.preferenceID = preferenceID;
			this.defaultSound = defaultSoundPath;
			CustomSounds.count++;
		}

		public String getPreferenceID()
		{
			return preferenceID;
		}

		public String getDefaultSound()
		{
			return defaultSound;
		}
	}
}
