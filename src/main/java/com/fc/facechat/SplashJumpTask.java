package com.fc.facechat;

import com.fc.facechat.core.utils.ActivityNavigator;

class SplashJumpTask implements Runnable
{
    final FirstActicity activity;

    SplashJumpTask(FirstActicity firstActicity) {
        this.activity = firstActicity;
    }

    /**
     * Runs from the fallback timer or after the init reply; either way it opens the login screen
     * and finishes the splash.
     */
    @Override
    public void run()
    {
        // the initial data is still missing when the request has not answered in time
        if (activity.initialData != null) {
            FaceChatApplication.instance.setLaunchTime(activity.initialData.getSystem_timestamp());
        }

        ActivityNavigator.openLogin(activity);
        activity.finish();
    }
}
