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
public final class DoseDaoImpl implements DoseDao {
  public final h_2 __db;

  public final c<DoseModel> __insertionAdapter;

  public DoseDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapter = new c<DoseModel>(__db) {
      @Override
      public String c() {
        // OR ABORT makes a row with an existing id fail the insert.
        return "INSERT OR ABORT INTO `DoseModel` (`id`,`word`,`synonyms`,`antonyms`,`oneWordQue`,`oneWordAns`,`idiomQue`,`idiomAns`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, DoseModel value) {
        stmt.a(1, value.id);
        if (value.word == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.word);
        }
        if (value.synonyms == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.synonyms);
        }
        if (value.antonyms == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.antonyms);
        }
        if (value.oneWordQue == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.oneWordQue);
        }
        if (value.oneWordAns == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.oneWordAns);
        }
        if (value.idiomQue == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.idiomQue);
        }
        if (value.idiomAns == null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.idiomAns);
        }
      }
    };
    // Built only for the side effect of construction; no reference is kept.
    new b_2<DoseModel>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `DoseModel` WHERE `id` = ?";
      }
    };
    new b_2<DoseModel>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `DoseModel` SET `id` = ?,`word` = ?,`synonyms` = ?,`antonyms` = ?,`oneWordQue` = ?,`oneWordAns` = ?,`idiomQue` = ?,`idiomAns` = ? WHERE `id` = ?";
      }
    };
  }

  /**
   * All rows go in one transaction, so a failure on any row leaves none of them inserted.
   */
  public void insertAll(List<DoseModel> contacts) {
    __db.b();
    __db.c();
    try {
      // The transaction is marked successful only after every row is inserted.
      __insertionAdapter.a(contacts);
      __db.k();
    } finally {
      // Ends the transaction; if the success mark was skipped the rows are rolled back.
      __db.e();
    }
  }

  public List<DoseModel> getAll() {
    // Rows come back highest id first.
    final String _sql = "SELECT * FROM DoseModel ORDER BY id DESC";
    final j _statement = j.a(_sql, 0);
    __db.b();
    final Cursor _cursor = e.s.o.b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = s.a(_cursor, "id");
      final int _cursorIndexOfWord = s.a(_cursor, "word");
      final int _cursorIndexOfSynonyms = s.a(_cursor, "synonyms");
      final int _cursorIndexOfAntonyms = s.a(_cursor, "antonyms");
      final int _cursorIndexOfOneWordQue = s.a(_cursor, "oneWordQue");
      final int _cursorIndexOfOneWordAns = s.a(_cursor, "oneWordAns");
      final int _cursorIndexOfIdiomQue = s.a(_cursor, "idiomQue");
      final int _cursorIndexOfIdiomAns = s.a(_cursor, "idiomAns");
      // Capacity matches the row count, so the list never grows.
      final List<DoseModel> _result = new ArrayList<DoseModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoseModel _item;
        _item = new DoseModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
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
      _cursor.close();
      _statement.b();
    }
  }
}
