package com.qualara.util.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MRUEntry;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.util.io.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class can be used to track directories such that a list of them can be
 * used in UI components.  This class maintains both a list of recently used locations
 * and a list of locations that have been visited using the forward and back buttons
 * no matter where they came from.
 * Listeners can be notified when new locations are added to either list.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
 
public class URLHistoryHelper
{
	private static final String FILE_STARTER_TEXT = "file" + ":/";

	// maximum values for the two lists
	public static final int MAX_RECENTLY_USED = 8;
	public static final int MAX_VISITED = 100;
	
	// keys for messages that can be sent to clients
	public static final String VISITED_DIRECORIES_UPDATED = "VISITED_DIRECORIES_UPDATED";
	public static final String STATIC_DIRECORIES_UPDATED = "STATIC_DIRECORIES_UPDATED";
	public static final String RECENTLY_USED_DIRECORIES_UPDATED = "RECENTLY_USED_DIRECORIES_UPDATED";
	
	// the URLs are stored in vectors that contain URLInfo objects
	protected URLList urlStaticList = new URLList();
	protected URLList urlRecentlyUsedList = new URLList();
	protected URLList urlVisitedList = new URLList();
	protected int activeURLIndex = 0;
	
	// help with the management of listeners
	protected Vector actionListenerList = new Vector();

	/**
	 * Returns true if there is at least one previous visited directory.
	 */
	public boolean hasBackDir()
	{
		return( activeURLIndex > 0 );			
	}
	
	/**
	 * Returns true if there is a next visited directory.
	 */
	public boolean hasForwardDir()
	{
		return( activeURLIndex < urlVisitedList.size() - 1 );			
	}
	
	/**
	 * Returns the previous visited directory.
	 */
	public File getBackDir()
	{
		return new File( getBackDirPath() );
	}

	/**
	 * moves back one entry in the visited list and returns its directory path
	 */
	public String getBackDirPath()
	{
		// Going back at index 0 stays at 0 and returns the first entry again. An empty visited
		// list throws, so callers should check hasBackDir first.
		activeURLIndex = Math.max( 0, activeURLIndex - 1 );
		
		return getVisitedPath( activeURLIndex );
	}

	/**
	 * Returns the next visited directory.
	 */
	public File getForwardDir()
	{
		return new File( getForwardPath() );
	}

	/**
	 * moves forward one entry in the visited list and returns its directory path
	 */
	public String getForwardPath()
	{
		// Going forward at the end stays on the last entry. On an empty list the result is -1, and
		// the lookup below then throws.
		activeURLIndex = Math.min( activeURLIndex + 1, urlVisitedList.size() - 1 );
		return getVisitedPath( activeURLIndex );
	}
	
	/**
	 * returns the directory path of the current entry in the visited list
	 */
	public String getCurrentDir()
	{
		return getVisitedPath( activeURLIndex );
	}

	protected URL getVisitedURL( int index )
	{
		
		return ((URLInfo)urlVisitedList.elementAt( index )).getUrl();
	}

	protected String getVisitedPath( int index )
	{
		// this will be a directory url so we should not need to do any
		// special checks
		URL url = getVisitedURL( index );
		return url.getPath();
	}

	/**
	 * adds a directory to the visited list
	 */
	public void addToVisitedList( File file )
	{
		if( file != null )
			addToVisitedList( file.getAbsolutePath() );
	}

	/**
	 * adds a directory to the visited list
	 */
	public void addToVisitedList( String filePath )
	{
		if( filePath != null )
			addToVisitedList( getURL( filePath ) );
	}

	/**
	 * adds a URL representing a directory to the visited list
	 */
	public void addToVisitedList( URL url )
	{
		if( url != null && doesURLExist( url ) )
		{
			// make sure that the last item in the visited list does not match
			// the one that is being added
			URLInfo urlInfo = null;
			// Only when the current entry is the last one is it compared with the new URL, so
			// revisiting the same directory from the end of the list adds nothing. When the user
			// has gone back, any URL is added, even one equal to the current entry.
			if( activeURLIndex + 1 == urlVisitedList.size() )
				urlInfo = (URLInfo)urlVisitedList.lastElement();
			URLInfo newURLInfo = new URLInfo( url );
			// URLInfo.equals(URLInfo) compares the cleaned URLs, so two paths that clean to the
			// same directory count as a match.
			if( urlInfo == null || ( urlInfo != null && !urlInfo.equals( newURLInfo ) ) )
			{
				// Ensure the current entry _is_ the last one, and remove any
				// later entries from list.
				if( activeURLIndex >= 0 && activeURLIndex + 1 < urlVisitedList.size() )
					urlVisitedList.setSize( activeURLIndex + 1 );

				// add it to visited
				// the visited list is maintained as a forwards/backwards
				// sequence, so there is no check for duplicates
				// note that if duplicates are eliminated, then the current
				// activeURLIndex must also be set to reflect its new place
				urlVisitedList.addElement( newURLInfo );
				
				// make sure the list is not larger than what we want
				ListUtilities.trimListToSize(urlVisitedList, MAX_VISITED, false);
				// set the current index
				activeURLIndex = Math.min( activeURLIndex, MAX_VISITED );
				// This overrides the line above: the index always ends on the newly added last
				// entry. Because trimListToSize is called with false here, the capped list keeps
				// at most 100 entries, so the index is at most 99.
				activeURLIndex = urlVisitedList.size() - 1;
				notifyListeners( VISITED_DIRECORIES_UPDATED );
			}
		}
	}

	private static boolean doesURLExist( URL url )
	{
		boolean exists = false;
        String path = url.getPath();
        File file = new File(path);
        // The File is never null here, so this check reduces to file.exists() on the URL path.
        exists = file != null ? file.exists() : false;
		return exists;
	}

	/**
	 * adds a directory to the recently used list
	 */
	public void addRecentDirectory( File file )
	{
		if( file != null )
			addToRecentlyUsedList( file.getAbsolutePath() );
	}

	/**
	 * adds a directory to the recently used list
	 */
	public void addToRecentlyUsedList( String filePath )
	{
		if( filePath != null )
			addToRecentlyUsedList( getURL( filePath ) );
	}

    /**
     * adds a list of directory paths to the recently used list, last one first
     */
    public void addToRecentlyUsedList(List recentDirectoryPaths)
	{
		// Paths are walked from last to first, and each one is inserted at the front of the
		// recently used list. The first path in the given list therefore ends up as the most
		// recent entry.
		for( int recentDirectoryIndex = recentDirectoryPaths.size() - 1; recentDirectoryIndex >= 0; recentDirectoryIndex-- )
		{
			// the visited list is reset when the second entry is reached
			if( recentDirectoryIndex - 1 == 0 )
			{
				urlVisitedList = new URLList();
				activeURLIndex = 0;
			}
			String filePath= (String)recentDirectoryPaths.get(recentDirectoryIndex);
			addToRecentlyUsedList( filePath );
		}
	}

	/*
	 * adds a URL representing a directory to the recently used list
	 */
	public void addToRecentlyUsedList( URL url )
	{
		if( url != null )
		{
            String path = url.getPath();
            File file = new File( path );
            if ( file.exists() )
            {
                URLInfo urlInfo = new URLInfo( url );
		
                // remove this URL from the recently used list if it is already there
                removeDuplicateURL( urlRecentlyUsedList, urlInfo );
		
                // add it to recently used
                addURLToURLList( urlRecentlyUsedList, urlInfo );
			
                // make sure the list is not larger than what we want
                ListUtilities.trimListToSize(urlRecentlyUsedList, MAX_RECENTLY_USED, true);

                notifyListeners( RECENTLY_USED_DIRECORIES_UPDATED );
            }
		}
	}

	private void addURLToURLList( URLList urlList, URLInfo urlInfo )
	{
		urlList.add( 0, urlInfo );
	}

	private void removeDuplicateURL( URLList urlList, URLInfo urlInfo )
	{
		// This calls indexOf(URL), which relies on URLInfo.equals(URL), so entries are matched by
		// their cleaned URL only. The label and icon play no part.
		int existingIndex = urlList.indexOf( urlInfo.getUrl() );
		if( existingIndex >= 0 )
			urlList.remove( existingIndex );
	}
	
	/**
	 * converts a path to a file URL, falling back to a class loader resource
	 */
	public static URL getURL( String filePath )
	{
		String urlString = filePath.startsWith( FILE_STARTER_TEXT, 0 ) ? filePath : FILE_STARTER_TEXT + filePath.replaceFirst( "^/+", "" );
		URL url = null;
		try
		{
			url = new URL( urlString );
		}
		catch (Exception e)
		{
			try
			{
				ClassLoader classLoader = Class.forName( "com.qualara.util.ui.URLHistoryHelper" ).getClassLoader();
		 		// This fallback only runs when URL construction throws, and the class loader
		 		// result may be null.
		 		url = classLoader.getResource( urlString );
			}
			catch( ClassNotFoundException e1 )
			{
				url = null;
			}
			
		}
		return url;
	}

	/**
	 * returns a Vector containing both the recently used and the preset paths
	 */
	public Vector getRecentlyUsedPlusStatic()
	{
		Vector recentlyUsedPlusStatic = new Vector();
		// Static entries come first, followed by the recently used entries with the most recent
		// first. Duplicates across the two lists are kept.
		recentlyUsedPlusStatic.addAll( urlStaticList );
		recentlyUsedPlusStatic.addAll( urlRecentlyUsedList );
		
		return recentlyUsedPlusStatic;
	}
	
	/**
	 * returns a List of the recently used paths
	 */
	public List getRecentlyUsedPaths()
	{
		return urlRecentlyUsedList.getPathList();
	}
	
	/**
	 * returns a Vector of the recently used URLS
	 */
	public List getRecentlyUsedURLs()
	{
		// This returns the live list itself, so changes made by the caller affect this helper.
		return urlRecentlyUsedList;
	}
	
	/**
	 * returns the URL of the most recently used directory
	 */
	public URL getLastRecentlyUsedURL()
	{
		return( urlRecentlyUsedList != null && urlRecentlyUsedList.size() > 0 ? ((URLInfo)urlRecentlyUsedList.elementAt( 0 )).getUrl() : null );
	}

	/**
	 * returns the file for the most recently used directory
	 */
	public File getLastRecentlyUsedFile()
	{
		File file = null;
		URL url = getLastRecentlyUsedURL();
		if( url != null )
		{
            file = new File( url.getPath() );		
		}
		
		return file;
	}


	/**
	 * returns a Vector of the visited URLs
	 */
	public Vector getVisitedURLs()
	{
		return getUniqueURLs( urlVisitedList );
	}

	/**
	 * returns a Vector of the unique URLs
	 */
	public Vector getUniqueURLs( Vector urlVector )
	{
		// sort through the visited list to make sure there are no duplicates
		URLList urlList = new URLList();
		// The first occurrence of each URL keeps its position. Later repeats are dropped, and the
		// input order is otherwise kept.
		for( int urlIndex = 0; urlIndex < urlVector.size(); urlIndex++ )
		{
			URLInfo urlInfo = (URLInfo)urlVector.elementAt( urlIndex );
			if( !urlList.contains( urlInfo ) )
				urlList.addElement( urlInfo );
		}
		
		return urlList;
	}

	/**
	 * adds a preset directory to the static list
	 */
	public void addStaticDirectory( File file, String label, ImageIcon image )
	{
		if( file != null )
			addStaticDirectory( file.getAbsolutePath(), label, image );
	}

	/**
	 * adds a directory to the static list
	 */
	public void addStaticDirectory( String filePath, String label, ImageIcon image )
	{
		if( filePath != null )
			addStaticDirectory( getURL( filePath ), label, image );
	}

	/**
	 * adds a URL representing a directory to the static list
	 */
	public void addStaticDirectory( URL url, String label, ImageIcon image )
	{
		if( url != null && doesURLExist( url ) )
		{
			// Static entries are not checked for duplicates or capped in size.
			urlStaticList.addElement( new URLInfo( url, label, image ) );

			notifyListeners( STATIC_DIRECORIES_UPDATED );
		}
	}
	
	public boolean isStaticURL( URLInfo url )
	{
		return urlStaticList.contains( url );
	}

	/**
	 * adds an ActionListener to the list of clients to notify
	 */
	public void addActionListener( ActionListener actionListener )
	{
		actionListenerList.add( actionListener );
	}

	/**
	 * removes an ActionListener from the list of clients to notify
	 */
	public void removeActionListener( ActionListener actionListener )
	{
		actionListenerList.remove( actionListener );
	}

	/**
	 * notifies all the clients that the list has been updated
	 */
	protected void notifyListeners( String message )
	{
		for( int listenerIndex = 0; listenerIndex < actionListenerList.size(); listenerIndex++ )
		{
			ActionListener actionListener = (ActionListener)actionListenerList.elementAt( listenerIndex );
			actionListener.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, message ) );
		}
	}
	

	  /**
	   * Adds a file to a list of recently accessed files (also known as the MRU - most
	   * recently used - files list in the File menu).
	   *
	   * @param   file      The file to add.
	   * @param   entries   The list of previously accessed files.
	   * @param   maxItems  The maximum number of recently accessed files to track.
	   */
	  public static void addToRecentFiles(File file, List entries, int maxItems)
	  {
	    String filePath = file.getAbsolutePath();
	    MRUEntry mruEntry = new MRUEntry(filePath, "", file);

	    // This removes an existing equal entry so that the file moves to the front instead of
	    // appearing twice. Equality is decided by MRUEntry.equals.
	    if (entries.contains(mruEntry)) {
	      entries.remove(mruEntry);
	    }

	    entries.add(0, mruEntry);

	    while (entries.size() > maxItems) {
	      entries.remove(entries.size() - 1);
	    }
	  }

	  /**
	   * Adds a project to a list of recently accessed projects.
	   *
	   * @param   project   The project to add.
	   * @param   entries   The list of previously accessed projects.
	   * @param   maxItems  The maximum number of recently accessed projects to track.
	   */
	  public static void addToRecentProjects(Project project, List entries, int maxItems)
	  {
	    // Projects are stored as MRUEntry strings, so matching is by string equality. Project must
	    // be a UIProject, or the cast throws.
	    MRUEntry mruEntry = new MRUEntry(project.getName(), ((UIProject)project).getOwner());
	    String entryString = mruEntry.toString();

	    if (entries.contains(entryString)) {
	      entries.remove(entryString);
	    }

	    entries.add(0, entryString);

	    // After the insert, entries past maxItems are dropped from the end. A maxItems of 0 or
	    // less leaves the list empty.
	    while (entries.size() > maxItems) {
	      entries.remove(entries.size() - 1);
	    }
	  }

	  /**
	   * Removes a project from a list of recently accessed projects.
	   *
	   * @param   name      The project name.
	   * @param   owner     The project owner.
	   * @param   entries   The list of previously accessed projects.
	   */
	  public static void removeFromRecentProjects(String name, String owner, List entries)
	  {
	    MRUEntry mruEntry = new MRUEntry(name, owner);
	    String entryString = mruEntry.toString();

	    if (entries.contains(entryString)) {
	      entries.remove(entryString);
	    }
	  }

	  /**
	   * Removes a project from a list of recently accessed projects.
	   *
	   * @param   project   The project to remove.
	   * @param   entries   The list of previously accessed projects.
	   */
	  public static void removeFromRecentProjects(Project project, List entries)
	  {
	    MRUEntry mruEntry = new MRUEntry(project.getName(), ((UIProject)project).getOwner());
	    String entryString = mruEntry.toString();

	    if (entries.contains(entryString)) {
	      entries.remove(entryString);
	    }
	  }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
protected class URLList extends Vector
	{
		public URLList()
		{
			super();
		}
		
		/**
		 * Overloads on Vector: indexOf(Object) requires a URLInfo, or the cast throws. It is also
		 * what contains() and Vector's own remove(Object) use.
		 */
		public int indexOf( Object obj )
		{
			int index = 0;
			URLInfo url = (URLInfo)obj;
			while( index < size() )
			{
				URLInfo listURL = (URLInfo)elementAt( index );
				if( listURL.equals( url ) )
					break;
				else
					index++;
			}
			return ( index >= 0 && index < this.size() ? index : -1 );
		}
		
		public boolean contains( Object obj )
		{
			int index = this.indexOf( obj );
			return( index >= 0 );
		}
		
		public int indexOf( URL url )
		{
			int index = -1;
			for( int urlIndex = 0; urlIndex < size(); urlIndex++ )
			{
				URLInfo urlInfo = (URLInfo)elementAt( urlIndex );
				if( urlInfo.equals( url ) )
				{
					index = urlIndex;
					break;
				}
			}
			return index;
		}
		
		public List getPathList()
		{
			Vector pathList = new Vector();
			for( int urlIndex = 0; urlIndex < size(); urlIndex++ )
			{
				URLInfo urlInfo = (URLInfo)elementAt( urlIndex );
				String path = urlInfo.getCleanPath();
				pathList.add(path);
			}
			
			return pathList;
		}
		
	}
	
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class URLInfo
	{
		protected URL url;
		String label = null;
		ImageIcon image = null;
		
		public URLInfo( URL url )
		{
			this( url, null );
		}
		
		public URLInfo( URL url, String label )
		{
			this( url, label, null );
		}
		
		public URLInfo( URL url, String label, ImageIcon image )
		{
			// The URL is normalised here, so an entry made from a file stores the URL of its
			// directory. This makes equality work at directory level.
			this.url = getCleanURL( url );
			// When no label is given, it defaults to the cleaned directory path.
			this.label = ( label != null ? label : getCleanPath() );
			this.image = image;
		}

		public URL getUrl()
		{
			return url;
		}
		public void setUrl( URL url )
		{
			this.url = url;
		}
		
		public String getLabel()
		{
			return label;
		}
		public void setLabel( String label )
		{
			this.label = label;
		}
		
		public ImageIcon getImage()
		{
			return image;
		}
		public void setImage( ImageIcon image )
		{
			this.image = image;
		}
		
		public URL getCleanURL( URL url )
		{
			String path = getCleanPath( url );
			return URLHistoryHelper.getURL( path );
		}
		
		public String getCleanPath()
		{
			return getCleanPath( url );
		}

		/**
		 * The leading slash is removed and a trailing slash is added. For example, /tmp/x becomes
		 * tmp/x/. If the path is an existing file, it is replaced by the name of its directory.
		 */
		public String getCleanPath( URL url )
		{
			String filePath = url.getPath();
			
			String path = filePath.trim();
			if( path.startsWith( "/" ) )	
				path = path.substring( 1 );
			// The untrimmed path is used here, while the trimmed one is used above.
			File file = new File( url.getPath() );
			// a file is reduced to its containing directory
			if( file.isFile() )
				path = FileUtil.getDirectoryName( file );
			if( !path.endsWith( "/" ) )	
				path += "/";
			
			return path;
		}
	
		public boolean equals( URL url )
		{
			return( this.url.equals( url ) );
		}
		
		public boolean equals( URLInfo urlInfo )
		{
			return equals( urlInfo.getUrl() );
		}
	}

	/**
	 * Each list is emptied and then replaced with a new one, so any List previously returned by
	 * getRecentlyUsedURLs is emptied as well.
	 */
	public void dispose()
	{
		if( urlStaticList != null )
		{
			urlStaticList.clear();
			urlStaticList = new URLList();
		}

		if( urlRecentlyUsedList != null )
		{
			urlRecentlyUsedList.clear();
			urlRecentlyUsedList = new URLList();
		}

		if( urlVisitedList != null )
		{
			urlVisitedList.clear();
			urlVisitedList = new URLList();
		}

		if( actionListenerList != null )
		{
			actionListenerList.clear();
			actionListenerList = new Vector();
		}
	}

}
