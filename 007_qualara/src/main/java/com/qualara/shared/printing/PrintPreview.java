package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.logging.log4j.LogManager;

/**
 * This class implements Print Preview functionality and provides a user interface for
 * interacting with the preview.  The following areas of functionality are supported:
 * 
 * <ul>
 * <li>Paging through the preview a page at a time
 * <li>Changing the number of preview pages on the screen at one time
 * <li>View a preview of the entire page when previewing a single page
 * <li>Changing the scale to zoom in or out of the preview
 * <li>Support for localization of all user interface elements
 * </ul>
 */
@Copyright( value = 
		"\r\n" + 
        "\r\n" + 
        "Licensed Materials - Property of IBM\r\n" + 
        "\r\n" + 
        "IBM SPSS Products: Text Analytics\r\n" + 
        "\r\n" + 
        "(C) Copyright IBM Corp. 2003, 2011\r\n" + 
        "\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n"
    + "\r\n" )
public class PrintPreview extends JDialog
{

	/** Number of pages shown side by side in the multi-page view */
	private static final int MULTI_PAGE_VIEW_PAGES = 2;

    /**
     * Default Preview constructor.  Default Locale is in effect.
     * @param pTarget      The component for which a print preview is to be created.
     * @throws com.qualara.shared.printing.PrintUtilException
     */
    public PrintPreview(ComponentPrinter pTarget)
      throws PrintUtilException
    {
        // A null Frame owner gives an unowned dialog; the English title is not localized.
        this((Frame)null, null, pTarget, "Print Preview", null);
    }

    /**
     * Preview constructor with a user Locale
     * @param pTarget      The component for which a print preview is to be created.
     * @param locale       user Locale to be used for localization
     */
    public PrintPreview(ComponentPrinter pTarget, Locale locale)
    {
        this((Frame)null, null, pTarget, "Print Preview", locale);
    }

    /**
     * Convenience constructor for the PrintPreview class.  This constructor will permit
     * the registration of a listener for the printing process, typically used to
     * initiate printing of an accompanying document.  The title of the window will
     * also be passed as a parameter. <P>
     * 
     * The system default locale will be used for localization.
     *
     * @param pFrameOwner     the top-level Frame in the application
     * @param pPrintListener  the listener for the printing process.  If this is set to
     *                        null, a default action listener will be supplied.
     * @param pTarget         the target for this print preview.
     * @param pTitle          the title of the window
     * @throws com.qualara.shared.printing.PrintUtilException
     */
    public PrintPreview(final Frame pFrameOwner,
                        final ActionListener pPrintListener,
                        final ComponentPrinter pTarget,
                        final String pTitle)
      throws PrintUtilException
    {
        this(pFrameOwner,pPrintListener,pTarget,pTitle,null);
    }

    /**
     * Convenience constructor for the PrintPreview class.  This constructor will permit
     * the registration of a listener for the printing process, typically used to
     * initiate printing of an accompanying document.  The title of the window will
     * also be passed as a parameter. <P>
     * 
     * The system default locale will be used for localization.
     *
     * @param pDialogOwner    the top-level Dialog in the application
     * @param pPrintListener  the listener for the printing process.  If this is set to
     *                        null, a default action listener will be supplied.
     * @param pTarget         the target for this print preview.
     * @param pTitle          the title of the window
     * @throws com.qualara.shared.printing.PrintUtilException
     */
    public PrintPreview(final Dialog pDialogOwner,
                        final ActionListener pPrintListener,
                        final ComponentPrinter pTarget,
                        final String pTitle)
      throws PrintUtilException
    {
        this(pDialogOwner,pPrintListener,pTarget,pTitle,null);
    }

    /**
     * Convenience constructor for the PrintPreview class.  This constructor will permit
     * the registration of a listener for the printing process, typically used to
     * initiate printing of an accompanying document.  The title of the window will
     * also be passed as a parameter. <P>
     * 
     * If the locale is null, the system default locale will be used for localization.
     *
     * @param pFrameOwner     the top-level Frame in the application
     * @param pPrintListener  the listener for the printing process.  If this is set to
     *                        null, a default action listener will be supplied.
     * @param pTarget         the target for this print preview.
     * @param pTitle          the title of the window
     * @param pLocale         the user Locale for localization
     * @throws com.qualara.shared.printing.PrintUtilException
     */
    public PrintPreview(final Frame pFrameOwner,
                        final ActionListener pPrintListener,
                        final ComponentPrinter pTarget,
                        final String pTitle,
                        final Locale pLocale)
		throws PrintUtilException
    {
        super(pFrameOwner, pTitle);
		try {
			commonConstruct(pPrintListener,pTarget,pLocale);
		} catch (final PrintUtilException pe) {
			// A PrintUtilException from commonConstruct is passed on unchanged, which the caller
			// sees as thrown from the constructor.
			throw pe;
		}
    }

    /**
     * Convenience constructor for the PrintPreview class.  This constructor will permit
     * the registration of a listener for the printing process, typically used to
     * initiate printing of an accompanying document.  The title of the window will
     * also be passed as a parameter. <P>
     * 
     * If the locale is null, the system default locale will be used for localization.
     *
     * @param pDialogOwner    the top-level Dialog in the application
     * @param pPrintListener  the listener for the printing process.  If this is set to
     *                        null, a default action listener will be supplied.
     * @param pTarget         the target for this print preview.
     * @param pTitle          the title of the window
     * @param pLocale         the user Locale for localization
     * @throws com.qualara.shared.printing.PrintUtilException
     */
    public PrintPreview(final Dialog pDialogOwner,
                        final ActionListener pPrintListener,
                        final ComponentPrinter pTarget,
                        final String pTitle,
                        final Locale pLocale)
		throws PrintUtilException
    {
        super(pDialogOwner, pTitle);
		try {
			commonConstruct(pPrintListener,pTarget,pLocale);
		} catch (final PrintUtilException pe) {
			throw pe;
		}
    }

	/**
     * Text for the Next Page button
     *
     * @return Next Page button text
     */
    public String getNextButtonText() {
        return nextButtonText;
    }

	/**
     * Text for the Close button
     *
     * @return Close button text
     */
    public String getCloseButtonText() {
        return closeButtonText;
    }

	/**
     * Tooltip text for the Close button
     *
     * @return Close button tooltip text
     */
    public String getCloseButtonTooltip() {
        return closeButtonTooltip;
    }

	/**
     * Text for page X of Y label
     *
     * @return Of pages label text
     */
    public String getOfPagesLabelText() {
        return ofPagesLabelText;
    }


	/**
     * Text for page X label
     *
     * @return page label text
     */
    public String getPageLabelText() {
        return pageLabelText;
    }

	/**
     * Text for One Page button
     *
     * @return One Page button text
     */
    public String getOnePageButtonText() {
        return onePageButtonText;
    }

	/**
     * Text for Page Setup button
     *
     * @return Page Setup button text
     */
    public String getPageSetupButtonText() {
        return pageSetupButtonText;
    }

	/**
     * Text for Previous Page button
     *
     * @return Previous Page button text
     */
    public String getPreviousButtonText() {
        return previousButtonText;
    }

	/**
     * Text for Print button
     *
     * @return Print button text
     */
    public String getPrintButtonText() {
        return printButtonText;
    }

	/**
     * TooltipText for Print button
     *
     * @return Print button tooltip text
     */
    public String getPrintButtonTooltip() {
        return printButtonTooltip;
    }

	/**
     * Text for Two Page button
     *
     * @return Two Page button text
     */
    public String getTwoPageButtonText() {
        return twoPageButtonText;
    }

	/**
     * Tooltip text for the zoom combo box
     *
     * @return Zoom combo box tooltip text
     */
    public String getZoomTooltip() {
        return zoomTooltip;
    }

    /**
     * Initialization common to all constructors.  Sets up the tool bar, as well
     * as the display.
     * @param pPrintListener  the listener for the printing process.  If this is set to
     *                        null, a default action listener will be supplied.
     * @param pTarget         the target for this print preview.
     * @param pLocale         the user Locale for localization
     * @throws com.qualara.shared.printing.PrintUtilException
     */
    private void commonConstruct(final ActionListener pPrintListener,
                                 final ComponentPrinter pTarget,
                                 final Locale pLocale)
      throws PrintUtilException
    {
        // Order matters: the locale must be set before initializeToolbar reads the bundle, and the
        // toolbar must exist before applyPageSetup updates its labels.
        componentPrinter = pTarget;
		if(null == pLocale) {
			userLocale = Locale.getDefault();
		} else {
			userLocale = pLocale;
		}
        initializeToolbar(pPrintListener);
        previewContainer = new PreviewContainer();
        final JScrollPane scrollPane = new JScrollPane(previewContainer);
        this.getContentPane().add(scrollPane,BorderLayout.CENTER);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The screen size minus taskbar and other insets caps the dialog size in fitWindow.
        maxWindowSize = this.getToolkit().getScreenSize();
        final Insets screenInsets = this.getToolkit().getScreenInsets(this.getGraphicsConfiguration());
        maxWindowSize.height -= (screenInsets.bottom+screenInsets.top);
        maxWindowSize.width -= (screenInsets.left+screenInsets.right);
		// Starting scale of 50 matches the default combo selection scales[2].
		currentScale = 50;
		
        applyPageSetup();
        // The dialog shows itself, so constructing a PrintPreview opens it.
        setVisible(true);
    }

    /**
     * Sets the size of the Preview dialog
     * to fit on the visible screen
     */
    private void fitWindow()
    {
        // Each dimension is clipped to the usable screen on its own; a smaller dialog keeps its
        // size.
        final Dimension currentSize = this.getSize();
        final Dimension newSize = new Dimension();
        newSize.width=currentSize.width>maxWindowSize.width?maxWindowSize.width:currentSize.width;
        newSize.height=currentSize.height>maxWindowSize.height?maxWindowSize.height:currentSize.height;
		this.setSize(newSize);
    }

    /**
     * Initializes the toolbar at the top of the Preview dialog.
     *
     * @param pPrintListener  the listener for the printing process.  If this is set to
     *                        null, a default action listener will be supplied.
     */
    private void initializeToolbar(final ActionListener pPrintListener)
    {
        // Retrieve resource strings appropriate for the locale
        initializeLabels();
        toolbar = new JToolBar();
        initializePrintControl(pPrintListener);  
        initializePageSetupControl(); 
        addVerticalToolbarSeparator();
        initializeSetPageNumberControl();  
        addVerticalToolbarSeparator();
        initializePageDisplayControl();          
        initializeScaleControl();            
        addVerticalToolbarSeparator();
        initializeCloseControl();
        toolbar.addSeparator();
        this.getContentPane().add(toolbar, "North");
        toolbar.add(Box.createHorizontalGlue());
    }

    /**
     * Adds a fixed-size empty area to the Preview toolbar to separate
     * groups of controls.
     */ 
    private void addVerticalToolbarSeparator()
    {
        final Dimension rigidAreaDimension = 
            new Dimension(10,2);
        toolbar.add(Box.createRigidArea(rigidAreaDimension));
    }

    /**
     * Initializes the page label, the text field for displaying / setting
     * a particular page number and the "of pages" label.
     */
    private void initializeJumpToPageControl()
    {
        jumpToPagePanel = new JPanel();
        final BoxLayout layout = new BoxLayout(jumpToPagePanel,BoxLayout.X_AXIS);
        jumpToPagePanel.setLayout(layout);
        
        currentPageLabel = new JLabel(pageLabelText);
        jumpToPagePanel.add(currentPageLabel);
        currentPageTextField = new JTextField("1");
        currentPageTextField.setColumns(3);
        currentPageLabel.setLabelFor(currentPageTextField);            
        currentPageLabel.setDisplayedMnemonic(pageOfLabelMnemonic);
        currentPageTextField.addActionListener(new ActionListener(){
                public void actionPerformed(final ActionEvent e)
                {
                    doPageEntered();
                }
            });
        // Losing focus commits the typed page, as Enter does.
        currentPageTextField.addFocusListener(new FocusAdapter(){
                public void focusLost(final FocusEvent e)
                {
                    doPageEntered();
                }
        });
        // Filters typed characters; pasted text can still get past this, and doPageEntered rejects
        // it.
        currentPageTextField.addKeyListener(new NumericKeyAdapter());       
        jumpToPagePanel.add(currentPageTextField);
        // Shows the total page count, which applyPageSetup updates later.
        ofPagesLabel = new JLabel(ofPagesLabelText + totalPages);
        jumpToPagePanel.add(ofPagesLabel);
        setCurrentPagePanelSize();
        toolbar.add(jumpToPagePanel);
    }


    /**
     * Initializes the Close button.
     */
    private void initializeCloseControl()
    {
        buttonClose = new JButton(); 
		if(useCloseIcon) {
			buttonClose.setIcon(closeButtonIcon);
			buttonClose.setBorderPainted(false);            
		} else {
			buttonClose.setText(closeButtonText);
		}

		buttonClose.setMnemonic(closeButtonMnemonic);
        buttonClose.setToolTipText(closeButtonTooltip);
        final ActionListener lst = new ActionListener(){
                public void actionPerformed(final ActionEvent e)
                {
                    PrintPreview.this.dispose();
                }
            };
        buttonClose.addActionListener(lst);
        toolbar.add(buttonClose);
    }

    /**
     * Initializes the Page Setup button.
     */
    private void initializePageSetupControl()
    {
		if(usePageSetupIcon) {
			buttonPageSetup = new JButton(pageSetupButtonIcon);   
            buttonPageSetup.setBorderPainted(false);
		} else {
			buttonPageSetup = new JButton(pageSetupButtonText);
		}

        buttonPageSetup.setMnemonic(pageSetupButtonMnemonic);
        buttonPageSetup.setToolTipText(pageSetupButtonTooltip);
        final ActionListener buttonPageSetupListener = new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                doPageSetup();
            }
        };
        buttonPageSetup.addActionListener(buttonPageSetupListener);
        toolbar.add(buttonPageSetup);
    }

    /**
     * Initializes the editable zoom scale combo box.
     */
    private void initializeScaleControl()
    {
        final JPanel scalePanel = new JPanel();
        final BoxLayout layout = new BoxLayout(scalePanel,BoxLayout.X_AXIS);
        scalePanel.setLayout(layout);

        scaleComboBox = new JComboBox<>(scales);
        scaleComboBox.setToolTipText(zoomTooltip);
        scaleComboBox.setSelectedItem(scales[2]);
        final JTextField comboBoxEditor = (JTextField)scaleComboBox.getEditor().getEditorComponent();
        comboBoxEditor.setFocusAccelerator(zoomMnemonic);
        comboBoxEditor.addKeyListener(new ZoomKeyAdapter());
        // resettingDisplay stops the setSelectedItem below from firing this listener again.
        // Changes made while the popup is open are skipped here and handled when it closes.
        scaleComboBox.addItemListener(new ItemListener(){
                private boolean resettingDisplay = false;
                public void itemStateChanged(final ItemEvent e)
                {
                    if( !scaleComboBox.isPopupVisible() &&
                        !resettingDisplay) {
                        doZoom();
                        resettingDisplay = true;
                        // Replaces whatever was typed with the scale actually in effect, so
                        // rejected input shows the old value again.
                        scaleComboBox.setSelectedItem(String.valueOf(getCurrentScale()) + " %");
                        resettingDisplay = false;
                    }
                }
            });
	    scaleComboBox.addPopupMenuListener(new PopupMenuListener(){
			public void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
			{
				// Applies the scale picked from the list once the popup closes, because item
				// changes are ignored while it is open.
				doZoom();
			}
			public void popupMenuWillBecomeVisible(final PopupMenuEvent e)
			{

			}
			public void popupMenuCanceled(final PopupMenuEvent e)
			{
                   // no operation needed
			}
		});
        scaleComboBox.setEditable(true);
        // The prototype sets the width to fit the widest entry rather than the longest text typed.
        scaleComboBox.setPrototypeDisplayValue("100 % ");
		// The combo box is fixed to the page field's height so the toolbar controls line up; the
		// page field must therefore be built first, which initializeToolbar does.
		final int height = currentPageTextField.getPreferredSize().height;
		final int width = scaleComboBox.getPreferredSize().width;
        final Dimension size = new Dimension(width, height);
		scaleComboBox.setMaximumSize(size);
		scaleComboBox.setMinimumSize(size);
		scaleComboBox.setPreferredSize(size);
        scalePanel.add(scaleComboBox);
        toolbar.add(scalePanel); 
    }

    /**
     * Initializes the One Page / Two Page button.
     */
    private void initializePageDisplayControl()
    {
        if(useTwoPageIcon) {
			buttonOnePageTwoPage = new JButton(twoPageButtonIcon);
            buttonOnePageTwoPage.setBorderPainted(false);
		} else {
			buttonOnePageTwoPage = new JButton(twoPageButtonText);
		}

		buttonOnePageTwoPage.setName("IDS_TWO_PAGE");
        buttonOnePageTwoPage.setMnemonic(twoPageButtonMnemonic);
        buttonOnePageTwoPage.setToolTipText(twoPageButtonTooltip);
        final ActionListener buttonOnePageTwoPageListener = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                doOnePageTwoPage();
            }
        };
        buttonOnePageTwoPage.addActionListener(buttonOnePageTwoPageListener);
        toolbar.add(buttonOnePageTwoPage);
    }
    
    /**
     * Initializes the Previous / Next Page button.
     */
    private void initializeSetPageNumberControl()
    {
		if(usePreviousIcon) {
			buttonPreviousPage = new JButton(previousButtonIcon); 
            buttonPreviousPage.setBorderPainted(false);
		} else {
			buttonPreviousPage = new JButton(previousButtonText);
		}

        buttonPreviousPage.setMnemonic(previousButtonMnemonic);
        buttonPreviousPage.setToolTipText(previousButtonTooltip);
        final ActionListener buttonPreviousListener = new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                doPreviousPage();
            }
        };
        
		buttonPreviousPage.addActionListener(buttonPreviousListener);
        toolbar.add(buttonPreviousPage);
        initializeJumpToPageControl();
		if(useNextIcon) {
			buttonNextPage = new JButton(nextButtonIcon);
            buttonNextPage.setBorderPainted(false);
		} else {
			buttonNextPage = new JButton(nextButtonText);
		}

        buttonNextPage.setMnemonic(nextButtonMnemonic);
        buttonNextPage.setToolTipText(nextButtonTooltip);
        final ActionListener buttonNextListener = new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                doNextPage();
            }
        };
        buttonNextPage.addActionListener(buttonNextListener);
        toolbar.add(buttonNextPage);
    }

    /**
     * Initializes the Print button.
     * @param  pPrintListener - the listener for printing the document to which this is
     *         the Preview. If null, a listener calling doPrint() is used.
     */
    private void initializePrintControl(final ActionListener pPrintListener)
    {
        buttonPrint = new JButton();
		if(usePrintIcon) {
			buttonPrint.setIcon(printButtonIcon);
            buttonPrint.setBorderPainted(false);
		} else {
			buttonPrint.setText(printButtonText);
		}

		buttonPrint.setMnemonic(printButtonMnemonic);
        buttonPrint.setToolTipText(printButtonTooltip);
        // With no listener given, Print hides the preview, prints through the ComponentPrinter and
        // then disposes this dialog.
        if(pPrintListener == null) {
            printListener = new ActionListener(){
                    public void actionPerformed(final ActionEvent e)
                    {
                        doPrint();
                    }
                };
        } else {
            printListener = pPrintListener;
        }
        buttonPrint.addActionListener(printListener);
        toolbar.add(buttonPrint);
    }
    
    /**
     * Initializes label strings.  Built-in English defaults are set first and
     * then replaced by the strings of the resource bundle for the user locale.
     * If a resource is missing, the remaining values keep their defaults.
     */

    private void initializeLabels()
    {
		final String strResBundleName = "com.qualara.shared.printing.resources.printing";

        // Zoom choices in display form; getCurrentScale parses them back to an integer percent.
        scales = new String[4];
		scales[0] = "10 %";
		scales[1] = "25 %";
		scales[2] = "50 %";
		scales[3] = "100 %";
		zoomMnemonic = 'z';
		
		printButtonText = "Print...";
        printButtonTooltip = "Print the document";
        printButtonMnemonic = 'p';
        closeButtonText = "Close";
        closeButtonTooltip = "Close preview";
        closeButtonMnemonic = 'c';
        nextButtonText = "Next Page";
        nextButtonTooltip = "Display the next page";
        nextButtonMnemonic = 'n';
        previousButtonText = "Prev Page";
        previousButtonTooltip = "Display the previous page";
        previousButtonMnemonic = 'v';
        onePageButtonText = "One Page";
        onePageButtonTooltip = "Display one page";
        onePageButtonMnemonic = 'o';
        twoPageButtonText = "Two Page";
        twoPageButtonTooltip = "Display two pages";
        twoPageButtonMnemonic = 't';
        pageSetupButtonText = "Page Setup...";
        pageSetupButtonTooltip = "Display the Page Setup dialog";
        pageSetupButtonMnemonic = 'u';
        pageLabelText = "Page ";
        ofPagesLabelText = " of ";
        pageOfLabelMnemonic = 'a';
        zoomTooltip = "Zoom";

		try {
			// Defaults above stay in force if the bundle cannot be found. A key missing partway
			// stops all later lookups, so values before it come from the bundle and values after
			// it keep the defaults.
			final ResourceBundle bundle = ResourceBundle.getBundle(strResBundleName, userLocale);
			// An "icon" display value loads the image named by the matching icon key from the
			// class path; otherwise the bundle text replaces the default.
			if (bundle.getString("IDS_PRINT_BUTTON_DISPLAY").equals("icon")) {
				printButtonIcon = new ImageIcon(getClass().getClassLoader().getResource(bundle.getString("IDS_PRINT_ICON")));
				usePrintIcon = true;
			} else {
				printButtonText = bundle.getString("IDS_PRINT");
			}
			printButtonTooltip = bundle.getString("IDS_PRINT_TIP");
			// Only the first character of the mnemonic string is used, so an empty value throws
			// StringIndexOutOfBoundsException, which the handler below does not catch.
			printButtonMnemonic = bundle.getString("IDS_PRINT_MNEMONIC").charAt(0);
        
			if (bundle.getString("IDS_CLOSE_BUTTON_DISPLAY").equals("icon")) {
				closeButtonIcon = new ImageIcon(getClass().getClassLoader().getResource(bundle.getString("IDS_CLOSE_ICON")));
				useCloseIcon = true;
			} else {
				closeButtonText = bundle.getString("IDS_CLOSE");
			}
			closeButtonTooltip = bundle.getString("IDS_CLOSE_TIP");
			closeButtonMnemonic = bundle.getString("IDS_CLOSE_MNEMONIC").charAt(0);
        
			scales[0] = bundle.getString("IDS_ZOOM_10");
			scales[1] = bundle.getString("IDS_ZOOM_25");
			scales[2] = bundle.getString("IDS_ZOOM_50");
			scales[3] = bundle.getString("IDS_ZOOM_100");
			zoomTooltip = bundle.getString("IDS_ZOOM_TIP");
			zoomMnemonic = bundle.getString("IDS_ZOOM_MNEMONIC").charAt(0);
        
			if (bundle.getString("IDS_NEXT_BUTTON_DISPLAY").equals("icon")) {
				nextButtonIcon = new ImageIcon(getClass().getClassLoader().getResource(bundle.getString("IDS_NEXT_ICON")));
				useNextIcon = true;
			} else {
				nextButtonText = bundle.getString("IDS_NEXT");
			}
			nextButtonTooltip = bundle.getString("IDS_NEXT_TIP");
			nextButtonMnemonic = bundle.getString("IDS_NEXT_MNEMONIC").charAt(0);
        
			if (bundle.getString("IDS_PREVIOUS_BUTTON_DISPLAY").equals("icon")) {
				previousButtonIcon = new ImageIcon(getClass().getClassLoader().getResource(bundle.getString("IDS_PREVIOUS_ICON")));
				usePreviousIcon = true;
			} else {
				previousButtonText = bundle.getString("IDS_PREVIOUS");
			}
			previousButtonText = bundle.getString("IDS_PREVIOUS");
			previousButtonTooltip = bundle.getString("IDS_PREVIOUS_TIP");
			previousButtonMnemonic = bundle.getString("IDS_PREVIOUS_MNEMONIC").charAt(0);
        
			if (bundle.getString("IDS_ONE_PAGE_BUTTON_DISPLAY").equals("icon")) {
				onePageButtonIcon = new ImageIcon(getClass().getClassLoader().getResource(bundle.getString("IDS_ONE_PAGE_ICON")));
				useOnePageIcon = true;
			} else {
				onePageButtonText = bundle.getString("IDS_ONE_PAGE");
			}
			onePageButtonText = bundle.getString("IDS_ONE_PAGE");
			onePageButtonTooltip = bundle.getString("IDS_ONE_PAGE_TIP");
			onePageButtonMnemonic = bundle.getString("IDS_ONE_PAGE_MNEMONIC").charAt(0);
        
			if (bundle.getString("IDS_TWO_PAGE_BUTTON_DISPLAY").equals("icon")) {
				twoPageButtonIcon = new ImageIcon(getClass().getClassLoader().getResource(bundle.getString("IDS_TWO_PAGE_ICON")));
				useTwoPageIcon = true;
			} else {
				twoPageButtonText = bundle.getString("IDS_TWO_PAGE");
			}
			twoPageButtonText = bundle.getString("IDS_TWO_PAGE");
			twoPageButtonTooltip = bundle.getString("IDS_TWO_PAGE_TIP");
			twoPageButtonMnemonic = bundle.getString("IDS_TWO_PAGE_MNEMONIC").charAt(0);
        
			if (bundle.getString("IDS_PAGE_SETUP_BUTTON_DISPLAY").equals("icon")) {
				pageSetupButtonIcon =  new ImageIcon(getClass().getClassLoader().getResource(bundle.getString("IDS_PAGE_SETUP_ICON")));
				usePageSetupIcon = true;
			} else {
				pageSetupButtonText = bundle.getString("IDS_PAGE_SETUP");
			}
			pageSetupButtonText = bundle.getString("IDS_PAGE_SETUP");
			pageSetupButtonTooltip = bundle.getString("IDS_PAGE_SETUP_TIP");
			pageSetupButtonMnemonic = bundle.getString("IDS_PAGE_SETUP_MNEMONIC").charAt(0);
        
			pageLabelText = bundle.getString("IDS_PAGE");
			ofPagesLabelText = bundle.getString("IDS_OF");

		} catch(final MissingResourceException e) {
			// A missing resource is logged at debug level only; the dialog still builds with the
			// values set so far.
			LogManager.getLogger(this.getClass().getName()).debug("",e);
		}
    }

    /**
     * Processes changes in the value of the "Page" entry field which is part of
     * the toolbar.
     */
    private void doPageEntered()
    {
        int indexSelected = 0;
        try {
            // The field holds a 1-based number and the index is 0-based. Example: typing "3"
            // selects index 2. Entries past the last page, and text that does not parse, are
            // ignored and the field shows the current page again.
            indexSelected = Integer.parseInt(currentPageTextField.getText()) - 1;
            if(indexSelected != currentPageIndex &&
               indexSelected < totalPages) {
                currentPageIndex = indexSelected;
                refreshPreviewScreen();
            }
        }
        catch(final NumberFormatException e) { 
        /* Number format exceptions caught.  No special action required. */

        }       
        // Always rewrites the field, so rejected or empty input goes back to the current page
        // number.
        currentPageTextField.setText(String.valueOf(currentPageIndex + 1));
    }

    /**
     * Displays the Page Setup dialog for printing.
     */
    private void doPageSetup()
    {
        // The page setup dialog is shown first so applyPageSetup reads the updated settings.
        componentPrinter.pageSetup();
        applyPageSetup();  	
    }

    /**
     * Apply settings entered in the page setup dialog to the preview.
     */
    private void applyPageSetup()
    {
		// A page setup change can alter pagination, so the page count is reread and the preview
		// returns to the first page.
		totalPages = componentPrinter.getNumberOfPages();
		ofPagesLabel.setText(ofPagesLabelText + totalPages);
		currentPageIndex = 0;
		setCurrentPagePanelSize();
        refreshPreviewScreen();
		pack();
    }

    /**
     * Dynamically sets the size of the panel containing the controls for
     * entering the page number
     */    
    private void setCurrentPagePanelSize()
    {
		final int width = ofPagesLabel.getPreferredSize().width +
			currentPageTextField.getPreferredSize().width +
			currentPageLabel.getPreferredSize().width +
			10; // Fudge factor
		final int height = currentPageTextField.getPreferredSize().height;
		final Dimension panelPreferredSize = new Dimension(width, height);
        // Preferred, maximum and minimum are set to the same size so the toolbar layout cannot
        // stretch or squeeze the panel.
        jumpToPagePanel.setPreferredSize(panelPreferredSize);
		jumpToPagePanel.setMaximumSize(panelPreferredSize);
		jumpToPagePanel.setMinimumSize(panelPreferredSize);
    }

    /**
     * Called when the two page / one page button is pressed to either
     * display two pages or one page (which is initially displayed with
     * this dialog), depending on the name of the button.
     */
    private void doOnePageTwoPage()
    {
		// The button's name holds the mode it will switch to when pressed: "IDS_ONE_PAGE" while
		// two pages are shown, "IDS_TWO_PAGE" while one is shown.
		if(buttonOnePageTwoPage.getName().equals("IDS_ONE_PAGE")) {
			numberOfPagesToShow = 1;
			if(useTwoPageIcon) {
				// The text is cleared so an icon button does not also show the one-page label set
				// earlier.
				buttonOnePageTwoPage.setText(null);
				buttonOnePageTwoPage.setIcon(twoPageButtonIcon);
			} else {
				buttonOnePageTwoPage.setText(twoPageButtonText);
			}
			buttonOnePageTwoPage.setName("IDS_TWO_PAGE");
	        buttonOnePageTwoPage.setMnemonic(twoPageButtonMnemonic);
            buttonOnePageTwoPage.setToolTipText(twoPageButtonTooltip);
		} else {
			numberOfPagesToShow = 2;
			if(useOnePageIcon) {
				buttonOnePageTwoPage.setIcon(onePageButtonIcon);			
			} else {
				buttonOnePageTwoPage.setText(onePageButtonText);
			}
            buttonOnePageTwoPage.setName("IDS_ONE_PAGE");
            buttonOnePageTwoPage.setMnemonic(onePageButtonMnemonic);
            buttonOnePageTwoPage.setToolTipText(onePageButtonTooltip);
            // On the last page, two-page mode steps back one page so the pair ends on the last
            // page. Example: with 5 pages at index 4 the pair shown is pages 4 and 5.
            if(currentPageIndex == totalPages-1) {
                currentPageIndex--;
            }
        }
        refreshPreviewScreen();
		pack();

    }

    /**
     * Called when the "Next Page" button on the toolbar is pressed.
     */
    private void doNextPage()
    {
        // Paging moves by the number of pages on screen; refreshPreviewScreen clamps the index to
        // the last page.
        currentPageIndex += numberOfPagesToShow;
        refreshPreviewScreen();
    }

    /**
     * Called when the "Previous Page" button on the toolbar is pressed.
     */
    private void doPreviousPage()
    {
        // Can go negative; refreshPreviewScreen clamps it to 0.
        currentPageIndex -= numberOfPagesToShow;
        refreshPreviewScreen();
    }

    /**
     * Called to refresh the display as a result of a change in the
     * page to be previewed or the number of pages to be previewed.
     */
    private void refreshPreviewScreen()
    {
    	
        // set cursor - might take a long time.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Clamp order matters: with totalPages 0 the second check sets the index to -1 after the
        // first set it to 0, and the page field then shows 0.
        if(currentPageIndex < 0) {
            currentPageIndex = 0;
        }
        if(currentPageIndex > totalPages-1) {
            currentPageIndex = totalPages-1;
        }
        
        currentPageTextField.setText(String.valueOf(currentPageIndex+1));
        setOnePageTwoPageButtonState(); 
        
        try{
            
            //Malformed structures can cause excessive memory usage.
            //Out of memory errors are caught and reported as PrintUtilException.

            for(int i=0; i<currentPages.size(); i++) {
                final PagePreview currentPage = (PagePreview)currentPages.elementAt(i);
                if(currentPage != null) {					
                    previewContainer.remove(currentPage);											
                }
            }
            


            currentPages.removeAllElements();

            final int scale = getCurrentScale();
            int pagesDisplayed = 0;
            for (int pageIndex = currentPageIndex; pageIndex < numberOfPagesToShow+currentPageIndex && pageIndex < totalPages; pageIndex++) {
                //
                // get PageFormat - specifies paper orientation and margins
                //
                PageFormat pageFormat = componentPrinter.getPageFormat(pageIndex);
                //
                // create off-screen buffer to print to
                //
                int pageWidth = (int)pageFormat.getWidth();
                int pageHeight = (int)pageFormat.getHeight();
                // Display size is the page size in points times the percent scale, with integer
                // division. Example: a 612 x 792 page at 50 % shows at 306 x 396. The buffer
                // itself stays at full page size so zooming can rescale without rendering again.
                int width  = pageWidth*scale/100;
                int height = pageHeight*scale/100;
                // The off-screen buffer is full page size for each page; large pages or many
                // refreshes can exhaust memory, which the OutOfMemoryError handler below turns
                // into PrintUtilException.
                final BufferedImage image = new BufferedImage(pageWidth, pageHeight,
                                                              BufferedImage.TYPE_INT_RGB);

                //
                // clear the buffer with white
                //
                final Graphics2D graphics = image.createGraphics();
                graphics.setColor(Color.white);
                graphics.fillRect(0, 0, pageWidth, pageHeight);

                //
                // render the page into the buffer through the
                // component's printable interface
                //
                PagePreview pagePreview = null;
                // Only pages whose Printable reports PAGE_EXISTS are added, so fewer pages than
                // numberOfPagesToShow can end up on screen.
                if (componentPrinter.getPrintable(pageIndex).print(graphics, pageFormat, pageIndex) == Printable.PAGE_EXISTS) {
                    pagePreview = new PagePreview(width, height, image);
                    currentPages.add(pagePreview);
                    previewContainer.add(pagePreview);
                    pagesDisplayed++;
                }
            }

            //In case number of pages displayed isn't as expected
            if(MULTI_PAGE_VIEW_PAGES == numberOfPagesToShow
                && 1 == pagesDisplayed) {
                buttonOnePageTwoPage.setEnabled(true);
                buttonOnePageTwoPage.setText(twoPageButtonText);
                buttonOnePageTwoPage.setMnemonic(twoPageButtonMnemonic);
                numberOfPagesToShow = 1;
                }

            
            // Writes the normalized scale back into the combo box, for example "75" becomes "75
            // %".
            scaleComboBox.setSelectedItem(String.valueOf(getCurrentScale()) + " %");

            previewContainer.doLayout();
            // Validates the scroll pane, two parents up from the container, so scroll bars follow
            // the new preferred size.
            previewContainer.getParent().getParent().validate();
            previewContainer.repaint(0);
            
        } catch(final PrinterException e) {
            LogManager.getLogger(this.getClass().getName()).debug("Printing error: ",e);
            throw new PrintUtilException(e.toString(),e);
            
        } catch(final OutOfMemoryError ome) {
			LogManager.getLogger(this.getClass().getName()).debug("Memory error on preview: ",ome);
			throw new PrintUtilException(ome.toString(),ome);
		} finally {
	        // set cursor
			final Window parent = this;
			final Runnable swingRunnable = new Runnable(){
					public void run()
					{
						parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				};
			SwingUtilities.invokeLater(swingRunnable);
		}
    }

    /**
     * Packs the component and fits the window to the available screen size if necessary.
     */
    public void pack()
    {
        // Every pack is followed by clipping to the screen, so a large zoom never grows the dialog
        // beyond the visible area.
        super.pack();
        fitWindow();
    }

    /**
     * Called from refreshPreviewScreen to ensure that the state of
     * the two page / one page button corresponds to the current state
     * of the preview
     */
    private void setOnePageTwoPageButtonState()
    {
        // Next is enabled only if a whole further step stays below totalPages. Example: 5 pages,
        // two shown from index 2: 2+2=4 < 5, so next is enabled.
        buttonNextPage.setEnabled(currentPageIndex+numberOfPagesToShow < totalPages);
        buttonPreviousPage.setEnabled(currentPageIndex > 0);
		// A single-page document forces one-page mode and disables the toggle, since there is no
		// second page to show.
		if(1 == totalPages)
		{
			buttonOnePageTwoPage.setEnabled(false);
			numberOfPagesToShow = 1;
		}
        else
        {
            buttonOnePageTwoPage.setEnabled(true);
        }
    }

    /**
     * Rescales the displayed pages if the scale selected in the zoom
     * combo box differs from the current one.
     */
    private synchronized void doZoom()
    {
        final int oldScale = currentScale;
        final int newScale = getCurrentScale();

        if(oldScale != newScale)
        {
		    currentScale = newScale;
            for(int i=0; i<currentPages.size(); i++)
            {
                final PagePreview pagePreview = (PagePreview)currentPages.elementAt(i);
                // Page i in currentPages is assumed to be page currentPageIndex+i, which holds
                // while every page in the range reported PAGE_EXISTS.
                final PageFormat pageFormat = componentPrinter.getPageFormat(currentPageIndex+i);
                // Example: a 612-point wide page at 75 % gives 459 pixels.
                final int width = (int)(pageFormat.getWidth()*currentScale/100);
                final int height = (int)(pageFormat.getHeight()*currentScale/100); 
                pagePreview.setScaledSize(width, height);
            }

            pack();
        }
    }

    /**
     * Parses the scale in percent from the zoom combo box.  Values outside
     * 1..150 or unparsable text leave the current scale unchanged.
     */
    private int getCurrentScale()
    {
        String scaleString = scaleComboBox.getSelectedItem().toString();
        int scale = currentScale;
        if (null != scaleString && !scaleString.equals("") && !scaleString.equals("%"))
        {
            final int percentIndex = scaleString.indexOf('%');
            if(percentIndex > 0) {
                scaleString = scaleString.substring(0,percentIndex);
            }
            scaleString = scaleString.trim();
            try {
                final int parsedScale = Integer.parseInt(scaleString);
                if(parsedScale > 0 &&
                   parsedScale <= 150)
                {
                    scale = parsedScale;
                }
            } catch(final NumberFormatException e) {
                // use old value
            }
        }
        return scale;
    }
    
    /**
     * Initiates printing via the ComponentPrinter passed in at
     * construction time.
     */
    public void doPrint()
    {
		// Hidden before printing so the preview is not in front of the print dialog; disposed
		// afterwards, so this dialog cannot be reused after printing.
		this.setVisible(false);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        componentPrinter.printWithDialog();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.dispose();
    }
    

    @Copyright( value =
    	"\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    	"Schedule Contract with IBM Corp.\r\n"
        + "\r\n" )
    class PreviewContainer extends JPanel
    {
        protected int H_GAP = 16;
        protected int V_GAP = 10;

        public Dimension getPreferredSize()
        {
            final int numComponents = this.getComponentCount();
            if(numComponents == 0) {
                // With no pages the container still reports a small non-zero size so the scroll
                // pane keeps a valid view.
                return new Dimension(H_GAP,V_GAP);
            }
            Component component = this.getComponent(0);
            final Dimension componentPreferredSize = component.getPreferredSize();
            final int componentPreferredWidth = componentPreferredSize.width;
            final int componentPreferredHeight = componentPreferredSize.height;
            final int w = numComponents;
            // Width is one gap before each page plus a trailing gap. Example: two pages 200 wide
            // with H_GAP 16 gives 2*(200+16)+16 = 448 before insets. Only the first child's size
            // is measured, so mixed page sizes are laid out as if equal.
            final int preferredWidth = w*(componentPreferredWidth + H_GAP) + H_GAP;
            // Height is a single page row with V_GAP above and below; pages are always laid out in
            // one horizontal row.
            final int preferredHeight = componentPreferredHeight + V_GAP + V_GAP;
            final Insets insets = this.getInsets();
            return new Dimension(preferredWidth + insets.left + insets.right,
                                 preferredHeight + insets.top + insets.bottom);
        }

        /**
         * Maximum and minimum both equal the preferred size, so the container never stretches or
         * shrinks within its scroll pane.
         */
        public Dimension getMaximumSize()
        {
            return this.getPreferredSize();
        }

        public Dimension getMinimumSize()
        {
            return this.getPreferredSize();
        }

        /**
         * Lays out the pages left to right at their preferred size, vertically centred; does
         * nothing when there are no pages.
         */
        public void doLayout()
        {
            final int numComponents = this.getComponentCount();
            if(numComponents == 0) {
                return;
            }
            Component component = this.getComponent(0);
            final Dimension componentPreferredSize = component.getPreferredSize();
            final int preferredWidth = componentPreferredSize.width;
            final int preferredHeight = componentPreferredSize.height;

            // Centres the row horizontally: free width minus page widths minus the gaps between
            // pages, halved. Example: width 600, two pages of 200 with H_GAP 16 gives
            // (600-400-16)/2 = 92, so pages start at x 92 and 308. Every child is sized like the
            // first one, so this assumes all previewed pages share one size.
            int nextComponentX = (this.getSize().width - (numComponents*preferredWidth) - (H_GAP*(numComponents-1)))/2;
            // Vertical position is the leftover height halved, so a container taller than the page
            // centres it.
            final int nextComponentY = (this.getSize().height - preferredHeight)/2;

            final int w = numComponents;
            int index = 0;
            for(int column=0; column<w; column++)
            {
                if(index >= numComponents) {
                    return;
                }
                component = this.getComponent(index++);
                component.setBounds(nextComponentX, nextComponentY, preferredWidth, preferredHeight);
                nextComponentX += (preferredWidth + H_GAP);
            }
       }
    }

    @Copyright( value =
    	"\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    	"Schedule Contract with IBM Corp.\r\n"
        + "\r\n" )
    class PagePreview extends JPanel {
        protected int m_w;
        protected int m_h;
        protected Image m_source;
  
        protected Image m_img;

        public PagePreview(final int w, final int h, final Image source) {
            m_w = w;
            m_h = h;
            m_source = source;
            // The scaled image is derived from the full-size source, so later rescaling never
            // compounds quality loss.
            m_img = m_source.getScaledInstance(m_w, m_h, Image.SCALE_SMOOTH);
            m_img.flush();
            setBackground(Color.white);
            setBorder(new MatteBorder(1, 1, 2, 2, Color.black));
        }
        
        public Rectangle getBounds()
        {
            return super.getBounds();
        }
        
        public void setScaledSize(final int w, final int h) {
            m_w = w;
            m_h = h;
            // Refits the panel to the new image size right away; the container's doLayout
            // positions it later.
            m_img = m_source.getScaledInstance(m_w, m_h, Image.SCALE_SMOOTH);
            setSize(getPreferredSize());
            repaint();
        }

        /**
         * Size is the scaled image plus the border insets of 1 left and top, 2 right and bottom.
         */
        public Dimension getPreferredSize() {
            final Insets ins = getInsets();
            return new Dimension(m_w+ins.left+ins.right,
                     m_h+ins.top+ins.bottom);
        }

        public Dimension getMaximumSize() {
            return getPreferredSize();
        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        /**
         * Fills the background, draws the scaled image at the origin, then the border; no child
         * components are painted.
         */
        public void paint(final Graphics g) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(m_img, 0, 0, this);
            paintBorder(g);
        }  
    }

    private int currentPageIndex = 0;
	private int numberOfPagesToShow = 1;

	private int totalPages = 0;
    /**
     * Holds the PagePreview panels currently shown, in page order starting at currentPageIndex.
     */
    private Vector currentPages = new Vector(MULTI_PAGE_VIEW_PAGES);
    private ComponentPrinter componentPrinter;
    private PreviewContainer previewContainer;
    private ActionListener printListener;
    private JComboBox scaleComboBox;
    private char onePageButtonMnemonic;
    private char twoPageButtonMnemonic;
    private String onePageButtonText;
    private String twoPageButtonText;
    private JButton buttonOnePageTwoPage;
    private JButton buttonNextPage;
    private JButton buttonPreviousPage;
    private JLabel currentPageLabel;
    private JTextField currentPageTextField;
    private JLabel ofPagesLabel;
    private String ofPagesLabelText;
	private String printButtonText;
	private String printButtonTooltip;
	private char printButtonMnemonic;
	private String closeButtonText;
	private String closeButtonTooltip;
	private char closeButtonMnemonic;
    private String nextButtonText;
	private char nextButtonMnemonic;
    private String previousButtonText;
	private char previousButtonMnemonic;
    private String pageSetupButtonText;
	private char pageSetupButtonMnemonic;
    private String pageLabelText;
	private char pageOfLabelMnemonic;
	private String zoomTooltip;
	private String[] scales;
    private JToolBar toolbar;
    private JPanel jumpToPagePanel;
    private int currentScale;
    private Locale userLocale;
	private String nextButtonTooltip;
	private String previousButtonTooltip;
	private String onePageButtonTooltip;
	private String twoPageButtonTooltip;
	private String pageSetupButtonTooltip;
	private boolean usePrintIcon = false;
	private boolean useCloseIcon = false;
	private boolean useNextIcon = false;
	private boolean usePreviousIcon = false;
	private boolean useOnePageIcon = false;
	private boolean useTwoPageIcon = false;
	private boolean usePageSetupIcon = false;
	private Icon printButtonIcon;
	private Icon closeButtonIcon;
	private Icon nextButtonIcon;
	private Icon previousButtonIcon;
	private Icon onePageButtonIcon;
	private Icon twoPageButtonIcon;
	private Icon pageSetupButtonIcon;
	private JButton buttonPageSetup;
	private JButton buttonPrint;
	private JButton buttonClose;
	private Dimension maxWindowSize;
	private char zoomMnemonic;

    /**
     * Accepts only digits and backspace in the page number field.
     */
    @Copyright( value =
    	"\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    	"Schedule Contract with IBM Corp.\r\n"
        + "\r\n" )
    private static class NumericKeyAdapter extends KeyAdapter
    {
        public void keyTyped(final KeyEvent e)
        {
            final char keyChar = e.getKeyChar();
            // Only digits and backspace reach the field; every other typed character is dropped.
            if((Character.isDigit(keyChar) ||
                keyChar == '\b')
               ) {
                super.keyTyped(e);  
            } else {
                e.consume();
            }
        }
    }

    /**
     * Accepts only digits, backspace, space and '%' in the zoom field.
     */
    @Copyright( value =
    	"\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    	"Schedule Contract with IBM Corp.\r\n"
        + "\r\n" )
    private static class ZoomKeyAdapter extends KeyAdapter
    {
        public void keyTyped(final KeyEvent e)
        {
            final char keyChar = e.getKeyChar();
            // Digits, backspace, space and '%' are allowed so entries such as "75 %" can be typed.
            if((Character.isDigit(keyChar) ||
                keyChar == '\b' ||
                keyChar == ' ' ||
                keyChar == '%')
               ) {
                super.keyTyped(e);  
            } else {
                e.consume();
            }
        }
    }
}
