/*
 * Opens the FAQ screen and clicks each of the twelve questions twice, checking after every click
 * which answers and icons are shown. Four parallel id arrays tie index i to a question row, its
 * answer, its plus icon and its minus icon, and shows walks them together. After the first click
 * only that question's answer and minus icon are visible and every other question keeps its plus
 * icon; the second click returns all questions to closed. Pictures of the closed screen and of the
 * second question open are saved.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import dyna.periscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 16: each FAQ question shows and hides its own answer and swaps its plus and minus icons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaqTest {
    /**
     * Entry i of QUESTION, ANSWER, PLUS and MINUS belongs to the same question; shows loops over
     * QUESTION.length, so all four arrays need that length and order.
     */
    private static final int[] QUESTION = {R.id.linear_first, R.id.linear_second, R.id.linear_third, R.id.linear_fourth,
            R.id.linear_fifth, R.id.linear_sixth, R.id.linear_seventh, R.id.linear_eigth, R.id.linear_ninth, R.id.linear_tenth,
            R.id.linear_eleventh, R.id.linear_twelth};
    private static final int[] ANSWER = {R.id.l1, R.id.l2, R.id.l3, R.id.l4, R.id.l5, R.id.l6, R.id.l7, R.id.l8, R.id.l9,
            R.id.l10, R.id.l11, R.id.l12};
    private static final int[] PLUS = {R.id.plusfaq, R.id.plusfaq1, R.id.plusfaq2, R.id.plusfaq3, R.id.plusfaq4,
            R.id.plusfaq5, R.id.plusfaq6, R.id.plusfaq7, R.id.plusfaq8, R.id.plusfaq9, R.id.plusfaq11, R.id.plusfaq12};
    private static final int[] MINUS = {R.id.minusfaq, R.id.minusfaq1, R.id.minusfaq2, R.id.minusfaq3, R.id.minusfaq4,
            R.id.minusfaq5, R.id.minusfaq6, R.id.minusfaq7, R.id.minusfaq8, R.id.minusfaq9, R.id.minusfaq11, R.id.minusfaq12};

    /** Checks every question's answer and icons against the one that should be open (-1: none). */
    private static void shows(Faq faq, int open) {
        for (int i = 0; i < QUESTION.length; i++) {
            boolean shown = i == open;
            // Messages number questions from 1, so a failure on index 0 reads "answer 1".
            assertEquals("answer " + (i + 1), shown ? View.VISIBLE : View.GONE, faq.findViewById(ANSWER[i]).getVisibility());
            assertEquals("plus " + (i + 1), shown ? View.GONE : View.VISIBLE, faq.findViewById(PLUS[i]).getVisibility());
            assertEquals("minus " + (i + 1), shown ? View.VISIBLE : View.GONE, faq.findViewById(MINUS[i]).getVisibility());
        }
    }

    @Test
    public void eachQuestionShowsAndHidesItsOwnAnswer() {
        Faq faq = start(Faq.class);
        picture(faq.getWindow().getDecorView(), "faq");
        // -1 matches no index, so every answer and minus icon must be hidden and every plus icon
        // shown.
        shows(faq, -1);
        for (int i = 0; i < QUESTION.length; i++) {
            faq.findViewById(QUESTION[i]).performClick();
            shows(faq, i);
            if (i == 1) {
                // Idling first lets the opened answer lay out, so the picture shows it expanded.
                shadowOf(Looper.getMainLooper()).idle();
                picture(faq.getWindow().getDecorView(), "faq-open");
            }
            // Closing each question again means every click starts from all closed, so a question
            // that also opened or closed another would fail shows.
            faq.findViewById(QUESTION[i]).performClick();
            shows(faq, -1);
        }
    }
}
