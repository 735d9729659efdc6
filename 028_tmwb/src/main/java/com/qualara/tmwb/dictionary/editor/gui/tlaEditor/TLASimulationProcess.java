/*
 * Runs one pattern simulation on a background thread. run() builds a corpus of input lines from
 * the launcher (typed text, a .txt file, or a macro rule's comments) and an SPSSML settings
 * document, then hands both to the ASProtoHelper, which reports back through an ExecutionListener.
 * The returned TLASimulationInfo items become per-sentence results whose matches are grouped by
 * rule name, and the list is passed back through the launcher's loadResults. Start, progress,
 * failure and stop are all signalled by firing TLASimulationProgressEvent on the launcher, which
 * opens, updates and closes its progress dialog. Cancellation is cooperative: cancel() writes a
 * marker file that run() deletes before each launch and sets fCanceled, which the listener's
 * onCancel can also set.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.editor.ASProtoHelper;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.TLASimulationData;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.commons.lang.WordUtils;
import org.apache.commons.logging.LogFactory;

/**
 * TLA Simulation Thread
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationProcess extends Thread {
	
	/**
	 * The launcher of this Process
	 */
	private TLASimulationProcessLauncher fLauncher = null;
	
	/**
	 * The EditTLAPatterns window of this launcher
	 */
	private EditTLAPatterns fEditTLAPatterns = null;
	
    /**
     * The external process used to execute the LQM
     */
    private Process fLMProcess = null;

    /**
     * Flag used to keep track of whether the dll can be safely canceled 
     */
    private boolean fCancelable = true;
    /**
     * Flag used to know if the thread is still running
     */
    private boolean running = true;

    /** Flag used to indicate that a cancellation has been issued */
    private boolean fCanceled = false;

    private Object fCancelSync = new Object();

    private String[] fLMCommands;

    /**
     * Creates a new TLASimulationProcess.
     * 
     * @param launcher The launcher that is responsible for starting the simulation.
     */
    public TLASimulationProcess(TLASimulationProcessLauncher launcher) {
        super();
        fLauncher = launcher;
        // The patterns window is read once from the launcher here, and every later call goes
        // through this cached reference.
        fEditTLAPatterns = launcher.getEditTLAPatterns();
        fLMProcess = null;
        fCancelable = true;
        fCanceled = false;
        // The OS name is only logged; nothing else in this class depends on it.
        String os = System.getProperty("os.name");
        LogFactory.getLog(getClass()).debug("Detected OS: " + os);
    }


    
    /* get ps output param names from compiled rule set and add them in the SPSSML: */
    private String addSpssmlPseudoOutputs(TLAMacroRulePanel macroRulePanel, String spssml) {
    	// Finds three things in order: the PATTERN_SET group for the rule set name, then the
    	// PATTERN group for the rule name after it, then the first output def after that. It then
    	// inserts one val element per parsed pattern element just before that def's closing tag.
    	// If any of the three is not found, the SPSSML is returned unchanged.
    	TLAMacroRuleData macroRuleData = macroRulePanel.getPatternData();
    	
    	int positionPS = spssml.indexOf("<defGroup role=\"PATTERN_SET\" name=\"" + (macroRuleData.getRuleSetName() == null ? 0 : LMInputGenerator.encodeXML(macroRuleData.getRuleSetName())));
    	if (positionPS != -1) {
    		int positionP = spssml.indexOf("<defGroup role=\"PATTERN\" name=\"" + LMInputGenerator.encodeXML(macroRuleData.getName()), positionPS);
    		if (positionP != -1) {
    			int match = spssml.indexOf("<def name=\"output\">", positionP);
    			if (match != -1) {
    				// end is the index of the closing tag of this output def, so each insertion
    				// lands inside it.
    				int end = spssml.indexOf("</def>", match);
    				
    				ArrayList parsedValue = macroRuleData.parseValue(fEditTLAPatterns.getParser());
    				StringBuffer newSPSSML = new StringBuffer(spssml);
    				for (int i = 1; i <= parsedValue.size(); i++) {
    					String pattern = (String) parsedValue.get(i - 1);
    					String outputVal;
    					// Element kind picks the value. For parsed elements ["a|b", "c"], element
    					// 1 contains "|" and gives "$1\t#1", while element 2 gives "$2\tUnknown".
    					// Any element with "?" or "{" gives "?\tUnknown" with no index.
    					if (pattern.indexOf("?") != -1 || pattern.indexOf("{") != -1) {
    						outputVal = "<val v=\"" + "?\\tUnknown" + "\" />\n";
    					} else if (pattern.indexOf("|") != -1) {
    						outputVal = "<val v=\"" + "$" + i + "\\t#" + i + "\" />\n";
    					} else {
    						outputVal = "<val v=\"" + "$" + i + "\\tUnknown" + "\" />\n";
    					}
    					newSPSSML.insert(end, outputVal);
    					// end moves past each inserted element so the next one follows it, keeping
    					// the parsed order in the output.
    					end += outputVal.length();
    				}
    				return newSPSSML.toString();
				}
			}
    	}
    	
    	return spssml;
    }


    
    private String createSpssml() {
        // Fixed settings: one extraction thread, the project's export language, document type 2,
        // debug TLA output, ApplyTLA 1, TLAHitOnly 0 and the text tag for the document processor.
        // The block is passed into the template generator below rather than returned on its own.
        StringBuffer spssmlSettings = new StringBuffer("");
        
    	spssmlSettings.append("<parameters name= \"ExtractionSettings\">\n");
        spssmlSettings.append("<param name=\"NbThreads\">\n");
        spssmlSettings.append("<val v=\"1\"/>\n");
        spssmlSettings.append("</param>\n");
        spssmlSettings.append("</parameters>\n");
        
        spssmlSettings.append("<parameters name= \"DocumentSettings\">\n");
	        spssmlSettings.append("<param name=\"Language\">\n");
	        // The language code comes from getLanguage, so an unlisted project language is sent as
	        // "en".
	        spssmlSettings.append("<val v=\"" + getLanguage(fEditTLAPatterns.getMainTextMiningPanel().getProject().getExportLanguage()) + "\"/>\n");
	        spssmlSettings.append("</param>\n");
	        spssmlSettings.append("<param name=\"DocumentType\">\n");
	        spssmlSettings.append("<val v=\"2\"/>\n");
	        spssmlSettings.append("</param>\n");
        spssmlSettings.append("</parameters>\n");

        spssmlSettings.append("<parameters name=\"IndexationSettings\">\n");
	        spssmlSettings.append("<param name=\"TLAOutputMode\"><val v=\"debug\"/> </param>\n");
	        spssmlSettings.append("<param name=\"ApplyTLA\"><val v=\"1\"/></param>\n");
	        spssmlSettings.append("<param name=\"TLAHitOnly\"><val v=\"0\"/></param>\n");
        spssmlSettings.append("</parameters>\n");

        spssmlSettings.append("<parameters name= \"documentProcessor\">\n");
        spssmlSettings.append("<param name=\"tags\">\n");
        spssmlSettings.append("<val v=\"&lt;text&gt;\"/>\n");
        spssmlSettings.append("</param>\n");
        spssmlSettings.append("</parameters>\n");
         
        boolean addAllSettings = true;
        String spssml = null;
        try {
            // The selected library is set as the project's extraction pattern before the template
            // is generated from the project.
            fEditTLAPatterns.getMainTextMiningPanel().getProject().setPatternForExtraction(fEditTLAPatterns.getSelectedLibrary());

            // pass TLA simulation parameters:
            boolean isTypeReassignmentRule = false;
            // The type-reassignment flag is true only when the launcher is a macro rule panel
            // whose rule is marked so. The same test in run() picks the "TRRGetToken" proto.
            if ((fLauncher instanceof TLAMacroRulePanel) && ((TLAMacroRulePanel) fLauncher).getPatternData().isTypeReassignmentRule()) isTypeReassignmentRule = true;
            spssml = fEditTLAPatterns.getMainTextMiningPanel().getCurrentTemplateAsSPSSML(false, spssmlSettings, addAllSettings, isTypeReassignmentRule);
            return spssml;
        } catch (Exception e) {
            // On any exception the user is shown an error, and null is returned; run() treats that
            // as a failed simulation.
            JOptionPane.showMessageDialog(fLauncher, "Error generating spssml  (check that all your rules have at least one output)", "Simulation Error", JOptionPane.ERROR_MESSAGE);
        }
        return spssml;
    }

	private List<String> createCorpus() {
		// Returns an empty list, never null, when the launcher is neither panel type, when the
		// file is not .txt, or when the file cannot be read.
		List corpus = new ArrayList();

        if (fLauncher instanceof TLASimulationPanel) {
            TLASimulationData simulationContext = ((TLASimulationPanel) fLauncher).getSimulationData();
            String data = null;
            // Type 0 is text typed by the user, and type 1 is a file name; any other type leaves
            // the corpus empty.
            switch (simulationContext.getType()) {
	            case 0:
	                // Split the entered text into lines
	                String text = simulationContext.getText();
	                // Each typed line becomes one corpus entry, so "a.\nb" gives the two entries
	                // "a." and "b".
	                String[] lines = text.split("\n");
	                for (int i=0; i<lines.length; i++) corpus.add(lines[i]);
	                break;
	            case 1:
                String filename = simulationContext.getFilename();
                String fileExt = filename.lastIndexOf(".") == -1 ? "" : filename.substring(filename.lastIndexOf(".") + 1, filename.length());

                // Only a "txt" extension, in any case, is accepted. "notes.TXT" passes, while
                // "notes" has the extension "" and leaves the corpus empty.
                if (!(0 == ("txt").compareToIgnoreCase(fileExt))) {
                    break;
                }
                try {
                    data = getDataFromFile(new File(filename));
                    String[] datas = data.split("\n");
                    for (int i = 0; i < datas.length; i++) {
                        corpus.add(datas[i]);
                        // A line that does not end with a period is followed by a separate "."
                        // entry, so the line "foo" yields "foo" and then ".".
                        if (!datas[i].endsWith(".")) corpus.add(".");
                    }
                } catch (FileNotFoundException e) {
                	// The whole file is read before anything is added, so a read error leaves the
                	// corpus empty and is only logged.
                	LogFactory.getLog(getClass()).debug("", e);
                } catch (IOException e) {
                	LogFactory.getLog(getClass()).debug("", e);
                }
                break;
            }
        } else if (fLauncher instanceof TLAMacroRulePanel) {
            // A macro rule panel contributes exactly one entry: its comments text.
            corpus.add(((TLAMacroRulePanel) fLauncher).getComments());
        }
		return corpus;
	}

    
    public static String getLanguage(String language) {
        // Maps an English language name, case-insensitively, to a two-letter code. Any other name
        // falls back to "en", and a null name throws NullPointerException at the first comparison.
        String spssLanguage = "en";
        if (language.equalsIgnoreCase("English"))
           spssLanguage = "en";
        else if (language.equalsIgnoreCase("French"))
           spssLanguage = "fr";
        else if (language.equalsIgnoreCase("German"))
           spssLanguage = "de";
        else if (language.equalsIgnoreCase("Spanish"))
           spssLanguage = "es";
        else if (language.equalsIgnoreCase("Dutch"))
           spssLanguage = "nl";
        else if (language.equalsIgnoreCase("Portuguese"))
           spssLanguage = "pt";
        else if (language.equalsIgnoreCase("Italian"))
           spssLanguage = "it";
        else if (language.equalsIgnoreCase("Japanese"))
           spssLanguage = "jp";
        return spssLanguage;
    }
    
	/**
     * This method is called if the user asks for the canceling of the current
     * extraction process. Note that just because this method is called does 
     * not mean that the extraction process is canceled.
     * 
     * @return True if the cancel request was issued, false if the process
     *   is in a non-cancelable state.
     */
    public boolean cancel() {
    	LogFactory.getLog(getClass()).debug("LMExtractionProcess.cancelProcess: started");
        // Returns false with no side effects when not cancelable. run() clears the flag once
        // results are loaded, so a late cancel is refused.
        if (!fCancelable) {
        	LogFactory.getLog(getClass()).debug("LMExtractionProcess.cancelProcess called in a non-cancelable state. Ignored.");
            return false;
        }        
        // The marker is written to the same path in the application user data folder that run()
        // deletes before each launch.
        File cancelFile = new File(ApplicationConfig.getInstance().getApplicationUserData() + File.separator + "lqmcancel.txt");
        try {
            // If the file cannot be created, the error is only logged, and the cancel still goes
            // on to set fCanceled and return true.
            PrintWriter cancelWriter = new PrintWriter(new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(cancelFile))));
            cancelWriter.print("cancel");
            cancelWriter.flush();
            cancelWriter.close();            
        } catch (FileNotFoundException e) {
        	LogFactory.getLog(getClass()).debug("", e);
        }
        // run() reads fCanceled before launching the simulation and again after loading results.
        fCanceled = true;
        LogFactory.getLog(getClass()).debug("LMExtractionProcess.cancelProcess: ended");
        return true;
    }


    /**
     * Kill the LM extraction operation. Note that this method is not
     * graceful.
     */
    public void destroy() {
    	LogFactory.getLog(getClass()).debug("LMExtractionProcess.destroy: started");
        // Only the external process held in fLMProcess is killed, if any, and the field is
        // cleared; the thread itself is not stopped here.
        if (fLMProcess != null) { 
            fLMProcess.destroy(); 
            LogFactory.getLog(getClass()).debug("LMExtractionProcess.destroy: fLMProcess destroyed");
        }
        fLMProcess = null;
        LogFactory.getLog(getClass()).debug("LMExtractionProcess.destroy: ended");
    }

    
    /**
     * Set the cancelable state for the extraction process. There is an
     * active flag that indicates whether the current lq mine execution
     * can be cancelled.
     *  
     * @param cancelable The new cancelable state for the thread.
     */
    public void setCancelableState(boolean cancelable) {
        fCancelable = cancelable;
    }

	private static String getDataFromFile(File textFile) throws FileNotFoundException, IOException {
        // Reads the file as UTF-8, trims each line and rejoins the lines with "\n", so "  a \nb"
        // becomes "a\nb\n".
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(textFile), "utf-8"));
        StringBuffer buf = new StringBuffer("");
        String line;
        String cleanLine;
        while ((line = br.readLine()) != null) {
            cleanLine = line.trim();
            buf.append(cleanLine + "\n");
        }
        br.close();
        return buf.toString();
	}


    private String getCleanText(String text) {
        // Strips markup. On '<' the index jumps to the next '>' and the loop increment moves past
        // it, so "<b>x</b>" becomes "x". Each '<' needs a later '>'.
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<text.length(); i++) {
        	switch (text.charAt(i)) {
            case '<':
                // skip the whole tag
                i = text.indexOf('>', i);
                break;
            default :
                sb.append(text.charAt(i));
                break;
        	}
        }
        return sb.toString();
	}

    private String getInputForMatching(String text) {
        // Rewrites span markup into bracket notation: an opening span becomes "$", its class value
        // and "[", a closing span becomes "]", and other tags are dropped. For example, "<span
        // class=\"Person\">Ann</span> left" becomes "$Person[Ann] left".
        StringBuffer sb = new StringBuffer();
        int lastCharPos = 0;
        int tag = -1;
        String cls = "";
        for (int i=0; i<text.length(); i++) {
        	switch (text.charAt(i)) {
            case '<':
                int j = i;
                int k = text.indexOf('>', i);
                // The tag text runs from '<' up to but not including '>'.
                String s = text.substring(j, k);
                if (s.startsWith("<span")) {
                	int m = 0;
                	int n = 0;
                	cls = "";
                	// The offset of 7 is the length of class=", so cls is the text up to the next
                	// quote; a span with no class gives "$[".
                	if (!(-1 == (m = s.indexOf("class=\"")))) {
	                	if (!(-1 == (n = s.indexOf("\"", m + 7)))) {
		                	cls = s.substring(m + 7, n);
	                	}
                	}
                    sb.append("$");
                	sb.append(cls);
                	sb.append("[");
                } else if (s.startsWith("</span")) {
                    sb.append("]");
                }
                // Jumping to '>' means the loop increment resumes right after the tag.
                i = k;
                break;
            default :
                sb.append(text.charAt(i));
                break;
        	}
        }
        return sb.toString();
	}

	
	private void loadResults(List inputResults) {
		// Builds one TLASimulationInputResult per TLASimulationInfo, in input order, holding the
		// plain sentence, its bracketed matching form and its matches grouped by rule.
		ArrayList lTLAInputResults = new ArrayList();

    	String sentence = "";
        String lastMatchedString = "";
    	Object[] match = null;
        TLASimulationInputResult inputResult;
        TLASimulationOutputResult outputResult;

        
        for (int i=0; i<inputResults.size(); i++) {
            TLASimulationInfo simulationInfo = (TLASimulationInfo) inputResults.get(i);
            LogFactory.getLog(getClass()).debug("SimInfo"+i+": "+simulationInfo.toString());
            sentence = getCleanText(simulationInfo.getXtrTaggedText());
            lastMatchedString = getInputForMatching(simulationInfo.getXtrTaggedText());
            // Maps each rule name to its list of output results, and a list is created the first
            // time a rule name is seen. The rule name comes from the match's term pattern via the
            // patterns window, so several matches of one rule share a list.
            Map mIdScores = new HashMap();
            ArrayList lOutputResults;
            for (int j=0; j<simulationInfo.getTLAInfos().size(); j++) {
                TLAInfo tlaInfo = simulationInfo.getTLAInfos().get(j);
                String ruleName = fEditTLAPatterns.getRuleNameFromOutputResultId(tlaInfo.getTermPattern());
                lOutputResults = (ArrayList) mIdScores.get(ruleName);
                if (lOutputResults == null) {
                    lOutputResults = new ArrayList();
                    mIdScores.put(ruleName, lOutputResults);
                }
                outputResult = new TLASimulationOutputResult(tlaInfo, ruleName);
                lOutputResults.add(outputResult);
            }
            inputResult = new TLASimulationInputResult(sentence, lastMatchedString, mIdScores);
            lTLAInputResults.add(inputResult);
        }
        // Hands the results to the launcher, which stores them in its lTLAInputResults field.
        fLauncher.loadResults(lTLAInputResults);
	}

    /**
     * Execute the current LM extraction project.
     * The run() method of any thread is where the "work" of the thread occurs.
     * This method is called via the Thread's start() method.
     */
    @Override
    public void run() {
        assert fCancelable;
        // The cancel flag is reset for each run.
        fCanceled = false;
        running = true;
        LogFactory.getLog(getClass()).debug("LMExtractionThread.run() started");
        
        try {
            /*** Execute extraction process ***/
            
        	int returnCode = 0;
        	fCancelable = true;

        	// START makes the launcher open its progress dialog and disable the parent frame.
        	fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.START));
        	
        	// A cancel issued during this half-second pause is caught by the check below, before
        	// anything is launched.
        	sleep(500);

        	File cancelFile = new File(ApplicationConfig.getInstance().getApplicationUserData() + File.separator + "lqmcancel.txt");
            // A marker file left by an earlier cancel is removed before this run.
            if (cancelFile.exists()) cancelFile.delete();
            
            assert fCancelable;
            assert fLMProcess == null;
            
            fCancelable = true;
            // A cancel here ends run() with no STOP or FAILED event, and the log line and
            // cleanup() at the end are skipped.
            if (fCanceled) return;

            // onCancel sets fCanceled. onError fires FAILED, marks AQL compilation as required and
            // shows the message. onInit and onProgress send "Progress: N%" text for the dialog,
            // and onSuccess sends 100% and clears the compilation-required flag.
            ExecutionListener executionListener = new ExecutionListener() { 
            	public void onCancel() {
            		System.out.println("cancel");
            		fCanceled = true;
            	}
            	public void onError(String taskId, String errId, String message) {
            		System.out.println("error " + taskId);
            		// Inside this anonymous class, this is the listener, not the thread, so the
            		// listener becomes the event source.
            		fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.FAILED));
            					fEditTLAPatterns.setAQLCompilationRequired(true);
            		String msg = "";
            		if (message == null || message.isEmpty())
            		    msg = "error " + taskId;
                else
                {
            			// A long message is cut to 2000 characters, followed by "...", and
            			// word-wrapped at 120 columns; a 5000-character message thus shows its
            			// first 2000 characters.
            			int charLimit = 2000;
            			msg = WordUtils.wrap(message.substring(0, (message.length() <= charLimit ? message.length() -1 : charLimit)) + "...", 120);
                }
            	
            				JOptionPane.showMessageDialog(Utils.getFrame(fEditTLAPatterns.getMainTextMiningPanel()),
                            msg, "error " + taskId, JOptionPane.ERROR_MESSAGE);
            	}
            	public void onInit(String message) {
            		String p = "Progress: 0%";
            		fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, p));
            		System.out.println("progress " + p);
            	}
            	public void onMessage(String taskId) {
            		System.out.println("message " + taskId);
            	}
            	public void onProgress(Progress progress) {
            		// The fraction is multiplied by 100 and truncated, so a percent value of 0.427
            		// shows as "Progress: 42%".
            		String p = "Progress: " + Integer.toString((int) (100 * progress.getPercent())) + "%";
            		fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, p));
            		System.out.println("progress " + p);
            	}
            	public void onSuccess(ExecutionResults result) {
            		String p = "Progress: 100%";
            		System.out.println("success " + result);
            		fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, p));
            					fEditTLAPatterns.setAQLCompilationRequired(false);
            	}
        	};
        	

        	List corpus = createCorpus();

        	if (corpus == null) return;
        	
        	String spssmlImport = createSpssml();
          
        	// FAILED closes the progress dialog and re-enables the parent frame before returning.
        	if (spssmlImport == null) {
              fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.FAILED));
          	return;
        	}
        	
	      	String spssmlLanguage = getLanguage(fEditTLAPatterns.getMainTextMiningPanel().getProject().getExportLanguage());
            		ASProtoHelper asProtoHelper = fEditTLAPatterns.getMainTextMiningPanel().getASProtoHelper();
            		
            		// for Get Token the asproto is to be launched with the argument "TRRGetToken":
                String protoName = "TLASimulation";
            		// Type-reassignment rules use the "TRRGetToken" proto, and everything else
            		// uses "TLASimulation".
            		if (fLauncher instanceof TLAMacroRulePanel && ((TLAMacroRulePanel)fLauncher).getPatternData().isTypeReassignmentRule()) {
                    protoName = "TRRGetToken";
            		}
            		
        	List inputResults = asProtoHelper.launchTLASimulation(protoName,
	      															   spssmlLanguage,
	      															   spssmlImport,
	      															   corpus,
	      															   fEditTLAPatterns,
	      															   executionListener);

        				// If onError has set the compilation-required flag by the time the launch
        				// returns, the run fails here and no results are loaded.
        				if (fEditTLAPatterns.getAQLCompilationRequired()) {
        					fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.FAILED));
        					return;
        				}

        	if (fEditTLAPatterns.getAQLCompilationRequired()) {
        		fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.FAILED));
        		return;
        	}
        	
        	// STOP closes the dialog before results are loaded.
        	fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.STOP));

        	loadResults(inputResults);

        	// From here cancel() is refused, since the results have already been handed over.
        	fCancelable = false;
            boolean canceled = fCanceled;

            // returnCode stays 0 here, so this branch turns only on fCanceled. The second STOP
            // only re-enables the frame, because the dialog is already gone.
            if (!canceled && (returnCode == 0 || returnCode == 5)) {
            	fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.STOP));
            } 
            else {
            	if (!canceled) {
            		LogFactory.getLog(getClass()).debug("LexiQuest Mine extraction failure (exit code " + returnCode + ") generated an EXTRACTION_FAILED event");
            	}
            }
        } catch (Exception e) {
            // Any exception becomes a FAILED event, so the dialog is closed on error paths too.
            handleExtractionFailure(e);
        }

        LogFactory.getLog(getClass()).debug("LMExtractionThread.run() ended");
        
        cleanup();
    }



    /**
     * Handle an exception during LM extraction.
     * @param e The exception
     */
    private void handleExtractionFailure(Exception e) {
        /* The message is for debugging only and is hard coded */
        String detailedMessage = "ERROR: term extraction failed. ";
        // A null exception still yields the base message. The failure is logged at debug level
        // only, and the user sees just the closed dialog.
        if (null != e) {
            detailedMessage += "Detailed error: " + e.toString();
        }
        LogFactory.getLog(getClass()).debug(detailedMessage);

        fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, TLASimulationProgressEvent.FAILED));

    }



	void cleanup() {
		/* Nothing to clean up here */
	}
    
}
