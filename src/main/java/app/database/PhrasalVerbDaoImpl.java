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
public final class PhrasalVerbDaoImpl implements PhrasalVerbDao {
  public final h_2 __db;

  public final c<PhrasalVerb> __insertionAdapter;

  public PhrasalVerbDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapter = new c<PhrasalVerb>(__db) {
      @Override
      public String c() {
        // Inserting an id that already exists aborts this statement.
        return "INSERT OR ABORT INTO `PhrasalVerbs` (`id`,`verb`,`meaning`,`bookmarked`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, PhrasalVerb value) {
        // Bind order must match the four columns listed in the insert SQL.
        stmt.a(1, value.getId());
        if (value.verb == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.verb);
        }
        if (value.meaning == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.meaning);
        }
        // bookmarked is bound as an int, never null.
        stmt.a(4, value.bookmarked);
      }
    };
    new b_2<PhrasalVerb>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `PhrasalVerbs` WHERE `id` = ?";
      }
    };
    new b_2<PhrasalVerb>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `PhrasalVerbs` SET `id` = ?,`verb` = ?,`meaning` = ?,`bookmarked` = ? WHERE `id` = ?";
      }
    };
  }

  public List<PhrasalVerb> getAll() {
    // Newest ids are returned first.
    final String _sql = "SELECT * FROM PhrasalVerbs ORDER BY id DESC";
    final j _statement = j.a(_sql, 0);
    __db.b();
    final Cursor _cursor = e.s.o.b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = s.a(_cursor, "id");
      final int _cursorIndexOfVerb = s.a(_cursor, "verb");
      final int _cursorIndexOfMeaning = s.a(_cursor, "meaning");
      final int _cursorIndexOfBookmarked = s.a(_cursor, "bookmarked");
      // Presized to the cursor row count.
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
      _cursor.close();
      _statement.b();
    }
  }
}
