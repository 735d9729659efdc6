package com.qualara.util.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;

/**
 * Opens a URL in the system's web browser.
 */
public final class BrowserLauncher
{
	private BrowserLauncher()
	{
	}

	/**
	 * Shows the URL in the default browser. A URL that cannot be shown is logged.
	 *
	 * @param url the URL to show
	 */
	public static void displayURL( final String url )
	{
		try
		{
			// Desktop can exist without BROWSE support, so both are checked before browsing.
			if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) )
			{
				// A malformed URL throws URISyntaxException here and is only logged.
				Desktop.getDesktop().browse( new URI( url ) );
			}
			else
			{
				// no desktop integration: hand the URL to the platform's opener
				final String os = System.getProperty( "os.name", "" ).toLowerCase();
				final String[] command;
				if( os.startsWith( "windows" ) )
				{
					command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
				}
				else if( os.startsWith( "mac" ) )
				{
					command = new String[] { "open", url };
				}
				else
				{
					command = new String[] { "xdg-open", url };
				}
				// The opener is started and not waited for.
				Runtime.getRuntime().exec( command );
			}
		}
		catch( IOException | URISyntaxException | UnsupportedOperationException e )
		{
			// Every failure is logged and none is thrown, so callers get no sign that nothing
			// opened.
			LogManager.getLogger( BrowserLauncher.class.getName() ).error( "Cannot display URL " + url, e );
		}
	}
}
