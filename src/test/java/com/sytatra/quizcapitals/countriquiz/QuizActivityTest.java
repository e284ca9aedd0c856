/*
 * Plays the spelling quiz in both modes: mode 1 shows a country and wants its capital, and mode 2
 * the reverse. Countries come from the comma-separated quiz1 and quiz2 strings, and names from
 * country_<id>_countryName and _capitalName resources, in upper case. The answer is spelled by
 * tapping letter buttons, each filling the slot view whose id is 100 plus its position. Progress
 * per mode is saved in the shared preferences that the test reads and seeds.
 */
package com.sytatra.quizcapitals.countriquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytatra.quizcapitals.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences saved = context.getSharedPreferences(
            context.getString(R.string.saved_preferences_name), Context.MODE_PRIVATE);

    private QuizActivity open(int mode) {
        return Robolectric.buildActivity(QuizActivity.class, new Intent().putExtra("mode", mode)).setup().get();
    }

    private String[] countries(int mode) {
        // Splitting on commas with any surrounding whitespace turns "a, b,c" into a, b and c.
        return context.getString(mode == 1 ? R.string.quiz1 : R.string.quiz2).split("\\s*,\\s*");
    }

    private String name(String country, String label) {
        // Names are upper-cased to match how the activity shows questions and letters.
        return context.getString(context.getResources().getIdentifier(
                "country_" + country + "_" + label, "string", context.getPackageName())).toUpperCase();
    }

    private String answer(int mode, int index) {
        return name(countries(mode)[index], mode == 1 ? "capitalName" : "countryName");
    }

    private Button option(QuizActivity activity, int i) {
        return (Button) activity.findViewById(
                activity.getResources().getIdentifier("option" + i, "id", activity.getPackageName()));
    }

    private String text(QuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the visible button for each letter of the word in turn. */
    private void spell(QuizActivity activity, String word) {
        for (int c = 0; c < word.length(); c++) {
            int i = 0;
            // Takes the first visible button showing the next letter, skipping hidden buttons.
            while (option(activity, i).getVisibility() != View.VISIBLE
                    || !option(activity, i).getText().toString().equals(word.substring(c, c + 1))) {
                i++;
            }
            option(activity, i).performClick();
            assertEquals(word.substring(c, c + 1), text(activity, 100 + c));
        }
    }

    private int progress(int mode) {
        // A default of -1 tells a missing key apart from a saved progress of 0.
        return saved.getInt(context.getString(mode == 1 ? R.string.saved_quiz1_progress : R.string.saved_quiz2_progress), -1);
    }

    @Test
    public void spellingAWordSavesProgressPerModeAndReopeningResumes() {
        for (int mode = 1; mode <= 2; mode++) {
            QuizActivity activity = open(mode);
            assertEquals("1 / " + countries(mode).length, text(activity, R.id.progressText));
            assertEquals(name(countries(mode)[0], mode == 1 ? "countryName" : "capitalName"),
                    text(activity, R.id.questionText));
            spell(activity, answer(mode, 0));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonNext).getVisibility());
            // Finishing the first word saves progress 1 for that mode.
            assertEquals(1, progress(mode));
            activity.findViewById(R.id.buttonNext).performClick();
            assertEquals(name(countries(mode)[1], mode == 1 ? "countryName" : "capitalName"),
                    text(activity, R.id.questionText));
        }
        // Reopening mode 1 resumes at the second word, using the saved progress.
        assertEquals("2 / " + countries(1).length, text(open(1), R.id.progressText));
    }

    @Test
    public void wrongLetterTurnsRedThenAllButtonsGrey() {
        QuizActivity activity = open(1);
        int i = 0;
        while (option(activity, i).getText().toString().equals(answer(1, 0).substring(0, 1))) {
            i++;
        }
        option(activity, i).performClick();
        assertEquals(Color.RED, option(activity, i).getCurrentTextColor());
        assertEquals(" ", text(activity, 100));
        // A wrong letter turns its button red and leaves slot 100 blank; 500 ms later all 16
        // buttons are grey.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (int j = 0; j < 16; j++) {
            assertEquals(Color.parseColor("#cccccc"), option(activity, j).getCurrentTextColor());
        }
    }

    @Test
    public void lastWordShowsRestartDialogAndAgainStartsOver() {
        int last = countries(2).length - 1;
        // Seeding progress to the last index opens mode 2 on its final word.
        saved.edit().putInt(context.getString(R.string.saved_quiz2_progress), last).commit();
        QuizActivity activity = open(2);
        String word = answer(2, last);
        spell(activity, word);
        // The slot under the word's space has an invisible parent. The check needs the last answer
        // to contain a space, since indexOf would otherwise give -1 and id 99.
        assertEquals(View.INVISIBLE, ((View) activity.findViewById(100 + word.indexOf(' ')).getParent()).getVisibility());
        assertTrue(saved.getBoolean(context.getString(R.string.saved_quiz2_passed), false));

        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the restart dialog hides the letter selection; showing it again and pressing
        // the positive button resets progress to 0 and the counter to 1.
        restart.cancel();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selectionLayout).getVisibility());
        restart.show();
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, progress(2));
        assertEquals("1 / " + countries(2).length, text(activity, R.id.progressText));
    }
}
