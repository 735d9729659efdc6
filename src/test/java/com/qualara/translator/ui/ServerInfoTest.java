/*
 * Fills a ServerInfo's language pair and touch point lists by hand, then checks that a pair is
 * found only when both language names match and a touch point only when both its ID and its name
 * match, and that the getters return the lists that were filled in.
 */
package com.qualara.translator.ui;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.qualara.rosetta.component.lw.Language;
import com.qualara.rosetta.component.lw.LanguagePair;
import com.qualara.rosetta.component.lw.TouchPoint;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The translation node's choice of the service's language pair and touch point from what the user
 * picked in the dialog.
 */
class ServerInfoTest {

    /**
     * Builds a pair whose languages carry only a name, which is all the pair lookup is tested
     * against.
     */
    private static LanguagePair pair(String from, String to) {
        Language source = new Language();
        source.setName(from);
        Language target = new Language();
        target.setName(to);
        LanguagePair pair = new LanguagePair();
        pair.setSourceLanguage(source);
        pair.setTargetLanguage(target);
        return pair;
    }

    private static TouchPoint touchPoint(int id, String name) {
        TouchPoint touchPoint = new TouchPoint();
        touchPoint.setID(id);
        touchPoint.setName(name);
        return touchPoint;
    }

    @Test
    void pairAndTouchPointAreFoundByBothOfTheirKeys() {
        ServerInfo server = new ServerInfo("", "", "", "");
        LanguagePair germanEnglish = pair("German", "English");
        LanguagePair germanFrench = pair("German", "French");
        server.languagePairs = new ArrayList<>(Arrays.asList(germanEnglish, germanFrench));
        TouchPoint news = touchPoint(2, "News");
        // The first two entries each share one key with the target, ID 1 named News and ID 2 named
        // Mail, so only the third entry matches ID 2 together with News.
        server.touchPoints = new ArrayList<>(Arrays.asList(touchPoint(1, "News"), touchPoint(2, "Mail"), news));

        assertSame(germanFrench, server.findLanguagePair("German", "French"));
        // Names are compared case-sensitively, so the lower-case english finds nothing.
        assertNull(server.findLanguagePair("German", "english"));
        assertNull(server.findLanguagePair("", "English"));
        assertSame(news, server.findTouchPoint("2", "News"));
        assertNull(server.findTouchPoint("3", "News"));

        // without credentials the lists are not asked of the server again
        assertSame(server.languagePairs, server.getLanguagePairs());
        assertSame(server.touchPoints, server.getTouchPoints());
    }
}
