/*
 * scheduleAliveJob registers this service with JobScheduler under a fixed id. The system later
 * runs it and calls onStartJob, which returns false, so each run counts as finished at once and no
 * work is held.
 */
package com.camera.prettyeditor.pro.main.live;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * The background keep-alive job: a periodic job whose runs wake the app's process and end at once.
 */
public class CoolAliveJobService extends JobService {

    /**
     * A fixed id means the app holds at most one such job; scheduling again replaces the earlier
     * one.
     */
    private static final int ALIVE_JOB_ID = 1;

    /** Period of the job: the shortest the system allows. */
    private static final long ALIVE_PERIOD_MS = 15 * 60 * 1000L;

    /** Schedules the job, or schedules it anew with the same id. */
    public static void scheduleAliveJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(ALIVE_JOB_ID, new ComponentName(context, CoolAliveJobService.class))
                .setPeriodic(ALIVE_PERIOD_MS)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false means no work continues after this call, so jobFinished never needs to
        // be called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to retry a stopped run; the periodic schedule itself
        // carries on.
        return false;
    }
}
