package com.dalvatra.lib.log;

/**
 * Where ILogger writes once configured: the file fileName in fileFolder, which rolls over to
 * fileName.1 when it reaches fileSize bytes; useLogCat also sends each line to logcat.
 */
public class Log4jConfigure {

    /**
     * The configuration in force; until ILogger.init runs, one with an empty folder.
     */
    public static volatile Log4jConfigure logConfigurator = Builder.newBuilder().build();

    private final boolean useLogCat;
    private final String fileFolder;
    private final String fileName;
    private final long fileSize;

    private Log4jConfigure(Builder builder) {
        useLogCat = builder.useLogCat;
        fileFolder = builder.fileFolder;
        fileName = builder.fileName;
        fileSize = builder.fileSize;
    }

    public boolean isUseLogCat() {
        return useLogCat;
    }

    public String getFileFolder() {
        return fileFolder;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public static class Builder {
        private boolean useLogCat = true;
        private String fileFolder = "";
        private String fileName = "log";
        private long fileSize = 5L << 20;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder useLogCat(boolean useLogCat) {
            this.useLogCat = useLogCat;
            return this;
        }

        public Builder fileFolder(String fileFolder) {
            this.fileFolder = fileFolder;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder fileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Log4jConfigure build() {
            return new Log4jConfigure(this);
        }
    }
}
