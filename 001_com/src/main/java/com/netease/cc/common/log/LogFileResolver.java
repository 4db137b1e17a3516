/*
 * Chooses the file that each log line at or above a configured level is written to. It rotates to
 * a new timestamped file in the log directory when the current file has been open too long or has
 * grown too large. It also packs the other files of that directory into a zip. getLogFilePath is
 * the entry point on the write path: it runs the time and size checks, builds a new path when
 * needed, then fires the begin callback and hands the previous path to the upload listener. zipLog
 * reads the same currentImportantLogPath so the file being written is left out of the archive.
 * When the archive reaches its limit, zipLog deletes the largest other entry and zips again.
 */
package com.netease.cc.common.log;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class LogFileResolver {

    private static final String TAG = "cc-log-LogFileResolver";

    private final String logDirPath;
    private final String logZipFilePath;
    private final String logFileIdentifier;
    private final String processName;
    private LogFileBeginCallback logBeginCallback;
    private final OnZipFileSizeExceedListener onZipFileSizeExceedListener;
    private final UploadSubLogFileListener uploadSubLogFileListener;
    /**
     * Compared with the file length divided by 1024 using a strict greater-than, so with the
     * Builder default of 100 * 1024 a file rotates once its whole-KB size passes 102400.
     */
    private final int maxSingleLogFileSize;//单个文件日志的大小，单位KB
    /**
     * 单个文件日志时间，默认1440分钟
     */
    private final int maxSingleLogFileDuration;
    /**
     * Only reassigned when checkUpdateFileName reports a rotation; a file opened just because no
     * path existed yet keeps the previous value, which starts at 0.
     */
    private long startTime = 0;//日志文件开始写入的时间，单位ms
    /**
     * 日志目录下是否存在调试开关文件
     */
    private boolean existDebugFile = false;
    /**
     * Uptime of the last size check; isLogFileOverSize skips any check within MIN (60000 ms) of
     * it, so the current file's size is read at most once a minute.
     */
    private long checkFileSizeTime;
    private static final long MIN = 1000 * 60;
    /**
     * 日志文件名格式，{标识}_{时间}.log
     */
    private static final String IMPORTANT_FILE_FORMAT = "%s_%s.log";
    /**
     * 日志文件名正则表达式，验证日志文件名是否符合规范
     */
    private static final String IMPORTANT_FILE_REGEX = "\\w+_\\w+_\\w+\\.log$";
    /**
     * 需要写入文件的日志级别。
     * 等级大于等于此的日志等级都会写入文件
     * 默认Log.INFO及以上的日志写入到文件
     *
     * @see android.util.Log#DEBUG
     * @see android.util.Log#INFO
     */
    private final int importantLogLevel;

    /**
     * 单次打包之后ZIP文件大小上限
     */
    private final int maxLogZipFileSize;

    /**
     * Only used in the rotation log message, where it is post-incremented, so the first file is
     * reported as number 0.
     */
    private int logSpliteIndex;//文件分段索引
    /**
     * Null until the first getLogFilePath call at a qualifying level; zipLog and
     * deleteLocalLogFiles compare absolute paths against it to spare the file being written.
     */
    private String currentImportantLogPath;//当前写入的日志文件

    /**
     * Copies the Builder's values and probes for the debug switch file only once, so creating or
     * removing that file later is not reflected by isDebugFileExisted.
     */
    private LogFileResolver(Builder builder) {
        this.logDirPath = builder.logDirPath;
        this.logFileIdentifier = builder.logFileIdentifier;
        this.importantLogLevel = builder.importantLogLevel;
        this.maxLogZipFileSize = builder.maxLogZipFileSize;
        this.processName = builder.processName;
        this.logBeginCallback = builder.logBeginCallback;
        this.onZipFileSizeExceedListener = builder.onZipFileSizeExceedListener;
        this.logZipFilePath = builder.logZipFilePath;
        this.maxSingleLogFileSize = builder.maxSingleLogFileSize;
        this.maxSingleLogFileDuration = builder.maxSingleLogFileDuration;
        this.uploadSubLogFileListener = builder.uploadSubLogFileListener;
        this.logSpliteIndex = 0;
        //存在调试文件开关
        this.existDebugFile = findDebugFile();
        CLog.i(TAG, "LogFileResolver init, maxSingleLogFileSize=%s maxSingleLogFileDuration=%s process=%s existDebugFile=%s", maxSingleLogFileSize, maxSingleLogFileDuration, processName, existDebugFile);
    }

    /**
     * 切换到新日志文件时，回调上一个日志文件的路径
     */
    public interface UploadSubLogFileListener {
        void onLogFileUpload(String newestFilePath);
    }

    public interface LogFileBeginCallback {
        void onLogFileBegin();
    }

    public interface OnZipFileSizeExceedListener {
        void onZipFileSizeExceed(long zipFileSize);
    }

    /**
     * 校验当前文件是否要换名字
     * 1、超过时长
     * 2、超过大小
     *
     * @return true 需要更新， false 不用更新。
     */
    private boolean checkUpdateFileName() {
        long currentTime = SystemClock.uptimeMillis();
        if (isLogFileOverTime(currentTime) || isLogFileOverSize(currentTime)) {
            startTime = currentTime;
            return true;
        }

        return false;
    }

    /**
     * Fills the pattern with the identifier and a date string of the current wall-clock time; with
     * the default identifier "log" the result is logDirPath/log_<date>.log.
     */
    private String createFilePath(String filePattern) {
        long timeStamp = System.currentTimeMillis();
        String fileName = String.format(filePattern, logFileIdentifier, CLogFormatter.getFileDateStr(timeStamp));
        return logDirPath + File.separator + fileName;
    }

    /**
     * Finds the largest entry of the log directory other than the zip file and deletes it,
     * returning whether the delete succeeded. fileList[0] seeds the search even when it is the
     * zip, and is then replaced by the next non-zip entry whatever its size. If the zip is the
     * only entry, false comes back, which ends zipLog's retries.
     */
    private boolean deleteMaxFileInDir() throws IOException {
        File dirFile = new File(logDirPath);
        if (!dirFile.exists()) {
            return false;
        }

        File[] fileList = dirFile.listFiles();
        if (fileList != null && fileList.length != 0) {
            File maxFile = fileList[0];
            for (int i = 1; i < fileList.length; i++) {
                if (fileList[i].getAbsolutePath().equals(logZipFilePath)) {
                    continue;
                }
                if (maxFile.getAbsolutePath().equals(logZipFilePath) || fileList[i].length() > maxFile.length()) {
                    maxFile = fileList[i];
                }
            }

            if (maxFile.getAbsolutePath().equals(logZipFilePath)) {
                return false;
            }

            // File.delete fails on a non-empty directory, so its files are removed first;
            // deleteContents leaves nested subdirectories in place, which can still make the final
            // delete return false.
            if (maxFile.isDirectory()) {
                String[] subFiles = maxFile.list();
                if (subFiles != null && subFiles.length != 0) {
                    Utils.deleteContents(maxFile);
                }
            }

            CLog.i(TAG, "打包后日志过大，删除此文件[%s](大小: %d)", maxFile.getAbsolutePath(), maxFile.length());
            return maxFile.delete();
        } else {
            return false;
        }
    }

    /**
     * Looks only for an entry named CLogDebug directly inside the log directory; any exception
     * while checking is logged and counts as absent.
     */
    private boolean findDebugFile() {
        try {
            File file = new File(logDirPath + File.separator + "CLogDebug");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            CLog.w(TAG, "findDebugFileExist ex:%s", e);
        }
        return false;
    }

    private static String getFileName(String filePath) {
        File file = new File(filePath);
        return file.getName();
    }

    /**
     * Returns false without touching the disk before the first file exists or within a minute of
     * the previous check. Example: a 150000 KB file against the default limit of 102400 KB reports
     * an overrun, while a missing file or a SecurityException counts as not over.
     */
    private boolean isLogFileOverSize(long currentTime) {
        if (currentImportantLogPath == null || currentTime - checkFileSizeTime <= MIN) {
            return false;
        }
        checkFileSizeTime = currentTime;
        File logFile = new File(currentImportantLogPath);
        try {
            if (logFile.exists()){
                long fileSize = logFile.length() / 1024;
                CLog.i(TAG, "检查日志文件大小：%s kb", fileSize);
                if (fileSize > maxSingleLogFileSize){
                    CLog.i(TAG, "单个日志大小超限 > %s kb", maxSingleLogFileSize);
                    return true;
                }
            }
        } catch (SecurityException e) {
            CLog.w(TAG, e);
        }
        return false;
    }

    /**
     * The elapsed time is compared with a strict greater-than; the log line is suppressed while
     * startTime is still 0, the state before any rotation has set it.
     */
    private boolean isLogFileOverTime(long currentTime) {
        if (currentTime - startTime > maxSingleLogFileDuration * 60 * 1000) {
            if (startTime > 0){
                CLog.i(TAG, "日志时间超限 %s", currentTime - startTime);
            }
            return true;
        }
        return false;
    }


    /**
     * Passes the previous file to the upload listener only if it still exists; if the existence
     * check itself throws, the exception is logged and the listener is still called.
     */
    private void uploadLastLogFile(String oldFilePath) {
        if (oldFilePath == null) {
            return;
        }
        try {
            File oldFile = new File(oldFilePath);
            if (!oldFile.exists()) {
                CLog.i(TAG, "uploadLastLogFile 但文件不存在 %s", getFileName(oldFilePath));
                return;
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }

        if (uploadSubLogFileListener != null) {
            uploadSubLogFileListener.onLogFileUpload(oldFilePath);
        }
    }

    /**
     * 删除除当前写入文件外的本地log文件
     *
     * @throws IOException
     */
    public void deleteLocalLogFiles() throws IOException {
        Utils.deleteContents(new File(logDirPath), new Selectable<File>() {

            @Override
            public boolean select(File item) {
                if (item == null) {
                    return false;
                } else {
                    boolean result = !item.getAbsolutePath().equals(currentImportantLogPath);
                    if (result) {
                        CLog.i(TAG, "删除日志文件[%s]", item);
                    }

                    return result;
                }
            }
        });
    }

    /**
     * Ignores whether the zip existed or was actually removed.
     */
    public void deleteLogZipFile() {
        Utils.deleteFile(logZipFilePath);
    }

    /**
     * 获取当前日志文件路径
     */
    public String getLogFilePath(int level) {
        if (level >= importantLogLevel) {
            if (checkUpdateFileName() || currentImportantLogPath == null) {
                String oldLogFilePath = currentImportantLogPath;
                currentImportantLogPath = createFilePath(IMPORTANT_FILE_FORMAT);
                CLog.i(TAG, "新建第[%s]个日志文件 %s 当前进程 %s", logSpliteIndex++, getFileName(currentImportantLogPath), processName);
                if (logBeginCallback != null) {
                    this.logBeginCallback.onLogFileBegin();
                }
                uploadLastLogFile(oldLogFilePath);
            }
            return this.currentImportantLogPath;
        } else {
            return null;
        }
    }

    public File getLogZipFile() {
        return new File(logZipFilePath);
    }

    public String getLogZipFilePath() {
        return logZipFilePath;
    }

    public boolean isDebugFileExisted() {
        return this.existDebugFile;
    }

    /**
     * Same threshold test as getLogFilePath, but with no rotation side effects.
     */
    public boolean needWrite2File(int level) {
        return level >= importantLogLevel;
    }

    /**
     * 将log文件打包成zip文件
     *
     * @return zip压缩成功返回true，失败返回false
     */
    public boolean zipLog() throws IOException {
        Selectable<File> selectable = new Selectable<File>() {
            @Override
            public boolean select(File item) {
                if (item == null) {
                    return false;
                } else {
                    boolean result = !item.getAbsolutePath().equals(currentImportantLogPath);
                    CLog.i(TAG, "扫描日志文件[%s], 是否选择: %s", item.getName(), result);
                    return result;
                }
            }
        };


        //清除旧的zip文件
        Utils.deleteFile(logZipFilePath);
        boolean zipResult = Utils.getLogZip(logDirPath, logZipFilePath, selectable);
        CLog.i(TAG, "生成zip文件 ret=%s", zipResult);
        if (zipResult) {
            File zipFile = new File(logZipFilePath);
            long perUploadLength = zipFile.length();
            if (perUploadLength >= maxLogZipFileSize) {
                CLog.i(TAG, "zip文件太大 ret=%s", perUploadLength);
                if (onZipFileSizeExceedListener != null) {
                    onZipFileSizeExceedListener.onZipFileSizeExceed(perUploadLength);
                }

                if (deleteMaxFileInDir()) {
                    zipLog();
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 日志处理的Builder模式
     */
    public static class Builder {

        private String logDirPath;
        private String logZipFilePath;
        private String logFileIdentifier;
        private String processName;
        private int importantLogLevel = Log.INFO;
        private int maxLogZipFileSize = 1024 * 1024;
        private int maxSingleLogFileSize = 100 * 1024;
        private int maxSingleLogFileDuration = 24 * 60;
        private LogFileBeginCallback logBeginCallback;
        private OnZipFileSizeExceedListener onZipFileSizeExceedListener;
        private UploadSubLogFileListener uploadSubLogFileListener;

        public Builder() {

        }

        /**
         * Fails with IllegalArgumentException when no directory was set; a missing zip path
         * becomes logDirPath + "/log.zip" and a missing prefix becomes "log".
         */
        public LogFileResolver build() {
            if (logDirPath == null) {
                throw new IllegalArgumentException("log file path can not be null");
            }
            if (logZipFilePath == null) {
                logZipFilePath = logDirPath + "/log.zip";
            }
            if (logFileIdentifier == null) {
                logFileIdentifier = "log";
            }
            return new LogFileResolver(this);
        }

        public Builder setImportantLogLevel(int importantLogLevel) {
            this.importantLogLevel = importantLogLevel;
            return this;
        }

        /**
         * 本地log文件路径
         */
        public Builder setLogDirPath(String logDirPath) {
            this.logDirPath = logDirPath;
            return this;
        }

        /**
         * 新建日志文件时的回调
         */
        public Builder setLogFileBeginCallback(LogFileBeginCallback fileBeginCallback) {
            this.logBeginCallback = fileBeginCallback;
            return this;
        }

        /**
         * log文件名前缀
         */
        public Builder setLogFileIdentifier(String identifier) {
            this.logFileIdentifier = identifier;
            return this;
        }

        /**
         * log压缩文件路径，默认为log文件夹下log.zip文件
         */
        public Builder setLogZipFilePath(String logZipFilePath) {
            this.logZipFilePath = logZipFilePath;
            return this;
        }

        /**
         * 最大zip文件大小
         */
        public Builder setMaxLogZipFileSize(int maxLogZipFileSize) {
            this.maxLogZipFileSize = maxLogZipFileSize;
            return this;
        }

        /**
         * 本地保存单个部分日志有效时长 单位：min
         */
        public Builder setMaxSingleLogFileDuration(int maxSingleLogFileDuration) {
            this.maxSingleLogFileDuration = maxSingleLogFileDuration;
            return this;
        }

        /**
         * 本地保存单个部分日志大小，单位：KB
         */
        public Builder setMaxSingleLogFileSize(int maxSingleLogFileSize) {
            this.maxSingleLogFileSize = maxSingleLogFileSize;
            return this;
        }

        public Builder setOnZipFileSizeExceedListener(OnZipFileSizeExceedListener onZipFileSizeExceedListener) {
            this.onZipFileSizeExceedListener = onZipFileSizeExceedListener;
            return this;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setUploadSubLogFileListener(UploadSubLogFileListener uploadSubLogFileListener) {
            this.uploadSubLogFileListener = uploadSubLogFileListener;
            return this;
        }

    }

}
