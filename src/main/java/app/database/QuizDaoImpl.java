package app.database;

import android.database.Cursor;

import e.b.k.s;
import e.s.b_2;
import e.s.c;
import e.s.h_2;
import e.s.j;
import e.s.l;
import e.u.a.f_2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class QuizDaoImpl implements QuizDao {
  public final h_2 __db;

  public final c<QuizEntity> __insertionAdapter;

  public final l __updateStatement;

  public QuizDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapter = new c<QuizEntity>(__db) {
      @Override
      public String c() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new rowid, as with unsaved
        // quizzes.
        return "INSERT OR ABORT INTO `QuizTable` (`id`,`quizType`,`quizId`,`quizTitle`,`quiz`,`quizTime`,`completed`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, QuizEntity value) {
        // Binds 0 for unsaved entities, which the nullif in the SQL turns into a generated key.
        stmt.a(1, value.getId());
        stmt.a(2, value.quizType);
        stmt.a(3, value.quizId);
        if (value.quizTitle == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.quizTitle);
        }
        if (value.quiz == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.quiz);
        }
        stmt.a(6, value.getTime());
        stmt.a(7, value.getCompleted());
      }
    };
    new b_2<QuizEntity>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `QuizTable` WHERE `id` = ?";
      }
    };
    new b_2<QuizEntity>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `QuizTable` SET `id` = ?,`quizType` = ?,`quizId` = ?,`quizTitle` = ?,`quiz` = ?,`quizTime` = ?,`completed` = ? WHERE `id` = ?";
      }
    };
    this.__updateStatement = new l(__db) {
      @Override
      public String c() {
        // Changes only the completed flag, keyed by the table id, not by quizId.
        final String _query = "UPDATE QuizTable SET completed = ? WHERE id = ?";
        return _query;
      }
    };
  }

  public List<QuizEntity> getByType(int type) {
    final String _sql = "SELECT * FROM QuizTable where quizType = ?";
    // One argument slot is reserved for the type placeholder.
    final j _statement = j.a(_sql, 1);
    // Bind positions are 1-based.
    int _argIndex = 1;
    _statement.a(_argIndex, type);
    __db.b();
    final Cursor _cursor = e.s.o.b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = s.a(_cursor, "id");
      final int _cursorIndexOfQuizType = s.a(_cursor, "quizType");
      final int _cursorIndexOfQuizId = s.a(_cursor, "quizId");
      final int _cursorIndexOfQuizTitle = s.a(_cursor, "quizTitle");
      final int _cursorIndexOfQuiz = s.a(_cursor, "quiz");
      final int _cursorIndexOfQuizTime = s.a(_cursor, "quizTime");
      final int _cursorIndexOfCompleted = s.a(_cursor, "completed");
      // Result order is not fixed since the query has no ORDER BY.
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
      // The cursor and statement are released even if a row read throws.
      _cursor.close();
      _statement.b();
    }
  }
}
