package app.database;

import android.database.Cursor;

import e.b.k.s;
import e.s.b_2;
import e.s.c;
import e.s.h_2;
import e.s.j;
import e.u.a.f_2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConfusedWordsDaoImpl implements ConfusedWordsDao {
  public final h_2 __db;

  public final c<ConfusedWord> __insertionAdapter;

  public ConfusedWordsDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapter = new c<ConfusedWord>(__db) {
      @Override
      public String c() {
        // OR ABORT makes a duplicate id fail this statement and roll back its changes.
        return "INSERT OR ABORT INTO `ConfusedWords` (`id`,`fWord`,`fWordAns`,`sWord`,`sWordAns`,`bookmarked`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, ConfusedWord value) {
        // Column positions are 1-based and must follow the column list order in the SQL above.
        stmt.a(1, value.getId());
        // Null strings are bound as SQL NULL rather than passed as a value.
        if (value.fWord == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.fWord);
        }
        if (value.fWordAns == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.fWordAns);
        }
        if (value.sWord == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.sWord);
        }
        if (value.sWordAns == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.sWordAns);
        }
        // Stored as an int flag; the parser always starts it at 0.
        stmt.a(6, value.bookmarked);
      }
    };
    // These delete and update adapters are built but never kept in a field.
    new b_2<ConfusedWord>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `ConfusedWords` WHERE `id` = ?";
      }
    };
    new b_2<ConfusedWord>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `ConfusedWords` SET `id` = ?,`fWord` = ?,`fWordAns` = ?,`sWord` = ?,`sWordAns` = ?,`bookmarked` = ? WHERE `id` = ?";
      }
    };
  }

  public List<ConfusedWord> getAll() {
    // Newest ids come first because of the descending order.
    final String _sql = "SELECT * FROM ConfusedWords ORDER BY id DESC";
    final j _statement = j.a(_sql, 0);
    __db.b();
    final Cursor _cursor = e.s.o.b_2.a(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so the SELECT * column order does not matter.
      final int _cursorIndexOfId = s.a(_cursor, "id");
      final int _cursorIndexOfFWord = s.a(_cursor, "fWord");
      final int _cursorIndexOfFWordAns = s.a(_cursor, "fWordAns");
      final int _cursorIndexOfSWord = s.a(_cursor, "sWord");
      final int _cursorIndexOfSWordAns = s.a(_cursor, "sWordAns");
      final int _cursorIndexOfBookmarked = s.a(_cursor, "bookmarked");
      // Presizing from the row count avoids regrowing the list.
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
      _cursor.close();
      _statement.b();
    }
  }
}
