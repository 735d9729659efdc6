/*
 * Constants naming file extensions, each starting with a dot except REC_EXTN, which is the suffix
 * "_rec". Combined entries join several extensions with ';', e.g. PROGRAM_EXTN.
 */
package com.qualara.util.io;

import com.qualara.copyright.Copyright;

/**
 * Bag for the extensions of the most common file types. Entries holding
 * several extensions separate them with ';'.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n"
        + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public interface FileTypes {

    String CSRC_EXTN = ".c";

    String TEXT_EXTN = ".txt";

    String TAP_EXTN = ".tap";

    String HTM_EXTN = ".htm";

    String HTML_EXTN = ".html";

    /**
     * Lists ".html" before ".htm", so splitting on ';' yields them in that order.
     */
    String HTML_HTM_EXTN = ".html;.htm";

    String XML_EXTN = ".xml";

    String XMM_EXTN = ".xmm";

    String TAS_EXTN = ".tas";

    /**
     * Begins with an underscore, not a dot, so FileUtil.getExtension never returns it for a name
     * such as x_rec.
     */
    String REC_EXTN = "_rec";

    String CSV_EXTN = ".csv";

    /**
     * Same value as TEXT_EXTN.
     */
    String TXT_EXTN = ".txt";

    String DAT_EXTN = ".dat";

    String TAB_EXTN = ".tab";

    String BMP_EXTN = ".bmp";

    String JPG_EXTN = ".jpg";

    String PNG_EXTN = ".png";

    String PS_EXTN = ".ps";

    String SPSS_SAV_EXTN = ".sav";

    String SPSS_SPO_EXTN = ".spo";

    String SPSS_SPP_EXTN = ".spp";

    String SPSS_SPS_EXTN = ".sps";

    String EXE_EXTN = ".exe";

    String BATCH_EXTN = ".bat";

    /**
     * Evaluates to ".exe;.bat".
     */
    String PROGRAM_EXTN = EXE_EXTN + ";" + BATCH_EXTN;

    String IMAGE_EXTN = ".pim";

    String WAV_EXTN = ".wav";

    String AIFF_EXTN = ".aiff";

    String RMF_EXTN = ".rmf";

    String JAR_EXTN = ".jar";

    String ZIP_EXTN = ".zip";

    String XLS_EXTN = ".xls";

    String XLSX_EXTN = ".xlsx";

    /**
     * Evaluates to ".xls;.xlsx".
     */
    String XLS_XLSX_EXTN = XLS_EXTN + ";" + XLSX_EXTN;

}
