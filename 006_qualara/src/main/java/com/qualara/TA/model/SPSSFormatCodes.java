/*
 * Defines integer codes for SPSS print and write formats as shared constants, which classes that
 * implement the interface can use without qualification.
 */
package com.qualara.TA.model;

public interface SPSSFormatCodes {
    /**
     * The codes run from 1 to 39 but are not contiguous: no constant here uses 13, 14, 18 or 19. A
     * and AHEX are the string formats, and the others apply to numeric values.
     */
    public static final int SPSS_FMT_A = 1; // 1
    public static final int SPSS_FMT_AHEX = 2; // 2
    public static final int SPSS_FMT_COMMA = 3; // 3
    public static final int SPSS_FMT_DOLLAR = 4; // 4
    public static final int SPSS_FMT_F = 5; // 5
    public static final int SPSS_FMT_IB = 6; //6
    public static final int SPSS_FMT_PIBHEX = 7; //7
    public static final int SPSS_FMT_P = 8; //8
    public static final int SPSS_FMT_PIB = 9; //9
    public static final int SPSS_FMT_PK = 10; //10
    public static final int SPSS_FMT_RB = 11; //11
    public static final int SPSS_FMT_RBHEX = 12; //12
    public static final int SPSS_FMT_Z = 15; // 15
    public static final int SPSS_FMT_N = 16; // 16
    public static final int SPSS_FMT_E = 17; //17
    /**
     * Codes 20 to 30, along with 38 and 39, name the date and time display formats.
     */
    public static final int SPSS_FMT_DATE = 20; //20
    public static final int SPSS_FMT_TIME = 21;// 21
    public static final int SPSS_FMT_DATE_TIME = 22; //22
    public static final int SPSS_FMT_ADATE = 23; //23
    public static final int SPSS_FMT_JDATE = 24; //24
    public static final int SPSS_FMT_DTIME = 25; //25
    public static final int SPSS_FMT_WKDAY = 26; //26
    public static final int SPSS_FMT_MONTH = 27; //27
    public static final int SPSS_FMT_MOYR = 28; //28
    public static final int SPSS_FMT_QYR = 29; //29
    public static final int SPSS_FMT_WKYR = 30; //30
    /**
     * PCT, DOT and the custom currency formats CCA to CCE show numbers with extra symbols or a
     * different choice of separators.
     */
    public static final int SPSS_FMT_PCT = 31; //31
    public static final int SPSS_FMT_DOT = 32; //32
    public static final int SPSS_FMT_CCA = 33; //33
    public static final int SPSS_FMT_CCB= 34; //34
    public static final int SPSS_FMT_CCC = 35; //35
    public static final int SPSS_FMT_CCD = 36; //36
    public static final int SPSS_FMT_CCE = 37; //37
    public static final int SPSS_FMT_EDATE = 38; //38
    public static final int SPSS_FMT_SDATE = 39; //39

}
