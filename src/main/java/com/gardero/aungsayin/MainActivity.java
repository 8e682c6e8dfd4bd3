/*
 * Hosts one of three screens in the framely container, chosen with three menu views. onCreate
 * starts with Fragment1. A menu tap copies that menu's text into the title, moves the motion
 * layout to its start state, and replaces the shown fragment with a new instance of the matching
 * one.
 */
package com.gardero.aungsayin;

import android.os.Bundle;
import android.support.constraint.motion.MotionLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    TextView menu1;
    TextView menu2;
    TextView menu3;
    TextView title_tv;
    /**
     * Set before each DefaultFragment call, which places whatever this field holds.
     */
    Fragment fragment = null;
    MotionLayout motionLayout ;
    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);

        menu1 = findViewById(R.id.menu1);

        menu2 = findViewById(R.id.menu2);

        menu3 = findViewById(R.id.menu3);

        title_tv =findViewById(R.id.title_tv);

        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);

        motionLayout =findViewById(R.id.motionly);

        fragment = new Fragment1();

        DefaultFragment();
    }

    private void DefaultFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops the current fragment, so even tapping the menu already shown rebuilds that
        // screen from a new instance.
        fragmentTransaction.replace(R.id.framely,fragment);
        fragmentTransaction.commit();

    }


    @Override
    public void onClick(View v) {

        int id =v.getId();

        switch (id){
            case R.id.menu1:
                SETTEXT(menu1.getText().toString());
                fragment = new Fragment1();
                break;
            case R.id.menu2:
                SETTEXT(menu2.getText().toString());
                fragment = new Fragment2();
                break;
            case R.id.menu3:
                SETTEXT(menu3.getText().toString());
                fragment = new Fragment3();
                break;
        }

        // Runs after every click, including one on the menu whose screen is already shown.
        DefaultFragment();

    }

    private void SETTEXT(String txt){
        title_tv.setText(txt);
        motionLayout.transitionToStart();

    }
}
