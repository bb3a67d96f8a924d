/*
 * Stores ConfusedWord rows in the ConfusedWords table and reads them back through Room. The
 * constructor prepares an insert adapter bound to the given database. insertAll writes a whole
 * list inside one transaction. getAll reads every row back, highest id first, and maps the columns
 * by name into new ConfusedWord objects.
 */
package app.database;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConfusedWordsDaoImpl implements ConfusedWordsDao {
  public final RoomDatabase __db;

  /**
   * Reusable compiled insert; its bind method fills the six placeholders in column order for each
   * entity.
   */
  public final EntityInsertionAdapter<ConfusedWord> __insertionAdapter;

  public ConfusedWordsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<ConfusedWord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint conflict fail the statement and roll back its changes
        // rather than replace an existing row.
        return "INSERT OR ABORT INTO `ConfusedWords` (`id`,`fWord`,`fWordAns`,`sWord`,`sWordAns`,`bookmarked`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfusedWord value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL, because bindString does not accept null.
        if (value.fWord == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fWord);
        }
        if (value.fWordAns == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fWordAns);
        }
        if (value.sWord == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sWord);
        }
        if (value.sWordAns == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sWordAns);
        }
        // bookmarked is stored as an integer, which is 0 for parsed rows.
        stmt.bindLong(6, value.bookmarked);
      }
    };
    new EntityDeletionOrUpdateAdapter<ConfusedWord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ConfusedWords` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfusedWord value) {
      }
    };
    new EntityDeletionOrUpdateAdapter<ConfusedWord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ConfusedWords` SET `id` = ?,`fWord` = ?,`fWordAns` = ?,`sWord` = ?,`sWordAns` = ?,`bookmarked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfusedWord value) {
      }
    };
  }

  /**
   * Inserts all words in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls every row back. assertNotSuspendingTransaction checks that
   * the call is not made from inside a suspending transaction.
   */
  public void insertAll(List<ConfusedWord> words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row sorted by id descending, so ids 1, 2, 3 come back as 3, 2, 1. An empty table
   * gives an empty list.
   */
  public List<ConfusedWord> getAll() {
    final String _sql = "SELECT * FROM ConfusedWords ORDER BY id DESC";
    // Takes a pooled query with no arguments; the release call in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFWord = CursorUtil.getColumnIndexOrThrow(_cursor, "fWord");
      final int _cursorIndexOfFWordAns = CursorUtil.getColumnIndexOrThrow(_cursor, "fWordAns");
      final int _cursorIndexOfSWord = CursorUtil.getColumnIndexOrThrow(_cursor, "sWord");
      final int _cursorIndexOfSWordAns = CursorUtil.getColumnIndexOrThrow(_cursor, "sWordAns");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      // Sizes the list to the row count so it does not need to grow.
      final List<ConfusedWord> _result = new ArrayList<ConfusedWord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfusedWord _item;
        _item = new ConfusedWord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _item.fWord = _cursor.getString(_cursorIndexOfFWord);
        _item.fWordAns = _cursor.getString(_cursorIndexOfFWordAns);
        _item.sWord = _cursor.getString(_cursorIndexOfSWord);
        _item.sWordAns = _cursor.getString(_cursorIndexOfSWordAns);
        final int _tmpBookmarked;
        _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
        _item.bookmarked = _tmpBookmarked;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are freed even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
