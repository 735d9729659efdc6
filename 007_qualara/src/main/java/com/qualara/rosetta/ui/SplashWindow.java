package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/*******************************************************************************
 * <p>
 * Splash screen window showing an image and an optional status text.
 * </p>
 *******************************************************************************/
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SplashWindow extends Window {

    private Image splashIm;

    private JLabel label;

    /**
     * SplashWindow constructor
     *
     */
    public SplashWindow(boolean doMessageText) {
        // Localised lookup runs before the image is loaded, so a locale-specific splash wins over
        // the default.
        this(getLocalisedResourcePath("com/qualara/rosetta/resources/session/images/rosettasplash",".gif"),doMessageText);
    }

    // Looks for files located in the passed in base folder and filename.extension
    // localized by <lang> and the <country> using the format:
    // fileName_<lang>_<country>.extension
    // If that fails, then located files using the format:
    // fileName_<lang>.extension
    // If that fails, then use the default file passed in which is not localized.
    //
    // returns the full pathname of the resource.
    //
    public static String getLocalisedResourcePath(String baseFileName, String fileExtension){
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Example: base "x/splash", ".gif", locale fr_CA tries x/splash_fr_CA.gif, then
        // x/splash_fr.gif, then x/splash.gif.
        String fileName = "";
        URL fileURL = null;

        // first check if <language>_<country>
        try {
            fileName = baseFileName + "_" + language + "_" + country + fileExtension;
            // Any failure, including a class lookup error, falls through to the next, less
            // specific candidate.
            fileURL = Class.forName("com.qualara.rosetta.ui.SplashWindow").getClassLoader().getResource(fileName);
            if(null != fileURL) {
                return fileName;
            }
        } catch (Throwable t) {
            // not there
        }
        // then check if <language>
        try {
            fileName = baseFileName + "_" + language + fileExtension;
            fileURL = Class.forName("com.qualara.rosetta.ui.SplashWindow").getClassLoader().getResource(fileName);
            if(null != fileURL) {
                return fileName;
            }
        } catch (Throwable t) {
            // not there
        }

        // default
        return baseFileName + fileExtension;
    }


    public SplashWindow(String splashPath, boolean doMessageText) {
        // A hidden owner Frame is needed because Window needs an owner here.
        super(new Frame());
        JPanel base = new JPanel( new BorderLayout());

        base.setBorder(BorderFactory.createLineBorder(Color.black));
        label = new JLabel(" ");
        label.setOpaque( true);
        label.setBackground( Color.white);
        label.setForeground( Color.black);
        // Plain style instead of the look-and-feel label font.
        label.setFont( UIManager.getFont( "Label.font" ).deriveFont( Font.PLAIN)); // not bold...

        try {
            MediaTracker mt = new MediaTracker( this);
          URL splashURL = this.getClass().getClassLoader().getResource(splashPath);
            splashIm = Toolkit.getDefaultToolkit().getImage( splashURL);
            mt.addImage(splashIm, 0);
            // Blocks until the image loads so pack() sees its real size; an interrupt leaves it
            // possibly incomplete.
            mt.waitForID(0);
        } catch( InterruptedException ex) {
          //ignore
        }

        base.add( new JLabel( new ImageIcon( splashIm)), BorderLayout.CENTER);

        if( doMessageText) {
            // The status label is created always, so setText is safe even when it is not added.
            base.add( label, BorderLayout.SOUTH);
        }
        add( base);
        pack();


        // center
        Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle frameDim = getBounds();
        // Example: 1920x1080 screen and 400x300 window gives location (760, 390).
        setLocation((scrDim.width - frameDim.width) / 2, (scrDim.height - frameDim.height) / 2);

    }

    public void setText(String aStatus) {
        label.setText( aStatus);

    }


}
