package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.util.ListUtilities;
import com.qualara.tmwb.dictionary.editor.session.MRUEntry;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The URLHistoryHelper is used to keep track of Visited, static, and recently used URLs.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class URLHistoryHelper {
    public final static String VISITED_DIRECORIES_UPDATED = "VISITED_DIRECORIES_UPDATED";
    public final static String STATIC_DIRECORIES_UPDATED = "STATIC_DIRECORIES_UPDATED";
    public final static String RECENTLY_USED_DIRECORIES_UPDATED = "RECENTLY_USED_DIRECORIES_UPDATED";
    /**
     * Prefix added by getURL to plain filesystem paths so they parse as file URLs.
     */
    private final static String FILE_STARTER_TEXT = "file:/";
    /*
     * define the maximum number of visited and recently used URLs we allow to be held in memory.
     */
    public final static int MAX_RECENTLY_USED = 8;
    /**
     * The visited history is trimmed to this size after each addition.
     */
    public final static int MAX_VISITED = 100;

    protected URLList urlStaticList = new URLList();
    protected URLList urlRecentlyUsedList = new URLList();
    protected URLList urlVisitedList = new URLList();
    /**
     * Cursor into urlVisitedList for back and forward navigation. It is 0 even while the list is
     * empty, so getCurrentDir then throws.
     */
    protected int activeURLIndex = 0;
    /**
     * Each helper instance notifies only the listeners registered on it.
     */
    protected Vector actionListenerList = new Vector();

    /**
     * Called to determine if there is a Back URL in the list of visited URLs.
     */
    public boolean hasBackDir() {
        // True whenever the cursor is past the first visited entry.
        return (activeURLIndex > 0);
    }

    /**
     * Called to determine if there is a Forward URL in the list of visited URLs.
     */
    public boolean hasForwardDir() {

        return (activeURLIndex < (urlVisitedList.size() - 1));
    }

    /**
     * Called to retrieve the previous visited URL in our list of visited URLs. If we are at the first of the list, we
     * simply return the first, similar to web browsers
     */
    public File getBackDir() {
        return new File(getBackDirPath());
    }

    /**
     * Called to retrieve the previous visited URL in our list of visited URLs. If we are at the first of the list, we
     * simply return the first, similar to web browsers
     */
    public String getBackDirPath() {
        // Clamped at 0, so calling back at the start keeps returning the first entry.
        activeURLIndex = Math.max(0, activeURLIndex - 1);
        return getVisitedPath(activeURLIndex);
    }

    /**
     * Called to retrieve the next visited URL in our list of visited URLs. If we are at the end of the list, we simply
     * return the last, similar to web browsers
     */
    public File getForwardDir() {
        return new File(getForwardPath());
    }

    /**
     * Called to retrieve the next visited URL in our list of visited URLs. If we are at the end of the list, we simply
     * return the last, similar to web browsers
     */
    public String getForwardPath() {
        // Clamped to the last index, so calling forward at the end repeats the last entry. With an
        // empty list the index becomes -1 and the lookup throws.
        activeURLIndex = Math.min((activeURLIndex + 1), (urlVisitedList.size() - 1));
        return getVisitedPath(activeURLIndex);
    }

    public String getCurrentDir() {
        return getVisitedPath(activeURLIndex);
    }

    protected URL getVisitedURL(int pathIndex) {
        // Throws for an index outside the list. Callers keep activeURLIndex within range.
        return ((URLInfo) urlVisitedList.elementAt(pathIndex)).getUrl();
    }

    protected String getVisitedPath(int pathIndex) {
        URL url = getVisitedURL(pathIndex);
        return url.getPath();
    }

    /**
     * Add the path to the Visited List of URLs that were traveled on over the course of our session. This is similar to
     * a web browser; it keeps the history of where we have been as a user, and is fairly limited. When we add to this,
     * if we are at the last element and it has the same URL then we don't add it, but if we add more, then we
     * delete everything from the current index forward, and add to the vector. This works just like the back and forward
     * buttons in a browser.
     *
     */
    public void addToVisitedList(File pathFile) {
        if (pathFile != null) {
            addToVisitedList(pathFile.getAbsolutePath());
        }
    }

    /**
     * Add the path to the Visited List of URLs that were traveled on over the course of our session. This is similar to
     * a web browser; it keeps the history of where we have been as a user, and is fairly limited. When we add to this,
     * if we are at the last element and it has the same URL then we don't add it, but if we add more, then we
     * delete everything from the current index forward, and add to the vector. This works just like the back and forward
     * buttons in a browser.
     *
     */
    public void addToVisitedList(String path) {
        if (path != null) {
            // getURL throws a NullPointerException on null, so the null check has to come first.
            addToVisitedList(getURL(path));
        }
    }

    /**
     * Add the path to the Visited List of URLs that were traveled on over the course of our session. This is similar to
     * a web browser; it keeps the history of where we have been as a user, and is fairly limited. When we add to this,
     * if we are at the last element and it has the same URL then we don't add it, but if we add more, then we
     * delete everything from the current index forward, and add to the vector. This works just like the back and forward
     * buttons in a browser.
     *
     * @param url The URL that was traveled to.
     */
    public void addToVisitedList(URL url) {
        // Paths that do not exist on disk are dropped silently, and no listener is notified.
        if ((url != null) && doesURLExist(url)) {
            // The duplicate check applies only when the cursor is on the last entry. After going
            // back, the same URL is appended again.
            URLInfo lastInListBeforeAdd = (((activeURLIndex + 1) == urlVisitedList.size()))
                    ? (URLInfo) urlVisitedList.lastElement()
                    : null;
            URLInfo newElementToAdd = new URLInfo(url);

            // we have turned back in time and done another action
            // below the current index, so we get rid of the rest of items.
            if (lastInListBeforeAdd == null
                    || (lastInListBeforeAdd != null && !lastInListBeforeAdd.equals(newElementToAdd))) {

                if ((activeURLIndex >= 0) && ((activeURLIndex + 1) < urlVisitedList.size())) {
                    // Truncates the forward entries past the cursor before appending, as a browser
                    // does after navigating from a back position.
                    urlVisitedList.setSize(activeURLIndex + 1);
                }

                urlVisitedList.addElement(newElementToAdd);

                // keep only the last MAX_VISITED
                ListUtilities.trimListToSize(urlVisitedList, MAX_VISITED, false);
                activeURLIndex = Math.min(activeURLIndex, MAX_VISITED);
                // The cursor always ends on the newly appended entry. The assignment above has no
                // effect on the result.
                activeURLIndex = (urlVisitedList.size() - 1);

                notifyListeners(VISITED_DIRECORIES_UPDATED);
            }
        }
    }

    private static boolean doesURLExist(URL url) {
        String urlPath = url.getPath();
        File file = new File(urlPath);
        // new File never returns null, so the result is simply whether the path exists.
        return file != null ? file.exists() : false;
    }

    /**
     * add the directory to the recently used list
     */
    public void addRecentDirectory(File addDir) {
        if (addDir != null) {
            addToRecentlyUsedList(addDir.getAbsolutePath());
        }
    }

    /**
     * Add a given name of a recently new path. The path will be absolute, the class URL will be used to make sure the
     * path is a valid, legal URL
     *
     * @param pathToBeUsed The path that was recently used.
     */
    public void addToRecentlyUsedList(String pathToBeUsed) {
        if (pathToBeUsed != null) {
            addToRecentlyUsedList(getURL(pathToBeUsed));
        }
    }

    /**
     * Add each path of the given list to the recently used list, starting with the last one.
     */
    public void addToRecentlyUsedList(List recentFiles) {
        // Iterates from the last entry to the first. Each add goes to the front, so the list ends
        // in the same order as recentFiles.
        for (int i = recentFiles.size() - 1; i >= 0; i--) {
            // When index 1 is processed, the visited history, not the recent list, is replaced
            // with a fresh list, and activeURLIndex is reset with it.
            if (i - 1 == 0) {
                urlVisitedList = new URLList();
                activeURLIndex = 0;
            }
            // Elements must be Strings; any other element type throws a ClassCastException.
            String curName = (String) recentFiles.get(i);
            addToRecentlyUsedList(curName);
        }
    }

    /**
     * add a path to the recently used list
     */
    public void addToRecentlyUsedList(URL newPath) {
        if (newPath != null) {
            String stringPath = newPath.getPath();
            if (new File(stringPath).exists()) {
                URLInfo newURLInfo = new URLInfo(newPath);
                // Removes an earlier entry for the same URL first, so the move to the front does
                // not leave a duplicate.
                removeDuplicateURL(urlRecentlyUsedList, newURLInfo);
                addURLToURLList(urlRecentlyUsedList, newURLInfo);
                // Calls the shared list utility with true. The recent list is newest-first, with
                // MAX_RECENTLY_USED as the limit.
                ListUtilities.trimListToSize(urlRecentlyUsedList, MAX_RECENTLY_USED, true);
                notifyListeners(RECENTLY_USED_DIRECORIES_UPDATED);
            }
        }
    }

    /**
     * add the URLInfo to the front of the specified URLList
     */
    private void addURLToURLList(URLList list, URLInfo urlInfo) {
        // Index 0 is the most recent entry, which getLastRecentlyUsedURL relies on.
        list.add(0, urlInfo);
    }

    /**
     * remove duplicate url thats in the URLList by checking if it exists in the URLList
     */
    private void removeDuplicateURL(URLList list, URLInfo urlInfo) {
        // Calls the URL overload of indexOf, which compares by URL equality.
        int dupIndex = list.indexOf(urlInfo.getUrl());
        if (dupIndex >= 0) {
            list.remove(dupIndex);
        }
    }

    /**
     * Get a URL from a path while doing some checking for correcting the path to be a valid URL object.
     *
     * @param path The path used to get a URL.
     */
    public static URL getURL(String path) {
        // Paths that already start with the file prefix are kept as they are. A null path throws a
        // NullPointerException.
        String urlSt = (path.startsWith(FILE_STARTER_TEXT, 0)) ? path : FILE_STARTER_TEXT + path.replaceFirst("^/+", "");
        try {
            return new URL(urlSt);
        } catch (Exception ex) {
            // When parsing fails, falls back to a classpath resource lookup, which may return
            // null.
            return ClassLoader.getSystemResource(urlSt);
        }
    }

    /**
     * get the static URLs followed by the recently used URLs
     */
    public Vector getRecentlyUsedPlusStatic() {
        Vector tempVect = new Vector();
        // Static entries come first, then the recent entries.
        tempVect.addAll(urlStaticList);
        tempVect.addAll(urlRecentlyUsedList);
        return tempVect;
    }

    /**
     * get the path list of only the recently used files
     */
    public List getRecentlyUsedPaths() {
        return urlRecentlyUsedList.getPathList();
    }

    /**
     * get the url list of only the recently used files
     */
    public List getRecentlyUsedURLs() {
        // Returns the live internal list, so changes made by the caller affect the history.
        return urlRecentlyUsedList;
    }

    /**
     * Get the most recently used URL.
     *
     * @return URL, or null if there is none
     */
    public URL getLastRecentlyUsedURL() {
        return (urlRecentlyUsedList != null && urlRecentlyUsedList.size() > 0)
                ? ((URLInfo) urlRecentlyUsedList.elementAt(0)).getUrl()
                : null;
    }

    /**
     * Get the most recently used URL as a File.
     *
     * @return File, or null if there is none
     */
    public File getLastRecentlyUsedFile() {
        URL lastRecentlyUsedURL = getLastRecentlyUsedURL();
        return (lastRecentlyUsedURL != null) ? new File(lastRecentlyUsedURL.getPath()) : null;
    }

    /**
     * get the unique visited URLs - the last elements are the most recently visited URLs
     */
    public Vector getVisitedURLs() {
        // Duplicates can arise after going back and revisiting. Only the first occurrence of each
        // URL is kept, in visit order.
        return getUniqueURLs(urlVisitedList);
    }

    /**
     * Method getUniqueURLs returns the Vector of URLInfo objects
     *
     * @param urlList
     * @return Vector
     */
    public Vector getUniqueURLs(Vector urlList) {
        URLList uniqueURLList = new URLList();
        for (int i = 0; i < urlList.size(); i++) {
            URLInfo curURLInfo = (URLInfo) urlList.elementAt(i);
            // URLList.contains compares by URL, so entries with different labels but the same URL
            // count as one.
            if (!uniqueURLList.contains(curURLInfo)) {
                uniqueURLList.addElement(curURLInfo);
            }
        }
        return uniqueURLList;
    }

    /**
     * add a static path (ie.. My Documents, My Computer).
     *
     * @param theStaticPath The static path to add with label and icon.
     * @param theLabel The label.
     * @param theIcon The icon
     */
    public void addStaticDirectory(File theStaticPath, String theLabel, ImageIcon theIcon) {
        if (theStaticPath != null) {
            addStaticDirectory(theStaticPath.getAbsolutePath(), theLabel, theIcon);
        }
    }

    /**
     * add a static path (ie.. My Documents, My Computer).
     *
     * @param theStaticPath The static path to add with label and icon.
     * @param theLabel The label.
     * @param theIcon The icon
     */
    public void addStaticDirectory(String theStaticPath, String theLabel, ImageIcon theIcon) {
        if (theStaticPath != null) {
            addStaticDirectory(getURL(theStaticPath), theLabel, theIcon);
        }
    }

    /**
     * add a static path (ie.. My Documents, My Computer).
     *
     * @param theStaticPath The static path to add with label and icon.
     */
    public void addStaticDirectory(URL theStaticPath, String theLabel, ImageIcon theIcon) {
        if ((theStaticPath != null) && doesURLExist(theStaticPath)) {
            // Static entries are never de-duplicated, so adding the same directory twice lists it
            // twice.
            urlStaticList.addElement(new URLInfo(theStaticPath, theLabel, theIcon));
            notifyListeners(STATIC_DIRECORIES_UPDATED);
        }
    }

    /**
     * Method isStaticURL
     *
     * @param urlInfo
     * @return boolean
     */
    public boolean isStaticURL(URLInfo urlInfo) {
        return urlStaticList.contains(urlInfo);
    }

    /**
     * Add an Action Listener to be notified when something has happened on the URL History
     */
    public void addActionListener(ActionListener theActionListener) {
        actionListenerList.add(theActionListener);
    }

    /**
     * remove an Action Listener
     */
    public void removeActionListener(ActionListener theActionListener) {
        actionListenerList.remove(theActionListener);
    }

    /**
     * notify all registered listeners
     */
    protected void notifyListeners(String command) {
        // Notified synchronously, in registration order, on the caller's thread.
        for (int i = 0; i < actionListenerList.size(); i++) {
            ((ActionListener) actionListenerList.elementAt(i)).actionPerformed(new ActionEvent(this,
                            ActionEvent.ACTION_FIRST,
                            command));
        }
    }

    /**
     * add a file to a given recentFiles list in no more than maxNumberOfEntries to attempt to be unique as well.
     *
     * @param newFile The file to add.
     * @param recentFiles The vector that keeps them.
     * @param maxNumberOfEntries The maximum size like MRU.
     */
    public static void addToRecentFiles(File newFile, List recentFiles, int maxNumberOfEntries) {
        // A null file throws a NullPointerException here.
        String newFileName = newFile.getAbsolutePath();

        MRUEntry mru = new MRUEntry(newFileName, "", newFile);
        // if there is a current belonging to a file with this name
        if (recentFiles.contains(mru)) {
            recentFiles.remove(mru);
        }

        recentFiles.add(0, mru);

        //trim MRU list to maxNumberOfEntries
        while (recentFiles.size() > maxNumberOfEntries) {
            // Trims from the tail, dropping the oldest entries. For example, with 5 entries and a
            // limit of 4, the last one is removed.
            recentFiles.remove(recentFiles.size() - 1);
        }
    }

    /**
     * Utility method for adding a project name to a list of recently used files.
     *
     * @param newProject The project to add.
     * @param recentProjects The vector to keep the projects in.
     * @param maxNumberOfEntries The maximum size.
     * @param mainTextMiningPanel The parent frame or panel.
     */
    public static void addToRecentProjects(Project newProject, List recentProjects, int maxNumberOfEntries,
            MainTextMiningPanel mainTextMiningPanel) {

        //get the full name of the current project
        if (newProject != null) {
            // Projects are stored by the MRUEntry string form, so remove and contains compare
            // those strings.
            String full_name = new MRUEntry(newProject.getProjectName(), newProject.getOwner()).toString();

            //if there is a current belonging to a file with this name
            if (recentProjects.contains(full_name)) {
                //remove old
                recentProjects.remove(full_name);
            }

            recentProjects.add(0, full_name);

            //trim MRU list to maxNumberOfEntries
            while (recentProjects.size() > maxNumberOfEntries) {
                recentProjects.remove(recentProjects.size() - 1);
            }
        }

        // The menu is refreshed even when newProject is null.
        mainTextMiningPanel.getProjectManager().updateRecentProjectMenu();
    }

    /**
     * Utility method for removing a project name from a list of recently used files.
     *
     * @param name The name of the project to remove.
     * @param owner The owner to remove.
     * @param recentProjects The vector to keep the projects in.
     * @param mainTextMiningPanel The parent frame or panel.
     */
    public static void removeFromRecentProjects(String name, String owner, List recentProjects, MainTextMiningPanel mainTextMiningPanel) {
        //get the full name of the current project
        String full_name = new MRUEntry(name, owner).toString();

        //if there is a current belonging to a file with this name
        if (recentProjects.contains(full_name)) {
            //remove old
            recentProjects.remove(full_name);
        }

        mainTextMiningPanel.getProjectManager().updateRecentProjectMenu();
    }

    /**
     * Utility method for removing a project name from a list of recently used files.
     *
     * @param newProject The project to remove.
     * @param recentProjects The vector to keep the projects in.
     * @param mainTextMiningPanel The parent frame or panel.
     */
    public static void removeFromRecentProjects(Project newProject, List recentProjects, MainTextMiningPanel mainTextMiningPanel) {
        //get the full name of the current project
        String full_name = new MRUEntry(newProject.getProjectName(), newProject.getOwner()).toString();

        //if there is a current belonging to a file with this name
        if (recentProjects.contains(full_name)) {
            //remove old
            recentProjects.remove(full_name);
        }

        mainTextMiningPanel.getProjectManager().updateRecentProjectMenu();
    }

    /**
     * URLInfo is an inner class that supports the added functionality associated with URL access. It matches the way
     * browsers work, but it allows itself to be labeled as well.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
    public class URLInfo {
        protected URL url;
        String label = null;
        ImageIcon image = null;

        /**
         * Main Constructor for URL Information, allows the icon and the URL image to map.
         *
         * @param theURLToBeUsed The static URL info to be used.
         */
        public URLInfo(URL theURLToBeUsed) {
            this(theURLToBeUsed, null);
        }

        /**
         * Main Constructor for URL Information, allows the icon and the URL image to map.
         *
         * @param theURLToBeUsed The static URL info to be used.
         * @param theLabelToUse The Label to display for this URL info.
         */
        public URLInfo(URL theURLToBeUsed, String theLabelToUse) {
            this(theURLToBeUsed, theLabelToUse, null);
        }

        /**
         * Main Constructor for URL Information, allows the icon and the URL image to map.
         *
         * @param theURLToBeUsed The static URL info to be used.
         * @param theLabelToUse The Label to display for this URL info.
         * @param theImageIconToUse The immage to show for this URLInfo.
         */
        public URLInfo(URL theURLToBeUsed, String theLabelToUse, ImageIcon theImageIconToUse) {
            // The stored URL is normalised to its directory form, so two files in one folder
            // compare equal.
            url = getCleanURL(theURLToBeUsed);
            // With no label given, the cleaned directory path is used as the label.
            label = (theLabelToUse != null) ? theLabelToUse : getCleanPath();
            image = theImageIconToUse;
        }

        /**
         * Get the contained browser URL itself.
         *
         * @return The URL itself which is used for standard browser like manipulation.
         */
        public URL getUrl() {
            return url;
        }

        /**
         * set the URL
         *
         * @param theURLToBeUsed The URL to set.
         */
        public void setUrl(URL theURLToBeUsed) {
            url = theURLToBeUsed;
        }

        /**
         * get the string label representing the URLs of interest.
         *
         * @return The label / representation for the URL in a String.
         */
        public String getLabel() {
            return label;
        }

        /**
         * set the Label representing this URL.
         *
         * @param theLabelToBeUsed The label to represent the URL with.
         */
        public void setLabel(String theLabelToBeUsed) {
            label = theLabelToBeUsed;
        }

        /**
         * get the image to show this URLInfo.
         *
         * @return The url image
         */
        public ImageIcon getImage() {
            return image;
        }

        /**
         * set the image representing this URL.
         *
         * @param theImageToBeUsed The image to represent the URL with.
         */
        public void setImage(ImageIcon theImageToBeUsed) {
            image = theImageToBeUsed;
        }

        public URL getCleanURL(URL url) {
            String cleanPath = getCleanPath(url);
            return getURL(cleanPath);
        }

        /**
         * get a clean path that condenses the info down to a String.
         *
         * @return THe real path.
         */
        public String getCleanPath() {
            return getCleanPath(url);
        }

        /**
         * get a clean path that condenses the info down to a String.
         *
         * @return THe real path.
         */
        public String getCleanPath(URL url) {
            // Works on the URL path only, ignoring the query and other URL parts.
            String realPath = url.getPath();
            realPath = realPath.trim();
            // if the path begins with a URL like path starter, then we lose the leading / since the Java File Object doesn't deal well with it.
            realPath = (realPath.startsWith("/")) ? realPath.substring(1) : realPath;

            // get rid of the last dir if the path is supposed to be a file!
            File test = new File(url.getPath());
            // The file check uses the unmodified path. For a file, the result is replaced by the
            // directory name from FileUtil.
            if (test.isFile()) {
                realPath = FileUtil.getDirectoryName(test);
            }

            // if the path is supposed to be a directory, make sure it ends with a '/'
            realPath = (!realPath.endsWith("/")) ? realPath + "/" : realPath;

            return realPath;
        }

        /**
         * compare the contained URL with the given URL.
         *
         * @param theURLToCheck The URL to check against.
         * @return Is the two URLs equal to one another.
         */
        public boolean equals(URL theURLToCheck) {
            // These are overloads, not overrides of Object.equals. Calls with an Object argument
            // fall back to identity.
            return (url.equals(theURLToCheck));
        }

        /**
         * compare the contained URL with the URL of the given URLInfo.
         *
         * @param theURLToCheck The URLInfo to check against.
         * @return Is the two URLInfos equal to one another.
         */
        public boolean equals(URLInfo theURLToCheck) {
            // Compares only URLs; labels and icons are ignored.
            return (equals(theURLToCheck.getUrl()));
        }
    }

    /**
     * URLList represents a list of URLs, to be used in the static and non static forms. It supports the equals for the
     * URL objects rather than object equality as per framework.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
    protected class URLList extends Vector {
        /**
         * Creates an empty list.
         */
        public URLList() {
            super();
        }

        /**
         * search algorythm that uses the URLInfo objects equality routine to determine if there is a match. If there is
         * no match, then the return value is -1.
         *
         * @param theURLToSearch The URL to look through.
         * @return The index that is contained.
         */
        public int indexOf(Object theURLToSearch) {
            int i = 0;
            // The argument must be a URLInfo; any other type throws a ClassCastException.
            URLInfo urlInfoToSearch = (URLInfo) theURLToSearch;
            // Statically selects equals(URLInfo), so the match is by URL.
            for (; (i < size()) && (((URLInfo) elementAt(i)).equals(urlInfoToSearch) == false); i++) {
                ;
            }

            // The loop runs off the end when there is no match, and that case maps to -1.
            return (i < 0 || i >= size()) ? -1 : i;
        }

        /**
         * api for data that needs it.
         *
         * @param untypedObject The untyped object.
         * @return The boolean of containership.
         */
        public boolean contains(Object untypedObject) {
            // Routes Vector.contains through the URL-based indexOf above.
            return (indexOf(untypedObject) >= 0);
        }

        /**
         * shorthand version for URL lists.
         *
         * @param objToFind The object to find.
         * @return See comments on other method.
         */
        public int indexOf(URL objToFind) {
            int objIndex = -1;
            for (int i = 0; i < size(); i++) {
                // Uses URLInfo.equals(URL). The argument should already be in cleaned form,
                // because stored URLs are cleaned.
                if (((URLInfo) elementAt(i)).equals(objToFind)) {
                    objIndex = i;
                    break;
                }
            }
            return objIndex;
        }

        /**
         * get the list of paths that's currently in the URLList
         *
         * @return The List (vector) object that contains the Strings of the file paths.
         */
        public List getPathList() {
            Vector theVect = new Vector();
            for (int i = 0; i < size(); i++) {
                // Returns the cleaned directory paths, which have a trailing slash and no leading
                // slash.
                theVect.add(((URLInfo) elementAt(i)).getCleanPath());
            }
            return theVect;
        }
    }
}
