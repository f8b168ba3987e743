package com.allalix.networklog.printer;

/**
 * Implementations turn a millisecond timestamp into a file name and report via isEnabled whether
 * they apply.
 */
public interface FileNameGenerator {

    boolean isEnabled();

    /**
     * Generates file name
     * @param timestamp (milliseconds)
     * @return file name
     */
    String generateName(long timestamp);

}
