/*
 * Combo box showing the recently used and static directories that URLHistoryHelper supplies, drawn
 * by a renderer that shows each entry's label and icon and can colour static entries. On
 * construction, and again whenever the helper fires a static or recently used update,
 * truncateToLongFilenames shortens over-wide labels of recently used entries. It also sets the
 * popup width from the widest label, and on updates the model is rebuilt from the helper's list.
 * Labels are measured with the combo's font metrics, so PADDING and the length limits are pixel
 * widths.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;
import com.qualara.tmwb.dictionary.editor.util.ui.component.IconComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Combo box listing the recently used and static directories.  The
 * URLHistoryHelper maintains this state information.
 */
@Copyright()

public class RecentyUsedDirectoriesCombo extends IconComboBox
{
    /**
     * One renderer instance draws every cell by reconfiguring and returning itself.
     */
    protected final URLInfoRenderer urlRenderer = new URLInfoRenderer();
    public static final int PADDING = 30;
    public static final int MAX_NAME_LENGTH = 300;
    public static final int MIN_NAME_LENGTH = 200;
    URLHistoryHelper urlHistoryHelper;

    public RecentyUsedDirectoriesCombo(final URLHistoryHelper 
                urlHistoryHelper,
                                       Icon icon,
                                       String toolTip)
    {
        // The initial item list goes to the superclass before the update listener exists.
        super(icon, urlHistoryHelper.getRecentlyUsedPlusStatic());
        urlHistoryHelper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any other action command from the helper is ignored.
                if (e.getActionCommand()== "STATIC_DIRECORIES_UPDATED" 
                    || e.getActionCommand()== "RECENTLY_USED_DIRECORIES_UPDATED" ) {
                    // Labels are shortened in place through setLabel before the new model is
                    // built.
                    truncateToLongFilenames();
                    setModel(new DefaultComboBoxModel(
                        urlHistoryHelper.getRecentlyUsedPlusStatic()));
                }
            }
        });

        // Assigned before truncateToLongFilenames, which reads this field; the listener uses the
        // final parameter instead.
        this.urlHistoryHelper = urlHistoryHelper;
        
        this.truncateToLongFilenames();
        this.setRenderer(urlRenderer);
        this.setToolTipText(toolTip);
    }
    
    /**
     * Computes the correct width of the popup, truncating
     * the url where appropriate.
     */
    private void truncateToLongFilenames() { 
        List infos = urlHistoryHelper.getRecentlyUsedURLs();
        // Starting at MIN_VALUE makes an empty list end up at the 200-pixel minimum after
        // clamping, since MIN_VALUE + 30 stays negative.
        int width = Integer.MIN_VALUE;
        for (int i = 0; i < infos.size(); i++) {
            URLHistoryHelper.URLInfo info = (URLHistoryHelper.URLInfo) infos.get(i);
            FontMetrics fm = this.getFontMetrics(this.getFont());
            int nameLength = fm.stringWidth(info.getLabel());
            width = Math.max(width, nameLength);
            // The width kept is the label width before truncation, so a long label pushes the
            // popup to the 330-pixel cap.
            if (nameLength > MAX_NAME_LENGTH) { 
                doTruncation(info);
            }
        }
        
        {
            // Clamps the popup to the range 200 to 330: widest label 150 gives 200, 250 gives 280,
            // and 400 gives 330.
            width = Math.max(Math.min(MAX_NAME_LENGTH + PADDING, 
                                          width + PADDING),
                                          MIN_NAME_LENGTH);
                             
        }
        this.setPopupWidth(width);
    }

    private void doTruncation(URLHistoryHelper.URLInfo info) {
        String string = info.getLabel();
        FontMetrics fm = this.getFontMetrics(this.getFont());
        // The kept part starts as the last character and grows to the left.
        int startOfCharsToKeep = string.length() - 1;
        int stopChar = string.length();
        int nameLength = fm.stringWidth(string.substring(
                                startOfCharsToKeep, stopChar));
        // Moves the start left one character at a time until the kept suffix is at least 300
        // pixels wide.
        while (nameLength < MAX_NAME_LENGTH) { 
            startOfCharsToKeep = startOfCharsToKeep - 1;
            nameLength = fm.stringWidth(string.substring(
                                startOfCharsToKeep, stopChar));
        }
        boolean truncate = (string != null) &
            (string.length() > 0);
        if (truncate) {
            String trimmed = string.substring(startOfCharsToKeep, 
                                                           stopChar);
            // The shown label becomes "..." followed by that suffix, keeping the end of the path.
            info.setLabel("..." + trimmed);
        }
    }
    
	/**
	 * When these colours are null, static entries keep the list's default colours.
	 */
	protected Color staticURLBackgroundColor = null;		// background for static URLs, if set
	protected Color staticURLForegroundColor = null;		// foreground for static URLs, if set
    
    /**
     * Sets the background color for static URLs
     */
    public void setStaticURLBackgroundColor(Color color) {
        staticURLBackgroundColor = color;
    }

    /**
     * Sets the foreground color Text for static URLs
     */
    public void setStaticURLForegroundColor(Color color) {
        staticURLForegroundColor = color;
    }


    @Copyright()
    class URLInfoRenderer extends DefaultListCellRenderer
    {
       public URLInfoRenderer()
       {
          super();
          setOpaque(true);
       }

       public Component getListCellRendererComponent(JList list, 
                                                     Object value,
                                                     int index, 
                                                     boolean isSelected, 
                                                     boolean cellHasFocus)
       {
          // The superclass sets the default colours and text first, and the lines below override
          // only what the entry provides.
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          if (value != null)
          {
             // Every model item is expected to be a URLHistoryHelper.URLInfo.
             URLHistoryHelper.URLInfo info = (URLHistoryHelper.URLInfo) value;
             if (info.getLabel() != null) setText(info.getLabel());				
             if (info.getImage() != null) setIcon(info.getImage());
             // Selected entries keep the selection colours; only unselected static entries get the
             // custom colours.
             if (!isSelected && urlHistoryHelper.isStaticURL(info))
             {
                 if (staticURLBackgroundColor != null)	
                 {
                     setBackground(staticURLBackgroundColor);
                 }

                 if (staticURLForegroundColor != null)	
                 {
                     setForeground(staticURLForegroundColor);
                 }
             }
          }
          return this;
       }
    }
}
