/*
 * Keeps a BuilderApi in step with the UI preferences. At construction it takes the application's
 * UIPreferences, pushes the current colors, delimiter, mute flag and sound file names to the
 * BuilderApi, and only then registers itself as a property-set listener. After that, each
 * property-set event is checked key by key, and every Builder-relevant property it carries is cast
 * to its expected type and passed to the matching BuilderApi setter.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.builder_api.BuilderApi;

import java.awt.Color;

/**
 * Listens to the UI preferences and passes the properties that affect the
 * Builder along to the BuilderApi.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class BuilderPreferenceUpdater implements PropertySetListener 
{
	/**
	 * Target of every setter call. It is assigned once in the constructor, before any preference
	 * is read.
	 */
	BuilderApi builderApi;
	/**
	 * Preference source fetched from BasicApplication at construction. This object registers
	 * itself with it as a listener.
	 */
	UIPreferences uiPrefs;
	
	public BuilderPreferenceUpdater(BuilderApi api)
	{
		this.builderApi = api;
		this.uiPrefs = BasicApplication.getUIPreferences();
		// Apply the current preferences before listening for changes.
		doStartup();
		uiPrefs.addPropertySetListener(this);	
	}

	
	/**
	 * Reads each Builder-relevant preference from uiPrefs and passes it to the same setter that
	 * propertySetChanged uses for that key, so startup and later changes write the same BuilderApi
	 * settings.
	 */
	private void doStartup()
	{
		Color color = uiPrefs.getColorPreference("ColorDefaultType");
		builderApi.setDefaultTypeColor(color);
		
		color = uiPrefs.getColorPreference("ColorHighlightBackground");
		builderApi.setHighlightBackgroundColor(color);
		
		color = uiPrefs.getColorPreference("ColorStripedTable1"); 
		builderApi.setStripedTable1Color(color);
		
		color = uiPrefs.getColorPreference("ColorStripedTable2"); 
		builderApi.setStripedTable2Color(color);
		
		String delimiter = uiPrefs.getStringPreference("Delimiter"); 
		builderApi.setDelimiter(delimiter);
		
		Boolean mute = uiPrefs.getBooleanPreference("MuteAllSounds"); 
		builderApi.setMute(mute);
		
		String cut = uiPrefs.getStringPreference("SoundCut"); 
		String copy = uiPrefs.getStringPreference("SoundCopy"); 
		String paste = uiPrefs.getStringPreference("SoundPasteAdd"); 
		String delete = uiPrefs.getStringPreference("SoundDelete"); 
		String error = uiPrefs.getStringPreference("SoundError"); 
		// The five sound names go over in one call, in the order cut, copy, paste, delete, error.
		builderApi.setSoundFiles(cut, copy, paste, delete, error);
	}
	

	
	/**
	 * Passes each Builder-relevant property found in the event along to
	 * the BuilderApi.
	 */
	@Override
	public void propertySetChanged(PropertySetEvent event) 
	{
		// Each key is tested on its own, so an event that carries several properties causes one
		// setter call for each single-value key it contains. Single-value keys the event lacks
		// leave the Builder as it is.
		if (event.getProperties().contains("ColorDefaultType")) {
			Color color = (Color) event.getProperties().get("ColorDefaultType");
			builderApi.setDefaultTypeColor(color);
		}
		if (event.getProperties().contains("ColorHighlightBackground")) {
			Color color = (Color) event.getProperties().get("ColorHighlightBackground");
			builderApi.setHighlightBackgroundColor(color);
		}
		if (event.getProperties().contains("ColorStripedTable1")) {
			Color color = (Color) event.getProperties().get("ColorStripedTable1");
			builderApi.setStripedTable1Color(color);
		}
		if (event.getProperties().contains("ColorStripedTable2")) {
			Color color = (Color) event.getProperties().get("ColorStripedTable2");
			builderApi.setStripedTable2Color(color);
		}
		if (event.getProperties().contains("Delimiter")) {
			String delimiter = (String) event.getProperties().get("Delimiter");
			builderApi.setDelimiter(delimiter);
		}
		if (event.getProperties().contains("UseDefaultTypeColors")) {
			// The stored Boolean is unboxed to a primitive before it is handed to the setter.
			boolean useDefaultTypeColors = (Boolean)event.getProperties().get("UseDefaultTypeColors");
			builderApi.setUseDefaultTypeColors(useDefaultTypeColors);
		}
		if (event.getProperties().contains("MuteAllSounds")) {
			Boolean mute = (Boolean)event.getProperties().get("MuteAllSounds");
			builderApi.setMute(mute);
		}
		// Any one of the five sound keys triggers a single setSoundFiles call. All five names in
		// that call are read from this event's properties, not from uiPrefs.
		if ((
				event.getProperties().contains("SoundCut"))
				|| event.getProperties().contains("SoundCopy")
				|| event.getProperties().contains("SoundPasteAdd")
				|| event.getProperties().contains("SoundDelete")
				|| event.getProperties().contains("SoundError")) {
			String cut = (String) event.getProperties().get("SoundCut");
			String copy = (String) event.getProperties().get("SoundCopy");
			String paste = (String) event.getProperties().get("SoundPasteAdd");
			String delete = (String) event.getProperties().get("SoundDelete");
			String error = (String) event.getProperties().get("SoundError");
			builderApi.setSoundFiles(cut, copy, paste, delete, error);
		}		
	}

}
