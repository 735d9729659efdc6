/*
 * Plays short feedback sounds for cut, copy, paste, delete and error, plus the system beep, with
 * one mute flag covering all of them. Callers register one file name per action through
 * setSoundFiles. Each play method passes its name to playPreferredSound, which drops the request
 * when muted, when the name is unset, or when the extension is not a supported one. Otherwise it
 * loads the file through SoundUtil and starts playback on a separate thread.
 */
package com.qualara.tmwb.dictionary.editor.gui.sounds;

import com.qualara.copyright.Copyright;

import java.awt.Toolkit;
import java.io.File;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SoundHelper
{
    /**
     * Null until setSoundFiles runs, and a null name makes the matching play call silent.
     */
    private String cut = null;
    private String copy = null;
    private String paste = null;
    private String delete = null;
    private String error = null;

    private boolean muted;

    public boolean isMuted()
    {
        return muted;
    }

    public void setSoundFiles(String cut, String copy, String paste, String delete, String error)
    {
		this.cut = cut;
		this.copy = copy;
		this.paste = paste;
		this.delete = delete;
		this.error = error;
	}

    public void setMute(boolean muted)
    {
        this.muted = muted;
    }

    protected Object getSoundObject(String fileName)
    {
        return SoundUtil.loadSound(new File(fileName));
    }

    public void beep()
    {
        if (isMuted())
            return;

        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Synchronized, so only one load runs at a time. The file is loaded again on every call, and
     * playback runs on a thread that SoundUtil starts, so the method returns without waiting for
     * the sound to end.
     */
    protected synchronized void playPreferredSound(String playFile) {
        if (muted || (playFile == null))
            return;

        if (! SoundUtil.isSoundFile(playFile))
            return;

        Object sound = getSoundObject(playFile);
        SoundUtil.playSound(sound);
    }

    public void playErrorSound()
    {
        playPreferredSound(error);
    }

    public void playDeleteSound()
    {
        playPreferredSound(delete);
    }

    public void playCutSound()
    {
        playPreferredSound(cut);
    }

    public void playCopySound()
    {
        playPreferredSound(copy);
    }

    public void playPasteSound()
    {
        playPreferredSound(paste);
    }

}
