/*
 * Reads string values of one Registry key by running the system "reg query" command and parsing
 * the text it prints. getStringValue first asks for the value. When that fails, it runs a second
 * query for the key alone and uses that answer to choose between NoSuchKeyException and
 * NoSuchValueException.
 */
package com.qualara.tmwb.dictionary.editor.Preferences;

import com.qualara.copyright.Copyright;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A key of the Windows Registry, by its full name.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RegistryKey {

    /**
     * The key's full name, handed to "reg" as it stands (for example "HKLM\SOFTWARE\Vendor").
     */
    private String name;

    /**
     * Package-private, so only code in this package, such as Registry.getKeyFromString, can create
     * a key.
     */
    RegistryKey(String name) {
        this.name = name;
    }

    /**
     * Reads a string value of this key ("reg query KEY /v NAME").
     *
     * @throws NoSuchKeyException   when the key does not exist
     * @throws NoSuchValueException when the key has no such value
     * @throws RegistryException    when the Registry cannot be read (not Windows ...)
     */
    public String getStringValue(String valueName) throws NoSuchKeyException, NoSuchValueException, RegistryException {
        Process process;
        try {
            // Merging error output into standard output lets one reader drain everything, so the
            // process cannot stall on a full error pipe.
            process = new ProcessBuilder("reg", "query", name, "/v", valueName).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new RegistryException("The Registry cannot be read: " + e.getMessage());
        }
        String found = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits on runs of four spaces into at most three fields; "    Path    REG_SZ
                // C:\My  Dir" gives "Path", "REG_SZ", "C:\My  Dir", and the limit of 3 keeps any
                // wider gaps inside the data.
                String[] fields = line.trim().split("\\s{4}", 3);
                if (fields.length >= 2 && fields[0].equalsIgnoreCase(valueName) && fields[1].startsWith("REG_")) {
                    // A value that has no data field reads as the empty string; if several lines
                    // match, the last one wins.
                    found = fields.length == 3 ? fields[2] : "";
                }
            }
            // A failed query with nothing found may mean a missing key or only a missing value, so
            // the key is queried alone to tell the two apart.
            if (process.waitFor() != 0 && found == null) {
                Process keyQuery = new ProcessBuilder("reg", "query", name).redirectErrorStream(true).start();
                BufferedReader keyReader = new BufferedReader(new InputStreamReader(keyQuery.getInputStream()));
                // Drains the output so the process can finish before waitFor.
                while (keyReader.readLine() != null) {
                }
                if (keyQuery.waitFor() != 0)
                    throw new NoSuchKeyException(name);
                throw new NoSuchValueException(name + "\\" + valueName);
            }
        } catch (IOException e) {
            throw new RegistryException(e.getMessage());
        } catch (InterruptedException e) {
            throw new RegistryException(e.getMessage());
        }
        // The query succeeded, but no printed line matched the value's name.
        if (found == null)
            throw new NoSuchValueException(name + "\\" + valueName);
        return found;
    }
}
