/*
 * Persists QuizEntity rows in QuizTable through Room. save inserts a list in one transaction and
 * writes the generated row ids back into the entities. getByType reads back all quizzes of one
 * type. The constructor also prepares a shared statement that sets the completed flag of one row,
 * chosen by id.
 */
package app.database;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class QuizDaoImpl implements QuizDao {
  public final RoomDatabase __db;

  /**
   * Insert adapter whose id placeholder passes through nullif, so unsaved entities get their ids
   * from the database.
   */
  public final EntityInsertionAdapter<QuizEntity> __insertionAdapter;

  public final SharedSQLiteStatement __updateStatement;

  public QuizDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<QuizEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets the database choose the id for a
        // freshly parsed quiz; any nonzero id is inserted as given.
        return "INSERT OR ABORT INTO `QuizTable` (`id`,`quizType`,`quizId`,`quizTitle`,`quiz`,`quizTime`,`completed`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.quizType);
        stmt.bindLong(3, value.quizId);
        if (value.quizTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.quizTitle);
        }
        if (value.quiz == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.quiz);
        }
        // quizTime and completed are read through getters that return those same fields.
        stmt.bindLong(6, value.getTime());
        stmt.bindLong(7, value.getCompleted());
      }
    };
    new EntityDeletionOrUpdateAdapter<QuizEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `QuizTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizEntity value) {
      }
    };
    new EntityDeletionOrUpdateAdapter<QuizEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `QuizTable` SET `id` = ?,`quizType` = ?,`quizId` = ?,`quizTitle` = ?,`quiz` = ?,`quizTime` = ?,`completed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizEntity value) {
      }
    };
    // The two placeholders take, in order, the new completed value and then the row id.
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE QuizTable SET completed = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * All rows go in one transaction; each quiz takes the row id it was stored under, which the play
   * screen updates.
   */
  public void save(List<QuizEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the list, so ids[i] belongs to list.get(i); each
      // long row id is narrowed to int.
      long[] ids = __insertionAdapter.insertAndReturnIdsArray(list);
      for (int i = 0; i < ids.length; i++) list.get(i).id = (int) ids[i];
      __db.setTransactionSuccessful();
    } finally {
      // If any insert aborts, no ids are written back, and endTransaction rolls back the rows
      // already inserted.
      __db.endTransaction();
    }
  }

  /**
   * Returns every quiz whose quizType equals type. There is no ORDER BY, so rows come in whatever
   * order SQLite yields them. No match gives an empty list.
   */
  public List<QuizEntity> getByType(int type) {
    final String _sql = "SELECT * FROM QuizTable where quizType = ?";
    // Pooled query sized for one argument; type is bound at position 1, and the statement is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuizType = CursorUtil.getColumnIndexOrThrow(_cursor, "quizType");
      final int _cursorIndexOfQuizId = CursorUtil.getColumnIndexOrThrow(_cursor, "quizId");
      final int _cursorIndexOfQuizTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "quizTitle");
      final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
      final int _cursorIndexOfQuizTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizTime");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final List<QuizEntity> _result = new ArrayList<QuizEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuizEntity _item;
        _item = new QuizEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpQuizType;
        _tmpQuizType = _cursor.getInt(_cursorIndexOfQuizType);
        _item.quizType = _tmpQuizType;
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        _item.quizId = _tmpQuizId;
        // quizTitle and quiz become null wherever the column holds NULL.
        _item.quizTitle = _cursor.getString(_cursorIndexOfQuizTitle);
        _item.quiz = _cursor.getString(_cursorIndexOfQuiz);
        final int _tmpQuizTime;
        _tmpQuizTime = _cursor.getInt(_cursorIndexOfQuizTime);
        _item.quizTime = _tmpQuizTime;
        final int _tmpCompleted;
        _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted);
        _item.completed = _tmpCompleted;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
