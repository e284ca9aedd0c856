/*
 * Plays the blitz quiz through its four option buttons, reading answerText to tell the right
 * choice from the wrong ones. As the asserted strings show, progress reads as right answers,
 * current round and 10 rounds: a wrong first answer leaves "0 / 1 / 10", and Next moves it to "0 /
 * 2 / 10".
 */
package com.sytatra.quizcapitals.countriquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytatra.quizcapitals.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BlitzActivityTest {

    private final BlitzActivity activity = Robolectric.setupActivity(BlitzActivity.class);

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Button option(int i) {
        // Option buttons are looked up by their resource names, option0 to option3.
        return (Button) activity.findViewById(
                activity.getResources().getIdentifier("option" + i, "id", activity.getPackageName()));
    }

    /** Taps the right choice, or the first wrong one, and waits for the answer panel. */
    private void answer(boolean right) {
        String answer = text(R.id.answerText);
        for (int i = 0; i < 4; i++) {
            Button option = option(i);
            // Comparing the match against the wanted flag picks the right button when right is
            // true, and the first non-matching one otherwise.
            if (option.getText().toString().equals(answer) == right) {
                option.performClick();
                int mark = right ? R.id.correctText : R.id.wrongText;
                assertEquals(View.VISIBLE, activity.findViewById(mark).getVisibility());
                // Feedback shows at once; the Next button appears only after 750 ms of main-looper
                // time.
                ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
                assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonNext).getVisibility());
                return;
            }
        }
    }

    @Test
    public void tapsDuringTheFeedbackDelayCountOnlyTheFirst() {
        String answer = text(R.id.answerText);
        Button right = null;
        Button wrong = null;
        for (int i = 0; i < 4; i++) {
            Button option = option(i);
            if (option.getText().toString().equals(answer)) {
                right = option;
            } else {
                wrong = option;
            }
        }
        // Only the first tap counts: the later right taps during the delay must neither score nor
        // show the correct mark.
        wrong.performClick();
        right.performClick();
        right.performClick();
        assertEquals("0 / 1 / 10", text(R.id.progressText));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.correctText).getVisibility());
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.buttonNext).performClick();
        assertEquals("0 / 2 / 10", text(R.id.progressText));
    }

    @Test
    public void tenRoundsShowTheCountsAndAgainStartsOverEveryTime() {
        // Three games in a row check that starting over resets the counts every time, not just
        // once.
        for (int game = 0; game < 3; game++) {
            assertEquals("0 / 1 / 10", text(R.id.progressText));
            for (int round = 1; round <= 10; round++) {
                assertEquals(text(R.id.questionText).toUpperCase(), text(R.id.questionText));
                assertNotEquals(text(R.id.questionText), text(R.id.answerText));
                // Round 3 is answered wrong and the other nine right, giving the 9-right, 1-wrong
                // result checked below.
                answer(round != 3);
                activity.findViewById(R.id.buttonNext).performClick();
            }
            AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("You answered 9 questions right and 1 wrong.",
                    ((TextView) result.findViewById(android.R.id.message)).getText().toString());
            // The positive button starts a new game; idling lets it finish before the next pass
            // asserts a fresh "0 / 1 / 10".
            result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
    }
}
