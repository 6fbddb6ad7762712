/*
 * Callback pair for an APK download: progress updates while it runs, then the downloaded file.
 */
package cn.brimetec.chat.app.inter;

import java.io.File;

/**
 * Receives the progress of an APK download and the finished file.
 */
public interface UpdateVersionProgress {
    void setDialogProgress(int progress);

    void setFile(File file);
}
