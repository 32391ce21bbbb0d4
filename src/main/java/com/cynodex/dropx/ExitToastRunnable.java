/*
 * When run, shows the short app_exit toast, with the launcher as its context.
 */
package com.cynodex.dropx;

import android.widget.Toast;

final class ExitToastRunnable implements Runnable
{
    private AndroidLauncher launcher;

    ExitToastRunnable(final AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        Toast.makeText(launcher, R.string.app_exit, Toast.LENGTH_SHORT).show();
    }
}
