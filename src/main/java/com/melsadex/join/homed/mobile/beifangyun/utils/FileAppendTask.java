/*
 * Appends a string to a file as a Callable, so it can run on an executor and report success as a
 * Boolean.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

class FileAppendTask implements Callable<Boolean> {
    final String content;
    final String filePath;

    FileAppendTask(String filePath, String content) {
        this.filePath = filePath;
        this.content = content;
    }

    @Override
    public Boolean call() {
        BufferedWriter bufferedWriter = null;
        try {
            // The true flag opens the file in append mode, so any existing content is kept and the
            // new text goes at the end.
            bufferedWriter = new BufferedWriter(new FileWriter(this.filePath, true));
            bufferedWriter.write(this.content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure while closing is only printed, and the true already returned by the try
            // block stays the result.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
