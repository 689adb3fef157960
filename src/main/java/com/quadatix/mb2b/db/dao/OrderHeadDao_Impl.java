/*
 * Stores and loads OrderHead rows in the OrderHead SQLite table through Room. The constructor
 * builds three reusable write statements: an insert-or-replace and an update-or-replace that bind
 * all eighteen columns in one fixed order, and a bare delete. Each write method wraps its
 * statement in its own transaction, so a failure part way leaves the table as it was. The read
 * methods compile a pooled query, find columns by name, and rebuild each row with the same null
 * checks, turning Long timestamp columns back into Date through one shared DateConverter. getAsync
 * defers its list query until an RxJava subscriber asks for it, while every other method runs on
 * the calling thread.
 */
package com.quadatix.mb2b.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadatix.mb2b.db.converter.DateConverter;
import com.quadatix.mb2b.db.entity.OrderHead;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The warnings are suppressed for the whole class because the Room utility calls used below
 * include deprecated ones.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderHeadDao_Impl implements OrderHeadDao {
  // Every statement, query and transaction goes through this database. The write methods rely on
  // its begin, set-successful and end calls to commit or roll back.
  private final RoomDatabase __db;

  // This adapter is shared by both insert overloads. Room compiles its statement on first use and
  // reuses it afterwards, so the SQL text in createQuery is fixed for the life of this object.
  private final EntityInsertionAdapter<OrderHead> __insertionAdapterOfOrderHead;

  // This adapter is used only by update. Its binder fills the same eighteen positions as the
  // insertion binder, plus a nineteenth for the WHERE key.
  private final EntityDeletionOrUpdateAdapter<OrderHead> __updateAdapterOfOrderHead;

  // This shared statement backs deleteAll. It is acquired and released around each call rather
  // than held, so concurrent callers do not bind into the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both binders and every reader. Dates leave as Long through
  // toTimestamp and come back through toDate, so the two conversions must stay inverses of each
  // other.
  private final DateConverter __dateConverter = new DateConverter();

  // Only wires up statement objects here. No SQL runs and nothing is compiled until a method
  // acquires a statement, so building this object is cheap.
  public OrderHeadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderHead = new EntityInsertionAdapter<OrderHead>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an OrderHead whose key already exists deletes the old row and
        // writes the new one rather than failing. A second insert with the same id therefore acts
        // as a full overwrite of all eighteen columns.
        return "INSERT OR REPLACE INTO `OrderHead` (`id`,`appId`,`supplierId`,`dateCreate`,`dateExecute`,`stateId`,`customerId`,`amount`,`comment`,`deliveryTypeId`,`deliveryPaymentAmount`,`number`,`dateSave`,`invoiceDate`,`invoiceStateId`,`invoiceAmount`,`invoicePaymentAmount`,`invoiceDebet`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderHead value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // appId is bound with no null check, and the readers fetch it with getInt, so it is always
        // written as a plain integer.
        stmt.bindLong(2, value.getAppId());
        if (value.getSupplierId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSupplierId());
        }
        final Long _tmp;
        // The converter turns the Date into a Long. A null result becomes SQL NULL, which the
        // readers turn back into a null Date.
        _tmp = __dateConverter.toTimestamp(value.getDateCreate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getDateExecute());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // stateId is always written as a number. getForSend selects rows by stateId = 0, so the
        // value stored here decides whether a row is picked up for sending.
        stmt.bindLong(6, value.getStateId());
        if (value.getCustomerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomerId());
        }
        // amount and deliveryPaymentAmount are bound as doubles with no null branch. The readers
        // likewise fetch them with getDouble, which has no null case.
        stmt.bindDouble(8, value.getAmount());
        if (value.getComment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComment());
        }
        stmt.bindLong(10, value.getDeliveryTypeId());
        stmt.bindDouble(11, value.getDeliveryPaymentAmount());
        // number is bound as text, so SQLite's comparison rules for the stored values govern both
        // the ORDER BY number clauses and the MAX(number) in getLastNum.
        if (value.getNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNumber());
        }
        final Long _tmp_2;
        _tmp_2 = __dateConverter.toTimestamp(value.getDateSave());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __dateConverter.toTimestamp(value.getInvoiceDate());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        // The four invoice columns are nullable boxed values. Null is stored as SQL NULL and read
        // back as null rather than 0, so "no invoice data" stays distinct from a zero amount.
        if (value.getInvoiceStateId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getInvoiceStateId());
        }
        if (value.getInvoiceAmount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getInvoiceAmount());
        }
        if (value.getInvoicePaymentAmount() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getInvoicePaymentAmount());
        }
        if (value.getInvoiceDebet() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getInvoiceDebet());
        }
      }
    };
    this.__updateAdapterOfOrderHead = new EntityDeletionOrUpdateAdapter<OrderHead>(__db) {
      @Override
      public String createQuery() {
        // The SET list covers every column, so an update rewrites the whole row from the object
        // and never just the changed fields. OR REPLACE resolves any constraint conflict the new
        // values cause by removing the other conflicting row instead of aborting.
        return "UPDATE OR REPLACE `OrderHead` SET `id` = ?,`appId` = ?,`supplierId` = ?,`dateCreate` = ?,`dateExecute` = ?,`stateId` = ?,`customerId` = ?,`amount` = ?,`comment` = ?,`deliveryTypeId` = ?,`deliveryPaymentAmount` = ?,`number` = ?,`dateSave` = ?,`invoiceDate` = ?,`invoiceStateId` = ?,`invoiceAmount` = ?,`invoicePaymentAmount` = ?,`invoiceDebet` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderHead value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getAppId());
        if (value.getSupplierId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSupplierId());
        }
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getDateCreate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getDateExecute());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        stmt.bindLong(6, value.getStateId());
        if (value.getCustomerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomerId());
        }
        stmt.bindDouble(8, value.getAmount());
        if (value.getComment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComment());
        }
        stmt.bindLong(10, value.getDeliveryTypeId());
        stmt.bindDouble(11, value.getDeliveryPaymentAmount());
        if (value.getNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNumber());
        }
        final Long _tmp_2;
        _tmp_2 = __dateConverter.toTimestamp(value.getDateSave());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __dateConverter.toTimestamp(value.getInvoiceDate());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        if (value.getInvoiceStateId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getInvoiceStateId());
        }
        if (value.getInvoiceAmount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getInvoiceAmount());
        }
        if (value.getInvoicePaymentAmount() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getInvoicePaymentAmount());
        }
        if (value.getInvoiceDebet() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getInvoiceDebet());
        }
        // The WHERE value is the same id bound into SET at position 1, so an update never moves a
        // row to a new key. A null id binds NULL here, and since "id = NULL" is never true in SQL,
        // such an update changes no row.
        if (value.getId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this empties the whole table in one statement.
        final String _query = "DELETE FROM OrderHead";
        return _query;
      }
    };
  }

  // The insert runs in its own transaction, and endTransaction in the finally block commits only
  // if setTransactionSuccessful was reached. On an exception the row is rolled back and the
  // exception still reaches the caller.
  @Override
  public void insert(final OrderHead item) {
    // Room throws here if the call is made inside a coroutine-based transaction, where blocking
    // work on this thread could deadlock the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderHead.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction, so it is all-or-nothing. If item three of five
  // fails, the two already written are rolled back too. An empty list writes nothing and commits
  // an empty transaction.
  @Override
  public void insert(final List<OrderHead> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderHead.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The adapter finds the row by id and overwrites every column. The count of changed rows is
  // thrown away, so updating an OrderHead that is not stored yet does nothing and gives no error;
  // callers who need the row created must use insert.
  @Override
  public void update(final OrderHead item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOrderHead.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every OrderHead row in one transaction, and nothing is returned to tell how many rows
  // were removed.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction starts. It is handed back
    // only after endTransaction in the finally block, so it is never released while it may still
    // be running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Loads every row with the newest dateCreate first, and rows with equal dates are ordered by
  // number, highest first. SQLite sorts NULL below every value, so in this descending order rows
  // without a dateCreate come last.
  @Override
  public List<OrderHead> get() {
    final String _sql = "SELECT * FROM OrderHead ORDER BY dateCreate DESC, number DESC";
    // The pooled query takes zero bind arguments here. It must be returned with release, which the
    // finally block does even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil not to copy the cursor into memory first, and null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the table's physical column order does not matter. A
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
      final int _cursorIndexOfDateCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreate");
      final int _cursorIndexOfDateExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "dateExecute");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfDeliveryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTypeId");
      final int _cursorIndexOfDeliveryPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPaymentAmount");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDateSave = CursorUtil.getColumnIndexOrThrow(_cursor, "dateSave");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
      final int _cursorIndexOfInvoiceStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceStateId");
      final int _cursorIndexOfInvoiceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceAmount");
      final int _cursorIndexOfInvoicePaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicePaymentAmount");
      final int _cursorIndexOfInvoiceDebet = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDebet");
      // Sizing the list from getCount avoids regrowth, and an empty table yields an empty list,
      // never null.
      final List<OrderHead> _result = new ArrayList<OrderHead>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrderHead _item;
        final String _tmpId;
        // getString returns null for a NULL cell, so text columns need no isNull check, unlike the
        // Long, Integer and Double columns below.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpAppId;
        // appId, stateId and deliveryTypeId are read with getInt and no isNull check. A NULL cell
        // would give whatever the Cursor implementation returns for getInt on NULL, rather than
        // null.
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpSupplierId;
        _tmpSupplierId = _cursor.getString(_cursorIndexOfSupplierId);
        final Date _tmpDateCreate;
        final Long _tmp;
        // The isNull check comes first because getLong has no way to report NULL. A NULL cell must
        // become a null Long so that toDate gets null instead of a real-looking timestamp.
        if (_cursor.isNull(_cursorIndexOfDateCreate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateCreate);
        }
        _tmpDateCreate = __dateConverter.toDate(_tmp);
        final Date _tmpDateExecute;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateExecute)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateExecute);
        }
        _tmpDateExecute = __dateConverter.toDate(_tmp_1);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final int _tmpDeliveryTypeId;
        _tmpDeliveryTypeId = _cursor.getInt(_cursorIndexOfDeliveryTypeId);
        final double _tmpDeliveryPaymentAmount;
        _tmpDeliveryPaymentAmount = _cursor.getDouble(_cursorIndexOfDeliveryPaymentAmount);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final Date _tmpDateSave;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateSave)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateSave);
        }
        _tmpDateSave = __dateConverter.toDate(_tmp_2);
        final Date _tmpInvoiceDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfInvoiceDate);
        }
        _tmpInvoiceDate = __dateConverter.toDate(_tmp_3);
        // The invoice columns are read into boxed types after an isNull check. This keeps the null
        // meaning the binders gave them when writing.
        final Integer _tmpInvoiceStateId;
        if (_cursor.isNull(_cursorIndexOfInvoiceStateId)) {
          _tmpInvoiceStateId = null;
        } else {
          _tmpInvoiceStateId = _cursor.getInt(_cursorIndexOfInvoiceStateId);
        }
        final Double _tmpInvoiceAmount;
        if (_cursor.isNull(_cursorIndexOfInvoiceAmount)) {
          _tmpInvoiceAmount = null;
        } else {
          _tmpInvoiceAmount = _cursor.getDouble(_cursorIndexOfInvoiceAmount);
        }
        final Double _tmpInvoicePaymentAmount;
        if (_cursor.isNull(_cursorIndexOfInvoicePaymentAmount)) {
          _tmpInvoicePaymentAmount = null;
        } else {
          _tmpInvoicePaymentAmount = _cursor.getDouble(_cursorIndexOfInvoicePaymentAmount);
        }
        final Double _tmpInvoiceDebet;
        if (_cursor.isNull(_cursorIndexOfInvoiceDebet)) {
          _tmpInvoiceDebet = null;
        } else {
          _tmpInvoiceDebet = _cursor.getDouble(_cursorIndexOfInvoiceDebet);
        }
        // The constructor arguments follow the column order used by the binders. The readers,
        // though, map by column index variables, so a change to the OrderHead constructor order
        // must be made here and in the other three readers.
        _item = new OrderHead(_tmpId,_tmpAppId,_tmpSupplierId,_tmpDateCreate,_tmpDateExecute,_tmpStateId,_tmpCustomerId,_tmpAmount,_tmpComment,_tmpDeliveryTypeId,_tmpDeliveryPaymentAmount,_tmpNumber,_tmpDateSave,_tmpInvoiceDate,_tmpInvoiceStateId,_tmpInvoiceAmount,_tmpInvoicePaymentAmount,_tmpInvoiceDebet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both happen in finally, so a
      // failure while mapping a row still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  // Nothing runs when this is called. The query only runs when something subscribes to the
  // returned Maybe, on whatever thread or scheduler does the subscribing, and each new
  // subscription runs the query again.
  @Override
  public Maybe<List<OrderHead>> getAsync() {
    final String _sql = "SELECT * FROM OrderHead ORDER BY dateCreate DESC, number DESC";
    // The statement is acquired once, outside the callable. Every subscription then reuses it,
    // which is why it is released in finalize and not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<OrderHead>>() {
      @Override
      public List<OrderHead> call() throws Exception {
        // Unlike the blocking readers, this path makes no assertNotSuspendingTransaction check
        // before querying.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfDateCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreate");
          final int _cursorIndexOfDateExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "dateExecute");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDeliveryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTypeId");
          final int _cursorIndexOfDeliveryPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPaymentAmount");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDateSave = CursorUtil.getColumnIndexOrThrow(_cursor, "dateSave");
          final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
          final int _cursorIndexOfInvoiceStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceStateId");
          final int _cursorIndexOfInvoiceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceAmount");
          final int _cursorIndexOfInvoicePaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicePaymentAmount");
          final int _cursorIndexOfInvoiceDebet = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDebet");
          final List<OrderHead> _result = new ArrayList<OrderHead>(_cursor.getCount());
          // The row mapping is the same as in get(), so a change to the OrderHead layout has to be
          // repeated here.
          while (_cursor.moveToNext()) {
            final OrderHead _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpAppId;
            _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
            final String _tmpSupplierId;
            _tmpSupplierId = _cursor.getString(_cursorIndexOfSupplierId);
            final Date _tmpDateCreate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreate);
            }
            _tmpDateCreate = __dateConverter.toDate(_tmp);
            final Date _tmpDateExecute;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateExecute)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateExecute);
            }
            _tmpDateExecute = __dateConverter.toDate(_tmp_1);
            final int _tmpStateId;
            _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final int _tmpDeliveryTypeId;
            _tmpDeliveryTypeId = _cursor.getInt(_cursorIndexOfDeliveryTypeId);
            final double _tmpDeliveryPaymentAmount;
            _tmpDeliveryPaymentAmount = _cursor.getDouble(_cursorIndexOfDeliveryPaymentAmount);
            final String _tmpNumber;
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            final Date _tmpDateSave;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateSave)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateSave);
            }
            _tmpDateSave = __dateConverter.toDate(_tmp_2);
            final Date _tmpInvoiceDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfInvoiceDate);
            }
            _tmpInvoiceDate = __dateConverter.toDate(_tmp_3);
            final Integer _tmpInvoiceStateId;
            if (_cursor.isNull(_cursorIndexOfInvoiceStateId)) {
              _tmpInvoiceStateId = null;
            } else {
              _tmpInvoiceStateId = _cursor.getInt(_cursorIndexOfInvoiceStateId);
            }
            final Double _tmpInvoiceAmount;
            if (_cursor.isNull(_cursorIndexOfInvoiceAmount)) {
              _tmpInvoiceAmount = null;
            } else {
              _tmpInvoiceAmount = _cursor.getDouble(_cursorIndexOfInvoiceAmount);
            }
            final Double _tmpInvoicePaymentAmount;
            if (_cursor.isNull(_cursorIndexOfInvoicePaymentAmount)) {
              _tmpInvoicePaymentAmount = null;
            } else {
              _tmpInvoicePaymentAmount = _cursor.getDouble(_cursorIndexOfInvoicePaymentAmount);
            }
            final Double _tmpInvoiceDebet;
            if (_cursor.isNull(_cursorIndexOfInvoiceDebet)) {
              _tmpInvoiceDebet = null;
            } else {
              _tmpInvoiceDebet = _cursor.getDouble(_cursorIndexOfInvoiceDebet);
            }
            _item = new OrderHead(_tmpId,_tmpAppId,_tmpSupplierId,_tmpDateCreate,_tmpDateExecute,_tmpStateId,_tmpCustomerId,_tmpAmount,_tmpComment,_tmpDeliveryTypeId,_tmpDeliveryPaymentAmount,_tmpNumber,_tmpDateSave,_tmpInvoiceDate,_tmpInvoiceStateId,_tmpInvoiceAmount,_tmpInvoicePaymentAmount,_tmpInvoiceDebet);
            _result.add(_item);
          }
          // The list is never null, so the Maybe always completes with a success value, even an
          // empty list, and never completes empty.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired so a later subscription
          // can run it again.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this callable is garbage-collected.
      // It stays held for as long as the Maybe, or any subscription to it, is reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the row with the given id, or null when none matches. A null id binds NULL, and since
  // "id = NULL" is never true in SQL, the result is then always null.
  @Override
  public OrderHead get(final String id) {
    final String _sql = "SELECT * FROM OrderHead WHERE id =?";
    // One bind argument is declared, matching the single placeholder. Index 1 is the first and
    // only position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
      final int _cursorIndexOfDateCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreate");
      final int _cursorIndexOfDateExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "dateExecute");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfDeliveryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTypeId");
      final int _cursorIndexOfDeliveryPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPaymentAmount");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDateSave = CursorUtil.getColumnIndexOrThrow(_cursor, "dateSave");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
      final int _cursorIndexOfInvoiceStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceStateId");
      final int _cursorIndexOfInvoiceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceAmount");
      final int _cursorIndexOfInvoicePaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicePaymentAmount");
      final int _cursorIndexOfInvoiceDebet = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDebet");
      final OrderHead _result;
      // Only the first row is mapped. If more than one row matched, the rest would be ignored, and
      // SQLite's order among them is not fixed because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpSupplierId;
        _tmpSupplierId = _cursor.getString(_cursorIndexOfSupplierId);
        final Date _tmpDateCreate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateCreate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateCreate);
        }
        _tmpDateCreate = __dateConverter.toDate(_tmp);
        final Date _tmpDateExecute;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateExecute)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateExecute);
        }
        _tmpDateExecute = __dateConverter.toDate(_tmp_1);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final int _tmpDeliveryTypeId;
        _tmpDeliveryTypeId = _cursor.getInt(_cursorIndexOfDeliveryTypeId);
        final double _tmpDeliveryPaymentAmount;
        _tmpDeliveryPaymentAmount = _cursor.getDouble(_cursorIndexOfDeliveryPaymentAmount);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final Date _tmpDateSave;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateSave)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateSave);
        }
        _tmpDateSave = __dateConverter.toDate(_tmp_2);
        final Date _tmpInvoiceDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfInvoiceDate);
        }
        _tmpInvoiceDate = __dateConverter.toDate(_tmp_3);
        final Integer _tmpInvoiceStateId;
        if (_cursor.isNull(_cursorIndexOfInvoiceStateId)) {
          _tmpInvoiceStateId = null;
        } else {
          _tmpInvoiceStateId = _cursor.getInt(_cursorIndexOfInvoiceStateId);
        }
        final Double _tmpInvoiceAmount;
        if (_cursor.isNull(_cursorIndexOfInvoiceAmount)) {
          _tmpInvoiceAmount = null;
        } else {
          _tmpInvoiceAmount = _cursor.getDouble(_cursorIndexOfInvoiceAmount);
        }
        final Double _tmpInvoicePaymentAmount;
        if (_cursor.isNull(_cursorIndexOfInvoicePaymentAmount)) {
          _tmpInvoicePaymentAmount = null;
        } else {
          _tmpInvoicePaymentAmount = _cursor.getDouble(_cursorIndexOfInvoicePaymentAmount);
        }
        final Double _tmpInvoiceDebet;
        if (_cursor.isNull(_cursorIndexOfInvoiceDebet)) {
          _tmpInvoiceDebet = null;
        } else {
          _tmpInvoiceDebet = _cursor.getDouble(_cursorIndexOfInvoiceDebet);
        }
        _result = new OrderHead(_tmpId,_tmpAppId,_tmpSupplierId,_tmpDateCreate,_tmpDateExecute,_tmpStateId,_tmpCustomerId,_tmpAmount,_tmpComment,_tmpDeliveryTypeId,_tmpDeliveryPaymentAmount,_tmpNumber,_tmpDateSave,_tmpInvoiceDate,_tmpInvoiceStateId,_tmpInvoiceAmount,_tmpInvoicePaymentAmount,_tmpInvoiceDebet);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the largest stored number as an int. The value comes from SQLite's MAX over the stored
  // values, which getInt then converts.
  @Override
  public int getLastNum() {
    // MAX always yields exactly one row. On an empty table that row holds NULL, so the result
    // comes from getInt on a NULL cell, not from the else branch.
    final String _sql = "SELECT MAX(number) FROM OrderHead";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The aggregate has no column name to look up, so column 0 is read directly.
        _result = _cursor.getInt(0);
      } else {
        // This branch applies only if the cursor has no row at all, which an aggregate query
        // without GROUP BY does not produce.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects only rows whose stateId is 0, oldest dateCreate first and then lowest number. This is
  // the reverse of the order used by get(), so rows come out in creation order.
  @Override
  public List<OrderHead> getForSend() {
    final String _sql = "SELECT * FROM OrderHead WHERE stateId = 0 ORDER BY dateCreate ASC, number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
      final int _cursorIndexOfDateCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreate");
      final int _cursorIndexOfDateExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "dateExecute");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfDeliveryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTypeId");
      final int _cursorIndexOfDeliveryPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPaymentAmount");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDateSave = CursorUtil.getColumnIndexOrThrow(_cursor, "dateSave");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDate");
      final int _cursorIndexOfInvoiceStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceStateId");
      final int _cursorIndexOfInvoiceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceAmount");
      final int _cursorIndexOfInvoicePaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicePaymentAmount");
      final int _cursorIndexOfInvoiceDebet = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceDebet");
      // An empty result, with no rows in state 0, gives an empty list, never null.
      final List<OrderHead> _result = new ArrayList<OrderHead>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrderHead _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpSupplierId;
        _tmpSupplierId = _cursor.getString(_cursorIndexOfSupplierId);
        final Date _tmpDateCreate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateCreate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateCreate);
        }
        _tmpDateCreate = __dateConverter.toDate(_tmp);
        final Date _tmpDateExecute;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateExecute)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateExecute);
        }
        _tmpDateExecute = __dateConverter.toDate(_tmp_1);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final int _tmpDeliveryTypeId;
        _tmpDeliveryTypeId = _cursor.getInt(_cursorIndexOfDeliveryTypeId);
        final double _tmpDeliveryPaymentAmount;
        _tmpDeliveryPaymentAmount = _cursor.getDouble(_cursorIndexOfDeliveryPaymentAmount);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final Date _tmpDateSave;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateSave)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateSave);
        }
        _tmpDateSave = __dateConverter.toDate(_tmp_2);
        final Date _tmpInvoiceDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfInvoiceDate);
        }
        _tmpInvoiceDate = __dateConverter.toDate(_tmp_3);
        final Integer _tmpInvoiceStateId;
        if (_cursor.isNull(_cursorIndexOfInvoiceStateId)) {
          _tmpInvoiceStateId = null;
        } else {
          _tmpInvoiceStateId = _cursor.getInt(_cursorIndexOfInvoiceStateId);
        }
        final Double _tmpInvoiceAmount;
        if (_cursor.isNull(_cursorIndexOfInvoiceAmount)) {
          _tmpInvoiceAmount = null;
        } else {
          _tmpInvoiceAmount = _cursor.getDouble(_cursorIndexOfInvoiceAmount);
        }
        final Double _tmpInvoicePaymentAmount;
        if (_cursor.isNull(_cursorIndexOfInvoicePaymentAmount)) {
          _tmpInvoicePaymentAmount = null;
        } else {
          _tmpInvoicePaymentAmount = _cursor.getDouble(_cursorIndexOfInvoicePaymentAmount);
        }
        final Double _tmpInvoiceDebet;
        if (_cursor.isNull(_cursorIndexOfInvoiceDebet)) {
          _tmpInvoiceDebet = null;
        } else {
          _tmpInvoiceDebet = _cursor.getDouble(_cursorIndexOfInvoiceDebet);
        }
        // Rows are rebuilt exactly as in get(). The stateId read here is always 0 because of the
        // WHERE clause.
        _item = new OrderHead(_tmpId,_tmpAppId,_tmpSupplierId,_tmpDateCreate,_tmpDateExecute,_tmpStateId,_tmpCustomerId,_tmpAmount,_tmpComment,_tmpDeliveryTypeId,_tmpDeliveryPaymentAmount,_tmpNumber,_tmpDateSave,_tmpInvoiceDate,_tmpInvoiceStateId,_tmpInvoiceAmount,_tmpInvoicePaymentAmount,_tmpInvoiceDebet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other blocking readers, the cursor and the pooled statement are both freed even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
