package es.braratra.elvatec.ui.common.video

import android.app.Notification
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import es.braratra.elvatec.R

/**
 * Downloads the videos the app plays (into the cache VideoUtils reads them from), in the
 * foreground with a notification of their progress.
 */
class ExoPlayerDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    CHANNEL_ID,
    R.string.video_download_channel_name,
    0
) {

    override fun getDownloadManager(): DownloadManager = VideoUtils.getDownloadManager()

    /**
     * Downloads wait for no network condition, so no scheduler restarts them.
     */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>): Notification {
        val running = downloads.filter { it.state == Download.STATE_DOWNLOADING }
        val progress = running.map { it.percentDownloaded }.filter { it >= 0 }.average().takeUnless { it.isNaN() }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.video_download_channel_name))
            .setOngoing(running.isNotEmpty())
            .setProgress(100, progress?.toInt() ?: 0, progress == null && running.isNotEmpty())
            .build()
    }

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 1101
        private const val CHANNEL_ID = "video_download_channel"
    }
}
