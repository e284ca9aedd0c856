/*
 * Spelling quiz in which the user builds each answer letter by letter from 16 option buttons. Mode
 * 1 shows a country and asks for its capital from R.string.quiz1; any other mode shows a capital
 * and asks for its country from R.string.quiz2. onCreate reads the mode and calls startQuiz, which
 * loads the list and the saved index, and loadQuestion builds the placeholder boxes and fills the
 * option buttons. selectOption fills one placeholder per correct tap and, once the word is
 * complete, saves the next index and the passed flag, so reopening the quiz resumes there. next
 * loads the following country; when the list is used up, startQuiz shows a dialog offering a
 * restart.
 */
package com.sytatra.quizcapitals.countriquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sytatra.quizcapitals.R;
import com.sytatra.quizcapitals.helpers.AnalyticsHelper;
import com.sytatra.quizcapitals.helpers.BaseActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class QuizActivity extends BaseActivity {

    private List<String> countries;
    private String alphabet;
    private String currentCountry;
    private String answerWord;
    private int quizMode;
    private int score = 0;
    /**
     * Position in answerWord of the next letter the user must tap.
     */
    private int charIndex;
    /**
     * Index of the current country in countries; after each finished word it is also the value
     * saved as progress.
     */
    private int countryIndex;
    /**
     * There are option buttons option0 to option15; fillOptions can place an answer only if it has
     * at most 16 characters, counting spaces.
     */
    private int optionCount = 16;
    /**
     * The placeholder for letter i gets the id 100+i, so selectOption can find the third box with
     * id 102.
     */
    private int placeholderIdBase = 100;

    private String getCountryString(String label) {
        return this.getString(
                this.getResources().getIdentifier(
                        "country_" + currentCountry + "_" + label, "string", this.getPackageName()));
    }

    /**
     * Mode 1 writes the quiz1 keys and every other mode writes the quiz2 keys, matching
     * getSavedProgress.
     */
    private void saveProgress(int value, boolean passed) {
        SharedPreferences.Editor editor = getSharedPreferences(
                getString(R.string.saved_preferences_name), Context.MODE_PRIVATE).edit();
        if (quizMode == 1) {
            editor.putInt(getString(R.string.saved_quiz1_progress), value);
            editor.putBoolean(getString(R.string.saved_quiz1_passed), passed);
        } else {
            editor.putInt(getString(R.string.saved_quiz2_progress), value);
            editor.putBoolean(getString(R.string.saved_quiz2_passed), passed);
        }
        editor.commit();
    }

    private Button getOptionButton(int optionIndex) {
        int resId = this.getResources().getIdentifier("option" + Integer.toString(optionIndex), "id", this.getPackageName());
        return ((Button) findViewById(resId));
    }

    private void buildPlaceholders() {

        LinearLayout placeholdersLayout = (LinearLayout)findViewById(R.id.placeholdersLayout);
        // Removes the boxes of the previous word before one box per character is added, each with
        // weight 0.1 so that they share the row.
        placeholdersLayout.removeAllViews();
        final int padding = getResources().getDimensionPixelSize(R.dimen.placeholder_padding);
        final int margin = getResources().getDimensionPixelSize(R.dimen.placeholder_margin);
        for (int i = 0; i < answerWord.length(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.1f);
            params.setMargins(margin, margin, margin, margin);
            FrameLayout placeholderLayout = new FrameLayout(this);
            placeholderLayout.setPadding(padding, padding, padding, padding);
            placeholderLayout.setBackgroundResource(R.drawable.placeholder);
            placeholderLayout.setLayoutParams(params);
            TextView textView = new TextView(this);
            textView.setId(placeholderIdBase + i);
            textView.setText(" ");
            textView.setTypeface(Typeface.MONOSPACE);
            textView.setTextColor(Color.parseColor("#000000"));
            // Answers shorter than 12 characters use the normal text size, and answers of 12 or
            // more use the smaller long size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (answerWord.length() < 12) ?
                    getResources().getDimension(R.dimen.placeholder_textsize) :
                    getResources().getDimension(R.dimen.placeholder_textsize_long));
            placeholderLayout.addView(textView);
            placeholdersLayout.addView(placeholderLayout);
        }

    }

    private void fillOptions() {

        Random random = new Random();
        // All buttons are first reset to "*", which the next loop uses as the free-slot marker.
        for (int i = 0; i < optionCount; i++) {
            getOptionButton(i).setText("*");
            getOptionButton(i).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < answerWord.length(); i++) {
            Character c = answerWord.charAt(i);
            // Each character starts at a random slot and, if that slot is taken, moves to the next
            // one with wrap-around; for example, with 15 taken it tries 0 next. Spaces take a
            // button too.
            int buttonId = random.nextInt(optionCount);
            while (!getOptionButton(buttonId).getText().equals("*")) {
                buttonId = (buttonId + 1) % optionCount;
            }
            getOptionButton(buttonId).setText(c.toString());
        }
        for (int i = 0; i < optionCount; i++) {
            if (getOptionButton(i).getText().equals("*")) {
                // Unfilled buttons get random alphabet letters, which may repeat letters of the
                // answer; selectOption only compares text, so either copy is accepted.
                getOptionButton(i).setText(String.valueOf(alphabet.charAt(random.nextInt(alphabet.length()))));
            }
        }

    }

    private void loadQuestion() {

        // Must be set first because getCountryString and the drawable lookup both read
        // currentCountry.
        currentCountry = countries.get(countryIndex);
        TextView questionText = (TextView)findViewById(R.id.questionText);
        if (quizMode == 1) {
            questionText.setText(getCountryString("countryName").toUpperCase());
        } else {
            questionText.setText(getCountryString("capitalName").toUpperCase());
        }
        ImageView questionImage = (ImageView)findViewById(R.id.questionImage);
        questionImage.setImageResource(this.getResources().getIdentifier(currentCountry.toLowerCase() + Integer.toString(quizMode), "drawable", this.getPackageName()));

        TextView progressText = (TextView)findViewById(R.id.progressText);
        // The count is 1-based; for example, index 4 in a list of 50 shows "5 / 50".
        progressText.setText(Integer.toString(countryIndex + 1) +  " / " + Integer.toString(countries.size()));

        showSelectionPanel();
        if (quizMode == 1) {
            answerWord = getCountryString("capitalName").toUpperCase();
        } else {
            answerWord = getCountryString("countryName").toUpperCase();
        }
        // Restarts matching at the first letter; buildPlaceholders and fillOptions both need the
        // answerWord set above.
        charIndex = 0;

        buildPlaceholders();
        fillOptions();
    }

    private int getSavedProgress() {

        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.saved_preferences_name), Context.MODE_PRIVATE);
        if (quizMode == 1)
            return sharedPref.getInt(getString(R.string.saved_quiz1_progress), 0);
        else
            return sharedPref.getInt(getString(R.string.saved_quiz2_progress), 0);

    }

    private void startQuiz() {

        countries = Arrays.asList(((quizMode == 1) ? getString(R.string.quiz1) : getString(R.string.quiz2)).split("\\s*,\\s*"));

        // Resumes at the saved index, or at 0 when nothing is saved; an index at or past the end
        // means the whole list was completed.
        countryIndex = getSavedProgress();
        if (countryIndex >= countries.size()) {
            // No word is left to spell: hide the letters so no tap reads past the last answer.
            findViewById(R.id.selectionLayout).setVisibility(View.INVISIBLE);
            showRestartDialog();
        } else {
            loadQuestion();
        }

    }

    private void restartQuiz() {

        // Progress must be zeroed before startQuiz reads it back, or the restart dialog would
        // appear again.
        saveProgress(0, false);
        startQuiz();

    }

    private void showNextButton() {

        TableLayout selectionLayout = (TableLayout)findViewById(R.id.selectionLayout);
        selectionLayout.setVisibility(View.INVISIBLE);

        Button nextButton = (Button)findViewById(R.id.buttonNext);
        nextButton.setVisibility(View.VISIBLE);

    }

    private void showSelectionPanel() {

        TableLayout selectionLayout = (TableLayout)findViewById(R.id.selectionLayout);
        selectionLayout.setVisibility(View.VISIBLE);

        Button nextButton = (Button)findViewById(R.id.buttonNext);
        nextButton.setVisibility(View.INVISIBLE);

    }

    private void showRestartDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.messagePassedAgain);
        dialogBuilder.setNegativeButton(R.string.buttonMenu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });
        dialogBuilder.setPositiveButton(R.string.buttonAgain, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                restartQuiz();
            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();

    }

    /**
     * selectOption has already incremented countryIndex, so this loads the next country.
     */
    public void next(View v) {
        loadQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        initBaseViews();

        com.sytatra.quizcapitals.helpers.AdManager.init(this.getApplicationContext(), adContainer);

        AnalyticsHelper.track(this.getApplicationContext());

        // getInt returns 0 when "mode" is missing, and the quizMode == 1 checks treat that like
        // mode 2.
        quizMode = getIntent().getExtras().getInt("mode");

        alphabet = getString(R.string.abc);

        startQuiz();

    }

    public void selectOption(View v) {

        Button button = (Button)v;
        // The expected letter at charIndex; the tapped button must show exactly this one-character
        // string.
        String letter = String.valueOf(answerWord.charAt(charIndex));
        if (button.getText().equals(letter)) {
            TextView textView = (TextView)findViewById(placeholderIdBase + charIndex);
            textView.setText(letter);
            // A space gets its box hidden so word gaps show as gaps, though the user still has to
            // tap the button that holds the space.
            if (letter.trim().length() <= 0) {
                ((FrameLayout) textView.getParent()).setVisibility(View.INVISIBLE);
            }
            // Hides the used button so each tile can be used only once.
            button.setVisibility(View.INVISIBLE);
            charIndex++;
            if (charIndex >= answerWord.length()) {
                countryIndex++;
                // Passed when the index reaches the list size; for example, after the 50th word of
                // 50, 50 >= 50.
                boolean passed = countryIndex >= countries.size();
                saveProgress(countryIndex, passed);
                if (passed) {
                    // startQuiz then finds no word left and shows the restart dialog.
                    startQuiz();
                } else {
                    showNextButton();
                }
            }
        } else {
            // A wrong tap only turns the button red; charIndex is unchanged, and after 500 ms
            // every option button is reset to grey text.
            button.setTextColor(Color.parseColor("#ff0000"));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    for (int i = 0; i < optionCount; i++) {
                        getOptionButton(i).setTextColor(Color.parseColor("#cccccc"));
                    }
                }
            }, 500);

        }

    }

}
