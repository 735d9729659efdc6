// Stands in for the text-mining server's native SessionManager program (in the server folder's bin/,
// started by stubs/bin/SessionManager). It keeps the session table as one folder a session under
// ../sessions (next to bin/), each with a session.properties file, and answers on standard error,
// where the service reads it: create prints the new session's id; get, get_all and
// get_all_by_user_id print seven lines a session (id, description, user, folder, role, persist flag
// 1/0, time stamp) and an empty line after each, which the service skips between sessions. A line
// starting with "__" on standard output reports an error.
package com.qualara.textanalytics.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SessionManager {

    private static final String TABLE_FILE = "session.properties";

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<String, String>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        File root = new File("..", "sessions").getCanonicalFile();
        root.mkdirs();
        PrintStream answer = new PrintStream(System.err, true, "UTF-8");
        String mode = options.get("-mode");
        String id = options.get("-id");

        if (mode == null && id != null && options.containsKey("-persist")) {
            Properties session = read(root, id);
            if (session == null) {
                fail("no session " + id);
            }
            session.setProperty("persist", flag(options.get("-persist")));
            write(root, id, session);
        } else if ("create".equals(mode)) {
            String newId = String.valueOf(System.currentTimeMillis());
            while (new File(root, newId).exists()) {
                newId = String.valueOf(Long.parseLong(newId) + 1);
            }
            Properties session = new Properties();
            session.setProperty("desc", value(options.get("-desc")));
            session.setProperty("name", value(options.get("-name")));
            session.setProperty("role", value(options.get("-role")));
            session.setProperty("persist", flag(options.get("-persist")));
            session.setProperty("timeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            new File(root, newId).mkdirs();
            write(root, newId, session);
            answer.println(newId);
        } else if ("get".equals(mode)) {
            Properties session = read(root, id);
            if (session == null) {
                fail("no session " + id);
            }
            print(answer, root, id, session);
        } else if ("get_all".equals(mode) || "get_all_by_user_id".equals(mode)) {
            String user = options.get("-user_id");
            for (String each : ids(root)) {
                Properties session = read(root, each);
                if (session != null && (user == null || user.equals(session.getProperty("name")))) {
                    print(answer, root, each, session);
                }
            }
        } else if ("set_status".equals(mode)) {
            Properties session = read(root, id);
            if (session == null) {
                fail("no session " + id);
            }
            session.setProperty("status", value(options.get("-status")));
            write(root, id, session);
        } else if ("delete".equals(mode)) {
            if (read(root, id) == null) {
                fail("no session " + id);
            }
            delete(new File(root, id));
        } else if ("delete_all".equals(mode) || "destroy_all".equals(mode)) {
            // delete_all keeps the persisted sessions, destroy_all removes every one
            for (String each : ids(root)) {
                Properties session = read(root, each);
                if ("destroy_all".equals(mode) || session == null || !"1".equals(session.getProperty("persist"))) {
                    delete(new File(root, each));
                }
            }
        } else {
            fail("unknown command " + Arrays.toString(args));
        }
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }

    private static String flag(String persist) {
        return "true".equalsIgnoreCase(persist) || "1".equals(persist) ? "1" : "0";
    }

    private static String[] ids(File root) {
        String[] ids = root.list();
        if (ids == null) {
            return new String[0];
        }
        Arrays.sort(ids);
        return ids;
    }

    private static Properties read(File root, String id) throws IOException {
        if (id == null) {
            return null;
        }
        File table = new File(new File(root, id), TABLE_FILE);
        if (!table.isFile()) {
            return null;
        }
        Properties session = new Properties();
        InputStream in = new FileInputStream(table);
        try {
            session.load(in);
        } finally {
            in.close();
        }
        return session;
    }

    private static void write(File root, String id, Properties session) throws IOException {
        OutputStream out = new FileOutputStream(new File(new File(root, id), TABLE_FILE));
        try {
            session.store(out, "session " + id);
        } finally {
            out.close();
        }
    }

    private static void print(PrintStream answer, File root, String id, Properties session) {
        answer.println(id);
        answer.println(session.getProperty("desc"));
        answer.println(session.getProperty("name"));
        answer.println(new File(root, id).getPath());
        answer.println(session.getProperty("role"));
        answer.println(session.getProperty("persist"));
        answer.println(session.getProperty("timeStamp"));
        answer.println();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void fail(String message) {
        System.out.println("__" + message);
        System.exit(1);
    }
}
