/*
 * Launch screen that copies the saved question index from the "qnumber" preferences into
 * SecondActivity.qnum and reacts to two taps. The main button first checks for an active network:
 * with none it shows a toast and opens the Wi-Fi settings screen. Otherwise it opens the quiz
 * screen while fewer than 115 questions have been passed, or the closing popup once that limit is
 * reached. The second view opens a web page in the browser.
 */
package com.selririx.work.iplquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;

public class MainActivity extends AppCompatActivity {
    public static int count;

    AlertDialog.Builder builder;


    private Firebase mco;

    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    public String s;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button button=findViewById(R.id.button1);
        final TextView pp = findViewById(R.id.pp);
        SharedPreferences sp = getSharedPreferences("qnumber", MODE_PRIVATE);
        // Read here so the 115 check in the click handler sees the stored progress before
        // SecondActivity has ever run; a first install has no "num" key and starts at 0.
        SecondActivity.qnum = sp.getInt("num", 0);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService
                        (Context.CONNECTIVITY_SERVICE);
                // A null active network means no usable connection, for example in airplane mode,
                // so the quiz, which loads everything from Firebase, is not opened.
                if (conMgr.getActiveNetworkInfo() == null) {
                    Toast.makeText(getApplicationContext(), "Please Connect to the INTERNET", Toast.LENGTH_SHORT).show();
                    Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiIntent);
                } else {


                    // The same limit that next() in SecondActivity uses: qnum 114 still opens the
                    // quiz, while qnum 115 goes straight to the popup.
                    if (SecondActivity.qnum < 115) {
                        Intent intent = new Intent(MainActivity.this, SecondActivity.class);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(MainActivity.this, popup.class);
                        startActivity(intent);
                    }

                }
            }
        });

        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri page = Uri.parse("https://quizmaker.example/mysite/ipl-quiz");
                Intent intent=new Intent(Intent.ACTION_VIEW,page);
                startActivity(intent);
            }
        });
    }

}
