/*
 * Fetches a list of town results from the server and shows them with a date, next to a banner ad
 * and a rewarded video ad. onCreateView checks connectivity, then requests both ads and calls
 * GETDATA, whose Retrofit callback passes the body to GETJSON to fill the RecyclerView. With no
 * connection, or when the request fails, the no-internet panel shows and its retry button repeats
 * those steps. A tap on getnoti_TV or a local broadcast with action "message" plays the rewarded
 * video, loading it first if needed. showonload and gotv are flags shared between those triggers
 * and the ad listener callbacks below.
 */
package com.gardero.aungsayin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  class Fragment1 extends Fragment implements RewardedVideoAdListener {
    TextView date_tv;
    TextView retrybtn;
    ConstraintLayout nointernetcon;
    RecyclerView town_RV;
    /**
     * Grows by one item per parsed object and is the data of every Town_RvAdapter built in
     * GETJSON.
     */
    List<Result_data_adapter> list;
    RecyclerView.Adapter town_RV_Adapter;
    private AdView mAdView;
    TextView getnoti_TV;
    RewardedVideoAd rewardedAd;
    String gotv = "";
    /**
     * Holds the URL from the latest broadcast; a second broadcast before a video completes
     * replaces it.
     */
    String url;
    String datee = "";
    AdRequest adRequest;
    BroadcastReceiver broadcastReceiver;
    /**
     * Set when a show was asked for before the ad had loaded; cleared when onRewardedVideoAdLoaded
     * shows it or the load fails.
     */
    boolean showonload = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment1,container,false);

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = view.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();



        date_tv = view.findViewById(R.id.datetv);
        retrybtn = view.findViewById(R.id.retry_btn);

        nointernetcon = view.findViewById(R.id.noint);

        // One rewarded ad instance with this fragment as its listener, so every load and play
        // reports to the callbacks below.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(view.getContext());
        rewardedAd.setRewardedVideoAdListener(this);

       town_RV = view.findViewById(R.id.townshipRV);

       list = new ArrayList<Result_data_adapter>();

        getnoti_TV = view.findViewById(R.id.getnoti_tv);

        getnoti_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline, the tap only shows a long toast; no ad load starts.
                if (CheckConnection()==true){

                    if (rewardedAd.isLoaded()) {
                        rewardedAd.show();
                    } else {

                        showonload = true;
                        loadRewardedVideoAd();
                    }
                }else {
                    Toast.makeText(getActivity(), "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1021\u1001\u103a\u102d\u1010\u1039\u1021\u1006\u1000\u1039\u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                }

            }
        });

       // The same three steps as the retry button; without a connection no ad or data request is
       // made.
       if (CheckConnection()==true){

           loadRewardedVideoAd();
           mAdView.loadAd(adRequest);

           GETDATA();

       }else {
           SHOWNOINTERNET();
       }



        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The URL and the "web" mode are only stored here. They are used in
                // onRewardedVideoCompleted, so the URL opens only after a video finishes playing.
                // gotv goes back to "" once the URL opens.
                url = intent.getStringExtra("name");

                gotv = "web";

                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {

                    showonload = true;
                    loadRewardedVideoAd();
                }

            }
        };
        // Registered here and removed in onDestroyView, so the receiver is active only while this
        // view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,new IntentFilter("message"));




        retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is hidden first; SHOWNOINTERNET brings it back if the check fails now,
                // or GETDATA's callbacks do if the request fails later.
                nointernetcon.setVisibility(View.GONE);
                if (CheckConnection()==true){

                    loadRewardedVideoAd();
                    mAdView.loadAd(adRequest);


                    GETDATA();
                }else {
                    SHOWNOINTERNET();
                }
            }
        });




        return view;
    }

    private void SHOWNOINTERNET() {
        nointernetcon.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the response body into list items and a date label; any JSONException ends parsing and
     * shows its text in a toast.
     */
    private void GETJSON(String response){


        try {
            // Brackets turn one object, or several comma-separated objects, into an array: a body
            // {...},{...} gives length 2, and an empty body gives [] of length 0.
            JSONArray jsonArray = new JSONArray("["+response+"]");


            // Index 0 of an empty array throws, so an empty body reaches the catch before anything
            // is shown.
            JSONObject firstObj =jsonArray.getJSONObject(0);

            // The date comes only from the first object; the dates of later objects are not read.
            date_tv.setText(firstObj.getString("date")+" \u101b\u1000\u1039")  ;

            for (int i=0;i<jsonArray.length();i++){
                JSONObject obj = jsonArray.getJSONObject(i);


                Result_data_adapter data_ = new Result_data_adapter();

                // Each getter throws when its key is missing, so one bad object stops the loop,
                // leaving earlier items in the list.
                data_.setTown_id(obj.getInt("town_id"));
                data_.setTown_name(obj.getString("town_name"));
               data_.setResult_url(obj.getString("result_url"));

            list.add(data_);
            // The adapter is rebuilt and attached after each item, so the items added before an
            // exception stay on screen.
            town_RV_Adapter = new Town_RvAdapter(list,getActivity());
            town_RV.setAdapter(town_RV_Adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();

            Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRewardedVideoAdLoaded() {

        // Only a tap that had to start a load shows the ad once it loads, without a second tap;
        // the loads started with the screen or by retry just make it ready.
        if (showonload && rewardedAd.isLoaded()) {
            showonload = false;
            rewardedAd.show();
        }
    }



    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {




    }

    @Override
    public void onRewardedVideoAdClosed() {


    }

    @Override
    public void onRewarded(RewardItem rewardItem) {



    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Clearing the flag keeps a later load, such as one from retry, from showing the ad
        // without a new request.
        showonload = false;
        Toast.makeText(getActivity(), "Fail Try Again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

        // gotv is set to "web" only by the broadcast receiver and cleared once its URL opens, so a
        // video started from getnoti_TV opens nothing unless a broadcast's URL is still waiting.
        if (gotv.equals("web")){
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(url));
                getActivity().startActivity(intent);
            gotv = "";

        }




        // This toast appears after every finished video, whether or not a URL was opened.
        Toast.makeText(getActivity(), "completed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call starts a fresh load; onRewardedVideoAdLoaded shows the ad when it is ready, if a
     * tap asked for it.
     */
    private void loadRewardedVideoAd() {
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }
    @Override
    public void onResume() {
        // Lifecycle calls are forwarded so the rewarded ad pauses and resumes with the fragment.
        rewardedAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardedAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        rewardedAd.destroy(getActivity());
        super.onDestroy();
    }
        /**
         * Starts an asynchronous request; Retrofit on Android runs the callbacks on the main
         * thread, which lets them update views directly.
         */
        public void GETDATA() {

        try {

            GetData getData = RetrofitClient.getRetrofitInstance().create(GetData.class);
            Call<String> call = getData.getresultstring();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // An answer that comes after the user left the screen is dropped.
                    if (getActivity() == null) {
                        return;
                    }

                    // An error status has no body: it is shown as a failed request.
                    if (response.body() != null) {
                      GETJSON(response.body().toString());
                    } else {
                        SHOWNOINTERNET();
                        Toast.makeText(getActivity(),"fail",Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network errors and failures to convert the body end here and show the same
                    // panel and toast as a null body.
                    if (getActivity() == null) {
                        return;
                    }

                    SHOWNOINTERNET();
                    Toast.makeText(getActivity(),"fail",Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e){
    SHOWNOINTERNET();
        }


        }

    /**
     * Returns true when the Wi-Fi or the mobile NetworkInfo exists and is connected. A device
     * without one of them (no mobile radio, say) goes by the other.
     */
    public boolean CheckConnection() {

        ConnectivityManager connectivityManager=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo[]=new NetworkInfo[2];
        networkInfo[0]=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        networkInfo[1]=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean available=networkInfo[0]!=null | networkInfo[1]!=null;

        // && skips the isConnected call when that info is null; | evaluates both sides.
        boolean connected= available && ((networkInfo[0]!=null && networkInfo[0].isConnected()) | (networkInfo[1]!=null && networkInfo[1].isConnected()));

        // connected is false whenever available is, so this returns true exactly when connected
        // is.
        if (connected & available){

            return true;

        }

        return false;
    }
}
