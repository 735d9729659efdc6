package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;

//Routes find requests to the handler registered for the active location
@Copyright
public class FindManager 
{
	private HashMap findHandlerMap = new HashMap();
	
	/**
	 * Category panel is the default target until setActiveLocation is called.
	 */
	FindLocation activeFindLocation = FindLocation.CATEGORY_PANEL;

	public static interface FindHandler
	{
		public void findNext(String findString, boolean matchCase, boolean matchAnyString); 
		public void findPrevious(String findString, boolean matchCase, boolean matchAnyString);
		public String queryForFindText();
	}
	
	
	@Copyright
	public static class FindLocation extends com.qualara.util.Enum
	{

		String fExt;
		//Keep track of state - # of times an FindLocation has been
		//instantiated.
		private static int count = 0;
		
		public static final FindLocation EXTRACTION_PANEL = new FindLocation("ExtractionFind");
		public static final FindLocation CATEGORY_PANEL = new FindLocation("CategoryFind");
		public static final FindLocation DATA_PANEL = new FindLocation("DataFind");
		public static final FindLocation PREVIEW_PANEL = new FindLocation("PreviewFind");
		public static final FindLocation ALLDATA_PANEL = new FindLocation("AllDataFind");

		/**
		 * This is a static field, filled after all constants exist; it may be reached through a
		 * constant or the class.
		 */
		public static final FindLocation[] VALUES = 
		{
			EXTRACTION_PANEL,
			CATEGORY_PANEL, 
			DATA_PANEL,
			PREVIEW_PANEL,
			ALLDATA_PANEL
		};
		
		//Creates new FindLocation, with label
		private FindLocation(String lab)
		{
			super(count, lab);
			count++;
		}
	}
	
	
	public void setActiveLocation(FindLocation findLocation)
	{
		activeFindLocation = findLocation;
	}
	
	public void registerFindLocation(FindLocation findLocation, FindHandler findHandler)
	{
		findHandlerMap.put(findLocation, findHandler);
	}
	
	
	public void findNext(String findString, boolean matchCase, boolean matchAnyString)
	{
		// A location with no registered handler turns the request into a no-op.
		FindHandler fh = (FindHandler)findHandlerMap.get(activeFindLocation);
		
		//If not null go to the first occurence after the current
		if (fh != null)
		{
			fh.findNext(findString, matchCase, matchAnyString);
		}
	}
	
	
	public void findPrevious(String findString, boolean matchCase, boolean matchAnyString)
	{
		FindHandler fh = (FindHandler)findHandlerMap.get(activeFindLocation);
		
		//If not null go to the first occurence before the current
		if (fh != null)
		{
			fh.findPrevious(findString, matchCase, matchAnyString);
		}
	}
	
	public String queryForFindText()
	{
		FindHandler h;
		String parentString = null;
		KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Component c = m.getFocusOwner();
		h = getFindHandlerForComponent(c);
		if(h!=null)
		{
			parentString = h.queryForFindText();
		}
		return parentString;
	}
	
	/**
	 * The search walks from the component up through its parents and returns the first one that is
	 * itself a registered handler. If none is found, or the component is null, it returns null.
	 */
	public FindHandler getFindHandlerForComponent(Component aComp)
	{
		FindHandler h = null;
		Component c = aComp;
		if(c == null)
		{
			return h;
		}
		
		if (findHandlerMap.containsValue(c))
		{
			h = (FindHandler)c;
			return h;
		}
		else
		{
			do
			{
				c=c.getParent();
				if (findHandlerMap.containsValue(c))
				{
					h = (FindHandler)c;
					return h;
				}
			}
			while(c!=null);
		}
		return h;
	}

	/**
	 * After dispose the map is null, so any later register or find call throws
	 * NullPointerException.
	 */
	public void dispose()
	{
		if (findHandlerMap!=null)
		{
			findHandlerMap.clear();
			findHandlerMap = null;
		}
		activeFindLocation = null;
	}
}
