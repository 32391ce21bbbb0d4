/*
 * A Runnable whose only effect, when run, is to hide the launcher's ad banner.
 */
package com.cynodex.dropx;

final class LauncherUpdateRunnable implements Runnable
{
    private AndroidLauncher launcher;

    LauncherUpdateRunnable(final AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        launcher.hideAdBanner();
    }
}
