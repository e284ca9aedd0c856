/*
 * Checks the main menu. Each quiz button must start the matching activity, with a mode extra of 1
 * or 2 for the two quiz modes. The reset button must clear the saved progress and passed flags of
 * both quizzes only when its confirm dialog is accepted.
 */
package com.sytatra.quizcapitals.countriquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.sytatra.quizcapitals.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Intent clickAndGetStarted(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each click's
        // intent is read exactly once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuButtonsOpenBlitzAndBothQuizModes() {
        assertEquals(BlitzActivity.class.getName(), clickAndGetStarted(R.id.buttonBlitz).getComponent().getClassName());
        Intent quiz1 = clickAndGetStarted(R.id.buttonQuiz1);
        assertEquals(QuizActivity.class.getName(), quiz1.getComponent().getClassName());
        // The default of 0 is neither expected mode, so a missing extra fails the check.
        assertEquals(1, quiz1.getIntExtra("mode", 0));
        assertEquals(2, clickAndGetStarted(R.id.buttonQuiz2).getIntExtra("mode", 0));
    }

    /**
     * Opens the reset confirmation, presses the given button, and idles so that any resulting
     * preference write has run.
     */
    private void answerReset(int whichButton) {
        activity.findViewById(R.id.buttonReset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(whichButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resetClearsBothQuizzesOnlyOnConfirm() {
        SharedPreferences prefs = activity.getSharedPreferences(
                activity.getString(R.string.saved_preferences_name), Context.MODE_PRIVATE);
        prefs.edit().putInt(activity.getString(R.string.saved_quiz1_progress), 5)
                .putBoolean(activity.getString(R.string.saved_quiz1_passed), true)
                .putInt(activity.getString(R.string.saved_quiz2_progress), 7)
                .putBoolean(activity.getString(R.string.saved_quiz2_passed), true).commit();

        // Cancelling must leave the seeded values 5 and true untouched.
        answerReset(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, prefs.getInt(activity.getString(R.string.saved_quiz1_progress), 0));
        assertTrue(prefs.getBoolean(activity.getString(R.string.saved_quiz2_passed), false));

        answerReset(DialogInterface.BUTTON_POSITIVE);
        // The defaults -1 and true differ from the expected 0 and false, so reset has to write
        // those values rather than just remove the keys.
        assertEquals(0, prefs.getInt(activity.getString(R.string.saved_quiz1_progress), -1));
        assertEquals(0, prefs.getInt(activity.getString(R.string.saved_quiz2_progress), -1));
        assertFalse(prefs.getBoolean(activity.getString(R.string.saved_quiz1_passed), true));
        assertFalse(prefs.getBoolean(activity.getString(R.string.saved_quiz2_passed), true));
    }
}
