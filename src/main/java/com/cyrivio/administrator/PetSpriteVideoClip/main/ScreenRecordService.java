/*
 * Records the screen into an MP4 while the clip screen plays a template. The clip screen starts it
 * with the screen-capture consent ("code" and "data") and stops it when the clip ends. It runs in
 * the foreground, takes a MediaProjection, mirrors the display onto a MediaRecorder surface sized
 * by ConstantEngine's screen fields, records the microphone only when RECORD_AUDIO is granted, and
 * puts the file's path in ConstantEngine.FILENAMEMP4. Stopping it finishes the file.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;

import java.io.File;

public class ScreenRecordService extends Service {

    private static final String CHANNEL_ID = "screen_record";
    private static final int NOTIFICATION_ID = 27;

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android only lets a service obtain a media projection while it runs in the foreground
        // with the media projection type, so the notification must be up before getMediaProjection
        // is called.
        startInForeground();
        // A missing "code" falls back to -1, which is the same value as Activity.RESULT_OK, so the
        // "data" intent is then what the manager judges the consent by.
        int code = intent.getIntExtra("code", -1);
        Intent data = intent.getParcelableExtra("data");
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // A refused consent yields a null projection; startRecord then throws at
        // createVirtualDisplay, the catch stops the service, and onDestroy releases the already
        // prepared recorder.
        mediaProjection = manager.getMediaProjection(code, data);
        try {
            startRecord();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        // Not sticky, so a killed service is not recreated with a null intent, which the extra
        // reads above would fail on.
        return START_NOT_STICKY;
    }

    /** A screen capture may only run in a foreground service that says so. */
    private void startInForeground() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel with an existing id changes nothing, so repeating this on every start
        // is harmless; low importance keeps the notification silent.
        notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "录屏", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.main_icon)
                .setContentTitle("精灵剪辑")
                .setContentText("正在录制视频剪辑")
                .build();
        // The overload that takes a foreground service type exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private void startRecord() throws Exception {
        File folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // The path is published before recording starts, so the clip screen reads a path even when
        // a later step fails and no playable file is written.
        ConstantEngine.FILENAMEMP4 = new File(folder, "clip" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        boolean withAudio = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs its sources before the output format and the encoders after it; the
        // AAC encoder is set only with a microphone source, because an audio encoder without an
        // audio source fails.
        if (withAudio) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(ConstantEngine.FILENAMEMP4);
        mediaRecorder.setVideoSize(ConstantEngine.SCREEN_WIDTH, ConstantEngine.SCREEN_HEIGHT);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (withAudio) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // Five bits per pixel per second: a 1080 × 1920 screen gives 5 × 2,073,600 = 10,368,000
        // bit/s, about 10.4 Mbit/s.
        mediaRecorder.setVideoEncodingBitRate(5 * ConstantEngine.SCREEN_WIDTH * ConstantEngine.SCREEN_HEIGHT);
        mediaRecorder.setVideoFrameRate(30);
        // The recorder's input surface is only valid after prepare, and the virtual display below
        // draws into it.
        mediaRecorder.prepare();
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecordService",
                ConstantEngine.SCREEN_WIDTH, ConstantEngine.SCREEN_HEIGHT, ConstantEngine.SCREEN_densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        // Recording starts only after the display mirrors into the surface, so the first frames
        // are already the screen.
        mediaRecorder.start();
    }

    @Override
    public void onDestroy() {
        if (mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when the recorder never started or received no
                // frames; it is caught so the recorder, display and projection are still released.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        // Passing true also removes the recording notification.
        stopForeground(true);
        super.onDestroy();
    }
}
