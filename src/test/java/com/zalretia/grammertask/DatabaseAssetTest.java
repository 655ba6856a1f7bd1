/*
 * Checks the question database that a fresh install gets. The database is created from the asset
 * and opened. Then the per-chapter counts, each chapter's questions, a pull of every topic
 * question, two id ranges used as levels and the logo table are compared with fixed expectations.
 * Every read goes through DatabaseHandler, so createdatabase and opendatabase must run before it.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.activity.AppIntroActivity;
import com.database.DatabaseHandler;
import com.entity.LogoEntity;
import com.entity.RandomEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAssetTest {

    @Test
    public void aFreshInstallCopiesTheAssetWithTopicsLevelsAndLogos() throws Exception {
        // Robolectric starts the intro screen only so that the handler has an Activity to use as
        // its Context.
        Activity activity = Robolectric.setupActivity(AppIntroActivity.class);
        DatabaseHandler db = new DatabaseHandler(activity);
        db.createdatabase();
        db.opendatabase();

        List<String> counts = db.getListCount(activity);
        // The loop reads entry chapter - 1, so chapter 1 is checked at index 0, and the 28th entry
        // is not checked here.
        assertEquals(28, counts.size());
        for (int chapter = 1; chapter <= 27; chapter++) {
            int count = Integer.parseInt(counts.get(chapter - 1));
            assertTrue("chapter " + chapter, count > 0);
            List<RandomEntity> questions = db.getChapterQuestion(chapter);
            assertEquals(count, questions.size());
            for (RandomEntity question : questions) {
                assertEquals("" + chapter, question.getChapterNo());
                int answer = Integer.parseInt(question.getAnswer());
                // The right text is the option at the one-based answer number, so answer "2" picks
                // option2.
                String right = new String[]{question.getOption1(), question.getOption2(), question.getOption3(), question.getOption4()}[answer - 1];
                assertFalse(question.getQuestion(), right == null || right.isEmpty());
            }
        }

        // Every question with a topic is there once, so a topic or a random quiz never repeats one.
        Set<String> distinct = new HashSet<>();
        List<RandomEntity> all = db.getRandomQuestion(-1);
        for (RandomEntity question : all) {
            // A question counts as a duplicate when its text and first two options match
            // another's, joined with "|".
            distinct.add(question.getQuestion() + "|" + question.getOption1() + "|" + question.getOption2());
        }
        assertEquals(all.size(), distinct.size());

        // Each range spans 20 ids, so each level holds 20 questions, and level 1 starts at id
        // 1601.
        List<RandomEntity> level1 = db.getLevelwiseQuestion(1601, 1620);
        List<RandomEntity> level10 = db.getLevelwiseQuestion(1781, 1800);
        assertEquals(20, level1.size());
        assertEquals(20, level10.size());
        assertEquals("1601", level1.get(0).getId());
        for (RandomEntity question : level10) {
            assertFalse(question.getOption4() == null);
        }

        List<LogoEntity> logos = db.getAllLogo();
        assertEquals(32, logos.size());
        for (LogoEntity logo : logos) {
            // Every logo name is stored in lower case, and none is solved yet, so success is "0".
            assertEquals(logo.getName().toLowerCase(), logo.getName());
            assertEquals("0", logo.getSuccess());
        }
    }
}
