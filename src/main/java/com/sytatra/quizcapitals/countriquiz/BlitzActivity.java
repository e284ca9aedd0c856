/*
 * Runs a ten-round multiple-choice game built from the comma-separated R.string.blitz country
 * list. Each round asks at random either for a country's capital or for the country of a shown
 * capital. startGame resets the counters and calls nextQuestion, which picks a country, fills four
 * option buttons and shows the selection panel. selectOption scores only the first tap, and 750 ms
 * later shows the answer panel and increments round. next then loads another question or, after
 * the last round, shows a result dialog offering the menu or a new game. Country texts and images
 * are looked up by resource name at runtime, so each listed name needs matching string and
 * drawable resources.
 */
package com.sytatra.quizcapitals.countriquiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sytatra.quizcapitals.R;
import com.sytatra.quizcapitals.helpers.AnalyticsHelper;
import com.sytatra.quizcapitals.helpers.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class BlitzActivity extends BaseActivity {

    /**
     * Built with Arrays.asList, so the list is fixed-size; it is only read from.
     */
    private List<String> countries;
    private String correctAnswer;
    private String currentCountry;
    /**
     * Index 0 to optionCount-1 of the button holding the correct answer.
     */
    private int correctIndex;
    /**
     * 1 means the country is shown and its capital must be chosen; 2 means the capital is shown
     * and its country must be chosen. The value is also the suffix of the question drawable's
     * name.
     */
    private int questionType;
    private int correctCount;
    /**
     * Counts rounds whose answer panel has been shown; it is incremented in selectOption's delayed
     * runnable, not when the question appears.
     */
    private int round;
    /**
     * Set on the first tap of a question so that later taps are ignored until nextQuestion resets
     * it.
     */
    private boolean answered;

    /**
     * Countries already picked in the current game, as question or as choice.
     */
    ArrayList<String> usedItems = new ArrayList<String>();
    /**
     * Picks countries and question types; optionRandom separately picks the slot of the correct
     * answer.
     */
    private Random random = new Random();
    private Random optionRandom = new Random();

    private int optionCount = 4;
    private int totalRounds = 10;

    private void hideFeedback() {

        TextView correctText = (TextView)findViewById(R.id.correctText);
        correctText.setVisibility(View.INVISIBLE);

        TextView wrongText = (TextView)findViewById(R.id.wrongText);
        wrongText.setVisibility(View.INVISIBLE);

    }

    private void showResultDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Assumes every round was answered, so the wrong count is totalRounds minus correctCount;
        // for example, 7 correct gives the numbers 7 and 3.
        dialogBuilder.setMessage(getString(R.string.messageBlitzPassedBegin) +
                " " + Integer.toString(correctCount) +
                " " + getString(R.string.messageBlitzPassedMiddle) +
                " " + Integer.toString(totalRounds - correctCount) +
                " " + getString(R.string.messageBlitzPassedEnd));

        dialogBuilder.setNegativeButton(R.string.buttonMenu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });

        dialogBuilder.setPositiveButton(R.string.buttonAgain, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // startGame clears usedItems and both counters, so a replay starts from the
                // beginning.
                startGame();
            }
        });

        AlertDialog alert = dialogBuilder.create();
        alert.show();

    }

    private String getCountryLabel(String label) {
        return resolveCountryString(this.currentCountry, label);
    }

    private String resolveCountryString(String countryName, String label) {
        // Builds a name such as country_<name>_capitalName; getIdentifier returns 0 when no such
        // string exists, and getString then throws Resources.NotFoundException, so every listed
        // country needs both labels.
        int resourceId = this.getResources().getIdentifier("country_" + countryName + "_" + label, "string", this.getPackageName());
        return getString(resourceId);
    }

    private Button getOptionButton(int optionIndex) {
        // Option buttons must have the ids option0, option1 and so on, up to optionCount-1.
        int resId = this.getResources().getIdentifier("option" + Integer.toString(optionIndex), "id", this.getPackageName());
        return ((Button)findViewById(resId));
    }

    // pick random country not used before
    private String pickUniqueCountry() {

        String country;

        // Retries until it finds a name not used yet in this game. A full game uses 40 names (one
        // question and three distractors in each of 10 rounds), so the list needs at least that
        // many distinct entries for this loop to end.
        do {
            country = countries.get(random.nextInt(countries.size()));
        } while (usedItems.contains(country));

        usedItems.add(country);

        return country;
    }

    private void setupOptions() {

        // display panel & setup option strings
        for (int i = 0; i < optionCount; i++) {
            Button optionButton = getOptionButton(i);
            // "*" marks each slot as not yet filled before the correct answer and the distractors
            // are placed.
            optionButton.setText("*");
            optionButton.setVisibility(View.VISIBLE);
        }

        // mark correct answer
        correctIndex = optionRandom.nextInt(optionCount);
        // The correct button gets the upper-cased answer, which selectOption compares with the
        // button text.
        getOptionButton(correctIndex).setText(correctAnswer);

        // find an unique option for each remaining available option button
        for (int i = 0; i < optionCount; i++) {
            if (i != correctIndex) {
                String option;
                do {
                    option = pickUniqueCountry();
                } while (option.equals(currentCountry));

                // Distractors use the same label as the expected answer, so capital questions show
                // capitals as choices and country questions show countries.
                if (questionType == 1) {
                    getOptionButton(i).setText(resolveCountryString(option, "capitalName"));
                } else {
                    getOptionButton(i).setText(resolveCountryString(option, "countryName"));
                }
            }
        }

    }

    private void updateProgress() {

        TextView progressText = (TextView)findViewById(R.id.progressText);
        // Shows correct answers, current question number and total; for example, 3 right while on
        // the fifth question reads "3 / 5 / 10".
        progressText.setText(Integer.toString(correctCount) +  " / " + Integer.toString(round + 1) + " / " + Integer.toString(totalRounds));

    }

    private void nextQuestion() {

        // generate random country
        currentCountry = pickUniqueCountry();

        // generate random type 1=guess the capital 2=guess the country
        questionType = random.nextInt(2) + 1;

        // correct answer
        if (questionType == 1) {
            // Upper-cased because selectOption needs the button text to equal this value exactly.
            correctAnswer = getCountryLabel("capitalName").toUpperCase();
        } else {
            correctAnswer = getCountryLabel("countryName").toUpperCase();
        }
        // Reset before the options appear, so the new question accepts one tap again.
        answered = false;
        // display question image
        ImageView questionImage = (ImageView)findViewById(R.id.questionImage);
        // The drawable name is the lower-cased country followed by the question type, for example
        // <country>1 for a capital question.
        int imageId = this.getResources().getIdentifier(currentCountry.toLowerCase() + Integer.toString(questionType), "drawable", this.getPackageName());
        questionImage.setImageResource(imageId);
        // display question string
        TextView questionText = (TextView)findViewById(R.id.questionText);
        if (questionType == 1) {
            // The question shows the opposite label from the one being asked for.
            questionText.setText(getCountryLabel("countryName").toUpperCase());
        } else {
            questionText.setText(getCountryLabel("capitalName").toUpperCase());
        }
        // display answer string
        TextView answerText = (TextView)findViewById(R.id.answerText);
        // Filled in now but kept hidden by showSelectionPanel until showAnswerPanel reveals it
        // after the tap.
        answerText.setText(correctAnswer);

        // This order matters: updateProgress reads round before it is incremented, and
        // setupOptions needs correctAnswer and questionType, both set above.
        updateProgress();
        setupOptions();
        showSelectionPanel();
        hideFeedback();
        showGuessPrompt();

    }

    private void startGame() {

        // The regex also strips spaces around each comma, so "A , B" becomes A and B.
        countries = Arrays.asList(getString(R.string.blitz).split("\\s*,\\s*"));
        usedItems.clear();
        round = 0;
        correctCount = 0;
        nextQuestion();

    }

    private void showAnswerPanel() {

        TableLayout selectionLayout = (TableLayout)findViewById(R.id.selectionLayout);
        selectionLayout.setVisibility(View.INVISIBLE);

        TextView answerText = (TextView)findViewById(R.id.answerText);
        answerText.setVisibility(View.VISIBLE);

        Button nextButton = (Button)findViewById(R.id.buttonNext);
        nextButton.setVisibility(View.VISIBLE);

    }

    private void showSelectionPanel() {

        TableLayout selectionLayout = (TableLayout)findViewById(R.id.selectionLayout);
        selectionLayout.setVisibility(View.VISIBLE);

        TextView answerText = (TextView)findViewById(R.id.answerText);
        answerText.setVisibility(View.INVISIBLE);

        Button nextButton = (Button)findViewById(R.id.buttonNext);
        nextButton.setVisibility(View.INVISIBLE);

    }

    private void showGuessPrompt() {

        TextView guessText = (TextView)findViewById(R.id.guessText);
        if (questionType == 1) {
            guessText.setText(R.string.messageGuessCapital);
        } else {
            guessText.setText(R.string.messageGuessCountry);
        }
        guessText.setVisibility(View.VISIBLE);

    }

    private void hideGuessPrompt() {

        TextView guessText = (TextView)findViewById(R.id.guessText);
        guessText.setVisibility(View.INVISIBLE);

    }

    private void showCorrectMark() {

        TextView correctText = (TextView)findViewById(R.id.correctText);
        correctText.setVisibility(View.VISIBLE);

    }

    private void showWrongMark() {

        TextView wrongText = (TextView)findViewById(R.id.wrongText);
        wrongText.setVisibility(View.VISIBLE);

    }

    public void next(View v) {
        // round reaches 10 only in the delayed runnable after the tenth answer; at that point Next
        // opens the result dialog instead of another question.
        if (round < totalRounds) {
            nextQuestion();
        } else {
            showResultDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blitz);

        initBaseViews();
        com.sytatra.quizcapitals.helpers.AdManager.init(this.getApplicationContext(), adContainer);

        AnalyticsHelper.track(this.getApplicationContext());

        startGame();
    }

    /**
     * Correct only when the button text equals the upper-cased answer exactly. Only the first tap
     * of a question counts.
     */
    public void selectOption(View v) {
        if (answered) {
            return;
        }
        // Set before the 750 ms delay, so repeated taps during the feedback period change nothing.
        answered = true;
        Button button = (Button)v;

        Handler handler = new Handler();
        hideGuessPrompt();
        if (button.getText().equals(correctAnswer)) {
            correctCount++;
            // The progress text is refreshed only on a correct answer, because only correctCount
            // has changed.
            updateProgress();
            showCorrectMark();
        } else {
            showWrongMark();
        }
        // After 750 ms the right or wrong mark is hidden, the answer and the Next button are
        // shown, and round advances.
        handler.postDelayed(new Runnable() {
            public void run() {
                hideFeedback();
                showAnswerPanel();
                round++;
            }
        }, 750);

    }
}
