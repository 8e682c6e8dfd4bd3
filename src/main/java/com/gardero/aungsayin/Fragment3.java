/*
 * Shows a banner ad when a connection exists, and otherwise a no-internet panel whose retry button
 * hides it and checks again. Tapping checktv only shows a long toast with a fixed text; it starts
 * no request and needs no connection.
 */
package com.gardero.aungsayin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Fragment3 extends Fragment {

    TextView checktv;
    AdView mAdView;
    AdRequest adRequest;
    TextView retrytv;
    ConstraintLayout nointernetcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment3,container,false);

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        // Bound to the view with id guess_tv in this fragment's own layout.
        checktv = view.findViewById(R.id.guess_tv);

        retrytv = view.findViewById(R.id.retry_btn);

        nointernetcon = view.findViewById(R.id.noint);
        
        mAdView = view.findViewById(R.id.adView);
        // One request object built here is reused by the first load and every retry.
        adRequest = new AdRequest.Builder().build();

        // Only the banner depends on this check; the tap handler below works the same either way.
        if (CheckConnection()==true){

            mAdView.loadAd(adRequest);




        }else {
            SHOWNOINTERNET();
        }



        checktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "\u101c\u1000\u1039\u1010\u1031\u101c\u102c\u1010\u103c\u1004\u1039 \u1019\u101b\u101b\u103d\u102d\u1014\u102d\u102f\u1004\u1039\u1031\u101e\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            }
        });



        retrytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the panel before the check lets SHOWNOINTERNET bring it back if the
                // device is still offline.
                nointernetcon.setVisibility(View.GONE);
                if (CheckConnection()==true){

                    mAdView.loadAd(adRequest);

                }else {
                    SHOWNOINTERNET();
                }
            }
        });
        return view;
    }


    /**
     * True when the Wi-Fi or the mobile info exists and is connected. && skips the isConnected
     * call when that info is missing.
     */
    public boolean CheckConnection() {

        ConnectivityManager connectivityManager=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo[]=new NetworkInfo[2];
        networkInfo[0]=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        networkInfo[1]=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean available=networkInfo[0]!=null | networkInfo[1]!=null;

        boolean connected= available && ((networkInfo[0]!=null && networkInfo[0].isConnected()) | (networkInfo[1]!=null && networkInfo[1].isConnected()));

        // connected is false whenever available is, so this returns true exactly when connected
        // is.
        if (connected & available){

            return true;

        }

        return false;
    }

    /**
     * Only shows the panel; the retry listener is what hides it.
     */
    private void SHOWNOINTERNET() {
        nointernetcon.setVisibility(View.VISIBLE);
    }




}
