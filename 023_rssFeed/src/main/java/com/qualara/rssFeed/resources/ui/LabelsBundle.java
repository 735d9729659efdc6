/*
 * Supplies the default English text for the UI labels, tooltips and messages as a
 * java.util.ListResourceBundle. When it is loaded through ResourceBundle.getBundle under the base
 * name com.qualara.rssFeed.resources.ui.LabelsBundle, it also becomes the parent of the _de, _es
 * and _fr bundles, so any key a locale bundle lacks is answered from here.
 * UILocaleTranslator.translate reads a label through getString on whichever bundle was passed to
 * setResourceBundle. Because setResourceBundle keeps only the first bundle it receives, the locale
 * chosen at that point stays in force for every later translate call.
 */
package com.qualara.rssFeed.resources.ui;

import java.util.ListResourceBundle;

/**
 * Without a locale suffix, getBundle uses this class for the root locale and as the final
 * fallback. For example, a request for it_IT, with no Italian class and no match for the default
 * locale either, ends the search here and shows English text.
 */
public class LabelsBundle extends ListResourceBundle {
	/**
	 * A package-visible path constant that is not one of the rows in contents, so getString cannot
	 * return it and code in this package must read the field directly.
	 */
	static final String IMAGES_DIR = "com/qualara/www/resources/images/";

	/**
	 * Rows of {key, text} pairs, both Strings, which ListResourceBundle reads on the first lookup
	 * and caches in a map. Keys must match exactly what callers pass to getString: rssInput.Find:
	 * and rssInput.Find are separate entries, and previewTableModel.Short Desc includes its space.
	 * A key absent here and from the active locale bundle makes getString throw
	 * MissingResourceException, and UILocaleTranslator.translate passes that on instead of
	 * returning the key. Both NumberEntriesMessageBody texts end in a space, so text appended to
	 * them stays separated. The \n splits inputPanel.PreviousWebFeeds into two lines.
	 */
	static final Object[][] contents = {
    {
        "rssInput.URLLabel",  //$NON-NLS-1$
		"Enter or paste URLs (one per line):"},
	{
	    "rssInput.UsePreviousWebFeeds", "Save and reuse previous web feeds when possible"},    
    {
        "rssInput.limitSize", "Number of most recent entries to read per URL:"},
    {
        "rssInput.Input", "Input"},
    {
            
        "rssInput.HTMLPage", "HTML page:"
    },
    {
        "rssInput.HTML", "HTML"
    },    
    {        
        "rssInput.Filter", "Filter"        
    },    
    {
        "rssInput.Types", "Types"        
    },    
    {
        "rssInput.Annotation", "Annotation"        
    },        
    {
        "rssInput.NumberEntriesMessageTitle", "Web Feed"      
    },        
    {
        "rssInput.NumberEntriesMessageBody1", "Illegal value for number of most recent entries "        
    },
    {
        "rssInput.NumberEntriesMessageBody2", "Resetting to default value "        
    },
    
    {
        "rssInput.Ok", "OK"        
    },    
    
    {
        "rssInput.Cancel", "Cancel"        
    },    
        
    {
        "rssInput.Apply", "Apply"        
    },        
        
    {
        "rssInput.Reset", "Reset"        
    },        
    
    {
        "rssInput.EntriesAre", "Entries are:"        
    },        
    
    {
        "rssInput.RSS", "RSS"        
    },        
    
    {
        "rssInput.Label", "Label:"        
    },        
    
    {
        "rssInput.Source", "Source"        
    },        
    
    {
        "rssInput.Preview", "Preview"        
    },        
    
    {
        "rssInput.BeginNewRecord", "Non-RSS record start tag:"        
    },        
    
    {
        "rssInput.UseForAllPages", "Use for All Pages"        
    },        
    
    {
        "rssInput.CopyAll", "Copy All"        
    },        
    
    {
        "rssInput.CopyAll_TOOLTIP", "Copy all HTML tags to the clipboard"        
    },        
    
    {
        "rssInput.PasteAll", "Paste All"        
    },        
    
    {
        "rssInput.PasteAll_TOOLTIP", "Paste all HTML tags from the clipboard"        
    },        
    
    {
        "rssInput.ClearAll", "Clear All"        
    },        
    
    {
        "rssInput.ClearAll_TOOLTIP", "Clear all HTML tags and source text"        
    },        
    
    {
        "rssInput.Find:", "Find:"        
    },        
    
    {
        "rssInput.Find", "Find"        
    },        
    
    {
        "rssInput.Find_TOOLTIP", "Find string in source text"        
    },        
    
    {
        "rssInput.Update", "Update"        
    },        
    
    {
        "rssInput.URL:", "URL:"        
    },        
    
    {
        "rssInput.SelectAddress", "<Select an Address>"        
    },    
    
    {
        "rssInput.Records", "Records"        
    },    
    
    {
        "rssInput.CopySelectedText", "Copy Selected Text"        
    },    
    
    {
        "rssInput.CopySelectedText_TOOLTIP", "Copy selected source text to clipboard"     },

    {
        "rssInput.UnknowHost", "Unknown Host"        
    },
    
    {
        "rssInput.TextMiningWorkbench", "Text Mining Workbench"
    },
    
    {
            "previewTableModel.Field", "Output Fields"        
        },    
    
    {
        "previewTableModel.HTMLTag", "Start Tag For Content"        
    },
    {
        "previewTableModel.Title", "Title"   
    },
 
    {
        "previewTableModel.Short Desc", "Short Desc"   
    },

    {
        "previewTableModel.Description", "Description"   
    },

    {
        "previewTableModel.Author", "Author"   
    },

    {
        "previewTableModel.Contributors", "Contributors"   
    },

    {
        "previewTableModel.Published Date", "Published Date"   
    },

    {
        "previewTableModel.Modified Date", "Modified Date"   
    },

    
    {
        "inputPanel.TextMiningWorkbench", "Text Mining Workbench"   
    },
    
    
    {
            "inputPanel.PreviousWebFeeds", "You have selected 'Save and reuse previous web feeds when possible'.\nYou must also specify a label or the option will be deselected." 
    },

    {
            "recordsPanel.ProcessRSSFeed", "Process RSS Feed"   
        },

    {
            "recordsPanel.URLTypes", "URL Types"   
        },
    
    {
            "recordsPanel.DeterminingURLTypes", "Please wait, determining URL types"   
        },   
    
    {
            "recordsPanel.ProcessingRSSFeeds", "Please wait, Processing RSS Feeds"   
        },   
    
    {
        	"htmlPanel.HTML", "Content Filter"
    },
    
    {
    	"htmlPanel.AlgoOptions", "RSS Content Cleaner Options"
	},

    {
    	"htmlPanel.contentSelMethod", "Content filtering: "
	},

	{
    	"htmlPanel.discShortLines", "Discard short lines"
    },

	{
    	"htmlPanel.minNumWords", "Mininum number of words:"
    },

	{
    	"htmlPanel.discLines", "Discard lines with short words"
    },

	{
    	"htmlPanel.minAvgWord", "Minimum average word length:"
    },

	{
    	"htmlPanel.discLinesSCW", "Discard lines with many single character words"
    },

	{
    	"htmlPanel.maxSCW", "Maximum proportion of single character words (%):"
    },

	{
    	"htmlPanel.discTags", "Discard lines containing specific tags"
    },

	{
    	"htmlPanel.tags", "Tags:"
    },
    
    {
    	"htmlPanel.words", "Text:"
    },
    
    {
    	"htmlPanel.none", "None"
    },
    
    {
    	"htmlPanel.rssContentCleaner", "RSS Content Cleaner"
    },
    
    {
       	"htmlPanel.discSpecWords", "Discard lines containing specific text"
    }

    };


    /*
     * Returns the contents of the resource bundle
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, so every instance of this class serves the same
        // rows; ListResourceBundle calls this once per instance to build its lookup table.
        return contents;
    }
}
