/*
 * Callback interface for a check result, download progress and download success.
 */
package com.renvivo.update;

public interface UpdateManagerListen
{
    void onCheckResult(Boolean force, Boolean latest, String tips);

    void onDownloadResult(boolean success);

    void onDownloadProgress(int progress);
}
