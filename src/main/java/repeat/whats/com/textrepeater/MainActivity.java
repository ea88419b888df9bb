/*
 * Hosts the app's screens in one fragment container and wires in banner, interstitial and rewarded
 * video ads. The home grid is added at the root with no back-stack entry, and generator screens
 * replace it on the back stack, so a back press at the root opens the pro dialog instead of
 * leaving. HomeFragment calls back in through showDrawableFragment and setUnlockListener, and the
 * callback stored by the second is what onRewarded later fires to unlock a pattern. Each ad is
 * requested again from its own callbacks after use or failure, so the next request can find one
 * ready.
 */
package repeat.whats.com.textrepeater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import repeat.whats.com.textrepeater.dialog.GetProDialog;
import repeat.whats.com.textrepeater.generator.HomeFragment;
import repeat.whats.com.textrepeater.generator.TextGeneratorFragment;
import repeat.whats.com.textrepeater.callback.CountCallback;
import repeat.whats.com.textrepeater.prefs.CountPrefs;

/**
 * Receives the rewarded video callbacks after onCreate registers it, which is why the empty
 * overrides below exist. Some of them only request the next video.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener, View.OnClickListener {

    private RewardedVideoAd videoAd;
    private AdView bannerAd,topBannerAd;
    private InterstitialAd fullScreenAd;
    /**
     * Set by setUnlockListener and read only in onRewarded; it stays null until a locked pattern
     * asks for a video.
     */
    private CountCallback pendingUnlock;
    private GetProDialog getProDialog;

    // pop: add the fragment on top of the current one instead of replacing it
    private void showFragment(Fragment fragment, boolean addToBackStack, boolean pop, boolean animate, String tag) {
        // Custom animations must be set before add or replace to apply to that operation; the last
        // two pair run when the entry is popped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }

        if (pop) {
            transaction.add(R.id.fragment_container, fragment, tag);
        } else {
            transaction.replace(R.id.fragment_container, fragment, tag);
        }
        // Without a back-stack entry the back button cannot undo the change, which is how the home
        // screen stays the root.
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Reuses a fragment already registered under the class-name tag, else builds one, and adds it
     * with no back-stack entry and no animation.
     */
    private void showHomeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        showFragment(fragment, false, true, false, HomeFragment.class.getSimpleName());
    }

    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store in its own document task that is not kept in history, so
        // leaving it lands back in this app; if nothing handles the market scheme, the listing
        // opens as a web URL.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void loadVideoAd() {
        videoAd.loadAd(getResources().getString(R.string.add_video_id)
                , new AdRequest.Builder().build());
    }

    private void popAllBackStack() {
        // Read once; each popBackStack call queues one pop, so two entries give two pops and leave
        // only fragments added without the back stack, such as home.
        int backStackLength = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < backStackLength; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Skips the request while a video is already loaded, so repeated callbacks do not start a
     * second load.
     */
    private void loadVideoAdIfNeeded() {
        if (!videoAd.isLoaded())
            videoAd.loadAd(getResources().getString(R.string.add_video_id)
                    , new AdRequest.Builder().build());

    }

    private void showGetProDialog(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getProDialog == null) {
            getProDialog = new GetProDialog();
        }
        getProDialog.setClickListener(this);
        getProDialog.show(transaction, "dialog");
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        loadVideoAdIfNeeded();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Requests the next video before notifying, then hands the reward to the callback stored
        // by setUnlockListener.
        loadVideoAdIfNeeded();
        pendingUnlock.onFinished();
    }

    // Shows the rewarded video; the callback is notified once the reward is granted
    public void setUnlockListener(CountCallback callback) {
        // Stored before show because the reward arrives later through onRewarded, which reads this
        // field.
        this.pendingUnlock = callback;
        if (videoAd.isLoaded())
            videoAd.show();
        else
            Toast.makeText(this, "Video load failed Please try again", Toast.LENGTH_SHORT).show();
    }

    public void showDrawableFragment(int drawable) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TextGeneratorFragment.class.getSimpleName());
        // Arguments are only set on a newly built fragment; a fragment found by tag keeps the
        // drawable it was first given.
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("drawable", drawable);
            fragment = new TextGeneratorFragment();
            fragment.setArguments(bundle);
        }
        // Replaces the current screen, animated, and records a back-stack entry so back returns to
        // home.
        showFragment(fragment, true, false, true, TextGeneratorFragment.class.getSimpleName());
    }

    public void openProMarket() {
        Uri uri = Uri.parse("market://details?id=com.text.multiplier.pro");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Same store-then-web fallback as rateApp, but for a fixed package id rather than this
        // app's own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.text.multiplier.pro")));
        }
    }

    // Generate was pressed on the generator screen
    public void onGenerateClicked() {
        showInterstitial();
    }

    public void showInterstitial() {
        boolean showed = false;
        // With skip true, updateAdCount gets false; with an ad due and loaded, it is shown and
        // updateAdCount gets true; with an ad due but not loaded, the method returns without
        // calling updateAdCount.
        if (!CountPrefs.shouldSkipAd(this)) {
            // An ad is due: nothing is recorded until one could be shown
            if (fullScreenAd.isLoaded()) {
                fullScreenAd.show();
                showed = true;
            } else {
                return;
            }
        }
        CountPrefs.updateAdCount(this, showed);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadVideoAdIfNeeded();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onBackPressed() {
        // With no entries the user is on the root home screen, so the pro dialog is shown instead
        // of the default close.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showGetProDialog();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Receives the pro dialog's buttons, since showGetProDialog registers this activity as
        // their listener.
        switch (view.getId()) {
            case R.id.bt_exit:
                finish();
                break;
            case R.id.bt_pro:
                openProMarket();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        videoAd = MobileAds.getRewardedVideoAdInstance(this);
        videoAd.setRewardedVideoAdListener(this);

        bannerAd = findViewById(R.id.adView);
        topBannerAd = findViewById(R.id.adViewTop);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        topBannerAd.loadAd(adRequest);

        fullScreenAd = new InterstitialAd(this);
        fullScreenAd.setAdUnitId(getResources().getString(R.string.add_full_screen_id));
        fullScreenAd.loadAd(new AdRequest.Builder().build());

        // Loads the next interstitial whenever one is closed, so showInterstitial can find it
        // loaded next time.
        fullScreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                fullScreenAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // On recreation the saved state brings back the fragments, so home is not added again and
        // the back stack is emptied instead.
        if (savedInstanceState != null) {
            popAllBackStack();
        } else {
            showHomeFragment();
        }
        loadVideoAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        videoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Unmatched items fall through and still return true, marking the selection handled.
        switch (item.getItemId()) {
            case R.id.menu_rate_us:
                rateApp();
                break;
            case R.id.menu_get_pro:
                openProMarket();
                break;
            case R.id.menu_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app-privacy.example/policy")));
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        videoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        videoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadVideoAdIfNeeded();
    }
}
