/*
 * Shows a full-screen splash with a tap target that either shows a loaded interstitial ad or opens
 * LauncherActivity directly; closing the ad loads a new one and then opens LauncherActivity. On
 * each resume, if no app list is stored yet and a network is active, an AsyncApps task fetches a
 * list through WSGetApps on a background thread and fills the grid. That stored list also decides
 * what Back does: a non-empty list opens an exit dialog showing the same apps, otherwise the
 * activity finishes. The first ad request comes from onResume, not onCreate.
 */
package com.obmenia.photoshapes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    private GridAdapter gridAdapter;
    private ArrayList<AppModel> arrayList;
    private GridView gridView;
    private AsyncApps asyncApps;
    private InterstitialAd mInterstitial;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so these two calls must stay
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);


        //insert interstitial ad
        mInterstitial = new InterstitialAd(SplashActivity.this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));

        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
                loadNextActivity();
            }
        });

        ImageView imgTap = findViewById(R.id.imgTap);
        imgTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no ad has loaded yet, the user moves on at once instead of waiting.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    loadNextActivity();
                }
            }
        });

        gridView = findViewById(R.id.grid);
    }

    /**
     * mInterstitial is set in onCreate, which runs before the first onResume call here.
     */
    private void requestNewInterstitial() {
        if (mInterstitial != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitial.loadAd(adRequest);
        }
    }


    /**
     * The splash is not finished here, so Back from LauncherActivity returns to it.
     */
    private void loadNextActivity() {
        Intent iTap = new Intent(SplashActivity.this, LauncherActivity.class);
        startActivity(iTap);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("resume", "resume");
        // arrayList stays null until a fetch returns a non-empty list, so each resume retries
        // after an empty or failed fetch, and stops fetching once the list is filled.
        if (arrayList == null && isOnline())
            callAsyncApps();
        requestNewInterstitial();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit dialog only opens when there are apps to show; otherwise Back just closes
            // the screen.
            if (arrayList != null && arrayList.size() > 0)
                showExitDialog();
            else finish();

            // Returning true consumes Back, so the default handling does not also finish the
            // activity behind the dialog.
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * An AsyncTask instance runs only once: a PENDING one is started, a FINISHED one is replaced,
     * and a RUNNING one matches neither branch, so fetches never overlap.
     */
    private void callAsyncApps() {
        if (asyncApps != null && asyncApps.getStatus() == AsyncTask.Status.PENDING)
            asyncApps.execute();
        else if (asyncApps == null || asyncApps.getStatus() == AsyncTask.Status.FINISHED) {
            asyncApps = new AsyncApps();
            asyncApps.execute();
        }
    }

    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // A connection still being set up counts as online as well.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private class AsyncApps extends AsyncTask<Void, Void, ArrayList<AppModel>> {

        private WSGetApps wsGetApps;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AppModel> doInBackground(Void... voids) {
            wsGetApps = new WSGetApps();
            // wsGetApps is kept in a field because onPostExecute reads its status after this
            // background call returns.
            return wsGetApps.executeService();
        }

        @Override
        protected void onPostExecute(ArrayList<AppModel> arrayList) {
            super.onPostExecute(arrayList);
            // A cancelled task or a false response_status leaves the stored list and the grid
            // untouched.
            if (isCancelled() || wsGetApps == null || !wsGetApps.status())
                return;
            if (arrayList != null && arrayList.size() > 0) {
                // The field is only assigned for a non-empty result, which keeps the null and size
                // checks in onResume and onKeyDown meaningful.
                SplashActivity.this.arrayList = new ArrayList<>();
                SplashActivity.this.arrayList.addAll(arrayList);

                gridAdapter = new GridAdapter(SplashActivity.this.arrayList, SplashActivity.this, true);
                gridView.setAdapter(gridAdapter);
            }

        }
    }

    public void showExitDialog() {

        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot dismiss the dialog, so only Exit or Cancel closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        TextView textExit = dialog.findViewById(R.id.tvExit);
        TextView textCancel = dialog.findViewById(R.id.tvCancel);


        GridView grid = dialog.findViewById(R.id.grid);
        // onKeyDown only calls this with arrayList non-empty, so the dialog grid always has
        // entries.
        GridAdapter adapter = new GridAdapter(arrayList, SplashActivity.this, false);
        grid.setAdapter(adapter);

        textExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish so its window is gone before the activity
                // is torn down.
                dialog.dismiss();
                finish();
            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
