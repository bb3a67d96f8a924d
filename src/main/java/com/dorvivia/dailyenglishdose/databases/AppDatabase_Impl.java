/*
 * Concrete database: on the first open of the file it creates the four tables and writes the
 * identity hash into Room's master table, on every open it hands the connection to the
 * invalidation tracker, and it builds each data access object lazily, once per database instance.
 * clearAllTables empties all four tables in one transaction.
 */
package com.dorvivia.dailyenglishdose.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.ConfusedWordsDaoImpl;
import app.database.DoseDaoImpl;
import app.database.PhrasalVerbDaoImpl;
import app.database.QuizDaoImpl;

import java.util.HashMap;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile DoseDaoImpl _doseDao;

  private volatile QuizDaoImpl _quizDao;

  private volatile ConfusedWordsDaoImpl _confusedWordsDao;

  private volatile PhrasalVerbDaoImpl _phrasalVerbDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1, with identity hash and legacy hash both "english_dose_v1"; on open Room
    // compares them with the hash that createAllTables stores, so all three strings must stay
    // equal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a plain NOT NULL primary key, so rows here keep the id the caller sets, unlike
        // QuizTable below, whose id SQLite assigns through AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DoseModel` (`id` INTEGER NOT NULL, `word` TEXT, `synonyms` TEXT, `antonyms` TEXT, `oneWordQue` TEXT, `oneWordAns` TEXT, `idiomQue` TEXT, `idiomAns` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuizTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quizType` INTEGER NOT NULL, `quizId` INTEGER NOT NULL, `quizTitle` TEXT, `quiz` TEXT, `quizTime` INTEGER NOT NULL, `completed` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfusedWords` (`id` INTEGER NOT NULL, `fWord` TEXT, `fWordAns` TEXT, `sWord` TEXT, `sWordAns` TEXT, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhrasalVerbs` (`id` INTEGER NOT NULL, `verb` TEXT, `meaning` TEXT, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's master table holds the identity hash written on the next line, which later opens
        // read back.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery("english_dose_v1"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DoseModel`");
        _db.execSQL("DROP TABLE IF EXISTS `QuizTable`");
        _db.execSQL("DROP TABLE IF EXISTS `ConfusedWords`");
        _db.execSQL("DROP TABLE IF EXISTS `PhrasalVerbs`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up, since the tracker works on this
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports the schema as matching without checking any table.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "english_dose_v1", "english_dose_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views; the four names given are the tables whose writes the tracker
    // watches, and they must match the tables created above.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "DoseModel", "QuizTable", "ConfusedWords", "PhrasalVerbs");
  }

  @Override
  public void clearAllTables() {
    // Room raises an error if this runs on the main thread, unless main-thread queries were
    // allowed when the database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes run in one transaction: endTransaction in the finally block commits only
      // when setTransactionSuccessful was reached, otherwise every table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DoseModel`");
      _db.execSQL("DELETE FROM `QuizTable`");
      _db.execSQL("DELETE FROM `ConfusedWords`");
      _db.execSQL("DELETE FROM `PhrasalVerbs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public DoseDaoImpl doseDao() {
    // Locking on the database instance makes concurrent first calls share one DAO; the other three
    // accessors follow the same pattern.
    synchronized (this) {
      if (_doseDao == null) {
        _doseDao = new DoseDaoImpl(this);
      }
      return _doseDao;
    }
  }

  @Override
  public QuizDaoImpl quizDao() {
    synchronized (this) {
      if (_quizDao == null) {
        _quizDao = new QuizDaoImpl(this);
      }
      return _quizDao;
    }
  }

  @Override
  public ConfusedWordsDaoImpl confusedWordsDao() {
    synchronized (this) {
      if (_confusedWordsDao == null) {
        _confusedWordsDao = new ConfusedWordsDaoImpl(this);
      }
      return _confusedWordsDao;
    }
  }

  @Override
  public PhrasalVerbDaoImpl phrasalVerbDao() {
    synchronized (this) {
      if (_phrasalVerbDao == null) {
        _phrasalVerbDao = new PhrasalVerbDaoImpl(this);
      }
      return _phrasalVerbDao;
    }
  }
}
