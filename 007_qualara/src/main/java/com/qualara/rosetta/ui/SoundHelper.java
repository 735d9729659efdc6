/*
 * Plays sounds chosen by user preferences unless the MuteAllSounds preference is set. Each play
 * method names a preference key, playPreferredSound turns that key into a file path and plays it
 * through SoundUtil. The mute flag is read again on every call, so a preference change takes
 * effect on the next sound.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.util.SoundUtil;

import java.awt.Toolkit;
import java.io.File;

/**
 * Base class facilitating playing of sounds
 *  
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SoundHelper {

	private UIPreferences preferences;
    
    public SoundHelper(UIPreferences preferences){
        this.preferences = preferences;
    }

    public boolean isMuted() {
        return preferences.getBooleanPreference("MuteAllSounds");
    }



	/**
	 * Loads the sound afresh on every play; subclasses may override this to supply another sound
	 * object.
	 */
	protected Object getSoundObject(String aFile) {
		return SoundUtil.loadSound(new File(aFile));
	}

    /**
     * Plays the default beep
     */
    public void beep() {
        if (isMuted()) return;
        Toolkit.getDefaultToolkit().beep();
    }



	/**
	 * Synchronized on this helper, so two threads never run this method on the same helper at
	 * once. A path that SoundUtil does not accept as a sound file is skipped without any error.
	 */
	protected synchronized void playPreferredSound(String aPreferenceName) {
        if (isMuted()) return;
		String fullPath = preferences.getSoundPreference(aPreferenceName);
		if (!SoundUtil.isSoundFile(fullPath)) {
			// Do not play a sound that cannot be found.
			return;
		}
		SoundUtil.playSound(getSoundObject(fullPath));
	}

	
	public void playExtractionCompleteSound(){
		playPreferredSound("SoundExtractionComplete");
	}

	public void playCategoryCreatedSound(){
		playPreferredSound("SoundCategoryCreationComplete");
	}

	
	public void playErrorSound(){
		playPreferredSound("SoundError");
	}

	public void playDeleteSound(){
		playPreferredSound("SoundDelete");
	}

	public void playCutSound(){
		playPreferredSound("SoundCut");
	}

	public void playCopySound(){
		playPreferredSound("SoundCopy");
	}

	public void playPasteSound(){
		playPreferredSound("SoundPasteAdd");
	}

}
