package com.qualara.tmwb.dictionary.editor.gui.sounds;

import com.qualara.copyright.Copyright;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import org.apache.commons.logging.LogFactory;

/**
 * A class for playing sound. The playable objects are Clips and Sequencers.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public final class SoundUtil
{
	/** Milliseconds between calls to see if a sound has finished playing */
    private static final long SOUND_POLL_DELAY_MS = 200;

    /** Supported sound filename extensions */
    public static final List SOUND_EXTENSIONS = new ArrayList(Arrays.asList(new String[] {
        ".wav",
        ".aiff",
        ".rmf"
    }));

    /** Load a Clip or a Sequencer from a sound file. */
    public static Object loadSound(File file)
    {
        // The value of this call is unused.
        file.getName();
        InputStream is;
        try {
        	// try to deal with as a real audio stream
            is = AudioSystem.getAudioInputStream(file);
        } catch (Exception anyProblem) {
            // not a sampled audio file; fall back to a plain buffered stream
            try {
                // If even opening the file fails, loading ends with null, and the play methods
                // then do nothing.
                FileInputStream fis = new FileInputStream(file);
                // Java Sound wants a buffered stream.
                is = new BufferedInputStream(fis, 1024);
            } catch (Exception lastGuess) {
            	LogFactory.getLog(SoundUtil.class).debug("", lastGuess);
                return null;
            }
        }

        // The stream type decides the playback path: a sampled stream becomes a Clip, a buffered
        // stream goes to a MIDI Sequencer.
        if (is instanceof AudioInputStream) {
            try {
                AudioInputStream audioStream = (AudioInputStream)is;
                AudioFormat format = audioStream.getFormat();
                // Try to convert common (u-law/A-law) formats into PCM.
                if ((format.getEncoding() == AudioFormat.Encoding.ULAW) ||
                    (format.getEncoding() == AudioFormat.Encoding.ALAW)) {
                    // convert ULAW/ALAW to PCM_SIGNED
                    AudioFormat newFormat = new AudioFormat(
                        AudioFormat.Encoding.PCM_SIGNED,
                        format.getSampleRate(),
                        format.getSampleSizeInBits() * 2,
                        format.getChannels(),
                        format.getFrameSize() * 2,
                        format.getFrameRate(),
                        true);
                    audioStream = AudioSystem.getAudioInputStream(newFormat, audioStream);
                    // Keeps the format in step with the converted stream, so the buffer size below
                    // uses the new frame size.
                    format = newFormat;
                }
                // The buffer size is frame count times frame size, e.g. 8000 frames x 2 bytes =
                // 16000 bytes. A stream of unknown length reports -1 frames, giving a negative
                // size.
                Clip clip = (Clip)AudioSystem.getLine(
                    new DataLine.Info(Clip.class, audioStream.getFormat(),
                    ((int)audioStream.getFrameLength() * format.getFrameSize())));

                // Load the AudioInputStream into the Clip.
                clip.open(audioStream);
                return clip;
            } catch (Exception e) {
            	LogFactory.getLog(SoundUtil.class).debug("", e);
            	return null;
            }
        } else if (is instanceof BufferedInputStream) {
            Sequencer sequencer;
            try {
                // The sequencer is opened here, and opened again in SequencerPlayer.run.
                sequencer = MidiSystem.getSequencer();
                sequencer.open();
                sequencer.setSequence((BufferedInputStream)is);
                return sequencer;
            } catch (InvalidMidiDataException bad) {
            	LogFactory.getLog(SoundUtil.class).debug("", bad);
            	return null;
            } catch (Exception anyOther) {
            	LogFactory.getLog(SoundUtil.class).debug("", anyOther);
            	return null;
            }
        } else
            return null;
    }

    private SoundUtil()
    {
    	// to prevent class instantiation
    }

    /**
     * Is the file specified by this name a playable sound file?
     * @param soundFileName The name of the file to check
     * @return true if the file is a sound file (i.e., has filename
     * extension supported by this release), false otherwise.
     */
    public static boolean isSoundFile(String soundFileName)
    {
        // Matching is by extension only and ignores case, so "A.WAV" passes. The file's contents
        // are not checked.
        return (soundFileName != null)
               && soundFileName.length() > 0
               && SOUND_EXTENSIONS.contains(getExtension(soundFileName, true).toLowerCase());
    }


    /** Play the named audio file. */
    public static void play(File file) {
        playSound(loadSound(file));
    }

    /** Play a preloaded Clip, or a Sequencer. */
    public static void playSound(Object object)
    {
        if (object instanceof Clip)
            playSound((Clip) object);
        else if (object instanceof Sequencer)
            playSound((Sequencer) object);
    }

    /** Play a Clip. */
    public static void playSound(Clip clip)
    {
        if (clip == null)
            return;
        final ClipPlayer player = new ClipPlayer(clip);
        player.start();
    }

    /** Play a MIDI Sequencer. */
    public static void playSound(Sequencer sequencer)
    {
        if (sequencer == null)
            return;
        final SequencerPlayer player = new SequencerPlayer(sequencer);
        player.start();
    }

    /**
     * Get the extension of a file.
     * @param includeDot  Should the leading dot be included in the extension?
     */
    public static String getExtension(String filename, boolean includeDot) {
        String ext = "";
        String s = getBaseNameAndExtension(filename);
        // A dot at index 0, as in ".wav", counts as no extension, so hidden-style names return "".
        int i = s.lastIndexOf('.');

        if (includeDot && i > 0)
            ext = s.substring(i);
        // Without the dot, a trailing dot such as "a." gives "", not an empty extension after it.
        if (!includeDot && i > 0 && i + 1 < s.length())
            ext = s.substring(i + 1);
        return ext;
    }

    /**
     * generic, cross-platform way of getting base name and extension from a string
     * @param fileName any string
     * @return the substring of fileName that would have been returned by File.getName() if fileName represented a File
     */
    public static String getBaseNameAndExtension(String fileName)
    {
    	// Both the platform separator and '/' are accepted, so "dir/a.wav" gives "a.wav" on
    	// Windows as well.
    	final int lastSlash = Math.max(fileName.lastIndexOf(File.separatorChar), fileName.lastIndexOf('/'));  //$NON-NLS-1$

        // This is always true since lastIndexOf returns at least -1; with no separator,
        // substring(0) returns the whole name.
        if ((lastSlash >= -1)) {
            return fileName.substring(lastSlash + 1);
        }
        else {
            return fileName;
        }
    } //getBaseNameAndExtension( String )

	/** Play a Clip in a separate thread */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    private static class ClipPlayer extends SoundPlayer implements LineListener
    {
        /** Construct a ClipPlayer to play this section */
        protected ClipPlayer(Clip clip)
        {
            super(clip);
            // The STOP event clears the thread field, which ends the polling loop in run.
            clip.addLineListener(this);
        }

        // Play a sample from a buffer.
        @Override
        public void run()
        {
            Clip clip = (Clip)getSound();
            try {
                // The clip was already opened in loadSound.
                clip.open();
                // loop(0) means play once with no repeats.
                clip.loop(0);
                clip.start();

                // wait roughly for the length of the clip (microseconds to milliseconds)
                try {
                    // Sleeping for roughly the clip length first saves polling every 200 ms for
                    // the whole sound, e.g. 1.5 s for a 1,500,000 µs clip.
                    Thread.sleep(clip.getMicrosecondLength() / 1000);
                } catch(final Exception ie) { }

                // The loop ends once the clip goes inactive or stop() clears the thread. It closes
                // the clip afterwards, so that Clip object cannot be played again.
                while (clip.isActive() && getThread() != null) {
                    try
                    {
                        Thread.sleep(SOUND_POLL_DELAY_MS);
                    }
                    catch (Exception e)
                    {
                        break;
                    }
                }
                clip.stop();
                clip.close();
            } catch (Exception e) {
            	//ignore
            }
        }

        @Override
        public void update(LineEvent event)
        {
            if (event.getType() == LineEvent.Type.STOP)
                stop();
        }

    }

    /** Play a Sequencer in a separate thread.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    private static class SequencerPlayer extends SoundPlayer implements MetaEventListener
    {

        /** Construct a SequencerPlayer to play this section */
        protected SequencerPlayer(Sequencer sequencer)
        {
            super(sequencer);
            sequencer.addMetaEventListener(this);
        }

		/** Play a sound in this thread */
        @Override
        public void run()
        {
            Sequencer sequencer = (Sequencer)getSound();
            try {
                sequencer.open();
                sequencer.start();
                // A sequencer has no isActive check here, so this loop waits only for the
                // end-of-track meta event to call stop(). Without that event it polls every 99 ms
                // indefinitely.
                while ( getThread() != null)
                {
                    try
                    {
                        getThread();
                        Thread.sleep(99);
                    }
                    catch (Exception e)
                    {
                        break;
                    }
                }

                sequencer.stop();
                sequencer.close();
            } catch (Exception e) {
            	//ignore
            }
        }

        // meta event type 47 marks the end of the track
        @Override
        public void meta(MetaMessage meta)
        {
            // Type 47 (0x2F) is the MIDI end-of-track meta event.
            if (meta.getType() == 47) {
                stop();
            }
        }

    }


    /**
     * Represents an object on which we can do simple 'start' and 'stop' type of
     * playback control.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    public abstract static class SoundPlayer implements Runnable
    {

    	Object sound;

        /**
         * Doubles as the keep-playing flag: run loops while it is non-null, and stop() nulls it.
         * It is not volatile, so visibility across threads is not guaranteed by this code.
         */
        Thread thread;

        protected SoundPlayer(Object sound)
        {
        	this.sound = sound;
        }

        /**
         * Each call creates a new thread.
         */
        public void start()
        {
            thread = new Thread(this);
            thread.setName("Playback");//$NON-NLS-1$
            thread.start();
        }

        public void stop()
        {
            // Stopping only clears the flag and never interrupts the thread, so playback ends at
            // the next poll.
            thread = null;
        }

        protected Object getSound()
        {
            return sound;
        }

        protected Thread getThread()
        {
            return thread;
        }

    }

}
