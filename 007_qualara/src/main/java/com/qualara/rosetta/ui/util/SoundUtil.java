/*
 * Loads a sound file into a playable object and plays it on a background thread. loadSound first
 * tries the sampled-audio path, converting mu-law or a-law data to signed PCM and returning an
 * opened Clip. If the file is not recognised as sampled audio, it reopens the file as a buffered
 * stream and gives it to a MIDI Sequencer. playSound dispatches on the returned type and wraps the
 * sound in a player. The player's thread starts playback and polls until the sound ends or stop()
 * clears its thread field, and the player's own listener calls stop() when playback finishes.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.FileUtil;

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

import org.apache.logging.log4j.LogManager;

/**
 * Utility for playing sounds.
 */
@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public final class SoundUtil {
    
    /** List of sound file extensions (lower case). */
    protected static final List SOUND_EXTENSIONS =
            new ArrayList( Arrays.asList(new String[]{".wav", ".aiff", ".rmf"}) );
    
    /**
     * Abstract class for sound players.
     */
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    public static abstract class SoundPlayer implements Runnable {
        
        /**
         * Holds the Clip or Sequencer that the subclass casts back in run().
         */
        Object sound;
        /**
         * Serves as the run flag as well as the thread: the run loops keep polling only while this
         * is non-null.
         */
        Thread thread;
        
        /**
         * Constructor
         * 
         * @param sound The sound object to play.
         */
        protected SoundPlayer( Object sound ) {
            // The subclass constructor registers its listener right after this, so the stored
            // object must not be null.
            this.sound = sound;
        }
        
        /**
         *  Start playback.
         */
        public void start() {
            // Each start creates a fresh thread, so a player that was stopped can be started
            // again.
            thread = new Thread( this );
            thread.setName( "Playback" );
            thread.start();
        }
        
        /**
         * Stop playback.
         */
        public void stop() {
            // The thread is not interrupted; the run loop notices the null on its next poll,
            // within about 200 ms for clips and 99 ms for sequencers.
            thread = null;
        }
        
        protected Object getSound() {
            return sound;
        }
        
        protected Thread getThread() {
            return thread;
        }
    }
    
    /**
     * Clip player.
     */
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    private static class ClipPlayer extends SoundPlayer implements LineListener {
        
        /**
         * Constructor
         */
        protected ClipPlayer( Clip sound ) {
            // Registering as a line listener lets the clip's STOP event end the polling loop in
            // run().
            super( sound );
            sound.addLineListener( this );
        }
        
        /**
         * Run method for playback thread.
         */
        public void run() {
            
            // The cast cannot fail because the only constructor accepts a Clip.
            Clip sound = (Clip)getSound();    
        
            try {
                sound.open();
                // A loop count of zero sets the clip to play through once without repeating.
                sound.loop(0);
                sound.start();
                
                try {
                    getThread();
                    // Sleep for the duration of the clip (microseconds to milliseconds).
                    Thread.sleep( sound.getMicrosecondLength()/1000 );
                } catch (Exception e) {
                }
                
                // Stops polling when the clip is no longer active, when stop() has cleared the
                // thread, or when the sleep is interrupted.
                while (sound.isActive() && getThread() != null ) {
                    try {
                        getThread();
                        Thread.sleep(200);
                    } catch (Exception e) {
                        break;
                    }
                }
                
                // The clip is stopped and closed to release the audio line; any failure is
                // swallowed by the outer catch.
                sound.stop();
                sound.close();
                
            } catch (Exception e) {
            }
        }
        
        /**
         * @see javax.sound.sampled.LineListener#update(javax.sound.sampled.LineEvent)
         */
        public void update(LineEvent event) {
            // A STOP event fires both at the natural end of the clip and on an explicit stop, and
            // either way it clears the run flag.
            if ( event.getType() == LineEvent.Type.STOP)
                stop();
        }
    }
    
    /**
     * Sequencer player.
     */
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    private static class SequencerPlayer extends SoundPlayer implements MetaEventListener {
        
        /**
         * Constructor
         */
        protected SequencerPlayer( Sequencer sound ) {
            // Listening for meta events lets the end-of-track message end the polling loop in
            // run().
            super( sound );
            sound.addMetaEventListener( this );
        }
        
        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            
            Sequencer sound = (Sequencer)getSound();
            
            try {
                sound.open();
                sound.start();
                
                // Unlike the clip loop, this loop has no activity check, so it ends only through
                // stop() or an interrupted sleep.
                while ( getThread() != null ) {
                    try {
                        getThread();
                        Thread.sleep(99);
                    } catch (Exception e) {
                        break;
                    }
                }
    
                sound.stop();
                sound.close();
                
            } catch (Exception e) {
            }
        }
        
        /**
         * @see javax.sound.midi.MetaEventListener#meta(javax.sound.midi.MetaMessage)
         */
        public void meta(MetaMessage message) {
            // 47 is the MIDI end-of-track meta event
            if (message.getType() == 47) {
                // Clearing the thread lets run() stop and close the sequencer on its next 99 ms
                // poll.
                stop();
            }
        }
    }
    
    /**
     * Hidden constructor
     */
    private SoundUtil() {}
    
    /**
     * Is this a supported sound file.
     *
     * @param name The file name
     */
    public static boolean isSoundFile( String name ) {
        // Null or empty names give false; otherwise the lower-cased extension from
        // FileUtil.getExtension must match one of the dotted entries, so "Beep.WAV" matches only
        // if that extension comes back as ".wav".
        return name != null && name.length() > 0 && SOUND_EXTENSIONS.contains(FileUtil.getExtension(name).toLowerCase());
    }
    
    /**
     * Load and play the sound file.
     *
     * @param file The sound file to play
     */
    public static void play( File file ) {
        // If loading fails, loadSound returns null and playSound ignores it, so the call silently
        // plays nothing.
        playSound( loadSound(file) );
    }
    
    /**
     * Play the sound.
     *
     * @param sound The sound to play
     */
    public static void playSound( Object sound ) {
        // Any object that is neither a Clip nor a Sequencer, including null, is ignored.
        if ( sound instanceof Clip)
            playSound( (Clip)sound );
        else if ( sound instanceof Sequencer )
            playSound( (Sequencer)sound );
    }
    
    /**
     * Load the sound object for the given sound file.
     *
     * @param file The sound file to play.
     */
    public static Object loadSound( File file ) {
        
        InputStream sound;

        file.getName();
        
        try {
            // Throws for files that are not recognised sampled-audio formats, which sends MIDI and
            // other files to the fallback below.
            sound = AudioSystem.getAudioInputStream(file);
        } catch (Exception e) {
            try {
                FileInputStream is = new FileInputStream(file);
                // The raw stream is wrapped in a 1024-byte buffer and is later treated as MIDI
                // input.
                sound = new BufferedInputStream(is, 1024);
            } catch (Exception e3) {
            	LogManager.getLogger(SoundUtil.class.getName()).debug("", e3);
                sound = null;
                return null;
            }
        }
        
        if (sound instanceof AudioInputStream) {
            try {
                AudioInputStream in = (AudioInputStream)sound;
                AudioFormat format = in.getFormat();
                
                /* Convert mu-law/a-law encoded audio to big
                 * endian signed PCM.
                 */
                
                if (format.getEncoding() == AudioFormat.Encoding.ULAW || format.getEncoding() == AudioFormat.Encoding.ALAW) {
                    // Doubles the sample size and frame size for the PCM target; for example,
                    // 8-bit mono mu-law with a 1-byte frame becomes 16-bit big-endian signed PCM
                    // with a 2-byte frame, at the same sample and frame rates.
                    AudioFormat tmp = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(),
                            format.getSampleSizeInBits() * 2, format.getChannels(), format.getFrameSize() * 2,
                            format.getFrameRate(), true);
                    in = AudioSystem.getAudioInputStream(tmp, in);
                    format = tmp;
                }
                
                // The buffer size is the frame count times the frame size; for example, 44100
                // frames of 4 bytes request 176400 bytes.
                DataLine.Info info = new DataLine.Info(Clip.class, in.getFormat(), ((int)in.getFrameLength()*format.getFrameSize()));
                Clip clip = (Clip)AudioSystem.getLine(info);
                // The clip is opened here with all of its data loaded, before any player thread
                // exists.
                clip.open(in);
                
                sound = null;
                return clip;
                
            } catch (Exception ex) {
            	LogManager.getLogger(SoundUtil.class.getName()).debug("", ex);
                sound = null;
                return null;
            }
        }
        
        // Only the fallback file stream reaches this branch, because a successful AudioSystem call
        // produces an AudioInputStream handled above.
        if ( sound instanceof BufferedInputStream ) {
            
            Sequencer sequencer = null;
            
            try {
                sequencer = MidiSystem.getSequencer();
                sequencer.open();
                // Throws InvalidMidiDataException when the file is not valid MIDI either, which
                // ends in a null result.
                sequencer.setSequence( (BufferedInputStream)sound );

            } catch (InvalidMidiDataException imde) {
            	LogManager.getLogger(SoundUtil.class.getName()).debug("", imde);
                sound = null;
                return null;
            } catch (Exception ex) {
            	LogManager.getLogger(SoundUtil.class.getName()).debug("", ex);
                sound = null;
                return null;
            }
            
            return sequencer;
        }
        
        // Reached only if the stream is neither of the two handled types.
        return null;
    }
    
    /**
     * Play the sound clip.
     *
     * @param sound The sound clip to play
     */
    public static void playSound( Clip sound ) {
        
        // A null clip, such as from a failed load, starts no thread.
        if ( sound == null )
            return;
        
        ClipPlayer player = new ClipPlayer( sound );
        player.start();
    }
    
    /**
     * Play the sound sequencer.
     *
     * @param sound The sound sequencer to play
     */
    public static void playSound( Sequencer sound ) {
        
        // A null sequencer starts no thread.
        if ( sound == null )
            return;
        
        SequencerPlayer player = new SequencerPlayer( sound );
        player.start();
    }
}
