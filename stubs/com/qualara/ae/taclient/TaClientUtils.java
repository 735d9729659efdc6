// Stands in for the text-analytics client's helpers (com.qualara.ae.taclient): the ASL programs that run text analytics on the analytic server.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.meta.ExecutionListener;

import java.util.Properties;
import java.util.TreeMap;

/**
 * Each program reads the session's records and hands them to one text-analytics function with the
 * given settings.
 */
public class TaClientUtils {
    private TaClientUtils() {
    }

    /** Extraction of a session's records. */
    public static class Extraction {
        public static AslProgram getAslProgram(String projectName, String sessionName, Properties props) {
            return program("ta", projectName, sessionName, settings(props));
        }
    }

    /** Scoring of a session's records against its categories. */
    public static class InteractiveScoring {
        public static AslProgram getAslProgram(String projectName, String sessionName, Properties props) {
            return program("tascoring", projectName, sessionName, settings(props));
        }
    }

    /** Building of categories in a project. */
    public static class CategoryBuilder {
        public static AslProgram getAslProgram(String projectName, CategoryBuilderAPI.CategoryParams params) {
            return program("catbuilder", projectName, null, params);
        }
    }

    /** Runs the program in the project through the analytic server's client and returns when it has ended. */
    public static void syncExecuteASL(ApiStub asClient, String projectName, AslProgram program, ExecutionListener listener) {
        StringBuilder asl = new StringBuilder();
        for (AslFragment fragment : program.getFragments()) {
            asl.append(fragment.toASLText());
        }
        asClient.getAnalyticApi().execute(projectName, asl.toString(), listener);
    }

    private static AslProgram program(String function, String projectName, String sessionName, Object settings) {
        AslProgram program = new AslProgram();
        String source = "project://" + projectName + (sessionName == null ? "" : "/" + sessionName);
        AslFunction read = program.createAslFunction("read", "{\"dataSource\":\"" + source + "\"}");
        program.createAslFunction(function, settings, read);
        return program;
    }

    private static String settings(Properties props) {
        StringBuilder json = new StringBuilder("{");
        for (java.util.Map.Entry<Object, Object> entry : new TreeMap<>(props).entrySet()) {
            json.append(json.length() > 1 ? "," : "").append('"').append(escape(entry.getKey())).append("\":\"")
                    .append(escape(entry.getValue())).append('"');
        }
        return json.append('}').toString();
    }

    private static String escape(Object o) {
        return String.valueOf(o).replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
