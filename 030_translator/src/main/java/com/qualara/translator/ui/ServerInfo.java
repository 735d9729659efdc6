/*
 * ServerInfo holds the credentials for one translation server and caches the language pairs and
 * touch points fetched from it. getLanguagePairs and getTouchPoints send those credentials through
 * SDLAPICalls and replace the cached list only when the response is error-free and carries data;
 * otherwise they return whatever was cached before. findLanguagePair and findTouchPoint search
 * only the cached lists, so they return null until the matching fetch has filled them.
 */
package com.qualara.translator.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.lw.LanguagePair;
import com.qualara.rosetta.component.lw.Response;
import com.qualara.rosetta.component.lw.SDLAPICalls;
import com.qualara.rosetta.component.lw.TouchPoint;

import java.util.ArrayList;

// Container for individual server information
@Copyright("\r\n" + //
        "\r\n" + //
        "Licensed Materials - Property of IBM\r\n" + //
        "\r\n" + //
        "IBM SPSS Products: Text Analytics\r\n" + //
        "\r\n" + //
        "(C) Copyright IBM Corp. 2003, 2011\r\n" + //
        "\r\n" + //
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
        "Schedule Contract with IBM Corp.\r\n" + //
        "\r\n")
public class ServerInfo {

    // Server user credentials
    public String serverURL;
    public String apiKey;
    public String userID;
    public String accountID;
    
    // Language pairs and touch points    
    public ArrayList<LanguagePair> languagePairs = null;
    /**
     * Both lists stay null until their getter gets a successful response, and nothing resets them
     * afterwards.
     */
    public ArrayList<TouchPoint> touchPoints = null;
    
    // Construct using server credentials
    ServerInfo(String serverURL, String apiKey, String userID, String accountID) {
        this.serverURL = serverURL;
        this.apiKey = apiKey;
        this.userID = userID;
        this.accountID = accountID;
    }
    
    // Get methods
    // ---------------------------------------------------------------------------------------
    
    // Get server URL
    public String getServerURL() {
        return serverURL;
    }
    
    // Get API key
    public String getApiKey() {
        return apiKey;
    }
    
    // Get user ID
    public String getUserID() {
        return userID;
    }
    
    // Get account ID
    public String getAccountID() {
        return accountID;
    }
    
    // Find language pair that contains the given source and target languages
    public LanguagePair findLanguagePair(String sourceLang, String targetLang) {
        LanguagePair languagePair = null;
        // Returns null if either name is null or empty or no pairs are cached yet; names must
        // match exactly, with case, and the first match wins.
        if ((sourceLang != null) && (targetLang != null) && (sourceLang.length() > 0) && (targetLang.length() > 0) && (languagePairs != null)) {
            for (int i = 0; i < languagePairs.size(); i++) {
                if ((languagePairs.get(i).getSourceLanguage().getName().equals(sourceLang)) && (languagePairs.get(i).getTargetLanguage().getName().equals(targetLang))) {
                    languagePair = languagePairs.get(i);
                    break;
                }
            }
        }
        return languagePair;
    }
    
    // Find touch point that has the given name and ID
    public TouchPoint findTouchPoint(String idString, String nameString) {
        TouchPoint touchPoint = null;
        if ((idString != null) && (nameString != null) && (idString.length() > 0) && (nameString.length() > 0) && (touchPoints != null)) {
            for (int i = 0; i < touchPoints.size(); i++) {
                // idString is parsed on every comparison, so a non-numeric id such as "abc" throws
                // NumberFormatException once the list is non-empty, instead of returning null;
                // both id and name must match.
                if ((touchPoints.get(i).getID() == Integer.parseInt(idString)) && (touchPoints.get(i).getName().equals(nameString))) {
                    touchPoint = touchPoints.get(i);
                    break;
                }
            }
        }
        return touchPoint;
    }
    
    // Get server language pairs
    public ArrayList<LanguagePair> getLanguagePairs() {
        // All four credentials must be non-null and non-empty, or no request is made and the
        // cached list (possibly null) is returned.
        if (!((serverURL == null) || (userID == null) || (accountID == null) || (apiKey == null) || (serverURL.length() <= 0) || (userID.length() <= 0) || (accountID.length() <= 0) || (apiKey.length() <= 0))) {
            // userID and accountID must be numeric strings; a value like "12a" makes parseInt
            // throw before any request.
            Response languagePairResponse = SDLAPICalls.getLanguagePairInfo(serverURL, Integer.parseInt(userID), Integer.parseInt(accountID), apiKey);
            // On an error response or missing data the earlier list is kept, so a failed refresh
            // returns stale data rather than null.
            if ((languagePairResponse != null) && (!languagePairResponse.hasError()) && (languagePairResponse.getResponseData() != null))
                languagePairs = languagePairResponse.getResponseData().getLanguagePairs();
        }
        return languagePairs;
    }
    
    // Get server touch points
    public ArrayList<TouchPoint> getTouchPoints() {
        // Same credential check, numeric-ID requirement and keep-on-failure caching as
        // getLanguagePairs, applied to touch points.
        if (!((serverURL == null) || (userID == null) || (accountID == null) || (apiKey == null) || (serverURL.length() <= 0) || (userID.length() <= 0) || (accountID.length() <= 0) || (apiKey.length() <= 0))) {
            Response allTouchPointResponse = SDLAPICalls.getAllTouchPoints(serverURL, Integer.parseInt(userID), Integer.parseInt(accountID), apiKey);
            if ((allTouchPointResponse != null) && (!allTouchPointResponse.hasError()) && (allTouchPointResponse.getResponseData() != null))
                touchPoints = allTouchPointResponse.getResponseData().getTouchPoints();
        }
        return touchPoints;
    }
}
