package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {
	private JMenuItem newType;
	private JMenuItem newTerms;
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem typePaste;
	private JMenuItem delete;
	private JMenuItem typeMoveUp;
	private JMenuItem typeMoveDown;
	private JMenuItem typeAddToExclude;
	private JMenuItem typeProperties;
	private JPopupMenu dictTreeLibraryPopupMenu;
	private JPopupMenu dictTreeProjectPopupMenu;
	private JPopupMenu dictTreeTypePopupMenu;
	private JMenuItem libNewLibrary;
	private JMenuItem libAddLibrary;
	private JMenuItem updateLibrary;
	private JMenuItem publishLibrary;
	private JMenuItem libNewType;
	private JMenuItem libCut;
	private JMenuItem libCopy;
	private JMenuItem libPaste;
	private JMenuItem libDelete;
	private JMenuItem libMoveUp;
	private JMenuItem libMoveDown;
	private JMenuItem libProperties;
	private JMenuItem newProject;
	private JMenuItem saveProject;
	private JMenuItem saveAsProj;
	private JMenuItem projAddLib;
	private JMenuItem projExport;
	private JMenuItem projImport;
	private JMenuItem projLibUpdate;
	private JMenuItem projLibPub;
	private JMenu projLibrary;
	private JMenuItem projNewLib;
	private JMenuItem projProperties;
	/**
	 * The listener instances are kept in fields so removeListeners() can detach these exact
	 * objects. Anonymous instances could not be removed later.
	 */
	private MyFocusListener focusListener = null;
	private MyMouseListener mouseListener = null;
	private MyTreeSelectionListener treeSelectionListener = null;
	private MyKeyAdapter keyAdapter = null;
	private MainTextMiningPanel mainTextMiningPanel;

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyKeyAdapter extends KeyAdapter {
		/**
		 * Forwards the key press, not the typed event, despite the target's name. Keys such as
		 * Delete produce a press but no typed character.
		 */
		public void keyPressed(KeyEvent evt) {
			JTreeBean.this.formKeyTyped(evt);
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyTreeSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent evt) {
			JTreeBean.this.formValueChanged();
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyMouseListener extends MouseAdapter {
		/**
		 * Both press and release are forwarded, so the handlers see the whole click.
		 */
		public void mousePressed(MouseEvent evt) {
			JTreeBean.this.formMousePressed(evt);
		}

		public void mouseReleased(MouseEvent evt) {
			JTreeBean.this.formMouseReleased(evt);
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyFocusListener implements FocusListener {
		/**
		 * Focus returning to the tree re-runs the selection handler even though the selection did
		 * not change. Selection-dependent state is then rebuilt for this tree when it becomes
		 * active again.
		 */
		public void focusGained(FocusEvent evt) {
			JTreeBean.this.formFocusGained();
			JTreeBean.this.formValueChanged();
		}

		public void focusLost(FocusEvent evt) {
			JTreeBean.this.formFocusLost();
		}
	}

	/**
	 * Builds the three context menus (type, library, project) and attaches this tree's listeners.
	 * mainTextMiningPanel must already be set and its getLanguage() must not return null, or this
	 * throws before any listener is added. Each call registers fresh listener instances, so
	 * removeListeners() must run before calling it again. Otherwise the earlier instances stay
	 * attached and can no longer be removed.
	 */
	private void initComponents() {
		// If blank.gif is missing, ii stays null and every item given ii simply shows no icon. The
		// other icons below pass getResource() straight to ImageIcon with no check, so those
		// images must be present.
		URL url = TheIcons.getResource("images/blank.gif");
		ImageIcon ii = null;
		if (url != null) {
			ii = new ImageIcon(url);
		}
		this.dictTreeTypePopupMenu = new JPopupMenu();
		this.newType = new JMenuItem();
		this.newTerms = new JMenuItem();
		this.cut = new JMenuItem();
		this.copy = new JMenuItem();
		this.typePaste = new JMenuItem();
		this.delete = new JMenuItem();
		this.typeMoveUp = new JMenuItem();
		this.typeMoveDown = new JMenuItem();
		this.typeAddToExclude = new JMenuItem();
		this.typeProperties = new JMenuItem();

		this.dictTreeLibraryPopupMenu = new JPopupMenu();
		this.libNewLibrary = new JMenuItem();
		this.libAddLibrary = new JMenuItem();
		this.updateLibrary = new JMenuItem();
		this.publishLibrary = new JMenuItem();
		this.libNewType = new JMenuItem();
		this.libCut = new JMenuItem();
		this.libCopy = new JMenuItem();
		this.libPaste = new JMenuItem();
		this.libDelete = new JMenuItem();
		this.libMoveUp = new JMenuItem();
		this.libMoveDown = new JMenuItem();
		this.libProperties = new JMenuItem();

		this.dictTreeProjectPopupMenu = new JPopupMenu();
		this.newProject = new JMenuItem();
		this.saveProject = new JMenuItem();
		this.saveAsProj = new JMenuItem();
		this.projLibrary = new JMenu();
		this.projNewLib = new JMenuItem();
		this.projAddLib = new JMenuItem();
		this.projLibUpdate = new JMenuItem();
		this.projLibPub = new JMenuItem();
		this.projImport = new JMenuItem();
		this.projExport = new JMenuItem();
		this.projProperties = new JMenuItem();

		// Heavyweight popups get their own native window, so the menu is not hidden behind
		// heavyweight AWT components next to the tree. The library popup does the same, and the
		// project popup only in the application.
		this.dictTreeTypePopupMenu.setLightWeightPopupEnabled(false);

		this.dictTreeTypePopupMenu.add(new JSeparator());

		// type creation and clipboard items are not offered for Japanese
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			// KeyEvent code 84 is VK_T and modifier 2 is CTRL_MASK, so this is Ctrl+T. Below, 82
			// is Ctrl+R, 88/67/86 are Ctrl+X/C/V, and 127 with no modifier is the plain Delete
			// key.
			this.newType.setAccelerator(KeyStroke.getKeyStroke(84, 2));
			this.newType.setMnemonic('I');
			this.newType.setIcon(ii);
			this.newType.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.insertTypeActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.newType);
		}

		// New terms is offered in every language, unlike new type and the clipboard items.
		this.newTerms.setAccelerator(KeyStroke.getKeyStroke(82, 2));
		this.newTerms.setMnemonic('M');
		this.newTerms.setIcon(ii);
		this.newTerms.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.newTermsActionPerformed(evt);
			}
		});
		this.dictTreeTypePopupMenu.add(this.newTerms);
		this.dictTreeTypePopupMenu.add(new JSeparator());

		// For "jp" the cut, copy, paste and delete items are left out, together with the separator
		// that follows them. In that case the type menu goes straight from newTerms' separator to
		// the move items.
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			this.cut.setAccelerator(KeyStroke.getKeyStroke(88, 2));
			this.cut.setMnemonic('t');
			this.cut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
			this.cut.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.cutActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.cut);

			this.copy.setAccelerator(KeyStroke.getKeyStroke(67, 2));
			this.copy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
			this.copy.setMnemonic('y');
			this.copy.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					// The false argument is passed identically from the type and library copy
					// items, so both menus copy the same way.
					JTreeBean.this.copyActionPerformed(false);
				}
			});
			this.dictTreeTypePopupMenu.add(this.copy);

			this.typePaste.setAccelerator(KeyStroke.getKeyStroke(86, 2));
			this.typePaste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
			this.typePaste.setMnemonic('P');
			this.typePaste.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.pasteActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.typePaste);

			this.delete.setAccelerator(KeyStroke.getKeyStroke(127, 0));
			this.delete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
			this.delete.setMnemonic('D');
			this.delete.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.deleteActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.delete);
			this.dictTreeTypePopupMenu.add(new JSeparator());
		}

		this.typeMoveUp.setMnemonic('O');
		this.typeMoveUp.setIcon(ii);
		this.typeMoveUp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.typeMoveUpActionPerformed(evt);
			}
		});
		this.dictTreeTypePopupMenu.add(this.typeMoveUp);

		this.typeMoveDown.setMnemonic('V');
		this.typeMoveDown.setIcon(ii);
		this.typeMoveDown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.typeMoveDownActionPerformed(evt);
			}
		});

		this.dictTreeTypePopupMenu.add(this.typeMoveDown);
		this.dictTreeTypePopupMenu.add(new JSeparator());

		this.typeProperties.setMnemonic('R');
		this.typeProperties.setIcon(ii);
		this.typeProperties.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.typePropertiesActionPerformed(evt);
			}
		});

		this.dictTreeTypePopupMenu.add(this.typeProperties);

		this.dictTreeLibraryPopupMenu.setLightWeightPopupEnabled(false);

		this.libNewLibrary.setIcon(new ImageIcon(TheIcons.getResource("images/newlib.gif")));
		this.libNewLibrary.setMnemonic('L');
		this.libNewLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.newLibraryActionPerformed();
			}
		});

		this.dictTreeLibraryPopupMenu.add(this.libNewLibrary);

		this.libAddLibrary.setMnemonic('A');
		this.libAddLibrary.setIcon(ii);
		this.libAddLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.addLibActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libAddLibrary);

		this.updateLibrary.setMnemonic('U');
		this.updateLibrary.setIcon(ii);
		this.updateLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.updateLibActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.updateLibrary);

		this.publishLibrary.setMnemonic('P');
		this.publishLibrary.setIcon(ii);
		this.publishLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.publishLibActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.publishLibrary);
		this.dictTreeLibraryPopupMenu.add(new JSeparator());

		// The Japanese rule also applies in the library menu: no new-type item and no separator
		// after it.
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			this.libNewType.setIcon(new ImageIcon(TheIcons.getResource("images/type.gif")));
			this.libNewType.setMnemonic('W');
			this.libNewType.setIcon(ii);
			this.libNewType.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.newTypeActionPerformed();
				}
			});
			this.dictTreeLibraryPopupMenu.add(this.libNewType);
			this.dictTreeLibraryPopupMenu.add(new JSeparator());
		}

		// The library menu reuses the type menu's keystrokes for its clipboard and delete items.
		// Only one popup is shown at a time, and each item calls library-specific handlers except
		// copy, which shares copyActionPerformed(false).
		this.libCut.setAccelerator(KeyStroke.getKeyStroke(88, 2));
		this.libCut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
		this.libCut.setMnemonic('t');
		this.libCut.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libCutActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libCut);

		this.libCopy.setAccelerator(KeyStroke.getKeyStroke(67, 2));
		this.libCopy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
		this.libCopy.setMnemonic('y');
		this.libCopy.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.copyActionPerformed(false);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libCopy);

		this.libPaste.setAccelerator(KeyStroke.getKeyStroke(86, 2));
		this.libPaste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
		this.libPaste.setMnemonic('P');
		this.libPaste.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libPasteActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libPaste);

		this.libDelete.setAccelerator(KeyStroke.getKeyStroke(127, 0));
		this.libDelete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
		this.libDelete.setMnemonic('D');
		this.libDelete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libDeleteActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libDelete);
		this.dictTreeLibraryPopupMenu.add(new JSeparator());

		this.libMoveUp.setMnemonic('O');
		this.libMoveUp.setIcon(ii);
		this.libMoveUp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libMoveUpActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libMoveUp);

		this.libMoveDown.setMnemonic('O');
		this.libMoveDown.setIcon(ii);
		this.libMoveDown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libMoveDownActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libMoveDown);
		this.dictTreeLibraryPopupMenu.add(new JSeparator());

		this.libProperties.setIcon(ii);
		this.libProperties.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libraryPropertiesActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libProperties);

		// The project-level file items (new, save, save as) exist only when running as the
		// application. Otherwise the project popup holds just the library items added below.
		if (this.mainTextMiningPanel.isApplication()) {
			this.dictTreeProjectPopupMenu.setLightWeightPopupEnabled(false);

			this.newProject.setAccelerator(KeyStroke.getKeyStroke(84, 2));
			this.newProject.setIcon(new ImageIcon(TheIcons.getResource("images/new.gif")));
			this.newProject.setMnemonic('N');
			this.newProject.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.newProjectActionPerformed();
				}
			});
			this.dictTreeProjectPopupMenu.add(this.newProject);

			this.saveProject.setAccelerator(KeyStroke.getKeyStroke(88, 2));
			this.saveProject.setIcon(new ImageIcon(TheIcons.getResource("images/save.gif")));
			this.saveProject.setMnemonic('S');
			this.saveProject.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					// Save goes through the main panel's project manager rather than a handler on
					// this tree.
					JTreeBean.this.mainTextMiningPanel.getProjectManager().saveActionPerformed(evt);
				}
			});
			this.dictTreeProjectPopupMenu.add(this.saveProject);

			this.saveAsProj.setAccelerator(KeyStroke.getKeyStroke(67, 2));
			this.saveAsProj.setMnemonic('A');
			this.saveAsProj.setIcon(ii);
			this.saveAsProj.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					// Saves under a new name, passing true. The window title is then rebuilt from
					// the project's current name, so it shows the name chosen in the dialog.
					JTreeBean.this.mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(JTreeBean.this.mainTextMiningPanel.getProjectManager().getProject(), true);

					// Repeats the application check, so this listener stays safe if it is ever
					// attached outside the application branch.
					if (JTreeBean.this.mainTextMiningPanel.isApplication()) {
						JTreeBean.this.mainTextMiningPanel.getMainFrame().setTitle(JTreeBean.this.mainTextMiningPanel.getProject().getProjectName() + " - Text Mining Builder");
					}

					JTreeBean.this.mainTextMiningPanel.repaint();
				}
			});
			this.dictTreeProjectPopupMenu.add(this.saveAsProj);
		}

		// In the application the library items below are grouped under the projLibrary submenu.
		// Otherwise they are added one by one straight into the project popup.
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.setMnemonic('L');
		}

		// in the application the library items go into a submenu, otherwise straight into the popup
		this.projNewLib.setMnemonic('N');
		// Only the project-menu library items get their text here, from Translator keys. The other
		// items' labels are set elsewhere.
		this.projNewLib.setText(Translator.translate("newLibrary"));

		this.projNewLib.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.projNewLibActionPerformed();
			}
		});

		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projNewLib);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projNewLib);
		}

		this.projAddLib.setMnemonic('A');
		this.projAddLib.setText(Translator.translate("addLibraries"));

		this.projAddLib.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.addLibActionPerformed(evt);
			}
		});
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projAddLib);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projAddLib);
		}

		this.projLibUpdate.setMnemonic('U');
		this.projLibUpdate.setText(Translator.translate("updateLibraries"));
		this.projLibUpdate.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// Updating and publishing libraries from the project menu are delegated to the
				// main panel, while the library popup's update and publish items use this tree's
				// own handlers.
				JTreeBean.this.mainTextMiningPanel.updateLibraryActionPerformed(evt);
			}
		});
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projLibUpdate);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projLibUpdate);
		}

		this.projLibPub.setMnemonic('P');
		this.projLibPub.setText(Translator.translate("publishLibraries"));
		this.projLibPub.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.mainTextMiningPanel.publishLibraryActionPerformed();
			}
		});
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projLibPub);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projLibPub);
		}
		// The submenu is added to the popup only after all four library items are in it, and only
		// in the application, where they were placed into it.
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projLibrary);
		}
		// Import, export and properties appear only in the application. Properties is delegated to
		// the main panel.
		if (this.mainTextMiningPanel.isApplication()) {
			this.projImport.setMnemonic('I');
			this.projImport.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projImport);
			this.projExport.setMnemonic('E');
			this.projExport.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projExport);
			this.dictTreeProjectPopupMenu.add(new JSeparator());
			this.projProperties.setMnemonic('P');
			this.projProperties.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projProperties);

			this.projProperties.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.mainTextMiningPanel.propertiesActionPerformed(evt);
				}
			});
		}

		this.focusListener = new MyFocusListener();
		this.addFocusListener(this.focusListener);

		this.mouseListener = new MyMouseListener();
		this.addMouseListener(this.mouseListener);

		this.treeSelectionListener = new MyTreeSelectionListener();
		this.addTreeSelectionListener(this.treeSelectionListener);

		this.keyAdapter = new MyKeyAdapter();
		this.addKeyListener(this.keyAdapter);
	}

	/**
	 * Detaches exactly the instances that initComponents() stored. Each field is nulled after
	 * removal, so a second call does nothing and a later initComponents() starts clean.
	 */
	private void removeListeners() {
		if (this.focusListener != null) {
			this.removeFocusListener(this.focusListener);
			this.focusListener = null;
		}

		if (this.mouseListener != null) {
			this.removeMouseListener(this.mouseListener);
			this.mouseListener = null;
		}

		if (this.treeSelectionListener != null) {
			this.removeTreeSelectionListener(this.treeSelectionListener);
			this.treeSelectionListener = null;
		}

		if (this.keyAdapter != null) {
			this.removeKeyListener(this.keyAdapter);
			this.keyAdapter = null;
		}
	}
}
