/*
 * Robolectric tests that open SplashActivity against a local PromoServer bound to the proxy port.
 * They check the splash grid, the tap through to LauncherActivity and the exit dialog that the
 * back button brings up. AsyncTask work runs inside execute. One test may open several splashes,
 * so open stops any earlier server before it starts the next one, which frees the port.
 */
package com.obmenia.photoshapes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import promo.PromoServer;

// The pom's http proxy setting puts the promotion-server stand-in in place of promo-server.example.
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final File APPS = new File("stubs/promo-server/apps");
    /**
     * The app names in the order the grid is expected to show them.
     */
    private static final String[] NAMES = {"Red Frames", "Green Collage", "Orange Stickers"};

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void fetchInPlace() {
        // The fetch runs within execute(); its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
        // Clearing the field lets open and the @After hook both call this method without stopping
        // the same server twice.
        server = null;
    }

    // Serves the folder (no server when null) and opens the splash.
    private SplashActivity open(File folder) throws IOException {
        stopServer();
        if (folder != null)
            server = PromoServer.start(Integer.getInteger("http.proxyPort"), folder);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.grid);
    }

    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Running the main looper's queued work lets the dialog appear or the finish take effect
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensFullScreenWithTapImageAndEmptyGrid() throws IOException {
        SplashActivity activity = open(null);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(((ImageView) activity.findViewById(R.id.imgTap)).getDrawable());
        // With no server the fetch fails, and the splash then sets no adapter at all, not even an
        // empty one.
        assertNull(grid(activity).getAdapter());
    }

    @Test
    public void tapStartsLauncherWithOrWithoutLoadedAd() throws IOException {
        // Before resume no ad is loaded; after resume the loaded ad is shown and its close moves on.
        for (Activity activity : new Activity[] {Robolectric.buildActivity(SplashActivity.class).create().get(), open(null)}) {
            activity.findViewById(R.id.imgTap).performClick();
            assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shippedAppsFillTheGrid() throws IOException {
        GridView grid = grid(open(APPS));
        // The child count stands in for the item count, which holds only while every cell fits and
        // has been laid out.
        assertEquals(NAMES.length, grid.getChildCount());
        for (int i = 0; i < NAMES.length; i++)
            assertEquals(NAMES[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void failedFetchFalseStatusOrNoAppsShowNothingAndBackFinishes() throws IOException {
        File noApps = temporaryFolder.newFolder();
        Files.write(new File(noApps, "25.json").toPath(), "[]".getBytes("UTF-8"));
        // Three failures: no server, so the connection fails; an empty folder, so the server
        // answers a false status; and a 25.json holding an empty array, so the status is true but
        // no apps come back.
        for (File folder : new File[] {null, temporaryFolder.newFolder(), noApps}) {
            SplashActivity activity = open(folder);
            assertNull(grid(activity).getAdapter());
            back(activity);
            assertTrue(activity.isFinishing());
            // With no apps, back finishes the splash directly and shows no exit dialog.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void offlineMakesNoRequest() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline; the grid stays without an adapter
        // even though the server has apps to serve.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(grid(open(APPS)).getAdapter());
    }

    @Test
    public void tappingAnAppInEitherGridOpensItsUrl() throws IOException {
        SplashActivity activity = open(APPS);
        grid(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Child 1 is the second app, and the intent carries its link unchanged.
        assertEquals("market://details?id=com.example.greencollage", intent.getDataString());

        back(activity);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).getChildAt(2).performClick();
        assertEquals("market://details?id=com.example.orangestickers", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backWithAppsOffersExitDialogWithTheSameApps() throws IOException {
        SplashActivity activity = open(APPS);
        back(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid);
        assertEquals(NAMES.length, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.tvName).getVisibility());

        // Cancel only dismisses the dialog and leaves the splash running.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back shows a new dialog, and its exit button finishes the splash.
        back(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
