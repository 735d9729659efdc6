package com.qualara.tmwb.dictionary.editor.gui;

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
import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * SplashWindow displays a splash image while the TMB is initializing.
 * 
 */
@Copyright
public class SplashWindow extends Window {

    // splash image
    private Image splashIm;
    private JLabel label;
    private JPanel progressPanel;

    /**
     * Uses the localised splash image path, falling back to the plain "images/splash_tmb.jpg" when
     * no locale-specific file is on the classpath.
     */
    public SplashWindow(boolean bReadOnlyDirectory) {
        this(getLocalisedResourcePath("images/splash_tmb", ".jpg"), bReadOnlyDirectory);
    }

    public SplashWindow(String splashImageFile, boolean bReadOnlyDirectory) {
        // A Window needs an owner, so a fresh invisible Frame is supplied because the splash is
        // shown before any main frame exists.
        super(new Frame());

        JPanel splashPanel = new JPanel(new BorderLayout());
        progressPanel = new JPanel();
        splashPanel.setBorder(BorderFactory.createLineBorder(Color.black));

        // The trailing spaces widen the label's preferred size so that longer status texts set
        // later fit without relaying out the window.
        label = new JLabel("TMB Initializing                                    ");
        JProgressBar progressBar = new JProgressBar();
        label.setOpaque(true);
        label.setFont(UIManager.getFont("Label.font").deriveFont(Font.PLAIN));

        try {
            // Blocks until the image is fully loaded, so that pack() below sizes the window to the
            // real image rather than to an empty icon.
            MediaTracker tracker = new MediaTracker(this);
            // If the resource is not found, imageURL is null and the image never loads, leaving
            // the splash with only the progress panel.
            URL imageURL = ClassLoader.getSystemResource(splashImageFile);
            splashIm = Toolkit.getDefaultToolkit().getImage(imageURL);
            tracker.addImage(splashIm, 0);
            // If interrupted, construction carries on with whatever part of the image has loaded.
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            // nothing
        }

        splashPanel.add(new JLabel(new ImageIcon(splashIm)), BorderLayout.CENTER);
        progressPanel.add(label);
        progressPanel.add(progressBar);
        progressBar.setIndeterminate(true);
        splashPanel.add(progressPanel, BorderLayout.SOUTH);

        add(splashPanel);
        // pack() must run before getBounds() so the centring below uses the final window size.
        pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle windowSize = getBounds();
        // Centres on the primary screen, e.g. a 400x300 window on 1920x1080 goes to (760, 390).
        setLocation((screenSize.width - windowSize.width) / 2, (screenSize.height - windowSize.height) / 2);
    }

    public void setStatusBarVisible() {
        label.setText("Please wait - updating database");
    }

    /**
     * basePathWithExtension is the path without the extension; extension is appended after any
     * locale suffix.
     */
    public static String getLocalisedResourcePath(final String basePathWithExtension, final String extension) {
        // Gets the language specific path of a resource from classpath
        // Given abc/def and .gif with language de and country DE, the searched file paths will be:
        // abc/def_de_DE.gif, abc/def_de.gif, and otherwise abc/def.gif is returned.
        // Method first attempts to find a complete language + country match, then just a language match.

        Locale currentLocale = Locale.getDefault();
        final String language = currentLocale.getLanguage();
        final String country = currentLocale.getCountry();

        // If the locale has no country, this builds a name such as "abc/def_de_.gif", which is
        // unlikely to exist, so the language-only candidate is tried next.
        try { // Anything that throws here falls through to the next candidate
            String path = basePathWithExtension + "_" + language + "_" + country + extension;
            if (ClassLoader.getSystemResource(path) != null) {
                return path;
            }
        } catch (Throwable e) {/*discard*/
        }
        try {
            String path = basePathWithExtension + "_" + language + extension;
            if (ClassLoader.getSystemResource(path) != null) {
                return path;
            }
        } catch (Throwable e) {/*discard*/
        }
        return basePathWithExtension + extension;
    }

    public void setText(String text) {
        label.setText(text);
    }
}
