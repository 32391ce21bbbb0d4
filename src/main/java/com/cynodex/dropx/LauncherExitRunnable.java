/*
 * When run, tells the launcher to disconnect from its game service, and does nothing else.
 */
package com.cynodex.dropx;

final class LauncherExitRunnable implements Runnable
{
    private AndroidLauncher launcher;

    LauncherExitRunnable(final AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        launcher.disconnectGameService();
    }
}
