/*
 * Stores DoseModel rows in the DoseModel table and reads them back through Room. Each row is a
 * word with its synonyms and antonyms, a one-word question and answer, and an idiom question and
 * answer. The constructor builds an insert adapter for the given database. insertAll writes a list
 * in one transaction, and getAll maps each row back by column name, highest id first.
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
public final class DoseDaoImpl implements DoseDao {
  public final RoomDatabase __db;

  /**
   * Compiled insert reused for every entity; bind fills the eight placeholders in column order.
   */
  public final EntityInsertionAdapter<DoseModel> __insertionAdapter;

  public DoseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<DoseModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on any constraint conflict and undoes its changes instead
        // of replacing an existing row.
        return "INSERT OR ABORT INTO `DoseModel` (`id`,`word`,`synonyms`,`antonyms`,`oneWordQue`,`oneWordAns`,`idiomQue`,`idiomAns`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoseModel value) {
        // The id is bound straight from the field, so the caller must set it; DoseModel.parser
        // takes it as an argument.
        stmt.bindLong(1, value.id);
        // Every string column follows the same rule: a null field becomes SQL NULL, and otherwise
        // the text is bound as it is.
        if (value.word == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.word);
        }
        if (value.synonyms == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.synonyms);
        }
        if (value.antonyms == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.antonyms);
        }
        if (value.oneWordQue == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.oneWordQue);
        }
        if (value.oneWordAns == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.oneWordAns);
        }
        if (value.idiomQue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.idiomQue);
        }
        if (value.idiomAns == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.idiomAns);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<DoseModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DoseModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoseModel value) {
      }
    };
    new EntityDeletionOrUpdateAdapter<DoseModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DoseModel` SET `id` = ?,`word` = ?,`synonyms` = ?,`antonyms` = ?,`oneWordQue` = ?,`oneWordAns` = ?,`idiomQue` = ?,`idiomAns` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoseModel value) {
      }
    };
  }

  /**
   * Runs every insert in one transaction. An exception skips setTransactionSuccessful, so
   * endTransaction rolls all rows back. An empty list inserts nothing.
   */
  public void insertAll(List<DoseModel> doses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(doses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the whole table sorted by id descending, so ids 4 and 9 come back as 9 then 4. A table
   * with no rows gives an empty list.
   */
  public List<DoseModel> getAll() {
    final String _sql = "SELECT * FROM DoseModel ORDER BY id DESC";
    // Pooled query with zero bind arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, so the column order in the table does not
      // matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfSynonyms = CursorUtil.getColumnIndexOrThrow(_cursor, "synonyms");
      final int _cursorIndexOfAntonyms = CursorUtil.getColumnIndexOrThrow(_cursor, "antonyms");
      final int _cursorIndexOfOneWordQue = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWordQue");
      final int _cursorIndexOfOneWordAns = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWordAns");
      final int _cursorIndexOfIdiomQue = CursorUtil.getColumnIndexOrThrow(_cursor, "idiomQue");
      final int _cursorIndexOfIdiomAns = CursorUtil.getColumnIndexOrThrow(_cursor, "idiomAns");
      final List<DoseModel> _result = new ArrayList<DoseModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoseModel _item;
        _item = new DoseModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        // getString returns null for SQL NULL, so null fields keep their null value through a
        // round trip with insertAll.
        _item.word = _cursor.getString(_cursorIndexOfWord);
        _item.synonyms = _cursor.getString(_cursorIndexOfSynonyms);
        _item.antonyms = _cursor.getString(_cursorIndexOfAntonyms);
        _item.oneWordQue = _cursor.getString(_cursorIndexOfOneWordQue);
        _item.oneWordAns = _cursor.getString(_cursorIndexOfOneWordAns);
        _item.idiomQue = _cursor.getString(_cursorIndexOfIdiomQue);
        _item.idiomAns = _cursor.getString(_cursorIndexOfIdiomAns);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are freed even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
