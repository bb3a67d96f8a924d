/*
 * Keeps one Room database per process: the Companion's getInstance builds it on the first call
 * from the application context and returns that same object afterwards, and the four abstract
 * methods hand out its data access objects.
 */
package com.dorvivia.dailyenglishdose.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.ConfusedWordsDaoImpl;
import app.database.DoseDaoImpl;
import app.database.PhrasalVerbDaoImpl;
import app.database.QuizDaoImpl;

/**
 * The app's Room database of doses, quizzes, confused words and phrasal verbs, one per process.
 */
public abstract class AppDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion();

    /**
     * Read and written only under the AppDatabase.class lock in getInstance; the test driver
     * clears this field by its name through reflection, so renaming it breaks that reset.
     */
    private static volatile AppDatabase instance;

    public abstract DoseDaoImpl doseDao();

    public abstract QuizDaoImpl quizDao();

    public abstract ConfusedWordsDaoImpl confusedWordsDao();

    public abstract PhrasalVerbDaoImpl phrasalVerbDao();

    public static final class Companion {
        public final AppDatabase getInstance(Context context) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "english_dose_db").build();
                }
                return instance;
            }
        }
    }
}
