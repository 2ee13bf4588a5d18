/*
 * Builds the main screen in two stages. onCreate wires the bottom bar buttons to pager pages, then
 * asks for the general settings. SetPages attaches the adapter only after that request answers,
 * whichever way it ends, so no page fragment exists before the settings are written to
 * PrefManager. Until then the pager has no adapter, and it ignores setCurrentItem from the
 * buttons. ly_bottom is static, so other classes can reach the bar while this activity lives.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvirel.Fragment.CategoryList;
import com.telvirel.Fragment.Explore;
import com.telvirel.Fragment.Home1;
import com.telvirel.Fragment.MyProfile;
import com.telvirel.Model.GeneralSettings.GeneralSettings;
import com.telvirel.Model.SettingModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: Home1, Explore, CategoryList and MyProfile in a ViewPager, one bottom bar button per
 * page. The general settings are stored in PrefManager under their JSON keys on every start, before
 * the pages are made.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so code outside this activity can reach the bottom bar; it holds the view of the
     * latest MainActivity to run onCreate.
     */
    public static LinearLayout ly_bottom;
    ViewPager viewPager;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);
        ly_bottom = findViewById(R.id.ly_bottom);
        viewPager = findViewById(R.id.viewPager);
        // The button order is the page index: txt_home is 0 (Home1), txt_explore 1, txt_category 2
        // and txt_profile 3, the same numbering getItem uses.
        int[] buttons = {R.id.txt_home, R.id.txt_explore, R.id.txt_category, R.id.txt_profile};
        for (int i = 0; i < buttons.length; i++) {
            // The anonymous listener can capture only an effectively final local, so each pass
            // makes its own copy of i and each listener keeps its own page number.
            final int page = i;
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        // SetPages is called only from this request's callbacks, so the pager stays empty until
        // the server answers or the call fails.
        General_Setting();
    }

    /**
     * The pages read the stored settings when they are made (Home1 its interstitial ad), so they are
     * set up once this start's settings have answered, or with an earlier start's on failure. All four
     * stay alive, so Home1 keeps its view and player while another page shows.
     */
    private void SetPages() {
        viewPager.setOffscreenPageLimit(3);
        // The deprecated constructor keeps setUserVisibleHint calls, which start and pause
        // Home1's player.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 1 to 3 map to their own pages; position 0, and any other value, gives
                // Home1, which matches button index 0.
                switch (position) {
                    case 1:
                        return new Explore();
                    case 2:
                        return new CategoryList();
                    case 3:
                        return new MyProfile();
                    default:
                        return new Home1();
                }
            }

            @Override
            public int getCount() {
                // Must equal the number of bottom bar buttons; a larger count would add extra
                // Home1 pages through the default case.
                return 4;
            }
        });
    }

    private void General_Setting() {
        Call<GeneralSettings> call = BaseURL.getVideoAPI().genaral_setting();
        call.enqueue(new Callback<GeneralSettings>() {
            @Override
            public void onResponse(Call<GeneralSettings> call, Response<GeneralSettings> response) {
                // Nothing is stored unless all of these hold: HTTP 200, a status field of 200, and
                // a non-null, non-empty result list; otherwise the stored values stay as they
                // were.
                if (response.code() == 200 && response.body().getStatus() == 200
                        && response.body().getResult() != null && response.body().getResult().size() > 0) {
                    // Only the first result is read; any further entries are ignored.
                    Result result = response.body().getResult().get(0);
                    // The keys are the server's field names and are read elsewhere under the same
                    // spelling (Privacypolicy reads "privacy_policy"), so renaming one here cuts
                    // off its readers.
                    prefManager.setValue("host_email", result.getHostEmail());
                    prefManager.setValue("app_name", result.getAppName());
                    prefManager.setValue("app_desripation", result.getAppDesripation());
                    prefManager.setValue("app_logo", result.getAppLogo());
                    prefManager.setValue("app_version", result.getAppVersion());
                    prefManager.setValue("Author", result.getAuthor());
                    prefManager.setValue("contact", result.getContact());
                    prefManager.setValue("email", result.getEmail());
                    prefManager.setValue("website", result.getWebsite());
                    prefManager.setValue("privacy_policy", result.getPrivacyPolicy());
                    prefManager.setValue("publisher_id", result.getPublisherId());
                    prefManager.setValue("banner_ad", result.getBannerAd());
                    prefManager.setValue("banner_adid", result.getBannerAdid());
                    prefManager.setValue("interstital_ad", result.getInterstitalAd());
                    prefManager.setValue("interstital_adid", result.getInterstitalAdid());
                    prefManager.setValue("interstital_adclick", result.getInterstitalAdclick());
                    prefManager.setValue("onesignal_apid", result.getOnesignalApid());
                    prefManager.setValue("onesignal_rest_key", result.getOnesignalRestKey());
                }
                // Runs whether or not the response passed the checks, so an answer that fails them
                // still shows the pages, using what an earlier start stored.
                SetPages();
            }

            @Override
            public void onFailure(Call<GeneralSettings> call, Throwable t) {
                // Concatenating with "" turns a null message into the text "null".
                Log.e("genaral_setting", "" + t.getMessage());
                SetPages();
            }
        });
    }
}
