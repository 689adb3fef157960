/*
 * Stores and reads Customer rows in the Customer table of a Room database. Two adapters are built
 * once in the constructor. One holds the insert-or-replace SQL and the other the update-by-id SQL,
 * each with its column binding. Three write methods each run one adapter call inside a transaction
 * on the shared database. Three read methods each take a pooled query, run it through DBUtil, find
 * the nineteen column indexes by name and copy each row's text values into a new Customer, then
 * close the cursor and release the query in finally. Every column is written and read as text,
 * with SQL NULL wherever a field is null.
 */
package com.quadatix.mb2b.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadatix.mb2b.db.entity.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CustomerDao over a single RoomDatabase. Its only state is the three final references
 * set in the constructor, and every method below goes through them.
 */
@SuppressWarnings("unchecked")
public final class CustomerDao_Impl implements CustomerDao {
  /**
   * Every method calls assertNotSuspendingTransaction on this database before using it. Writes
   * also open and close a transaction here.
   */
  private final RoomDatabase __db;

  /**
   * Backs both insert methods. Because of INSERT OR REPLACE, a row that clashes with an existing
   * row on any unique or primary key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  /**
   * Backs update only. It changes the row whose id equals the Customer's id and leaves every other
   * row alone.
   */
  private final EntityDeletionOrUpdateAdapter<Customer> __updateAdapterOfCustomer;

  /**
   * Both adapters are created here once and shared by every later write. Their SQL and bind code
   * must stay in step with the Customer columns read back in the query methods.
   */
  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the placeholder positions 1 to 19 used in bind. For example,
        // outlet_phone is the seventh column, so it is bound at index 7. Adding or moving a column
        // means renumbering every bind call after it.
        return "INSERT OR REPLACE INTO `Customer` (`id`,`code`,`name`,`outlet_image`,`outlet_name`,`outlet_adress`,`outlet_phone`,`area_id`,`gps_latitude`,`gps_longitude`,`time_open_from`,`time_open_to`,`time_break_from`,`time_break_to`,`manager_id`,`contact_name`,`contact_phone`,`contact_email`,`comment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // The id goes first. With REPLACE, this value (or any other unique column, if one exists)
        // decides which existing row gets replaced.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getOutlet_image() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutlet_image());
        }
        if (value.getOutlet_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOutlet_name());
        }
        if (value.getOutlet_adress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOutlet_adress());
        }
        if (value.getOutlet_phone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOutlet_phone());
        }
        if (value.getArea_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArea_id());
        }
        // Latitude and longitude are bound as strings, so they are stored and compared as text,
        // not as numbers.
        if (value.getGps_latitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGps_latitude());
        }
        if (value.getGps_longitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGps_longitude());
        }
        // The opening and break times are also plain strings. Nothing here checks their format or
        // that "from" comes before "to".
        if (value.getTime_open_from() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTime_open_from());
        }
        if (value.getTime_open_to() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTime_open_to());
        }
        if (value.getTime_break_from() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTime_break_from());
        }
        if (value.getTime_break_to() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTime_break_to());
        }
        if (value.getManager_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getManager_id());
        }
        if (value.getContact_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContact_name());
        }
        if (value.getContact_phone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContact_phone());
        }
        if (value.getContact_email() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContact_email());
        }
        // The comment is the last placeholder, 19. getByPhone matches this column with LIKE
        // against the deviceId argument.
        if (value.getComment() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getComment());
        }
      }
    };
    this.__updateAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders: 1 to 19 set every column, and the 20th is the id in the WHERE
        // clause. Since the SET part writes the same id back, the key does not change. OR ABORT
        // makes a constraint violation end this statement with an exception and undo its change.
        return "UPDATE OR ABORT `Customer` SET `id` = ?,`code` = ?,`name` = ?,`outlet_image` = ?,`outlet_name` = ?,`outlet_adress` = ?,`outlet_phone` = ?,`area_id` = ?,`gps_latitude` = ?,`gps_longitude` = ?,`time_open_from` = ?,`time_open_to` = ?,`time_break_from` = ?,`time_break_to` = ?,`manager_id` = ?,`contact_name` = ?,`contact_phone` = ?,`contact_email` = ?,`comment` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getOutlet_image() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutlet_image());
        }
        if (value.getOutlet_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOutlet_name());
        }
        if (value.getOutlet_adress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOutlet_adress());
        }
        if (value.getOutlet_phone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOutlet_phone());
        }
        if (value.getArea_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArea_id());
        }
        if (value.getGps_latitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGps_latitude());
        }
        if (value.getGps_longitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGps_longitude());
        }
        if (value.getTime_open_from() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTime_open_from());
        }
        if (value.getTime_open_to() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTime_open_to());
        }
        if (value.getTime_break_from() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTime_break_from());
        }
        if (value.getTime_break_to() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTime_break_to());
        }
        if (value.getManager_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getManager_id());
        }
        if (value.getContact_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContact_name());
        }
        if (value.getContact_phone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContact_phone());
        }
        if (value.getContact_email() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContact_email());
        }
        if (value.getComment() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getComment());
        }
        // This is the WHERE id value. If the id is null, the test `id = NULL` is never true in
        // SQL, so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
  }

  /**
   * Inserts or replaces one customer.
   */
  @Override
  public void insert(Customer item) {
    // Checks that this call is not running inside a suspending (coroutine) transaction, which this
    // blocking method must not join.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally. If the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every customer in the list inside one transaction. If any row throws, none
   * of the list is kept. An empty list writes nothing and just commits.
   */
  @Override
  public void insert(List<Customer> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter goes through the list in order, so if the list holds two customers with the
      // same id, the later one replaces the earlier.
      __insertionAdapterOfCustomer.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose id matches item's id, inside its own transaction.
   */
  @Override
  public void update(Customer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is dropped here, so a caller
      // cannot tell whether any row matched.
      __updateAdapterOfCustomer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every customer row as a new list. With no ORDER BY, the row order is whatever SQLite
   * returns.
   */
  @Override
  public List<Customer> get() {
    final String _sql = "SELECT * FROM Customer";
    // The query has no arguments, so it is acquired with 0 bind slots. It must be released after
    // use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal. The cursor stays open until
    // the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name, so the SELECT * column order does not matter. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOutletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_image");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfOutletAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_adress");
      final int _cursorIndexOfOutletPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_phone");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_latitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_longitude");
      final int _cursorIndexOfTimeOpenFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open_from");
      final int _cursorIndexOfTimeOpenTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open_to");
      final int _cursorIndexOfTimeBreakFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_break_from");
      final int _cursorIndexOfTimeBreakTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_break_to");
      final int _cursorIndexOfManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manager_id");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      // The list is sized from the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is visited once and the loop ends
      // after the last row.
      while(_cursor.moveToNext()) {
        final Customer _item;
        final String _tmpId;
        // getString returns null for a NULL column, so absent values come back as null fields.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpOutlet_image;
        _tmpOutlet_image = _cursor.getString(_cursorIndexOfOutletImage);
        final String _tmpOutlet_name;
        _tmpOutlet_name = _cursor.getString(_cursorIndexOfOutletName);
        final String _tmpOutlet_adress;
        _tmpOutlet_adress = _cursor.getString(_cursorIndexOfOutletAdress);
        final String _tmpOutlet_phone;
        _tmpOutlet_phone = _cursor.getString(_cursorIndexOfOutletPhone);
        final String _tmpArea_id;
        _tmpArea_id = _cursor.getString(_cursorIndexOfAreaId);
        final String _tmpGps_latitude;
        _tmpGps_latitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        final String _tmpGps_longitude;
        _tmpGps_longitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        final String _tmpTime_open_from;
        _tmpTime_open_from = _cursor.getString(_cursorIndexOfTimeOpenFrom);
        final String _tmpTime_open_to;
        _tmpTime_open_to = _cursor.getString(_cursorIndexOfTimeOpenTo);
        final String _tmpTime_break_from;
        _tmpTime_break_from = _cursor.getString(_cursorIndexOfTimeBreakFrom);
        final String _tmpTime_break_to;
        _tmpTime_break_to = _cursor.getString(_cursorIndexOfTimeBreakTo);
        final String _tmpManager_id;
        _tmpManager_id = _cursor.getString(_cursorIndexOfManagerId);
        final String _tmpContact_name;
        _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpContact_phone;
        _tmpContact_phone = _cursor.getString(_cursorIndexOfContactPhone);
        final String _tmpContact_email;
        _tmpContact_email = _cursor.getString(_cursorIndexOfContactEmail);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        // The arguments must follow the Customer constructor's parameter order. Two adjacent
        // strings swapped here would compile but store values in the wrong fields.
        _item = new Customer(_tmpId,_tmpCode,_tmpName,_tmpOutlet_image,_tmpOutlet_name,_tmpOutlet_adress,_tmpOutlet_phone,_tmpArea_id,_tmpGps_latitude,_tmpGps_longitude,_tmpTime_open_from,_tmpTime_open_to,_tmpTime_break_from,_tmpTime_break_to,_tmpManager_id,_tmpContact_name,_tmpContact_phone,_tmpContact_email,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the customer whose id equals the argument, or null if no row matches.
   */
  @Override
  public Customer get(String id) {
    final String _sql = "SELECT * FROM Customer WHERE id=?";
    // One bind slot, for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `id=NULL` matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Same query path as get(): no copy, no cancellation, and the cursor is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOutletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_image");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfOutletAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_adress");
      final int _cursorIndexOfOutletPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_phone");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_latitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_longitude");
      final int _cursorIndexOfTimeOpenFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open_from");
      final int _cursorIndexOfTimeOpenTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open_to");
      final int _cursorIndexOfTimeBreakFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_break_from");
      final int _cursorIndexOfTimeBreakTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_break_to");
      final int _cursorIndexOfManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manager_id");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final Customer _result;
      // Only the first row is read. If more than one row had this id, the others would be ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpOutlet_image;
        _tmpOutlet_image = _cursor.getString(_cursorIndexOfOutletImage);
        final String _tmpOutlet_name;
        _tmpOutlet_name = _cursor.getString(_cursorIndexOfOutletName);
        final String _tmpOutlet_adress;
        _tmpOutlet_adress = _cursor.getString(_cursorIndexOfOutletAdress);
        final String _tmpOutlet_phone;
        _tmpOutlet_phone = _cursor.getString(_cursorIndexOfOutletPhone);
        final String _tmpArea_id;
        _tmpArea_id = _cursor.getString(_cursorIndexOfAreaId);
        final String _tmpGps_latitude;
        _tmpGps_latitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        final String _tmpGps_longitude;
        _tmpGps_longitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        final String _tmpTime_open_from;
        _tmpTime_open_from = _cursor.getString(_cursorIndexOfTimeOpenFrom);
        final String _tmpTime_open_to;
        _tmpTime_open_to = _cursor.getString(_cursorIndexOfTimeOpenTo);
        final String _tmpTime_break_from;
        _tmpTime_break_from = _cursor.getString(_cursorIndexOfTimeBreakFrom);
        final String _tmpTime_break_to;
        _tmpTime_break_to = _cursor.getString(_cursorIndexOfTimeBreakTo);
        final String _tmpManager_id;
        _tmpManager_id = _cursor.getString(_cursorIndexOfManagerId);
        final String _tmpContact_name;
        _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpContact_phone;
        _tmpContact_phone = _cursor.getString(_cursorIndexOfContactPhone);
        final String _tmpContact_email;
        _tmpContact_email = _cursor.getString(_cursorIndexOfContactEmail);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        // Builds the Customer with the same argument order as in the list query above.
        _result = new Customer(_tmpId,_tmpCode,_tmpName,_tmpOutlet_image,_tmpOutlet_name,_tmpOutlet_adress,_tmpOutlet_phone,_tmpArea_id,_tmpGps_latitude,_tmpGps_longitude,_tmpTime_open_from,_tmpTime_open_to,_tmpTime_break_from,_tmpTime_break_to,_tmpManager_id,_tmpContact_name,_tmpContact_phone,_tmpContact_email,_tmpComment);
      } else {
        // No matching row gives null, not an empty Customer, so callers have to check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every customer whose outlet_phone or contact_phone equals the phone argument, or whose
   * comment matches the deviceId pattern.
   */
  @Override
  public List<Customer> getByPhone(String phone, String deviceId) {
    // The three conditions are joined with OR, so a row that meets any one of them is returned. It
    // appears only once even if it meets several.
    final String _sql = "SELECT * FROM Customer WHERE outlet_phone =? or contact_phone=? or comment like?";
    // Three bind slots: phone at 1 and 2, and deviceId at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same phone value fills both equality tests. A null phone binds NULL to both, so neither
    // matches, and only the comment test can select rows.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    // deviceId is passed to LIKE unchanged, with no % added. Without wildcards it is an equality
    // test that ignores ASCII case. For example, "abc" matches a comment of "ABC" but not "id
    // abc", while "%abc%" matches both. A null deviceId matches nothing.
    _argIndex = 3;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    // From here on the steps are the same as in get(): open the cursor, look up the column
    // indexes, read each row, and close in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOutletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_image");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfOutletAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_adress");
      final int _cursorIndexOfOutletPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_phone");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_latitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_longitude");
      final int _cursorIndexOfTimeOpenFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open_from");
      final int _cursorIndexOfTimeOpenTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open_to");
      final int _cursorIndexOfTimeBreakFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_break_from");
      final int _cursorIndexOfTimeBreakTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_break_to");
      final int _cursorIndexOfManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manager_id");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      // No matches give an empty list, not null.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      // Each matching row becomes its own Customer, built in the same column order as in the other
      // two queries.
      while(_cursor.moveToNext()) {
        final Customer _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpOutlet_image;
        _tmpOutlet_image = _cursor.getString(_cursorIndexOfOutletImage);
        final String _tmpOutlet_name;
        _tmpOutlet_name = _cursor.getString(_cursorIndexOfOutletName);
        final String _tmpOutlet_adress;
        _tmpOutlet_adress = _cursor.getString(_cursorIndexOfOutletAdress);
        final String _tmpOutlet_phone;
        _tmpOutlet_phone = _cursor.getString(_cursorIndexOfOutletPhone);
        final String _tmpArea_id;
        _tmpArea_id = _cursor.getString(_cursorIndexOfAreaId);
        final String _tmpGps_latitude;
        _tmpGps_latitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        final String _tmpGps_longitude;
        _tmpGps_longitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        final String _tmpTime_open_from;
        _tmpTime_open_from = _cursor.getString(_cursorIndexOfTimeOpenFrom);
        final String _tmpTime_open_to;
        _tmpTime_open_to = _cursor.getString(_cursorIndexOfTimeOpenTo);
        final String _tmpTime_break_from;
        _tmpTime_break_from = _cursor.getString(_cursorIndexOfTimeBreakFrom);
        final String _tmpTime_break_to;
        _tmpTime_break_to = _cursor.getString(_cursorIndexOfTimeBreakTo);
        final String _tmpManager_id;
        _tmpManager_id = _cursor.getString(_cursorIndexOfManagerId);
        final String _tmpContact_name;
        _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpContact_phone;
        _tmpContact_phone = _cursor.getString(_cursorIndexOfContactPhone);
        final String _tmpContact_email;
        _tmpContact_email = _cursor.getString(_cursorIndexOfContactEmail);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item = new Customer(_tmpId,_tmpCode,_tmpName,_tmpOutlet_image,_tmpOutlet_name,_tmpOutlet_adress,_tmpOutlet_phone,_tmpArea_id,_tmpGps_latitude,_tmpGps_longitude,_tmpTime_open_from,_tmpTime_open_to,_tmpTime_break_from,_tmpTime_break_to,_tmpManager_id,_tmpContact_name,_tmpContact_phone,_tmpContact_email,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are released on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
