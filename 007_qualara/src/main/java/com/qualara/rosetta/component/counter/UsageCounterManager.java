/*
 * Keeps a running export count, an export limit, a license timing type and an activation date, and
 * stores them as one line of text in a file. The constructor sets defaults in readLicenseInfo and
 * then overwrites them from that file in readUsageLogInfo, so construction throws if the file is
 * absent or cannot be parsed. increaseCounter lets handleCounterReset zero the count for each full
 * year passed, adds the increment and rewrites the file through updateUsageLog, whose text
 * readUsageLogInfo must be able to parse back. Every failure is raised as
 * UsageCounterManagerException carrying a UsageLogErrors code.
 */
package com.qualara.rosetta.component.counter;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.logging.log4j.LogManager;

@Copyright(Copyright.SPSS2011)
public class UsageCounterManager {
    public static final int PerpetualLicense = 0;
    public static final int AnnualLicense = 1;

    /**
     * Sentinel for an unlimited export limit; the log stores it as 0, and both readLicenseInfo and
     * readUsageLogInfo turn 0 back into this value.
     */
    static final long LIMIT_NONE = Long.MAX_VALUE;

    // 0 for perpetual, 1 for annual
    private int licenseTimingType = 0;

    private long exportLimit = LIMIT_NONE;

    private long currentExportCount = 0;

    /**
     * Anchor for yearly resets; handleCounterReset moves it forward to the latest anniversary that
     * is not after the current time.
     */
    private Calendar activationDate;

    /**
     * Relative name, so the log lives in whatever directory the process runs from.
     */
    private static final String UsageLogFilename = "uservrc";

    public UsageCounterManager() throws UsageCounterManagerException {
        readLicenseInfo();
        readUsageLogInfo();
    }

    /**
     * A negative limit throws WRONG_EXPORT_LIMIT; an unlimited limit comes back as LIMIT_NONE, not
     * 0.
     */
    public long getExportLimit() throws UsageCounterManagerException {
        if (exportLimit < 0) {
            handleUsageLogError(UsageLogErrors.WRONG_EXPORT_LIMIT);
        }

        return exportLimit;
    }

    public long getCurrentExportCount() {
        return currentExportCount;
    }

    public Calendar getActivationDate() {
        return activationDate;
    }

    public int getLicenseType() throws UsageCounterManagerException {
        if (licenseTimingType != PerpetualLicense && licenseTimingType != AnnualLicense) {
            handleUsageLogError(UsageLogErrors.UNKNOWN_LICENSE_TYPE);
        }

        return licenseTimingType;
    }

    /**
     * An increment of zero or less is only logged at debug level and leaves both the count and the
     * file untouched. Otherwise the reset check runs before adding, so for the perpetual type an
     * increment made after an anniversary counts toward the new year. The file can then be written
     * twice, once by the reset and once here.
     */
    public void increaseCounter(long increment) throws UsageCounterManagerException {
        if (increment <= 0) {
            LogManager.getLogger(this.getClass().getName()).debug("Error: UsageCounterManager.increaseCounter called with increment " + increment);
            return;
        }

        handleCounterReset();

        currentExportCount += increment;

        updateUsageLog();
    }

    private void handleCounterReset()
            throws UsageCounterManagerException {
        // the counter is only reset for a perpetual license
        if (licenseTimingType == AnnualLicense) {
            return;
        }

        if (licenseTimingType != PerpetualLicense) {
            return;
        }

        Calendar now = new GregorianCalendar();

        // Reset the counter once for every full year passed since the activation date,
        // moving the activation date forward accordingly.
        activationDate.roll(Calendar.YEAR, 1);
        boolean modified = false;
        // Example: activation two years and three months ago. After the roll above it is one year
        // and three months ago, not after now, so the count is zeroed and the date rolls to three
        // months ago. That date is zeroed again and rolls to nine months ahead, which ends the
        // loop.
        while (!now.before(activationDate)) {
            currentExportCount = 0;
            modified = true;
            activationDate.roll(Calendar.YEAR, 1);
        }
        // Undo the last roll, leaving the latest anniversary at or before now, or the original
        // date when the loop never ran.
        activationDate.roll(Calendar.YEAR, -1);

        if (modified) {
            updateUsageLog();
        }
    }

    /**
     * Example of the text built here: an annual license with 42 exports and no limit gives '1',
     * '42', '-', '0' and then eight date digits.
     */
    private void updateUsageLog()
            throws UsageCounterManagerException {
        // format of plain text before it is encrypted:
        // a character indication
        //    '0': perpetual counter
        //    '1': annual counter
        // followed by decimal:
        //    <currentExportCount>
        // followed by '-'
        // followed by decimal:
        //    <exportLimit>
        // followed by 8 characters of activation date
        //    <YYYYmmdd>

        StringBuffer info = new StringBuffer();
        if (licenseTimingType == PerpetualLicense) {
            info.append(PerpetualLicense);
        } else if (licenseTimingType == AnnualLicense) {
            info.append(AnnualLicense);
        } else {
            // handleUsageLogError always throws, so nothing is appended for an unknown type.
            handleUsageLogError(UsageLogErrors.UNKNOWN_LICENSE_TYPE);
        }

        info.append(currentExportCount);

        info.append('-');

        info.append(LIMIT_NONE == exportLimit ? 0 : exportLimit);

        int year = activationDate.get(Calendar.YEAR);
        // A four-digit year keeps the date tail exactly eight characters, which readUsageLogInfo
        // slices from the end.
        if (year < 1000 || year > 9999) {
            handleUsageLogError(UsageLogErrors.WRONG_YEAR);
        }
        info.append(year);
        // Calendar.MONTH is zero-based, and readUsageLogInfo passes the parsed value straight to
        // the GregorianCalendar constructor, which also takes it zero-based, so the pair
        // round-trips.
        int month = activationDate.get(Calendar.MONTH);
        if (month < 10) {
            info.append('0');
        }
        info.append(month);
        int date = activationDate.get(Calendar.DATE);
        if (date < 10) {
            info.append('0');
        }
        info.append(date);

        // encrypt
        String encryptedInfo = encrypt(info.toString());

        try {
            FileWriter fw = new FileWriter(new File(UsageLogFilename));
            fw.write(encryptedInfo);
            fw.close();
        } catch (IOException e) {
            handleUsageLogError(UsageLogErrors.NO_WRITE_LOG);
        }

    }

    /**
     * Sets the defaults used until readUsageLogInfo overwrites them: an unlimited limit, the
     * annual type and an activation date of now.
     */
    private void readLicenseInfo() {
        //read license info
        exportLimit = 0;

        if (exportLimit == 0) {
            exportLimit = LIMIT_NONE;
        }

        licenseTimingType = 1;
        assert (licenseTimingType == PerpetualLicense || licenseTimingType == AnnualLicense);

        activationDate = new GregorianCalendar();
    }

    /**
     * Always throws, so the return statements that follow its calls are never reached.
     */
    private void handleUsageLogError(int error)
            throws UsageCounterManagerException {
        throw new UsageCounterManagerException(error);
    }

    private void readUsageLogInfo() throws UsageCounterManagerException {
        // read the usage log file, and get the current count for the counters.
        // format of plain text before it is encrypted:
        // a character indication
        //    '0': perpetual counter
        //    '1': annual counter
        // followed by decimal:
        //    <currentExportCount>
        // followed by '-'
        // followed by decimal:
        //    <exportLimit>
        // followed by 8 characters of activation date
        //    <YYYYmmdd>
        try {
            // Only the first line of the file is read.
            BufferedReader in = new BufferedReader(new FileReader(new File(UsageLogFilename)));

            String encryptedInfo = in.readLine();

            in.close();

            if (encryptedInfo == null || encryptedInfo.length() == 0) {
                handleUsageLogError(UsageLogErrors.MALFORMED_USAGE_LOG);
                return;
            }

            // decrypt
            String clearInfo = decrypt(encryptedInfo);
            // Twelve is the shortest valid text: one type digit, one count digit, the dash, one
            // limit digit and eight date digits.
            if (clearInfo.length() < 12) {
                handleUsageLogError(UsageLogErrors.MALFORMED_USAGE_LOG);
                return;
            }

            char first = clearInfo.charAt(0);

            if (first != '0' && first != '1') {
                handleUsageLogError(UsageLogErrors.MALFORMED_USAGE_LOG);
                return;
            }

            if (first == '0') {
                licenseTimingType = PerpetualLicense;
            } else {
                licenseTimingType = AnnualLicense;
            }

            String[] strings = clearInfo.split("-");

            // Exactly one dash is allowed, so a negative count or limit is rejected here. The
            // first part needs the type plus a count digit, and the second a limit digit plus the
            // date.
            if (strings.length != 2 || strings[0].length() < 2 || strings[1].length() < 9) {
                handleUsageLogError(UsageLogErrors.MALFORMED_USAGE_LOG);
                return;
            }

            String currentCounterString = strings[0].substring(1);

            currentExportCount = Long.parseLong(currentCounterString);

            // The limit is everything before the final eight date characters; in '142-0' followed
            // by eight digits it is '0', which becomes LIMIT_NONE.
            String exportLimitString = strings[1].substring(0, strings[1].length() - 8);

            exportLimit = Long.parseLong(exportLimitString);

            if (0 == exportLimit) {
                exportLimit = LIMIT_NONE;
            }

            String yearString = strings[1].substring(strings[1].length() - 8, strings[1].length() - 4);
            int year = Integer.parseInt(yearString);

            String monthString = strings[1].substring(strings[1].length() - 4, strings[1].length() - 2);
            int month = Integer.parseInt(monthString);

            String dateString = strings[1].substring(strings[1].length() - 2);
            int date = Integer.parseInt(dateString);

            activationDate = new GregorianCalendar(year, month, date);

        } catch (IOException e) {
            // in case that the file is not created yet
            handleUsageLogError(UsageLogErrors.NO_READ_LOG);
        } catch (NumberFormatException e) {
            // the file is created but invalid info in it
            handleUsageLogError(UsageLogErrors.MALFORMED_USAGE_LOG);
        } catch (Exception e) {
            // Any exception not caught above, unchecked ones included, is reported as
            // UNKNOWN_LOG_ERROR.
            handleUsageLogError(UsageLogErrors.UNKNOWN_LOG_ERROR);
        }
    }

    /**
     * updateUsageLog and readUsageLogInfo pass the text through encrypt and decrypt, so the two
     * must stay inverses of each other.
     */
    private String encrypt(String clearString) {
        // implement the algorithms
        return clearString;
    }

    private String decrypt(String encryptedString) {
        // implement the algorithms
        return encryptedString;
    }

    public static void main(String[] args) {
    }

    /**
     * Error codes carried by UsageCounterManagerException and read back through getError.
     */
    @Copyright(Copyright.SPSS2011)
    public interface UsageLogErrors {
        public static final int NO_READ_LOG = 0;
        public static final int NO_WRITE_LOG = 1;
        public static final int MALFORMED_USAGE_LOG = 2;
        public static final int TAMPERED_USAGE_LOG = 3;
        public static final int UNKNOWN_LOG_ERROR = 4;
        public static final int UNKNOWN_LICENSE_TYPE = 5;
        public static final int WRONG_YEAR = 6;
        public static final int WRONG_EXPORT_LIMIT = 7;
    }
}
