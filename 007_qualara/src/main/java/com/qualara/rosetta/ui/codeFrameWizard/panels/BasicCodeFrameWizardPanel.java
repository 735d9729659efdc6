/*
 * Runs a four-step wizard (data source, import format, import options, preview) that collects the
 * settings for importing a code frame. A column of clickable step labels on the left and
 * Back/Next/Finish/Cancel/Help buttons under the right pane both lead into the do* step methods.
 * Each step method swaps the single content panel shown in the right pane and stages three enabled
 * flags, which setWizardButtons then pushes to the buttons. Step panels are created on first use
 * and kept, except the options panel, which is rebuilt on reset or when the chosen format changes.
 * The public getters and setters hold state shared with the step panels, which receive this dialog
 * in their constructors; callers read getStatus once the dialog is hidden.
 */
package com.qualara.rosetta.ui.codeFrameWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.DialogButtonProvider;
import com.qualara.rosetta.ui.dialog.StandardDialog;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

@Copyright("\r\n" +
		"\r\n" +
		"Licensed Materials - Property of IBM\r\n" +
		"\r\n" +
		"IBM SPSS Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with IBM Corp.\r\n" +
		"\r\n")
public class BasicCodeFrameWizardPanel extends DialogButtonProvider
	{
		/**
		 * Highlight colour for the current step label, read once from the look and feel's
		 * combo-box selection colour. Every MyToggleButton.doClick resets all four labels to white
		 * and then paints its own label with this colour.
		 */
		public static final Color background = (Color) UIManager.get("ComboBox.selectionBackground");
		
		private String dataType;

		private boolean isSpeedStart = true;

		private CodeFrameExcelDataPanel dataSourcePanel = null;

		private ImportFormatPanel importFormatPanel = null;

		private ImportOptionsPanel importOptionsPanel = null;

		private PreviewCodeFrame previewCodeFrame = null;

		private CodeFrameManager codeFrameManager;
		
		private JPanel rightPanel;
		
		private MyToggleButton dataToggleButton;
		
		private MyToggleButton formatToggleButton;
		
		private MyToggleButton optionsToggleButton;
		
		private MyToggleButton previewToggleButton;

		/**
		 * Wanted enabled state for Back, Next and Finish. These flags are only staged here and
		 * take effect when setWizardButtons copies them to the buttons, so calling a setter alone
		 * does not change the UI.
		 */
		private boolean isVisibleBack = false;
		
		private boolean isVisibleNext = false;
		
		private boolean isVisibleFinish = false;

		private JButton backButton;

		private JButton nextButton;

		private JButton finishButton;

		private IDataSource dataSource;
		
		private File codeFrameFile;

		/**
		 * When true, the next visit to the options step builds a fresh ImportOptionsPanel; doNext
		 * clears it once the options are accepted.
		 */
		private boolean resetImportOption = false;
		
		/**
		 * The category flags are only stored and returned in this class; removeCategories starts
		 * true and extendCategories starts false.
		 */
		private boolean removeCategories = true;
		
		private boolean extendCategories = false;
		
		/**
		 * Last command seen by WizardButtonActionListener, starting as "cancel". Closing the
		 * window calls doCancel directly and does not update it.
		 */
		private String actionCommand="cancel";

		/**
		 * Step indices held in wizardPanel. Their order matches the step labels from top to bottom
		 * and the Back/Next sequence.
		 */
		private static final int DATA_PANEL = 0;

		private static final int FORMAT_PANEL = 1;

		private static final int OPTIONS_PANEL = 2;

		private final static int PREVIEW_PANEL = 3;

		/**
		 * Current step. It is set by each do* step method, and by doNext before it clicks the next
		 * label; doBack and getClassForHelp branch on it.
		 */
		private int wizardPanel = DATA_PANEL;

		private JPanel rightButtonPanel;

		/* the status flag */
		private int status = -1;
		
		private final int applicationID;

		public BasicCodeFrameWizardPanel(Frame parent, String title, int applicationID)
			{
				super(parent, title, true);
				this.applicationID = applicationID;
				codeFrameManager = new CodeFrameManager(applicationID);
				// Builds all buttons before setWizardButtons, which dereferences them.
				initComponents();
				// All three flags are still false, so Back, Next and Finish start disabled.
				setWizardButtons();
				setCloseListener();
				// Opens the first step and highlights its label. Because wizardPanel already
				// equals DATA_PANEL, doDataSource leaves Next disabled.
				dataToggleButton.doClick();
				// Gives the Cancel and Help buttons the width of the wider of the two.
				int largestWidth = StandardDialog.findLargestButtonWidth(rightButtonPanel);
				StandardDialog.setLargestButtonWidth(rightButtonPanel, largestWidth);
				invalidate();
				validate();
				repaint();
			}


		/**
		 * Create the components of the dialog.
		 */
		private void initComponents()
			{
				JPanel leftPanel = createLeftPanel();
				rightPanel = createRightPanel();
				// The left side holds the step list; the right side holds the content pane with
				// the button row along its bottom.
				JSplitPane mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
				mainSplitPane.setOneTouchExpandable(false);
				// A resize weight of 0.05 sends 5% of any extra width to the step list and 95% to
				// the content side.
				mainSplitPane.setResizeWeight(.05);
				mainSplitPane.setDividerLocation(.26);
				this.add(mainSplitPane);
				pack();
				// The fixed 700x500 size replaces the size that pack computed.
				this.setSize(700, 500);
				setLocationRelativeTo(UIApp.getDialogFrame(applicationID));
			}
		
		private JPanel createLeftPanel()
			{
				// -2 is TableLayout's PREFERRED size constant.
				double p = -2;
				// Three columns put a preferred-width column between two 10-pixel margins. Nine
				// rows place 1-pixel gaps around four preferred-height rows, so the labels go at
				// cells (1,1), (1,3), (1,5) and (1,7).
				double[][] size =
				{ { 10, p, 10 },
				{ 1, p, 1, p, 1, p, 1, p, 1 } };
				
				JPanel panel = new JPanel(new BorderLayout());
				panel.setBackground(Color.WHITE);

				JPanel buttonPannel = new JPanel(new TableLayout(size));
				buttonPannel.setBackground(Color.WHITE);
				buttonPannel.setBorder(new EmptyBorder(5, 10, 0, 0));

				JLabel label = new JLabel(UILocale.getLabel("CodeFrameWizardPanel.Steps"));
				label.setBorder(new EmptyBorder(5, 5, 0, 0));
				Font f = label.getFont();
				Font nf = new Font(f.getName(), Font.BOLD, f.getSize());
				label.setFont(nf);
				panel.add(label, BorderLayout.NORTH);
				
				dataToggleButton = new MyToggleButton(UILocale.getLabel("CodeFrameWizardPanel.SelectDataSource"));
				dataToggleButton.setBackground(Color.WHITE);
				dataToggleButton.setActionCommand("DataSource");
				buttonPannel.add(dataToggleButton, "1, 1");
				
				formatToggleButton = new MyToggleButton(UILocale.getLabel("CodeFrameWizardPanel.ChooseImportFormat"));
				formatToggleButton.setBackground(Color.WHITE);
				formatToggleButton.setActionCommand("ImportFormat");
				// Later steps start disabled and doNext enables each one the first time the wizard
				// reaches it, so the list cannot be used to skip ahead.
				formatToggleButton.setEnabled(false);
				buttonPannel.add(formatToggleButton, "1, 3");
				
				optionsToggleButton = new MyToggleButton(UILocale.getLabel("CodeFrameWizardPanel.ImportOptions"));
				optionsToggleButton.setBackground(Color.WHITE);
				optionsToggleButton.setActionCommand("Options");
				optionsToggleButton.setEnabled(false);
				buttonPannel.add(optionsToggleButton, "1, 5");
				
				previewToggleButton = new MyToggleButton(UILocale.getLabel("CodeFrameWizardPanel.PreviewCodeFrame"));
				previewToggleButton.setBackground(Color.WHITE);
				previewToggleButton.setActionCommand("Preview");
				previewToggleButton.setEnabled(false);
				buttonPannel.add(previewToggleButton, "1, 7");
				

				panel.add(buttonPannel, BorderLayout.CENTER);
				return panel;
			}
		
		/* the wizard buttons */
		private JPanel createRightPanel()
			{
				//action listener for all buttons on this panel
				WizardButtonActionListener wizardButtonActionListener = new WizardButtonActionListener();
				
				// Only the button row is added here, at SOUTH; the step methods put the current
				// step panel at CENTER. This panel therefore holds either one component or two.
				JPanel panel = new JPanel(new BorderLayout());

				JPanel mainButtonpanel = new JPanel(new BorderLayout());
				JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
				
				backButton = new JButton(UILocale.getLabel("dialog.back"), UILocale.getImage("dialog.back"));
				backButton.setActionCommand("Back");
				backButton.addActionListener(wizardButtonActionListener);
				leftButtonPanel.add(backButton);
				nextButton = new JButton(UILocale.getLabel("dialog.next"), UILocale.getImage("dialog.next"));
				// Places the text to the left of the arrow icon.
				nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
				nextButton.setActionCommand("Next");
				nextButton.addActionListener(wizardButtonActionListener);
				leftButtonPanel.add(nextButton);
				finishButton = new JButton(UILocale.getLabel("dialog.finish"));
				finishButton.setActionCommand("Finish");
				finishButton.addActionListener(wizardButtonActionListener);
				leftButtonPanel.add(finishButton);
				
				rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
				JButton b = new JButton(UILocale.getLabel("dialog.cancel"));
				b.setActionCommand("cancel");
				b.addActionListener(wizardButtonActionListener);
				rightButtonPanel.add(b);

				registerCancelActionComponent(b);
				
				b = new JButton(UILocale.getLabel("dialog.help"));
				b.setActionCommand("help");
				b.addActionListener(wizardButtonActionListener);
				rightButtonPanel.add(b);

				mainButtonpanel.add(leftButtonPanel, BorderLayout.WEST);
				mainButtonpanel.add(rightButtonPanel, BorderLayout.EAST);
				panel.add(mainButtonpanel, BorderLayout.SOUTH);
				return panel;
			}


		/**
		 * Clickable label panel that serves as a toggle in the step list. Pressing it while it is
		 * enabled runs doClick, which highlights it and opens its step. setActionCommand must be
		 * called before the first click, since doClick compares the stored action.
		 */
		@Copyright("\r\n" +
				"\r\n" +
				"Licensed Materials - Property of IBM\r\n" +
				"\r\n" +
				"IBM SPSS Products: Text Analytics\r\n" +
				"\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011\r\n" +
				"\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
				"Schedule Contract with IBM Corp.\r\n" +
				"\r\n")
		private class MyToggleButton extends JPanel
			{
				private JLabel label;
				
				private String action;
				
				public MyToggleButton(String s)
					{
						super(new FlowLayout(FlowLayout.LEFT));
						label = new JLabel(s);
						label.setHorizontalAlignment(SwingConstants.LEFT);
						this.add(label);
						// Reacts to a mouse press rather than a full click, and ignores presses
						// while disabled, which keeps locked steps closed.
						this.addMouseListener(new MouseAdapter()
							{
								public void mousePressed(MouseEvent evt)
									{
										if (MyToggleButton.this.isEnabled())
												MyToggleButton.this.doClick();
									}
							});
						// JPanel declares no pack(), so this call goes to the enclosing dialog's
						// pack().
						pack();
					}
				
				public void doClick()
					{
						// Clears every step's highlight first so only this label stays coloured.
						// This needs all four labels to exist, which holds once createLeftPanel
						// has returned.
						dataToggleButton.setBackground(Color.WHITE);
						formatToggleButton.setBackground(Color.WHITE);
						optionsToggleButton.setBackground(Color.WHITE);
						previewToggleButton.setBackground(Color.WHITE);
						setBackground(background);
						// An action that matches none of the four only changes the highlight.
						if (action.equals("DataSource"))
								doDataSource();
						else if (action.equals("ImportFormat"))
								doImportFormat();
						else if (action.equals("Options"))
								doImportOptions();
						else if (action.equals("Preview"))
								doPreview();
					}

				public void setActionCommand(String s)
					{
						action = s;
					}
				
				/**
				 * Disables the label as well so it is drawn greyed; the panel's own enabled flag
				 * is what the mouse listener checks.
				 */
				public void setEnabled(boolean isEnabled)
					{
						label.setEnabled(isEnabled);
						super.setEnabled(isEnabled);
					}

			}

		public CodeFrameManager getCodeFrameManager()
			{
				return codeFrameManager;
			}
		
		/**
		 * Removes the listeners the data panel added when doDataSource created it, then hides the
		 * dialog; status stays -1.
		 */
		protected void doCancel()
			{
				if (dataSourcePanel != null)
					{
						dataSourcePanel.removeListener();
						dataSourcePanel.removeCancelListener();
					}
				doExit();
			}
		
		private void doHelp()
			{
				HelpManager.activateHelp(getHelpInfo(null));
			}

		/**
		 * clickPoint is ignored, because help follows whichever step is currently shown.
		 */
		public HelpInfo getHelpInfo(Point clickPoint)
			{
				return HelpURLManager.getInstance().getHelpInfoForClass(getClassForHelp());
			}
		
		/**
		 * Maps the current step to its panel's class, which the help URL manager looks up. The
		 * default case falls back to the data source panel.
		 */
		private Class getClassForHelp()
			{
				switch (wizardPanel)
				{
					case DATA_PANEL :
						return dataSourcePanel.getClass();
					case FORMAT_PANEL:
						return importFormatPanel.getClass();
					case OPTIONS_PANEL:
						return importOptionsPanel.getClass();
					case PREVIEW_PANEL:
						return previewCodeFrame.getClass();
					default: 
						return dataSourcePanel.getClass();
				}
			}

		private void doExit()
			{
				// Only hides the dialog; it leaves status unchanged.
				setVisible(false);
			}
		
		private void setCloseListener()
			{
				// Routes the window's close box through doCancel, so the listener cleanup matches
				// the Cancel button.
				this.addWindowListener(new WindowAdapter()
					{
						public void windowClosing(WindowEvent e)
							{
								doCancel();
							}
					});
			}
		
		private void doDataSource()
			{
				isVisibleBack = false;
				// Next is enabled only when arriving from another step, because wizardPanel still
				// holds the previous step here. For example, Back from the format step reaches
				// this with FORMAT_PANEL, so Next is enabled; on the first show it stays disabled.
				if (wizardPanel != DATA_PANEL)
						isVisibleNext = true;
				isVisibleFinish = false;
				setWizardButtons();
				wizardPanel = DATA_PANEL;
				// Created once and reused; the listeners added here are removed in doCancel and
				// doFinish.
				if (dataSourcePanel == null)
					{
						dataSourcePanel = new CodeFrameExcelDataPanel(this, applicationID);
						dataSourcePanel.addListener();
						dataSourcePanel.addCancelListener();
					}
				// Index 0 is the button row from createRightPanel, and index 1, if present, is the
				// step currently shown. If that is already the data panel, nothing is swapped.
				Component[] c = rightPanel.getComponents();
				if (c.length == 2)
					{
						if (c[1] instanceof CodeFrameExcelDataPanel)
								return;
						else if (c[1] instanceof ImportFormatPanel)
								rightPanel.remove(importFormatPanel);
						else if (c[1] instanceof ImportOptionsPanel)
								rightPanel.remove(importOptionsPanel);
						else if (c[1] instanceof PreviewCodeFrame)
								rightPanel.remove(previewCodeFrame);
					}
				rightPanel.add(dataSourcePanel, BorderLayout.CENTER);
				// validate and repaint are needed because the component tree changed while the
				// dialog may already be on screen.
				rightPanel.validate();
				rightPanel.repaint();
			}
		
		private void doImportFormat()
			{
				isVisibleBack = true;
				isVisibleNext = true;
				isVisibleFinish = false;
				setWizardButtons();
				wizardPanel = FORMAT_PANEL;
				// Created once, so the same panel object is shown again each time the user returns
				// to this step.
				if (importFormatPanel == null)
						importFormatPanel = new ImportFormatPanel();
				Component[] c = rightPanel.getComponents();
				if (c.length == 2)
					{
						if (c[1] instanceof ImportFormatPanel)
								return;
						else if (c[1] instanceof CodeFrameExcelDataPanel)
								rightPanel.remove(dataSourcePanel);
						else if (c[1] instanceof ImportOptionsPanel)
								rightPanel.remove(importOptionsPanel);
						else if (c[1] instanceof PreviewCodeFrame)
								rightPanel.remove(previewCodeFrame);
					}
				rightPanel.add(importFormatPanel, BorderLayout.CENTER);
				rightPanel.validate();
				rightPanel.repaint();
			}

		private void doImportOptions()
			{
				isVisibleBack = true;
				isVisibleNext = true;
				isVisibleFinish = false;
				setWizardButtons();
				wizardPanel = OPTIONS_PANEL;
				// Rebuilt when none exists, when a reset was requested, or when the format now
				// chosen differs from the panel's getImportFormat. For example, a panel reporting
				// format 1 is replaced once this dialog's getImportFormat returns 2.
				if ((importOptionsPanel == null) || (resetImportOption))
						importOptionsPanel = new ImportOptionsPanel(this, applicationID);
				else if (importOptionsPanel.getImportFormat() != getImportFormat())
						importOptionsPanel = new ImportOptionsPanel(this, applicationID);
				// wizardPanel is already OPTIONS_PANEL, so if the panel did not initialize, doBack
				// clicks the format label and the user lands back on the format step.
				if (!importOptionsPanel.isInitialized())
					{
						doBack();
						return;
					}
				
				Component[] c = rightPanel.getComponents();
				if (c.length == 2)
					{
						// Compared by identity, since a rebuilt options panel is a different
						// object from the stale one still on screen. The stale panel is removed
						// through c[1] because the field already points to the new one.
						if (c[1] == importOptionsPanel)
								return;
						else if (c[1] instanceof ImportOptionsPanel)
								rightPanel.remove(c[1]);
						else if (c[1] instanceof CodeFrameExcelDataPanel)
								rightPanel.remove(dataSourcePanel);
						else if (c[1] instanceof ImportFormatPanel)
								rightPanel.remove(importFormatPanel);
						else if (c[1] instanceof PreviewCodeFrame)
								rightPanel.remove(previewCodeFrame);
					}
				rightPanel.add(importOptionsPanel, BorderLayout.CENTER);
				rightPanel.validate();
				rightPanel.repaint();
			}
		
		private void doPreview()
			{
				isVisibleBack = true;
				// On the last step, Finish takes the place of Next.
				isVisibleNext = false;
				isVisibleFinish = true;
				setWizardButtons();
				wizardPanel = PREVIEW_PANEL;
				if (previewCodeFrame == null)
						previewCodeFrame = new PreviewCodeFrame(this);	
				// setupData runs before the early return below, so it repeats on every visit, even
				// when the preview is already on screen.
				previewCodeFrame.setupData();
				Component[] c = rightPanel.getComponents();
				if (c.length == 2)
					{
						if (c[1] instanceof PreviewCodeFrame)
								return;
						else if (c[1] instanceof CodeFrameExcelDataPanel)
								rightPanel.remove(dataSourcePanel);
						else if (c[1] instanceof ImportFormatPanel)
								rightPanel.remove(importFormatPanel);
						else if (c[1] instanceof ImportOptionsPanel)
								rightPanel.remove(importOptionsPanel);
					}
				rightPanel.add(previewCodeFrame, BorderLayout.CENTER);
				rightPanel.validate();
				rightPanel.repaint();
			}
		
		/**
		 * Copies the three staged flags to the buttons. Anything that changes them through the
		 * public setters must call this afterwards.
		 */
		public void setWizardButtons()
			{
				backButton.setEnabled(isVisibleBack);
				nextButton.setEnabled(isVisibleNext);
				finishButton.setEnabled(isVisibleFinish);
			}
		
		public JButton getBackButton()
			{
				return backButton;
			}
		
		public JButton getNextButton()
			{
				return nextButton;
			}
		
		public JButton getFinishButton()
			{
				return finishButton;
			}
		
		public JComponent getDataButton()
			{
				return dataToggleButton;
			}
		
		public JComponent getPreviewButton()
			{
				return previewToggleButton;
			}
		
		public void setResetImportOption(boolean value)
			{
				resetImportOption = value;
			}
		
		public int getImportFormat()
			{
				// Returns 0 until the format step has been opened once, because that panel is
				// created only on its first visit.
				if (importFormatPanel != null)
						return importFormatPanel.getFormat();
				return 0;
			}
		
		public IDataSource getDataSource()
			{
				return dataSource;
			}
		
		public void setDataSource(IDataSource ds)
			{
				dataSource = ds;
			}
		
		public CodeFrameManager.FlatCategories[] getCategories()
			{
				return codeFrameManager.getCategories();
			}
		
		/**
		 * Each branch clicks the previous step's label, and that step's method then overwrites the
		 * flags set here. For example, going back from the format step ends with Back disabled by
		 * doDataSource. On the data step nothing happens.
		 */
		private void doBack()
			{
				if (wizardPanel == FORMAT_PANEL)
					{
						isVisibleBack = true;
						isVisibleNext = true;
						isVisibleFinish = false;
						setWizardButtons();
						dataToggleButton.doClick();
					}
				else if (wizardPanel == OPTIONS_PANEL)
					{
						isVisibleBack = true;
						isVisibleNext = true;
						isVisibleFinish = false;
						setWizardButtons();
						formatToggleButton.doClick();
					}
				else if (wizardPanel == PREVIEW_PANEL)
					{
						isVisibleBack = true;
						isVisibleNext = true;
						isVisibleFinish = false;
						setWizardButtons();
						optionsToggleButton.doClick();
					}
			}
		
		/**
		 * Moves one step forward and sets wizardPanel before the click, so the step method sees
		 * the new step.
		 */
		private void doNext()
			{
				if (wizardPanel == DATA_PANEL)
					{
						wizardPanel = FORMAT_PANEL;
						isVisibleBack = true;
						isVisibleNext = true;
						isVisibleFinish = false;
						setWizardButtons();
						// Once enabled, the label stays enabled, so the user can return to this
						// step from the list.
						formatToggleButton.setEnabled(true);
						formatToggleButton.doClick();
					}
				else if (wizardPanel == FORMAT_PANEL)
					{
						wizardPanel = OPTIONS_PANEL;
						isVisibleBack = true;
						isVisibleNext = true;
						isVisibleFinish = false;
						setWizardButtons();
						optionsToggleButton.setEnabled(true);
						optionsToggleButton.doClick();
					}
				else if (wizardPanel == OPTIONS_PANEL)
					{
						// The wizard stays on the options step when onOK returns false. On success
						// the reset flag is cleared, so coming back keeps the accepted panel
						// unless the format changes.
						if (importOptionsPanel.onOK())
							{
								setResetImportOption(false);
								wizardPanel = PREVIEW_PANEL;
								isVisibleBack = true;
								// Next is staged as enabled here, but doPreview disables it and
								// enables Finish.
								isVisibleNext = true;
								isVisibleFinish = false;
								setWizardButtons();
								previewToggleButton.setEnabled(true);
								previewToggleButton.doClick();
							}
					}
			}
		
		public void setCodeFrameFile(File f)
			{
				codeFrameFile = f;
			}
		
		public File getCodeFrameFile()
			{
				return codeFrameFile;
			}
		
		public void doFinish()
			{
				// The only place status changes from -1, so getStatus tells a finished wizard from
				// a cancelled or closed one.
				status = 0;
				// The same listener cleanup as doCancel.
				if (dataSourcePanel != null)
					{
						dataSourcePanel.removeListener();
						dataSourcePanel.removeCancelListener();
					}
				setVisible(false);
			}
		
		public boolean isSpeedStart()
			{
				return isSpeedStart;
			}
		
		public void setSpeedStart(boolean isSpeedStart)
			{
				this.isSpeedStart = isSpeedStart;
			}
		
		public String getDataType()
			{
				return dataType;
			}
		
		public void setDataType(String dataType)
			{
				this.dataType = dataType;
			}
		
		public void setVisibleBack(boolean isVisibleBack)
			{
				this.isVisibleBack = isVisibleBack;
			}

		public void setVisibleNext(boolean isVisibleNext)
			{
				this.isVisibleNext = isVisibleNext;
			}
		
		public void setVisibleFinish(boolean isVisibleFinish)
			{
				this.isVisibleFinish = isVisibleFinish;
			}
		
		public int getStatus()
			{
				// -1 until doFinish runs, then 0.
				return status;
			}
		
		public String getActionCommand()
			{
				return actionCommand;
			}
		 
		public void setExtendCategories(boolean extend)
			{
				extendCategories = extend;
			}
		
		public boolean extendCategories()
			{
				return extendCategories;
			}
		
		public void setRemoveCategories(boolean remove)
			{
				removeCategories = remove;
			}
		
		public boolean removeCategories()
			{
				return removeCategories;
			}

		@Copyright("\r\n" +
				"\r\n" +
				"Licensed Materials - Property of IBM\r\n" +
				"\r\n" +
				"IBM SPSS Products: Text Analytics\r\n" +
				"\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011\r\n" +
				"\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
				"Schedule Contract with IBM Corp.\r\n" +
				"\r\n")
		private class WizardButtonActionListener implements ActionListener 
			{
				public void actionPerformed(ActionEvent e) 
					{
		               // Records the command before dispatching, so getActionCommand reports the
		               // last wizard button pressed; matching ignores case.
		               actionCommand = e.getActionCommand();
		               if (actionCommand.equalsIgnoreCase("back"))
		            	   doBack();
		               else if (actionCommand.equalsIgnoreCase("next"))
		            	   doNext();
		               else if (actionCommand.equalsIgnoreCase("finish"))
		            	   doFinish();
		               else if (actionCommand.equalsIgnoreCase("cancel"))
		            	   doCancel();
		               else if (actionCommand.equalsIgnoreCase("help"))
		            	   doHelp();
					}	
			}
	}
