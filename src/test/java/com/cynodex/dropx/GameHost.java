package com.cynodex.dropx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.StandInGL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cynodex.screens.util.ScreenFlags;
import com.parse.ParseBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part of a run. Robolectric stands for Android and launches AndroidLauncher; here the
 * GLSurfaceView's renderer callbacks are driven with the GL stand-in, the billing service is bound
 * to its stand-in, and a finger or the back key is used on the game view as a player would.
 */
public final class GameHost {
    private static final GL10 GL10 = (GL10) Proxy.newProxyInstance(GameHost.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> null);

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final IInAppBillingService.Stub billing;
    final AndroidGraphics graphics;
    private int logged;

    public GameHost() {
        this(new IInAppBillingService.Stub());
    }

    /** A launch on a device whose store holds the given billing service. */
    public GameHost(IInAppBillingService.Stub billing) {
        this.billing = billing;
        ShadowLog.stream = System.getProperty("dropx.log") != null ? System.out : null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The device's store: the billing service answers the bind intent.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "InAppBillingService"), billing);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // A new process starts without the promo shown.
        ScreenFlags.getInstance().enabled = false;
        logged = ShadowLog.getLogsForTag("AndroidLauncher").size();
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.setGL20(StandInGL20.create());
        try {
            Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
            lastFrameTime.setLong(graphics, System.nanoTime());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        graphics.onSurfaceChanged(GL10, 720, 1280);
    }

    public Screen screen() {
        return launcher.game.getScreen();
    }

    public void frame() {
        graphics.onDrawFrame(GL10);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void frames(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
        } while (System.nanoTime() < end);
    }

    /** Draws frames until the screen is of the given type, at most for the given time. */
    public <T extends Screen> T await(Class<T> type, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!type.isInstance(screen())) {
            if (System.nanoTime() > end) throw new AssertionError("no " + type.getSimpleName() + " but " + screen());
            frame();
        }
        // The new screen takes the input on its first frame.
        frame();
        return type.cast(screen());
    }

    public AdView adView() {
        return launcher.adView;
    }

    /** The platform messages the game sent since the last call, as AndroidLauncher logged them. */
    public List<String> messages() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("AndroidLauncher");
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : items.subList(logged, items.size())) messages.add(item.msg);
        logged = items.size();
        return messages;
    }

    /** A private field of the game, read as the run prints it. */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 1280 - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** A finger down at one point of the 720x1280 world, moved to a second and lifted there. */
    public void drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    public void tap(float x, float y) {
        drag(x, y, x, y);
    }

    public void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
        // Menu buttons act 0.05 s after the click.
        frames(0.2f);
    }

    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(0.1f);
    }

    /** Leaves the app: the activity finishes, pauses and is destroyed while the GL thread goes on drawing. */
    public void close() {
        AtomicBoolean closed = new AtomicBoolean();
        Thread gl = new Thread(() -> {
            while (!closed.get()) {
                try {
                    graphics.onDrawFrame(GL10);
                } catch (RuntimeException e) {
                    // A frame that fails must not stop the frames that pause and destroy wait for.
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        gl.start();
        try {
            if (!launcher.isFinishing()) launcher.finish();
            controller.pause().stop().destroy();
        } finally {
            closed.set(true);
            try {
                gl.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ParseBridge.destroy();
    }
}
