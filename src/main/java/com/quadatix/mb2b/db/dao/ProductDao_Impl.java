/*
 * Stores and loads Product rows in a Room SQLite database. One write path and six read paths share
 * the same column layout. Writes go through an insertion adapter, built once in the constructor,
 * whose bind step maps each Product field to one of 23 positional placeholders inside a
 * transaction. Each read binds its arguments to a pooled RoomSQLiteQuery, runs it, looks up every
 * column index by name, and rebuilds Product objects field by field. The pinned flag is applied
 * through a setter after construction. The two reactive reads defer the query until subscription
 * and return the pooled statement only when their callable is finalized.
 */
package com.quadatix.mb2b.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadatix.mb2b.db.converter.DateConverter;
import com.quadatix.mb2b.db.entity.Product;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ProductDao over a RoomDatabase. Every query method repeats the same row-to-Product
 * mapping, so a change to the Product columns must be made in the insert SQL, in bind, and in all
 * six read loops together.
 */
@SuppressWarnings("unchecked")
public final class ProductDao_Impl implements ProductDao {
  /**
   * Database handle used for transactions, for running queries and for the insertion adapter. It
   * is set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the prepared INSERT OR REPLACE statement and the bind logic. It is created once per DAO
   * instance and reused by both insert overloads.
   */
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  /**
   * A single converter instance shared by bind and by every read path. Writes use it to turn dtlm
   * into a Long, and reads use it to turn a Long back into a Date.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * The adapter is built eagerly, so the insert SQL and bind mapping exist before any insert call.
   * The database must be non-null for the adapter to prepare statements later.
   */
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter captures __dateConverter from the enclosing instance. That field is
    // initialized before this constructor body runs, so bind can use it safely.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // The 23 columns listed here must stay in the same order as the bind indices below: id is
        // 1, parentId is 2 and so on up to pinned at 23. OR REPLACE means a row that hits a
        // uniqueness or primary-key conflict is deleted and replaced rather than causing a
        // failure.
        return "INSERT OR REPLACE INTO `Product` (`id`,`parentId`,`isFolder`,`code`,`name`,`versionId`,`article`,`nameAlter`,`measureDefaultId`,`measurePackId`,`weight`,`volume`,`orderMul`,`orderMin`,`isWeight`,`warranty`,`imageDefaultId`,`onStorage`,`groupId`,`comment`,`addDescribe`,`dtlm`,`pinned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Each nullable String field is bound as SQL NULL when absent, because bindString does not
        // take a null value. The same null-or-string pattern repeats for every String column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentId());
        }
        // SQLite has no boolean type, so flags are stored as integers. For example, true becomes 1
        // and false becomes 0, and the reads turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isFolder() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVersionId());
        }
        if (value.getArticle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArticle());
        }
        if (value.getNameAlter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNameAlter());
        }
        if (value.getMeasureDefaultId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMeasureDefaultId());
        }
        if (value.getMeasurePackId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMeasurePackId());
        }
        // Weight and volume are bound as REAL and read back with getDouble. Primitive fields
        // cannot be null, so they are always bound with a value.
        stmt.bindDouble(11, value.getWeight());
        stmt.bindDouble(12, value.getVolume());
        // orderMul and orderMin are ints widened to long for bindLong. An int value always fits,
        // so nothing overflows here.
        stmt.bindLong(13, value.getOrderMul());
        stmt.bindLong(14, value.getOrderMin());
        // isWeight uses the same 1/0 encoding as isFolder.
        final int _tmp_1;
        _tmp_1 = value.isWeight() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.getWarranty());
        if (value.getImageDefaultId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getImageDefaultId());
        }
        // onStorage is encoded the same way and is read back with the same nonzero test.
        final int _tmp_2;
        _tmp_2 = value.getOnStorage() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        if (value.getGroupId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGroupId());
        }
        if (value.getComment() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getComment());
        }
        if (value.getAddDescribe() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAddDescribe());
        }
        // The date goes through the converter, and a null result is bound as SQL NULL. The read
        // side checks isNull before calling getLong, so a stored NULL reaches the converter as
        // null rather than as 0.
        final Long _tmp_3 = __dateConverter.toTimestamp(value.getDtlm());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_3);
        }
        // pinned is written like any other column here. On read, however, it is applied through
        // setPinned after construction, because the 22-argument constructor does not take it.
        final int _tmp_4;
        _tmp_4 = value.getPinned() ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
      }
    };
  }

  /**
   * Inserts or replaces one product. The assert throws if called from inside a suspending
   * transaction, which this blocking call must not run within.
   */
  @Override
  public void insert(final Product item) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write atomic. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(item);
      // This marks the transaction for commit. The actual commit happens in endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is always closed whether the insert
      // succeeded or threw.
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a whole list in one transaction. Either every item is written or, if any
   * bind or insert fails, none are. An empty list commits an empty transaction.
   */
  @Override
  public void insert(final List<Product> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its single prepared statement once per item. For example, a list of 3
      // products gives 3 bind-and-execute rounds inside this one transaction.
      __insertionAdapterOfProduct.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the product whose id matches, or null if no row does. It runs synchronously on the
   * calling thread.
   */
  @Override
  public Product get(final String id) {
    // The table is written as PRODUCT here but as `Product` in the insert SQL. SQLite compares
    // table names case-insensitively, so both refer to the same table.
    final String _sql = "SELECT * FROM PRODUCT WHERE id = ?";
    // acquire takes a statement from Room's shared pool, sized for 1 argument. It must be handed
    // back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `id = NULL` is never true in SQL. So get(null) finds no row
    // and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The same guard as in insert: a blocking read must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, and null means no cancellation
    // signal. The cursor is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column index by name once, before iterating, so rows are read by position
      // afterwards. getColumnIndexOrThrow throws if a column is absent, so a schema missing any of
      // these 23 columns fails here, before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfNameAlter = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAlter");
      final int _cursorIndexOfMeasureDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDefaultId");
      final int _cursorIndexOfMeasurePackId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurePackId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfOrderMul = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMul");
      final int _cursorIndexOfOrderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMin");
      final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
      final int _cursorIndexOfWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "warranty");
      final int _cursorIndexOfImageDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDefaultId");
      final int _cursorIndexOfOnStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "onStorage");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfAddDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "addDescribe");
      final int _cursorIndexOfDtlm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtlm");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final Product _result;
      // Only the first row is read. Any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        // Any nonzero stored value counts as true. For example, 1 and 2 both map to true and only
        // 0 maps to false.
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        final String _tmpNameAlter;
        _tmpNameAlter = _cursor.getString(_cursorIndexOfNameAlter);
        final String _tmpMeasureDefaultId;
        _tmpMeasureDefaultId = _cursor.getString(_cursorIndexOfMeasureDefaultId);
        final String _tmpMeasurePackId;
        _tmpMeasurePackId = _cursor.getString(_cursorIndexOfMeasurePackId);
        final double _tmpWeight;
        // Numeric columns are read straight into primitives, with no isNull check, unlike dtlm
        // below.
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final double _tmpVolume;
        _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        final int _tmpOrderMul;
        _tmpOrderMul = _cursor.getInt(_cursorIndexOfOrderMul);
        final int _tmpOrderMin;
        _tmpOrderMin = _cursor.getInt(_cursorIndexOfOrderMin);
        final boolean _tmpIsWeight;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeight);
        _tmpIsWeight = _tmp_1 != 0;
        final int _tmpWarranty;
        _tmpWarranty = _cursor.getInt(_cursorIndexOfWarranty);
        final String _tmpImageDefaultId;
        _tmpImageDefaultId = _cursor.getString(_cursorIndexOfImageDefaultId);
        final boolean _tmpOnStorage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOnStorage);
        _tmpOnStorage = _tmp_2 != 0;
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final String _tmpAddDescribe;
        _tmpAddDescribe = _cursor.getString(_cursorIndexOfAddDescribe);
        final Long _tmp_3;
        // dtlm is the only nullable numeric column. Checking isNull first keeps a stored NULL as a
        // null Long instead of letting getLong produce a number.
        if (_cursor.isNull(_cursorIndexOfDtlm)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDtlm);
        }
        final java.util.Date _tmpDtlm;
        // The converter decides how a null or present Long becomes the Date passed to the
        // constructor.
        _tmpDtlm = __dateConverter.toDate(_tmp_3);
        // The constructor arguments follow the same order as the cursor reads above. pinned is not
        // among them.
        _result = new Product(_tmpId,_tmpParentId,_tmpIsFolder,_tmpCode,_tmpName,_tmpVersionId,_tmpArticle,_tmpNameAlter,_tmpMeasureDefaultId,_tmpMeasurePackId,_tmpWeight,_tmpVolume,_tmpOrderMul,_tmpOrderMin,_tmpIsWeight,_tmpWarranty,_tmpImageDefaultId,_tmpOnStorage,_tmpGroupId,_tmpComment,_tmpAddDescribe,_tmpDtlm);
        final boolean _tmpPinned;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPinned);
        _tmpPinned = _tmp_4 != 0;
        // pinned must be set after construction. Dropping this line would leave the field at
        // whatever default Product gives it, regardless of the stored value.
        _result.setPinned(_tmpPinned);
      } else {
        // No matching row yields null rather than an exception, so callers must null-check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool on every path, including when
      // a column lookup throws. Releasing it lets another query reuse the pooled statement, so it
      // must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all products whose parentId equals the argument, in no specified order. A null
   * parentId matches nothing, because `parentId = NULL` is never true, so it returns an empty
   * list.
   */
  @Override
  public List<Product> getByParentId(final String parentId) {
    // This uses the same SQL as getByParentIdAsync, but runs synchronously and releases the
    // statement right away in finally.
    final String _sql = "SELECT * FROM PRODUCT WHERE parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfNameAlter = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAlter");
      final int _cursorIndexOfMeasureDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDefaultId");
      final int _cursorIndexOfMeasurePackId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurePackId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfOrderMul = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMul");
      final int _cursorIndexOfOrderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMin");
      final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
      final int _cursorIndexOfWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "warranty");
      final int _cursorIndexOfImageDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDefaultId");
      final int _cursorIndexOfOnStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "onStorage");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfAddDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "addDescribe");
      final int _cursorIndexOfDtlm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtlm");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      // Sizing the list with getCount avoids regrowth. For example, 50 matching rows gives a list
      // with capacity 50. An empty result yields an empty, non-null list.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited
      // exactly once.
      while(_cursor.moveToNext()) {
        final Product _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        final String _tmpNameAlter;
        _tmpNameAlter = _cursor.getString(_cursorIndexOfNameAlter);
        final String _tmpMeasureDefaultId;
        _tmpMeasureDefaultId = _cursor.getString(_cursorIndexOfMeasureDefaultId);
        final String _tmpMeasurePackId;
        _tmpMeasurePackId = _cursor.getString(_cursorIndexOfMeasurePackId);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final double _tmpVolume;
        _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        final int _tmpOrderMul;
        _tmpOrderMul = _cursor.getInt(_cursorIndexOfOrderMul);
        final int _tmpOrderMin;
        _tmpOrderMin = _cursor.getInt(_cursorIndexOfOrderMin);
        final boolean _tmpIsWeight;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeight);
        _tmpIsWeight = _tmp_1 != 0;
        final int _tmpWarranty;
        _tmpWarranty = _cursor.getInt(_cursorIndexOfWarranty);
        final String _tmpImageDefaultId;
        _tmpImageDefaultId = _cursor.getString(_cursorIndexOfImageDefaultId);
        final boolean _tmpOnStorage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOnStorage);
        _tmpOnStorage = _tmp_2 != 0;
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final String _tmpAddDescribe;
        _tmpAddDescribe = _cursor.getString(_cursorIndexOfAddDescribe);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDtlm)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDtlm);
        }
        final java.util.Date _tmpDtlm;
        _tmpDtlm = __dateConverter.toDate(_tmp_3);
        // One Product is built per row, using the same field order and conversions as in get.
        _item = new Product(_tmpId,_tmpParentId,_tmpIsFolder,_tmpCode,_tmpName,_tmpVersionId,_tmpArticle,_tmpNameAlter,_tmpMeasureDefaultId,_tmpMeasurePackId,_tmpWeight,_tmpVolume,_tmpOrderMul,_tmpOrderMin,_tmpIsWeight,_tmpWarranty,_tmpImageDefaultId,_tmpOnStorage,_tmpGroupId,_tmpComment,_tmpAddDescribe,_tmpDtlm);
        final boolean _tmpPinned;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPinned);
        _tmpPinned = _tmp_4 != 0;
        // As in get, pinned is applied after construction for each row.
        _item.setPinned(_tmpPinned);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup mirrors get: the cursor is closed and the pooled statement released whether or not
      // mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns products that appear in at least one order. The joins go through OrderItem to
   * OrderHead, and the result is ordered by the order's creation date, newest first. Products
   * never ordered are left out by the inner joins.
   */
  @Override
  public List<Product> getLastOrderedProducts() {
    // DISTINCT P.* collapses a product that appears in several order items into one row. The
    // ordering uses H.dateCreate from the joined order rows.
    final String _sql = "SELECT DISTINCT P.* FROM Product P INNER JOIN OrderItem I ON P.id = I.productId INNER JOIN OrderHead H ON H.ID = I.orderId ORDER BY H.dateCreate DESC";
    // There are no arguments, so the statement is acquired with 0 bind slots and nothing is bound
    // before the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfNameAlter = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAlter");
      final int _cursorIndexOfMeasureDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDefaultId");
      final int _cursorIndexOfMeasurePackId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurePackId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfOrderMul = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMul");
      final int _cursorIndexOfOrderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMin");
      final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
      final int _cursorIndexOfWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "warranty");
      final int _cursorIndexOfImageDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDefaultId");
      final int _cursorIndexOfOnStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "onStorage");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfAddDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "addDescribe");
      final int _cursorIndexOfDtlm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtlm");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      // If there are no orders, the cursor is empty and an empty list is returned.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        final String _tmpNameAlter;
        _tmpNameAlter = _cursor.getString(_cursorIndexOfNameAlter);
        final String _tmpMeasureDefaultId;
        _tmpMeasureDefaultId = _cursor.getString(_cursorIndexOfMeasureDefaultId);
        final String _tmpMeasurePackId;
        _tmpMeasurePackId = _cursor.getString(_cursorIndexOfMeasurePackId);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final double _tmpVolume;
        _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        final int _tmpOrderMul;
        _tmpOrderMul = _cursor.getInt(_cursorIndexOfOrderMul);
        final int _tmpOrderMin;
        _tmpOrderMin = _cursor.getInt(_cursorIndexOfOrderMin);
        final boolean _tmpIsWeight;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeight);
        _tmpIsWeight = _tmp_1 != 0;
        final int _tmpWarranty;
        _tmpWarranty = _cursor.getInt(_cursorIndexOfWarranty);
        final String _tmpImageDefaultId;
        _tmpImageDefaultId = _cursor.getString(_cursorIndexOfImageDefaultId);
        final boolean _tmpOnStorage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOnStorage);
        _tmpOnStorage = _tmp_2 != 0;
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final String _tmpAddDescribe;
        _tmpAddDescribe = _cursor.getString(_cursorIndexOfAddDescribe);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDtlm)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDtlm);
        }
        final java.util.Date _tmpDtlm;
        _tmpDtlm = __dateConverter.toDate(_tmp_3);
        _item = new Product(_tmpId,_tmpParentId,_tmpIsFolder,_tmpCode,_tmpName,_tmpVersionId,_tmpArticle,_tmpNameAlter,_tmpMeasureDefaultId,_tmpMeasurePackId,_tmpWeight,_tmpVolume,_tmpOrderMul,_tmpOrderMin,_tmpIsWeight,_tmpWarranty,_tmpImageDefaultId,_tmpOnStorage,_tmpGroupId,_tmpComment,_tmpAddDescribe,_tmpDtlm);
        final boolean _tmpPinned;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPinned);
        _tmpPinned = _tmp_4 != 0;
        _item.setPinned(_tmpPinned);
        _result.add(_item);
      }
      // The list keeps the cursor's row order, so the most recent orders come first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns products linked to the given assortment through AssortmentItem, sorted by name A to Z.
   * A null id binds NULL, matches nothing and yields an empty list.
   */
  @Override
  public List<Product> productByAssortment(final String id) {
    // The assortment filter sits in the join condition rather than in a WHERE clause; for an inner
    // join both give the same rows. P.NAME refers to the name column, because SQLite column names
    // are case-insensitive. DISTINCT drops duplicates if a product is linked more than once.
    final String _sql = "SELECT DISTINCT P.* FROM Product P INNER JOIN AssortmentItem A ON P.id = A.productId AND A.assortmentId = ? ORDER BY P.NAME ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The single placeholder is the assortmentId in the ON clause.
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
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfNameAlter = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAlter");
      final int _cursorIndexOfMeasureDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDefaultId");
      final int _cursorIndexOfMeasurePackId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurePackId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfOrderMul = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMul");
      final int _cursorIndexOfOrderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMin");
      final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
      final int _cursorIndexOfWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "warranty");
      final int _cursorIndexOfImageDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDefaultId");
      final int _cursorIndexOfOnStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "onStorage");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfAddDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "addDescribe");
      final int _cursorIndexOfDtlm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtlm");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      // The list is filled in the cursor's name order, so callers receive products already sorted.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        final String _tmpNameAlter;
        _tmpNameAlter = _cursor.getString(_cursorIndexOfNameAlter);
        final String _tmpMeasureDefaultId;
        _tmpMeasureDefaultId = _cursor.getString(_cursorIndexOfMeasureDefaultId);
        final String _tmpMeasurePackId;
        _tmpMeasurePackId = _cursor.getString(_cursorIndexOfMeasurePackId);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final double _tmpVolume;
        _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        final int _tmpOrderMul;
        _tmpOrderMul = _cursor.getInt(_cursorIndexOfOrderMul);
        final int _tmpOrderMin;
        _tmpOrderMin = _cursor.getInt(_cursorIndexOfOrderMin);
        final boolean _tmpIsWeight;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeight);
        _tmpIsWeight = _tmp_1 != 0;
        final int _tmpWarranty;
        _tmpWarranty = _cursor.getInt(_cursorIndexOfWarranty);
        final String _tmpImageDefaultId;
        _tmpImageDefaultId = _cursor.getString(_cursorIndexOfImageDefaultId);
        final boolean _tmpOnStorage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOnStorage);
        _tmpOnStorage = _tmp_2 != 0;
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final String _tmpAddDescribe;
        _tmpAddDescribe = _cursor.getString(_cursorIndexOfAddDescribe);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDtlm)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDtlm);
        }
        final java.util.Date _tmpDtlm;
        _tmpDtlm = __dateConverter.toDate(_tmp_3);
        _item = new Product(_tmpId,_tmpParentId,_tmpIsFolder,_tmpCode,_tmpName,_tmpVersionId,_tmpArticle,_tmpNameAlter,_tmpMeasureDefaultId,_tmpMeasurePackId,_tmpWeight,_tmpVolume,_tmpOrderMul,_tmpOrderMin,_tmpIsWeight,_tmpWarranty,_tmpImageDefaultId,_tmpOnStorage,_tmpGroupId,_tmpComment,_tmpAddDescribe,_tmpDtlm);
        final boolean _tmpPinned;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPinned);
        _tmpPinned = _tmp_4 != 0;
        _item.setPinned(_tmpPinned);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Single that runs the parentId query when subscribed, not when this method is called.
   * The argument is bound now, though, so every subscription re-runs the same query with the same
   * parentId.
   */
  @Override
  public Single<List<Product>> getByParentIdAsync(final String parentId) {
    // This is the same query as getByParentId.
    final String _sql = "SELECT * FROM PRODUCT WHERE parentId = ?";
    // The statement is acquired eagerly and captured by the callable below. It stays out of the
    // pool until the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // RxRoom.createSingle calls the callable on subscription and emits its result. The list is
    // never null, so this Single emits a list, possibly empty, or an error thrown by the query.
    return RxRoom.createSingle(new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // The callable does not run the suspending-transaction assert that the blocking methods
        // do, and it runs on whatever scheduler the subscriber chooses.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfNameAlter = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAlter");
          final int _cursorIndexOfMeasureDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDefaultId");
          final int _cursorIndexOfMeasurePackId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurePackId");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfOrderMul = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMul");
          final int _cursorIndexOfOrderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMin");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "warranty");
          final int _cursorIndexOfImageDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDefaultId");
          final int _cursorIndexOfOnStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "onStorage");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfAddDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "addDescribe");
          final int _cursorIndexOfDtlm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtlm");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpIsFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
            _tmpIsFolder = _tmp != 0;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final String _tmpNameAlter;
            _tmpNameAlter = _cursor.getString(_cursorIndexOfNameAlter);
            final String _tmpMeasureDefaultId;
            _tmpMeasureDefaultId = _cursor.getString(_cursorIndexOfMeasureDefaultId);
            final String _tmpMeasurePackId;
            _tmpMeasurePackId = _cursor.getString(_cursorIndexOfMeasurePackId);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpVolume;
            _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
            final int _tmpOrderMul;
            _tmpOrderMul = _cursor.getInt(_cursorIndexOfOrderMul);
            final int _tmpOrderMin;
            _tmpOrderMin = _cursor.getInt(_cursorIndexOfOrderMin);
            final boolean _tmpIsWeight;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_1 != 0;
            final int _tmpWarranty;
            _tmpWarranty = _cursor.getInt(_cursorIndexOfWarranty);
            final String _tmpImageDefaultId;
            _tmpImageDefaultId = _cursor.getString(_cursorIndexOfImageDefaultId);
            final boolean _tmpOnStorage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOnStorage);
            _tmpOnStorage = _tmp_2 != 0;
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final String _tmpAddDescribe;
            _tmpAddDescribe = _cursor.getString(_cursorIndexOfAddDescribe);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDtlm)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDtlm);
            }
            final java.util.Date _tmpDtlm;
            _tmpDtlm = __dateConverter.toDate(_tmp_3);
            _item = new Product(_tmpId,_tmpParentId,_tmpIsFolder,_tmpCode,_tmpName,_tmpVersionId,_tmpArticle,_tmpNameAlter,_tmpMeasureDefaultId,_tmpMeasurePackId,_tmpWeight,_tmpVolume,_tmpOrderMul,_tmpOrderMin,_tmpIsWeight,_tmpWarranty,_tmpImageDefaultId,_tmpOnStorage,_tmpGroupId,_tmpComment,_tmpAddDescribe,_tmpDtlm);
            final boolean _tmpPinned;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp_4 != 0;
            _item.setPinned(_tmpPinned);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement is kept for later subscriptions and
          // released in finalize.
          _cursor.close();
        }
      }

      // Releasing in finalize ties the statement's return to the pool to garbage collection of
      // this callable, which lets repeated subscriptions reuse the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Maybe wrapping a list of products whose id matches. It defers the query until
   * subscription, like getByParentIdAsync, but uses a list rather than a single Product.
   */
  @Override
  public Maybe<List<Product>> getAsync(final String id) {
    // This is the same SQL as get, but the result is collected into a list instead of taking only
    // the first row.
    final String _sql = "SELECT * FROM PRODUCT WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Maybe.fromCallable completes empty only if the callable returns null. This callable always
    // returns a list, so a missing id emits an empty list rather than completing empty.
    return Maybe.fromCallable(new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // The statement is shared across subscriptions, so concurrent subscriptions run the same
        // bound query independently, each with its own cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfNameAlter = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAlter");
          final int _cursorIndexOfMeasureDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDefaultId");
          final int _cursorIndexOfMeasurePackId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurePackId");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfOrderMul = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMul");
          final int _cursorIndexOfOrderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderMin");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "warranty");
          final int _cursorIndexOfImageDefaultId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDefaultId");
          final int _cursorIndexOfOnStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "onStorage");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfAddDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "addDescribe");
          final int _cursorIndexOfDtlm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtlm");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          // No matching id leaves this list empty. One match gives a list of size 1.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final boolean _tmpIsFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
            _tmpIsFolder = _tmp != 0;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final String _tmpNameAlter;
            _tmpNameAlter = _cursor.getString(_cursorIndexOfNameAlter);
            final String _tmpMeasureDefaultId;
            _tmpMeasureDefaultId = _cursor.getString(_cursorIndexOfMeasureDefaultId);
            final String _tmpMeasurePackId;
            _tmpMeasurePackId = _cursor.getString(_cursorIndexOfMeasurePackId);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpVolume;
            _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
            final int _tmpOrderMul;
            _tmpOrderMul = _cursor.getInt(_cursorIndexOfOrderMul);
            final int _tmpOrderMin;
            _tmpOrderMin = _cursor.getInt(_cursorIndexOfOrderMin);
            final boolean _tmpIsWeight;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_1 != 0;
            final int _tmpWarranty;
            _tmpWarranty = _cursor.getInt(_cursorIndexOfWarranty);
            final String _tmpImageDefaultId;
            _tmpImageDefaultId = _cursor.getString(_cursorIndexOfImageDefaultId);
            final boolean _tmpOnStorage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOnStorage);
            _tmpOnStorage = _tmp_2 != 0;
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final String _tmpAddDescribe;
            _tmpAddDescribe = _cursor.getString(_cursorIndexOfAddDescribe);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDtlm)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDtlm);
            }
            final java.util.Date _tmpDtlm;
            _tmpDtlm = __dateConverter.toDate(_tmp_3);
            _item = new Product(_tmpId,_tmpParentId,_tmpIsFolder,_tmpCode,_tmpName,_tmpVersionId,_tmpArticle,_tmpNameAlter,_tmpMeasureDefaultId,_tmpMeasurePackId,_tmpWeight,_tmpVolume,_tmpOrderMul,_tmpOrderMin,_tmpIsWeight,_tmpWarranty,_tmpImageDefaultId,_tmpOnStorage,_tmpGroupId,_tmpComment,_tmpAddDescribe,_tmpDtlm);
            final boolean _tmpPinned;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp_4 != 0;
            _item.setPinned(_tmpPinned);
            _result.add(_item);
          }
          // This returns the collected list, possibly empty but never null, which is what makes
          // the Maybe emit on every successful run.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getByParentIdAsync, the pooled statement is returned only when this callable is
      // garbage-collected, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
