/*
 * Shows a banner ad and a two-field form. A tap on guesstv draws a random number below six and
 * opens a dialog with the entered name and roll, the bardar_arr text at that index, and either a
 * fixed text for zero or that many distinct names drawn from a six-name list. The same number thus
 * sets both the result text and how many names appear. The connectivity check and retry button
 * only govern the banner; the dialog needs no connection.
 */
package com.gardero.aungsayin;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Fragment2 extends Fragment {
    TextView guesstv;
    EditText nameedt;
    EditText rolledt;

    /**
     * Refers to the latest dialog; the close listener dismisses whatever this field holds when it
     * is tapped.
     */
    AlertDialog alertDialog;


    /**
     * Redrawn on every tap, even when a field is empty and no dialog opens.
     */
    int randomNO;
    /**
     * randomNO only reaches 5, so only the first six entries are ever shown.
     */
    String bardar_arr[] ={"\u101b\u102d\u102f\u1038\u101b\u102d\u102f\u1038\u1031\u1021\u102c\u1004\u1039","\u1041 \u1018\u102c\u101e\u102c \u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u103d\u1004\u1039","\u1042 \u1018\u102c\u101e\u102c \u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u103d\u1004\u1039","\u1043 \u1018\u102c\u101e\u102c \u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u103d\u1004\u1039",
            "\u1044 \u1018\u102c\u101e\u102c \u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u103d\u1004\u1039","\u1045 \u1018\u102c\u101e\u102c \u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u103d\u1004\u1039","\u1046 \u1018\u102c\u101e\u102c \u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u103d\u1004\u1039"};
    TextView rolltv;
    TextView nametv;
    TextView resulttv;
    TextView myantv;
    TextView closetv;
    TextView retrytv;
    ConstraintLayout nointernetcon;

    AdView mAdView;
    AdRequest adRequest;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment2,container,false);

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        retrytv = view.findViewById(R.id.retry_btn);

        nointernetcon = view.findViewById(R.id.noint);

        mAdView = view.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        nameedt = view.findViewById(R.id.editText);
        rolledt = view.findViewById(R.id.editText2);

        // Offline, the banner is skipped and the no-internet panel shows until a retry finds a
        // connection.
        if (CheckConnection()==true){

            mAdView.loadAd(adRequest);

        }else {
            SHOWNOINTERNET();
        }

        guesstv = view.findViewById(R.id.guess_tv);
        guesstv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Appending "" turns each Editable into a String; an untouched field gives an
                // empty string.
                String name=nameedt.getText()+"";
                String roll=rolledt.getText()+"";

                Random random = new Random();
                // nextInt(6) yields 0..5.
                randomNO = random.nextInt(6);



                // If either field is empty, both get the error mark and nothing else happens.
                if (name.equals("")||roll.equals("")){

                    nameedt.setError("Check..");
                    rolledt.setError("Check..");


                }else{

                    // Rebuilt on every tap, because the loop below shrinks this array as names are
                    // drawn.
                    String randomname_arr[] ={"\u103b\u1019\u1014\u1039\u1019\u102c\u1005\u102c","\u1021\u1002\u1064\u101c\u102d\u1015\u1039","\u101e\u1001\u103a\u102c\u1064","\u1013\u102c\u1010\u102f\u1031\u1017\u1012","\u101b\u1030\u1015\u1031\u1017\u1012","\u1007\u102e\u1040\u1031\u1017\u1012"};


                    LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
                    // Inflated with no parent because the dialog receives it later through
                    // setView.
                    View mView = layoutInflater.inflate(R.layout.resultalert,null);

                       rolltv = mView.findViewById(R.id.roll_tv);
                       nametv = mView.findViewById(R.id.name_tvv);
                       resulttv = mView.findViewById(R.id.resultt_tv);
                       myantv = mView.findViewById(R.id.myan_tv);
                    closetv = mView.findViewById(R.id.close_tv);


                    // The same randomNO picks this text and, below, the number of names, so the
                    // two always agree.
                    resulttv.setText(bardar_arr[randomNO]+"");

                    rolltv.setText(roll);
                    nametv.setText(name);

                    // A new listener per dialog; it acts on the field, which by then holds this
                    // same dialog.
                    closetv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                    // Zero names would leave only a newline, so a fixed text replaces the list.
                    if (randomNO==0){

                        myantv.setText("\u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u1018\u102c\u101e\u102c\u1019\u101b\u103d\u102d");


                    }else {

                        String subjects="\n";

                        // pick randomNO distinct subjects, removing each one once chosen
                        for(int i=0;i<randomNO;i++){
                            Random r = new Random();
                            // The index comes from the current, shrinking length, so it is always
                            // in range. randomNO is at most 5 and there are 6 names, so at least
                            // one name remains. Example: randomNO=3 draws from lengths 6, 5 and 4,
                            // giving three distinct names, each on its own line after a leading
                            // newline.
                            int randomInteger = r.nextInt(randomname_arr.length);


                            subjects+=randomname_arr[randomInteger]+"\n";




                            // Arrays.asList gives a fixed-size list, so it is copied into an
                            // ArrayList before remove; remove(int) drops by position, not by
                            // value.
                            List<String> stringList = new ArrayList<String>(Arrays.asList(randomname_arr));
                            stringList.remove(randomInteger);
                            randomname_arr = stringList.toArray(new String[0]);

                        }

                        myantv.setText(subjects);


                    }


                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    // The view and a transparent window background are set between create and
                    // show, so only the inflated layout's own background is visible.
                    alertDialog = builder.create();
                    alertDialog.setView(mView);

                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alertDialog.show();

                }


            }
        });



        retrytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the panel first lets SHOWNOINTERNET bring it back if the device is still
                // offline.
                nointernetcon.setVisibility(View.GONE);
                if (CheckConnection()==true){

                    mAdView.loadAd(adRequest);

                }else {
                    SHOWNOINTERNET();
                }
            }
        });


        return  view;
    }

    /**
     * Only reveals the panel; hiding it again is left to the retry listener.
     */
    private void SHOWNOINTERNET() {
        nointernetcon.setVisibility(View.VISIBLE);
    }


    /**
     * Same rule as Fragment1: the Wi-Fi or the mobile info must exist and be connected.
     */
    public boolean CheckConnection() {

        ConnectivityManager connectivityManager=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo[]=new NetworkInfo[2];
        networkInfo[0]=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        networkInfo[1]=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean available=networkInfo[0]!=null | networkInfo[1]!=null;

        boolean connected= available && ((networkInfo[0]!=null && networkInfo[0].isConnected()) | (networkInfo[1]!=null && networkInfo[1].isConnected()));

        // connected already implies available, so this is true exactly when connected is.
        if (connected & available){

            return true;

        }

        return false;
    }
}
