/*
 * Logging helpers for the SIP code: level-gated wrappers over android.util.Log, a splitter for
 * long messages, and a text log file under external storage. The level starts at LEVEL_VERBOSE and
 * nothing in this class changes it, so every gated call logs. appendLog, readLog and clearLog
 * share one file path, and only clearLog creates the directory. Until the directory exists,
 * appends fail with a printed FileNotFoundException.
 */
package zenvilix;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SipLog {

    /**
     * Higher numbers are more verbose. A message is logged when level is at least its constant, so
     * LEVEL_OFF would suppress every gated call.
     */
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_VERBOSE = 5;

    private static String tag = "LogUtils";
    private static int level = LEVEL_VERBOSE;

    public static void verbose(String msg) {
        if (level >= LEVEL_VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (level >= LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        if (level >= LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String msg) {
        if (level >= LEVEL_WARN) {
            Log.w(tag, msg);
        }
    }

    public static void warnThrowable(Throwable t) {
        if (level >= LEVEL_WARN) {
            Log.w(tag, "", t);
        }
    }

    public static void warnWithThrowable(String msg, Throwable t) {
        // Unlike warnThrowable, a null message drops the whole call, the throwable included.
        if (level >= LEVEL_WARN && msg != null) {
            Log.w(tag, msg, t);
        }
    }

    public static void error(String msg) {
        if (level >= LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void errorThrowable(Throwable t) {
        if (level >= LEVEL_ERROR) {
            Log.e(tag, "", t);
        }
    }

    public static void errorWithThrowable(String msg, Throwable t) {
        if (level >= LEVEL_ERROR && msg != null) {
            Log.e(tag, msg, t);
        }
    }

    /**
     * Not gated by level, and it uses its own tag argument rather than the class tag. Text over
     * 4000 characters is logged in 4000-character pieces whose tag gets the start offset appended:
     * 9000 characters give tag0, tag4000 and tag8000, with the last piece holding 1000 characters.
     * Exactly 4000 characters is logged once under the plain tag.
     */
    public static void infoChunked(String tag, String text) {
        final int maxChunkSize = 4000;
        if (text.length() > maxChunkSize) {
            for (int i = 0; i < text.length(); i += maxChunkSize) {
                if (i + maxChunkSize < text.length()) {
                    Log.i(tag + i, text.substring(i, i + maxChunkSize));
                } else {
                    Log.i(tag + i, text.substring(i, text.length()));
                }
            }
        } else {
            Log.i(tag, text);
        }
    }

    /**
     * Computed once when the class loads, from the external storage path at that moment.
     */
    private static String logDir = Environment.getExternalStorageDirectory().toString() + File.separator
            + "FFcsAudios" + File.separator + "sip";

    public static void appendLine(String line) {
        appendLog(line, false);
    }

    /**
     * Writes only while level is LEVEL_VERBOSE. Each line is preceded by CRLF rather than followed
     * by it, so the file starts with an empty line. The writer opens in append mode on every call,
     * and I/O errors are printed and swallowed.
     */
    public static void appendLog(String line, boolean firstLine) {
        if (level >= LEVEL_VERBOSE) {
            if (firstLine) {
                clearLog();
            }
            File des = new File(logDir, "sipLog.txt");
            FileWriter out = null;
            try {
                String newline = "\r\n" + line;
                out = new FileWriter(des, true);
                out.write(newline);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns every line of the log, each followed by CRLF. It returns an empty string if the path
     * is a directory or opening fails; read errors are logged and the text read so far is
     * returned. The whole content is also sent to the debug log.
     */
    public static String readLog() {
        StringBuffer sb = new StringBuffer();
        File des = new File(logDir, "sipLog.txt");
        if (des.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            InputStream in = null;
            try {
                //以文件file为参数来打开FileInputStream
                in = new FileInputStream(des);
                InputStreamReader inReader = new InputStreamReader(in);
                BufferedReader bufReader = new BufferedReader(inReader);
                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\r\n");
                }
                in.close();
            } catch (Exception e) {
                Log.d("TestFile", e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        Log.d("TestFile", sb.toString());
        return sb.toString();
    }

    public static void clearLog() {
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                // The mkdirs result is only logged; a failure is not acted on.
                boolean rs = dir.mkdirs();
                Log.e("AAA", rs + "");
            }
            File des = new File(logDir, "sipLog.txt");
            // Recreates the file empty only if it already existed; a missing file is left for
            // appendLog's FileWriter to create.
            if (des.exists()) {
                des.delete();
                des.createNewFile();
            }
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }
}
