/*
 * Maps PhrasalVerb objects to the PhrasalVerbs table through Room. The constructor prepares an
 * insert adapter for the given database, and getAll reads every row back, highest id first, into
 * new PhrasalVerb objects.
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
public final class PhrasalVerbDaoImpl implements PhrasalVerbDao {
  public final RoomDatabase __db;

  /**
   * Compiled insert for four columns; bind writes id, verb, meaning and bookmarked in that order.
   */
  public final EntityInsertionAdapter<PhrasalVerb> __insertionAdapter;

  public PhrasalVerbDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<PhrasalVerb>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict rather than replacing an existing
        // row.
        return "INSERT OR ABORT INTO `PhrasalVerbs` (`id`,`verb`,`meaning`,`bookmarked`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhrasalVerb value) {
        stmt.bindLong(1, value.getId());
        // Null strings go in as SQL NULL, because bindString does not accept null.
        if (value.verb == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.verb);
        }
        if (value.meaning == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.meaning);
        }
        stmt.bindLong(4, value.bookmarked);
      }
    };
    new EntityDeletionOrUpdateAdapter<PhrasalVerb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PhrasalVerbs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhrasalVerb value) {
      }
    };
    new EntityDeletionOrUpdateAdapter<PhrasalVerb>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PhrasalVerbs` SET `id` = ?,`verb` = ?,`meaning` = ?,`bookmarked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhrasalVerb value) {
      }
    };
  }

  /**
   * Returns all rows by id descending. With ids built as category times ten plus position,
   * category 3's entries 31 to 33 come back as 33, 32, 31, ahead of category 2's entries. An empty
   * table yields an empty list.
   */
  public List<PhrasalVerb> getAll() {
    final String _sql = "SELECT * FROM PhrasalVerbs ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Room's DBUtil runs the pooled query without copying the cursor and with no cancellation
    // signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVerb = CursorUtil.getColumnIndexOrThrow(_cursor, "verb");
      final int _cursorIndexOfMeaning = CursorUtil.getColumnIndexOrThrow(_cursor, "meaning");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final List<PhrasalVerb> _result = new ArrayList<PhrasalVerb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhrasalVerb _item;
        _item = new PhrasalVerb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _item.verb = _cursor.getString(_cursorIndexOfVerb);
        _item.meaning = _cursor.getString(_cursorIndexOfMeaning);
        final int _tmpBookmarked;
        _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
        _item.bookmarked = _tmpBookmarked;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even on failure.
      _cursor.close();
      _statement.release();
    }
  }
}
