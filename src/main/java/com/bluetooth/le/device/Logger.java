/*
 * Thin wrapper over android.util.Log: the verbose, debug, info, warn and error helpers pass fixed
 * priorities 2 to 6 into log, which picks the matching Log method. Output is written under the
 * single tag LogUtils, with the caller's subTag as a message prefix. Every path first asks
 * isLoggable, which returns false, so no output is produced.
 */
package com.bluetooth.le.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.sql.Timestamp;

public class Logger {
    public static final String CRASH_TAG = "Crash";
    public static final boolean DEBUG_ENABLED = false;
    /**
     * These level values equal android.util.Log's VERBOSE through ERROR priority constants.
     */
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_WARN = 5;
    public static final String LOG_FILE_NAME = "log.txt";
    public static final String TAG = "LogUtils";
    private static File logFile;
    public static int logLevel = 2;
    public static boolean enabled = true;
    /**
     * Captured once, when the class is initialized.
     */
    private static final Timestamp startTime = new Timestamp(System.currentTimeMillis());

    /**
     * Passes a null Throwable, so no stack trace is appended.
     */
    public static void log(int logLevel2, String subTag, String message) {
        log(logLevel2, subTag, message, null);
    }

    @SuppressLint({"LogTagMismatch"})
    public static void log(int logLevel2, String subTag, String message, Throwable t) throws ArrayIndexOutOfBoundsException {
        // Checked before the Log call and the message concatenation below run.
        if (!isLoggable(logLevel2)) {
            return;
        }
        // Levels outside 2 to 6 fall through to Log.v, so level 7, for example, is written as
        // verbose.
        if (logLevel2 == 2) {
            Log.v(TAG, subTag + ": " + message, t);
        } else if (logLevel2 == 3) {
            Log.d(TAG, subTag + ": " + message, t);
        } else if (logLevel2 == 4) {
            Log.i(TAG, subTag + ": " + message, t);
        } else if (logLevel2 == 5) {
            Log.w(TAG, subTag + ": " + message, t);
        } else if (logLevel2 == 6) {
            Log.e(TAG, subTag + ": " + message, t);
        } else {
            Log.v(TAG, subTag + ": " + message, t);
        }
    }

    /**
     * Does nothing, so no setup call is needed before logging.
     */
    public static void init(Context context) {
    }

    /**
     * Each helper pair forwards to its Throwable overload with null, which then calls log with its
     * fixed level.
     */
    public static void verbose(String subTag, String message) {
        verbose(subTag, message, null);
    }

    public static void verbose(String subTag, String message, Throwable t) {
        log(2, subTag, message, t);
    }

    // Logging is always disabled.
    public static boolean isLoggable(int logLevel2) {
        return false;
    }

    public static void debug(String subTag, String message) {
        debug(subTag, message, null);
    }

    public static void debug(String subTag, String message, Throwable t) {
        log(3, subTag, message, t);
    }

    public static void info(String subTag, String message) {
        info(subTag, message, null);
    }

    public static void info(String subTag, String message, Throwable t) {
        log(4, subTag, message, t);
    }

    public static void warn(String subTag, String message) {
        warn(subTag, message, null);
    }

    public static void warn(String subTag, String message, Throwable t) {
        log(5, subTag, message, t);
    }

    public static void error(String subTag, String message) {
        error(subTag, message, null);
    }

    public static void error(String subTag, String message, Throwable t) {
        log(6, subTag, message, t);
    }
}
