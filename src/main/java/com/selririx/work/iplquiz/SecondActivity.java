/*
 * Quiz screen that reads the saved question number qnum and attaches Firebase value listeners
 * under the firebase_url resource plus qnum for Question, Choice1 to Choice4 and Answer. These
 * fill the question text, the four buttons and manswer. A tap on a choice colours the buttons and
 * calls next(), and skip calls sleep(); both increment and save qnum, set moving to block more
 * taps, and after a delay restore the buttons and reload through updatequestion. A rewarded video
 * ad shown by rand leads to hint, which hides one wrong choice. Listeners are removed before each
 * reload and in onDestroy.
 */
package com.selririx.work.iplquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.FirebaseApp;

import java.util.Random;

/**
 * The activity is its own rewarded-ad listener, registered in onCreate, so onRewarded and the
 * other callbacks below come here.
 */
public class SecondActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * qnum is shared with MainActivity and mirrors the "num" preference; coin is never read.
     */
    public static int qnum,coin=200;
    /**
     * Created afresh on every sleep() call, which replaces the previous ad object.
     */
    private InterstitialAd mInterstitialAd;


    private Firebase mq;
    private Firebase ma;
    private Firebase mc1;
    private Firebase mc2;
    private Firebase mc3;
    private Firebase mc4;
    // What each of the Firebase references above is listened to with, so it can be removed.
    private ValueEventListener lq, la, lc1, lc2, lc3, lc4;
    // Set from an answer or skip until the next question is asked for, so further taps count once.
    private boolean moving;

    /**
     * Compared with each button's text to grade a tap and to pick a hint; until the Answer
     * listener first fires it is null, so no button matches it.
     */
    private String manswer;
    /**
     * Set by num() to a value from 1 to 4 that picks which button hint() tries to hide.
     */
    private int rn;
    private TextView mquestion;
    private TextView mscoreview;
    private Button but1;
    private Button but2;
    private Button but3;
    private Button but4;
    private Button hintbut;

    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Firebase.setAndroidContext(this);
        FirebaseApp.initializeApp(getApplicationContext());
        setContentView(R.layout.activity_second);

        SharedPreferences sp = getSharedPreferences("qnumber", MODE_PRIVATE);
        // Reread from preferences so this screen starts from the stored question even if it was
        // opened another way than from MainActivity.
        qnum = sp.getInt("num", 0);
        // The listener callbacks set the views found further down; Firebase delivers them
        // asynchronously on the main thread, after onCreate has assigned those fields.
        updatequestion();



        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // Get the Google Mobile Ads RewardedVideoAd.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        // Set the RewardedVideoAdListener on the Google Mobile Ads
        // RewardedVideoAd to this activity (instead of supplying a
        // RewardedVideoAdListener when loading an ad).
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Loads the first rewarded ad; onRewardedVideoAdClosed loads the next one after each
        // showing.
        loadRewardedVideoAd();


        // Asks for the same question again; updatequestion first removes the listeners set above.
        updatequestion();



        mquestion = findViewById(R.id.textView);
        but1 = findViewById(R.id.button);
        but2 = findViewById(R.id.button2);
        but3 = findViewById(R.id.button3);
        but4 = findViewById(R.id.button4);
        hintbut=findViewById(R.id.imageButton);


        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a wrong tap the tapped button turns red, and the else-if chain below turns
                // green the first button whose text equals manswer; for example, tapping but1 when
                // the answer is on but3 leaves but1 red and but3 green.
                if (but1.getText().equals(manswer)) {

                    but1.setBackgroundColor(Color.GREEN);
                    // next() runs on both branches, so every tap advances to the next question,
                    // right or wrong.
                    next();
                } else {
                    //wrong answer pressed: mark it red and show the correct one green
                    but1.setBackgroundColor(Color.RED);
                    if (but1.getText().equals(manswer)) {
                        but1.setBackgroundColor(Color.GREEN);
                    } else if (but2.getText().equals(manswer)) {
                        but2.setBackgroundColor(Color.GREEN);
                    } else if (but3.getText().equals(manswer)) {
                        but3.setBackgroundColor(Color.GREEN);
                    } else if (but4.getText().equals(manswer)) {
                        but4.setBackgroundColor(Color.GREEN);
                    }
                    next();
                }

            }
        });
        // Same grading as but1, with but2 as the tapped button.
        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (but2.getText().equals(manswer)) {
                    but2.setBackgroundColor(Color.GREEN);
                    next();
                } else {
                    but2.setBackgroundColor(Color.RED);
                    if (but1.getText().equals(manswer)) {
                        but1.setBackgroundColor(Color.GREEN);
                    } else if (but2.getText().equals(manswer)) {
                        but2.setBackgroundColor(Color.GREEN);
                    } else if (but3.getText().equals(manswer)) {
                        but3.setBackgroundColor(Color.GREEN);
                    } else if (but4.getText().equals(manswer)) {
                        but4.setBackgroundColor(Color.GREEN);
                    }
                    next();
                }
            }
        });
        // Same grading as but1, with but3 as the tapped button.
        but3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (but3.getText().equals(manswer)) {
                    but3.setBackgroundColor(Color.GREEN);
                    next();
                } else {
                    but3.setBackgroundColor(Color.RED);
                    if (but1.getText().equals(manswer)) {
                        but1.setBackgroundColor(Color.GREEN);
                    } else if (but2.getText().equals(manswer)) {
                        but2.setBackgroundColor(Color.GREEN);
                    } else if (but3.getText().equals(manswer)) {
                        but3.setBackgroundColor(Color.GREEN);
                    } else if (but4.getText().equals(manswer)) {
                        but4.setBackgroundColor(Color.GREEN);
                    }
                    next();
                }
            }
        });
        // Same grading as but1, with but4 as the tapped button.
        but4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (but4.getText().equals(manswer)) {
                    but4.setBackgroundColor(Color.GREEN);
                    next();
                } else {
                    but4.setBackgroundColor(Color.RED);
                    if (but1.getText().equals(manswer)) {
                        but1.setBackgroundColor(Color.GREEN);
                    } else if (but2.getText().equals(manswer)) {
                        but2.setBackgroundColor(Color.GREEN);
                    } else if (but3.getText().equals(manswer)) {
                        but3.setBackgroundColor(Color.GREEN);
                    } else if (but4.getText().equals(manswer)) {
                        but4.setBackgroundColor(Color.GREEN);
                    }
                    next();
                }
            }
        });


    }

    /**
     * Each call removes the earlier listeners and attaches new ones for the current qnum, unless
     * the screen is already destroyed.
     */
    public void updatequestion() {
        // Detaching first stops the previous question's listeners from overwriting the views with
        // stale values once the new ones are attached.
        removeListeners();
        // The delayed runnables in next() and sleep() can fire after the screen is gone; returning
        // here attaches nothing to a destroyed activity.
        if (isDestroyed()) return;
        //Question Update Feeding to mquestion
        mq = new Firebase(getString(R.string.firebase_url) + qnum + "/Question");//Firebase on qnum's question
        lq = mq.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A value listener fires once with the current data and again on every change, so
                // edits in the database update the question on screen.
                mquestion.setText(dataSnapshot.getValue(String.class));

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        //Choices Update
        mc1 = new Firebase(getString(R.string.firebase_url) + qnum + "/Choice1");
        lc1 = mc1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                but1.setText(dataSnapshot.getValue(String.class));

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        mc2 = new Firebase(getString(R.string.firebase_url) + qnum + "/Choice2");
        lc2 = mc2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                but2.setText(dataSnapshot.getValue(String.class));

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        mc3 = new Firebase(getString(R.string.firebase_url) + qnum + "/Choice3");
        lc3 = mc3.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                but3.setText(dataSnapshot.getValue(String.class));

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        mc4 = new Firebase(getString(R.string.firebase_url) + qnum + "/Choice4");
        lc4 = mc4.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                but4.setText(dataSnapshot.getValue(String.class));

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        //reading Answer from Database
        ma = new Firebase(getString(R.string.firebase_url) + qnum + "/Answer");
        la = ma.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only stored, not shown; the click handlers and hint() read it.
                manswer = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


    }

    /**
     * All six references and listeners are assigned together in updatequestion, so a non-null mq
     * means every one of them can be detached.
     */
    private void removeListeners() {
        if (mq != null) {
            mq.removeEventListener(lq);
            mc1.removeEventListener(lc1);
            mc2.removeEventListener(lc2);
            mc3.removeEventListener(lc3);
            mc4.removeEventListener(lc4);
            ma.removeEventListener(la);
        }
    }

    /**
     * Advances without grading, through sleep(), which also loads an interstitial ad and waits 3
     * seconds rather than 2.
     */
    public void skip(View view) {
    sleep();
    }

    public void rand(View view) {
        // When no ad has finished loading, the tap does nothing; a watched ad ends in onRewarded,
        // which starts the hint.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    public void num(){
        // nextInt(4) yields 0 to 3, so rn ranges from 1 to 4, one value per button.
        rn=new Random().nextInt(4)+1;
        hint();
    }
    //hides one randomly picked wrong choice, retrying if the pick was the answer
    public void hint(){
        // If the picked button holds the answer, num() draws again and hint() recurses until a
        // wrong choice is hidden; the hint button is then hidden so the hint is used once per
        // question.
        if(rn==1){if(!but1.getText().equals(manswer)){
            but1.setVisibility(View.INVISIBLE);
        }else num();}
        else if(rn==2){if(!but2.getText().equals(manswer)){
            but2.setVisibility(View.INVISIBLE);
        }else num();}
        else if(rn==3){if(!but3.getText().equals(manswer)){
            but3.setVisibility(View.INVISIBLE);
        }else num();}
        else if(rn==4){if(!but4.getText().equals(manswer)){
            but4.setVisibility(View.INVISIBLE);
        }else num();}


        hintbut.setVisibility(View.INVISIBLE);
    }





    public void sleep(){
        // Set while a move to the next question is pending, so a second tap or skip within the
        // delay neither increments qnum again nor schedules more reloads.
        if (moving) return;
        //qnum is saved in shared preferences
        qnum++;
        SharedPreferences prefs = getSharedPreferences("qnumber", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // commit() writes synchronously, so the new index is stored before anything else runs and
        // a restart resumes at the next question.
        editor.putInt("num", qnum);   //This means each question is visited just once
        editor.commit();    // to avoid repeating of questions even if the app is closed or skip is pressed.
        // Only below 115 is the next question scheduled; at 115 this method changes nothing on
        // screen.
        if (qnum<115) {
            moving = true;
            mInterstitialAd = new InterstitialAd(SecondActivity.this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // The ad is shown as soon as it finishes loading, independently of the 3-second reload
            // below.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
            Handler h = new Handler();
            // Both runnables use the same 3000 ms delay: the first clears moving and loads the new
            // question, the second restores visibility and the default button background.
            int delay = 3000; //milliseconds

            h.postDelayed(new Runnable() {
                public void run() {
                    moving = false;
                    updatequestion();
                }
            }, delay);

            Handler h1 = new Handler();

            h1.postDelayed(new Runnable() {
                public void run() {
                    // Undoes hint() and the green and red grading colours, replacing them with the
                    // normal button drawable.
                    hintbut.setVisibility(View.VISIBLE);
                    but1.setVisibility(View.VISIBLE);
                    but2.setVisibility(View.VISIBLE);
                    but3.setVisibility(View.VISIBLE);
                    but4.setVisibility(View.VISIBLE);
                    but1.setBackgroundResource(R.drawable.but);
                    but2.setBackgroundResource(R.drawable.but);
                    but3.setBackgroundResource(R.drawable.but);
                    but4.setBackgroundResource(R.drawable.but);

                }
            }, delay);
        }
    }
    public void next(){
        if (moving) return;
        //qnum is saved in shared preferences
        qnum++;
        SharedPreferences prefs = getSharedPreferences("qnumber", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        //qnum is incremented and stored
        editor.putInt("num", qnum);
        editor.commit();    // to avoid repeating of questions even if the app is closed
        // Answering the question at index 114 makes qnum 115, which skips the reload and opens the
        // popup instead.
        if (qnum<115) {
        moving = true;
        Handler h1 = new Handler();
        // The 2-second pause keeps the green and red marks visible before the buttons are reset.
        int delay = 2000; //milliseconds

        h1.postDelayed(new Runnable() {
            public void run() {
                hintbut.setVisibility(View.VISIBLE);
                but1.setVisibility(View.VISIBLE);
                but2.setVisibility(View.VISIBLE);
                but3.setVisibility(View.VISIBLE);
                but4.setVisibility(View.VISIBLE);
                but1.setBackgroundResource(R.drawable.but);
                but2.setBackgroundResource(R.drawable.but);
                but3.setBackgroundResource(R.drawable.but);
                but4.setBackgroundResource(R.drawable.but);
            // Cleared right before the reload so answers for the new question are accepted again.
            moving = false;
            updatequestion();
            }
        }, delay);}
        else{
            Intent i = new Intent(SecondActivity.this, popup.class);
            startActivity(i);
        }
    }


    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward's type and amount are ignored; any completed reward gives exactly one hint.
        num();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loading again after each close keeps an ad ready for the next rand() tap.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }


    @Override
    protected void onPause() {
        // The ads SDK needs the activity's pause and resume forwarded so the video ad follows the
        // screen's state.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        // Without this the Firebase listeners would keep setting views of a destroyed activity.
        removeListeners();
        super.onDestroy();
    }

}
