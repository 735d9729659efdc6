package com.ibm.json.xml;

/**
 * Stand-in for the XML-to-JSON converter of the engine's JSON library (outside code, not rebuilt).
 */
public class XMLToJSONTransformer {
}
