/*
 * Turns an extraction settings object into an XML string of named parameters blocks for the
 * extraction server, with on/off flags written as "1" or "0". The constructor settles the TLA flag
 * once and may switch TLA pattern extraction on in the settings it was given.
 * getExtractionParameters then reads the stored settings and adds, in this order, the
 * DocumentSettings, documentProcessor, ExtractionSettings, GroupingSettings and IndexationSettings
 * blocks. The documentProcessor block appears only when the document type yields at least one
 * field or tag name. If any step throws, the exception is logged at debug level and an empty
 * string is returned.
 */
package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.spssml.AttributeValuePair;
import com.qualara.rosetta.spssml.GetViewParametersManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ExtractionParameters {

    /**
     * "1" or "0", fixed at construction and sent as ApplyTLA; later changes to the settings do not
     * alter it.
     */
    String tla;
    /**
     * Always SERVER_ON once constructed, so ExtractPatterns is always sent as "1".
     */
    String extractPatterns;
    ExtractionSettings _extractionSettings;

    /**
     * The wire encoding for every boolean switch in the generated XML.
     */
    public static final String SERVER_ON = "1";
    public static final String SERVER_OFF = "0";

    public ExtractionParameters(ExtractionSettings extractionSettings) {

        // The interactive view must be non-null, since equals is called on it directly.
        if (extractionSettings.getInteractiveView().equals("TLA")) {
            tla = getServerTLASetting(extractionSettings.getInteractiveView().equals("TLA"));
            // This branch is only reached when the view is "TLA", so the settings object is always
            // changed here: TLA pattern extraction is switched on, and later readers of the
            // settings see that too.
            if (extractionSettings.getInteractiveView().equals("TLA"))
                extractionSettings.setEnableTLAPatternExtraction(true);
        } else {
            // Outside the TLA view, the settings flag alone decides the value, e.g. false gives
            // "0".
            tla = getServerTLASetting(extractionSettings.isEnableTLAPatternExtraction());
        }
        extractPatterns = SERVER_ON;
        // The settings are held by reference, so getExtractionParameters reads whatever values
        // they have when it is called, except the TLA flag taken above.
        this._extractionSettings = extractionSettings;

    }

    private String getServerTLASetting(boolean doTLA) {
        return (doTLA ? SERVER_ON : SERVER_OFF);
    }

    private String getServerPatternsSetting(boolean doPatterns) {
        return (doPatterns ? SERVER_ON : SERVER_OFF);
    }

    public String getExtractionParameters() {
        String parameters = "";

        // Read outside the try block, so a failure here is not caught by the handler below.
        int docType = _extractionSettings.getDocType();
        try {


            List params = new ArrayList();

            // Document Settings
            params.add(new AttributeValuePair("Language", _extractionSettings.getLanguage()));
            params.add(new AttributeValuePair("TextualUnity", String.valueOf(_extractionSettings.getUnity())));
            // Only paragraph unity adds the min and max character limits; any other unity value
            // sends TextualUnity alone.
            switch (_extractionSettings.getUnity()) {
                case ExtractionSettings.UNITY_PARAGRAPH: //Paragraph
                    params.add(new AttributeValuePair("MinCharPerExtract", String.valueOf(_extractionSettings.getParaMin())));
                    params.add(new AttributeValuePair("MaxCharPerExtract", String.valueOf(_extractionSettings.getParaMax())));
                    break;
            }
            
            // The list is copied into a typed array because generateParamsXML takes
            // AttributeValuePair[].
            AttributeValuePair temp[] = new AttributeValuePair[params.size()];
            System.arraycopy(params.toArray(), 0, temp, 0, temp.length);
            String tempP = "<parameters name=\"DocumentSettings\">\n" + GetViewParametersManager.generateParamsXML(temp) + "</parameters>\n";
            parameters += tempP;
            params = new ArrayList();
            StringTokenizer tokenizer;
            // The document type decides which settings string is split: the field list for
            // structured text, the tag list for XML, and nothing for other types.
            switch (docType) {
                case ExtractionSettings.DOCTYPE_STRUCTUREDTEXT:
                    // StringTokenizer skips empty runs of delimiters, so "title\n\nbody" gives two
                    // textFields pairs, "title" and "body", and a blank string gives none.
                    tokenizer = new StringTokenizer(_extractionSettings.getMClef(), "\n\r\t");
                    while (tokenizer.hasMoreTokens()) {
                        String token = tokenizer.nextToken();
                        // Each name is escaped, because it is placed inside the XML as a value.
                        token = translateForXML(token);
                        params.add(new AttributeValuePair("textFields", token));
                    }
                    break;
                case ExtractionSettings.DOCTYPE_XML:
                    tokenizer = new StringTokenizer(_extractionSettings.getMTag(), "\n\r\t");
                    while (tokenizer.hasMoreTokens()) {
                        String token = tokenizer.nextToken();
                        token = translateForXML(token);
                        params.add(new AttributeValuePair("tags", token));
                    }
                    break;
                default:
                    break;
            }
            // With no tokens the whole documentProcessor block is left out, not written empty.
            if (params.size() > 0) {
                temp = new AttributeValuePair[params.size()];
                System.arraycopy(params.toArray(), 0, temp, 0, temp.length);
                tempP = "<parameters name=\"documentProcessor\">\n" + GetViewParametersManager.generateParamsXML(temp) + "</parameters>\n";
                parameters += tempP;
            }
            //Extraction Settings

            params = new ArrayList();
            // The limit is passed as an Integer, while the flags below are passed as strings.
            params.add(new AttributeValuePair("FrequencyThresHold", Integer.valueOf(_extractionSettings.getConceptCountLimit())));
            if (_extractionSettings.isFixPunctuation()) {
                params.add(new AttributeValuePair("Normalization", SERVER_ON));

            } else {
                params.add(new AttributeValuePair("Normalization", SERVER_OFF));

            }
            if (_extractionSettings.isExtractUniterm()) {
                params.add(new AttributeValuePair("ExtractUniterms", SERVER_ON));
            } else {
                params.add(new AttributeValuePair("ExtractUniterms", SERVER_OFF));
            }
            if (_extractionSettings.isExtractNonlinguistic()) {
                params.add(new AttributeValuePair("ExtractNonLingEntities", SERVER_ON));
            } else {
                params.add(new AttributeValuePair("ExtractNonLingEntities", SERVER_OFF));
            }
            if (_extractionSettings.isUpperCase()) {
                params.add(new AttributeValuePair("UpperCase", SERVER_ON));
            } else {
                params.add(new AttributeValuePair("UpperCase", SERVER_OFF));
            }
            params.add(new AttributeValuePair("ExtractPatterns", extractPatterns));
            temp = new AttributeValuePair[params.size()];
            System.arraycopy(params.toArray(), 0, temp, 0, temp.length);
            tempP = "<parameters name=\"ExtractionSettings\">\n" + GetViewParametersManager.generateParamsXML(temp) + "</parameters>\n";


            parameters += tempP;
            //Group settings
            params = new ArrayList();
            // The minimum character count is sent only when fuzzy grouping is on.
            if (_extractionSettings.isFixSpelling()) {
                params.add(new AttributeValuePair("FuzzyGrouping", SERVER_ON));
                params.add(new AttributeValuePair("FuzzyGroupingMinChar", Integer.valueOf(_extractionSettings.getSpellingLimit())));
            } else {
                params.add(new AttributeValuePair("FuzzyGrouping", SERVER_OFF));
            }
            if (_extractionSettings.isPersonGrouping()) {
                params.add(new AttributeValuePair("PersonGrouping", SERVER_ON));
            } else {
                params.add(new AttributeValuePair("PersonGrouping", SERVER_OFF));
            }
            params.add(new AttributeValuePair("NumberOfPlainPermutedWords", Integer.valueOf(_extractionSettings.getPermutation())));
            temp = new AttributeValuePair[params.size()];
            System.arraycopy(params.toArray(), 0, temp, 0, temp.length);
            tempP = "<parameters name=\"GroupingSettings\">\n" + GetViewParametersManager.generateParamsXML(temp) + "</parameters>\n";
            parameters += tempP;
            //Indexing
            params = new ArrayList();

            params.add(new AttributeValuePair("ApplyTLA", tla));

            temp = new AttributeValuePair[params.size()];
            System.arraycopy(params.toArray(), 0, temp, 0, temp.length);
            tempP = "<parameters name=\"IndexationSettings\">\n" + GetViewParametersManager.generateParamsXML(temp) + "</parameters>\n";
            parameters += tempP;
            return parameters;
        } catch (Exception e) {
            LogManager.getLogger(this.getClass().getName()).debug("",e);
        }
        return "";

    }

    /**
     * Escapes the five XML special characters; the ampersand goes first so the entities added
     * later are not escaped twice, e.g. "<" becomes "&lt;" rather than "&amp;lt;".
     */
    private static String translateForXML(String original) {
        // None of the five characters is special in a regular expression, so each replaceAll
        // pattern matches the literal character.
        return original.
                replaceAll("&", "&amp;").
                replaceAll("<", "&lt;").
                replaceAll(">", "&gt;").
                replaceAll("\"", "&quot;").
                replaceAll("'", "&apos;");
    }


}
