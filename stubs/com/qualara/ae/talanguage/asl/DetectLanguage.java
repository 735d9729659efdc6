// Stands in for the ASL function "detectLanguage" of the analytic server's language module (com.qualara.ae.talanguage.asl): the module registers it with the server's function holder; the server, not rebuilt, is what calls it.
package com.qualara.ae.talanguage.asl;

public class DetectLanguage {
}
