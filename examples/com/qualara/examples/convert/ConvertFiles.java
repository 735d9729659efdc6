package com.qualara.examples.convert;

import com.ibm.spss.textanalytics.utils.MultiFormatFileConverter;

/**
 * Plays the host's part for 002's MultiFormatFileConverter: loads Tika from the folder that holds
 * tika-app-1.6.jar, then prints the text of each file given.
 *
 * <pre>ConvertFiles &lt;folder of tika-app-1.6.jar&gt; file...</pre>
 */
public class ConvertFiles {

    public static void main(String[] args) {
        // The folder argument is required; without any arguments args[0] throws.
        MultiFormatFileConverter.init(args[0]);
        for (int i = 1; i < args.length; i++) {
            String text = MultiFormatFileConverter.convertMultiFormatFile(args[i], 100 * 1000);
            // An empty result adds the converter's last error after the file name.
            System.out.println("== " + args[i] + (text.isEmpty() ? " (" + MultiFormatFileConverter.getLastError() + ")" : ""));
            System.out.println(text.trim());
        }
    }
}
