/*
 * Menu screen that opens the Blitz game or the spelling quiz in a given mode, and can clear saved
 * quiz progress after the user confirms. Progress for both quiz modes is stored in one private
 * SharedPreferences file, under the same keys that QuizActivity reads and writes. onCreate sets up
 * the ad container, a banner and analytics.
 */
package com.sytatra.quizcapitals.countriquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sytatra.quizcapitals.R;
import com.sytatra.quizcapitals.helpers.AnalyticsHelper;
import com.sytatra.quizcapitals.helpers.BaseActivity;
import com.sytatra.quizcapitals.helpers.BannerLoader;

public class MainActivity extends BaseActivity {

    /**
     * Zeroes the index and clears the passed flag for both modes, so QuizActivity's
     * getSavedProgress then starts each mode at its first country; commit writes synchronously.
     */
    private void resetProgress() {

        SharedPreferences.Editor editor = getSharedPreferences(
                getString(R.string.saved_preferences_name), Context.MODE_PRIVATE).edit();
        editor.putInt(getString(R.string.saved_quiz1_progress), 0);
        editor.putBoolean(getString(R.string.saved_quiz1_passed), false);
        editor.putInt(getString(R.string.saved_quiz2_progress), 0);
        editor.putBoolean(getString(R.string.saved_quiz2_passed), false);
        editor.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initBaseViews();

        com.sytatra.quizcapitals.helpers.AdManager.init(this.getApplicationContext(), adContainer);
        BannerLoader.load(this.getApplicationContext(), adContainer);

        AnalyticsHelper.track(this.getApplicationContext());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void openBlitz(View v) {
        Intent intent = new Intent(this, BlitzActivity.class);
        startActivity(intent);
    }

    public void openQuiz(View v) {
        Intent intent = new Intent(this, QuizActivity.class);
        // The tapped view's tag must hold an integer, for example "2" for mode 2; Integer.parseInt
        // throws NumberFormatException for any other text.
        int quizType = Integer.parseInt(v.getTag().toString());
        intent.putExtra("mode", quizType);
        startActivity(intent);
    }

    public void showResetProgress(View v) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.messageResetConfim);
        dialogBuilder.setNegativeButton(R.string.buttonCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // Only the confirm button resets progress; cancel just closes the dialog.
        dialogBuilder.setPositiveButton(R.string.buttonConfirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                resetProgress();
            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();

    }
}
