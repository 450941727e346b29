/*
 * Robolectric tests of the quiz screen, which reads its questions asynchronously from the Firebase
 * database at R.string.firebase_url. Each test opens SecondActivity with the intent that Start
 * sends on the launcher, then polls with awaitQuestion until the expected question text holds
 * steady. It then clicks choices, the hint or the skip control, and checks colours, visibility,
 * the progress saved in the "qnumber" preferences and the next intent started. The move to the
 * next question is delayed, so tests idle the main looper for 2 or 3 seconds before waiting for
 * the new text. Tests that save no progress begin at the first question.
 */
package com.selririx.work.iplquiz;

import static com.selririx.work.iplquiz.MainActivityTest.saveProgress;
import static com.selririx.work.iplquiz.MainActivityTest.tapStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Needs the database stand-in with stubs/firebase/data.json: run through stubs/firebase/run.sh. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    /**
     * The four answer buttons in screen order; choice(quiz, i) indexes this array, so index 1 is
     * the second button.
     */
    private static final int[] CHOICES = {R.id.button, R.id.button2, R.id.button3, R.id.button4};

    /** Opens the quiz from the launcher, as a user does, and waits for question {@code text}. */
    private static SecondActivity openQuiz(String text) {
        // The intent comes from the launcher, so any saveProgress call must come before this.
        SecondActivity quiz = Robolectric.buildActivity(SecondActivity.class, tapStart()).setup().get();
        awaitQuestion(quiz, text);
        return quiz;
    }

    /** Idles the main looper until question {@code text} has shown for a while, so its choices and answer are in too. */
    private static void awaitQuestion(SecondActivity quiz, String text) {
        TextView question = quiz.findViewById(R.id.textView);
        // Each round idles the looper and sleeps 50 ms so database callbacks can post their
        // results. The loop stops once the text has matched for 5 rounds in a row, and any
        // mismatch resets that count to 0. It waits at most about 10 s and needs about 250 ms of
        // stable text.
        for (int i = 0, settled = 0; i < 200 && settled < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            settled = question.getText().toString().equals(text) ? settled + 1 : 0;
        }
        // Fails if the text never settled on the expected question within the loop's limit.
        assertEquals(text, question.getText().toString());
    }

    private static Button choice(SecondActivity quiz, int index) {
        return quiz.findViewById(CHOICES[index]);
    }

    private static int color(View view) {
        // This cast only holds once a choice has been coloured by grading.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int savedProgress() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("qnumber", 0).getInt("num", 0);
    }

    private static void assertReset(SecondActivity quiz) {
        // After the move, the hint must be back and every choice visible with the R.drawable.but
        // background, so grading colours and hidden choices do not carry over.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.imageButton).getVisibility());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, choice(quiz, i).getVisibility());
            // getCreatedFromResId names the resource the background drawable was built from.
            assertEquals(R.drawable.but, shadowOf(choice(quiz, i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void showsSavedQuestionWithItsChoices() {
        // Saved progress 1 makes the screen open on the second question.
        saveProgress(1);
        SecondActivity quiz = openQuiz("Which team won the first IPL season?");
        assertEquals("Chennai Super Kings", choice(quiz, 0).getText().toString());
        assertEquals("Mumbai Indians", choice(quiz, 1).getText().toString());
        assertEquals("Rajasthan Royals", choice(quiz, 2).getText().toString());
        assertEquals("Deccan Chargers", choice(quiz, 3).getText().toString());
    }

    @Test
    public void rightAnswerTurnsGreenAndMovesOn() {
        SecondActivity quiz = openQuiz("In which year was the first IPL season played?");
        choice(quiz, 1).performClick();
        // Index 1 is the right answer here; the colour and the saved progress are checked before
        // the looper runs, so both are set on the click itself.
        assertEquals(Color.GREEN, color(choice(quiz, 1)));
        assertEquals(1, savedProgress());
        // Advancing the clock by 2 s runs the delayed move, and assertReset checks that the
        // buttons were reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertReset(quiz);
        awaitQuestion(quiz, "Which team won the first IPL season?");
        assertEquals("Rajasthan Royals", choice(quiz, 2).getText().toString());
    }

    @Test
    public void wrongAnswerTurnsRedShowsRightOneAndMovesOn() {
        SecondActivity quiz = openQuiz("In which year was the first IPL season played?");
        choice(quiz, 3).performClick();
        assertEquals(Color.RED, color(choice(quiz, 3)));
        // A wrong answer also shows the right one in green.
        assertEquals(Color.GREEN, color(choice(quiz, 1)));
        assertEquals(1, savedProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        awaitQuestion(quiz, "Which team won the first IPL season?");
    }

    @Test
    public void tapsBeforeTheNextQuestionCountOnce() {
        SecondActivity quiz = openQuiz("In which year was the first IPL season played?");
        choice(quiz, 1).performClick();
        // The second tap on the answer and the tap on the hint's second sibling, the skip control,
        // both come while the move is pending; progress staying at 1 shows they were not counted.
        choice(quiz, 1).performClick();
        ((ViewGroup) quiz.findViewById(R.id.imageButton).getParent()).getChildAt(1).performClick();
        assertEquals(1, savedProgress());
        // 3 s of clock lets whichever move is pending run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        awaitQuestion(quiz, "Which team won the first IPL season?");
    }

    @Test
    public void closedQuizNoLongerListens() {
        saveProgress(1);
        // The controller is kept so the activity can be taken through pause, stop and destroy.
        ActivityController<SecondActivity> screen = Robolectric.buildActivity(SecondActivity.class, tapStart()).setup();
        SecondActivity quiz = screen.get();
        awaitQuestion(quiz, "Which team won the first IPL season?");
        choice(quiz, 2).performClick();
        // Destroying the screen after an answer leaves the delayed move pending.
        screen.pause().stop().destroy();
        // Writes new text into the database's 1/Question node, the question shown at progress 1; a
        // screen still listening would display it.
        Firebase shown = new Firebase(quiz.getString(R.string.firebase_url) + "1/Question");
        shown.setValue("Changed after the quiz was closed");
        try {
            awaitQuestion(quiz, "Which team won the first IPL season?");
            // The next question, due 2 s after the answer, is not asked for by the closed screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            awaitQuestion(quiz, "Which team won the first IPL season?");
        } finally {
            // Restores the text even if an assertion fails, because other tests read the same
            // node.
            shown.setValue("Which team won the first IPL season?");
        }
    }

    @Test
    public void hintHidesOneWrongChoiceAndItself() {
        SecondActivity quiz = openQuiz("In which year was the first IPL season played?");
        // Index 1 is the right answer, so the hint must hide exactly one of the other three
        // choices and then itself.
        quiz.findViewById(R.id.imageButton).performClick();
        int hidden = 0;
        for (int i = 0; i < 4; i++) {
            hidden += choice(quiz, i).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        assertEquals(1, hidden);
        assertEquals(View.VISIBLE, choice(quiz, 1).getVisibility());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.imageButton).getVisibility());
    }

    @Test
    public void skipMovesOnWithoutGrading() {
        SecondActivity quiz = openQuiz("In which year was the first IPL season played?");
        View hint = quiz.findViewById(R.id.imageButton);
        // Using the hint first lets assertReset confirm that the hint and the hidden choice come
        // back after a skip.
        hint.performClick();
        ((ViewGroup) hint.getParent()).getChildAt(1).performClick();
        // Skipping still saves progress 1.
        assertEquals(1, savedProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertReset(quiz);
        awaitQuestion(quiz, "Which team won the first IPL season?");
    }

    @Test
    public void progressIsKeptWhenTheAppStartsAgain() {
        // Index 0 is a wrong choice, yet the answer still saves progress, so a fresh launch opens
        // on the next question.
        choice(openQuiz("In which year was the first IPL season played?"), 0).performClick();
        openQuiz("Which team won the first IPL season?");
    }

    @Test
    public void lastAnswerOpensEndScreen() {
        // Progress 114 shows the final question; answering it starts popup instead of loading
        // another question.
        saveProgress(114);
        SecondActivity quiz = openQuiz("How many overs does each side bat in an IPL match?");
        choice(quiz, 1).performClick();
        assertEquals(popup.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endScreenShowsMessageAndExitButton() {
        popup end = Robolectric.buildActivity(popup.class).setup().get();
        // The content view's first child is the layout root, and that root's first child holds the
        // end message.
        ViewGroup root = (ViewGroup) ((ViewGroup) end.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(end.getString(R.string.end_message), ((TextView) root.getChildAt(0)).getText().toString());
        // Its click calls System.exit(0), which would end the test JVM: only its presence is checked.
        assertTrue(end.findViewById(R.id.btn_yes).hasOnClickListeners());
        // The screen stays open until its button is used.
        assertFalse(end.isFinishing());
    }
}
