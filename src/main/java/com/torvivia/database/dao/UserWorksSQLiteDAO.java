/*
 * Static helpers that run queries and deletes against the table mapped from TaStoryInfo, all
 * through the SQLiteSimpleDAO singleton. SQL is built by joining the table name from DatabaseUtil
 * with integer ids. Neighbour lookups and positions work on the ascending list from getAllRecord,
 * with records matched by storyId. Methods that return an Item or a primitive close their cursor
 * before returning, while getOtherRecord hands its open cursor to the caller.
 */
package com.torvivia.database.dao;

import android.database.Cursor;

import com.torvivia.database.library.SQLiteSimpleDAO;
import com.torvivia.database.library.util.DatabaseUtil;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.TaStoryInfo;

import java.util.List;

public class UserWorksSQLiteDAO {
    /**
     * Every call in this class passes this class, so they all address the same table.
     */
    public static final Class<?> CLS_USER_WORKS = TaStoryInfo.class;

    public static long create(final Item data) {
        return SQLiteSimpleDAO.getInstance().create(data);
    }

    public static Item read(final Cursor cursor) {
        return SQLiteSimpleDAO.getInstance().read(CLS_USER_WORKS, cursor);
    }

    public static int deleteAll() {
        return SQLiteSimpleDAO.getInstance().deleteAll(CLS_USER_WORKS);
    }

    public static Item getFirstRecord() {
        String sql = "select * from " + DatabaseUtil.getTableName(CLS_USER_WORKS) + " limit 1";
        // The single-row cursor is turned into an Item by read and then closed here, so the caller
        // only gets the Item.
        Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(CLS_USER_WORKS,
                sql, null);
        Item taInfo = read(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return taInfo;
    }

    // 返回除第一条记录以外的所有记录
    public static Cursor getOtherRecord() {
        // This first cursor is opened only to count the rows and is closed before the second
        // query.
        Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorAscFromTable(CLS_USER_WORKS);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                // Skipping the first row leaves count minus one rows. For example, 5 rows give
                // "limit 4 offset 1", and an empty table gives "limit 0", which is an empty
                // cursor.
                count--;
            } else {
                count = 0;
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            String sql = "select * from " + DatabaseUtil.getTableName(CLS_USER_WORKS) + " limit "
                    + count + " offset 1";
            // The caller owns this cursor and must close it. If the counting cursor was null, null
            // is returned.
            cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(CLS_USER_WORKS,
                    sql, null);
        }
        return cursor;
    }

    public static List<Item> getAllRecord() {
        List<Item> list = SQLiteSimpleDAO.getInstance().readAllAsc(CLS_USER_WORKS);
        return list;
    }

    public static boolean isEmpty() {
        boolean isEmpty = true;
        Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorAscFromTable(CLS_USER_WORKS);
        if (cursor != null) {
            int count = cursor.getCount();
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // The table is reported empty both when there are no rows and when the cursor is null.
            isEmpty = count > 0 ? false : true;
        }
        return isEmpty;
    }

    // 获取指定categoryId的第一条记录
    public static Item getFirstRecord(int categoryId) {
        String sql = "select * from " + DatabaseUtil.getTableName(CLS_USER_WORKS) + " where categoryId="
                + categoryId + " limit 1";
        Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(CLS_USER_WORKS,
                sql, null);
        Item taInfo = read(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return taInfo;
    }

    public static Item getPrevRecord(int storyId) {
        List<Item> recordList = getAllRecord();
        if (recordList != null) {
            boolean foundHead = false; // 是否找到首部数据
            // Walking backwards, the first match found is the last one in ascending order, and the
            // next non-null item reached is the one before it. For example, ids [3,7,9] with
            // storyId 7 give 3. A match at index 0, or no match, gives null.
            for (int i = recordList.size() - 1; i >= 0; i--) {
                TaStoryInfo item = (TaStoryInfo) recordList.get(i);
                if (item != null) {
                    if (foundHead) {
                        return item;
                    } else if (item.storyId == storyId) {
                        foundHead = true;
                    }
                }
            }
        }
        return null;
    }

    public static Item getNextRecord(int storyId) {
        List<Item> recordList = getAllRecord();
        if (recordList != null) {
            boolean foundTail = false; // 是否找到尾部数据
            // Returns the non-null item after the first match. For example, ids [3,7,9] with 7
            // give 9, and with 9 give null.
            for (Item record : recordList) {
                TaStoryInfo item = (TaStoryInfo) record;
                if (item != null) {
                    if (foundTail) {
                        return item;
                    } else if (item.storyId == storyId) {
                        foundTail = true;
                    }
                }
            }
        }
        return null;
    }

    public static int getRecordCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            String sql = "select * from " + DatabaseUtil.getTableName(CLS_USER_WORKS);
            cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(CLS_USER_WORKS,
                    sql, null);
            // The count is read before finally closes the cursor. Any exception, such as a null
            // cursor, gives 0.
            return cursor.getCount();
        } catch (Exception e) {
            return count;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    // 查询指定id的记录是否存在
    public static boolean isExist(int storyId) {
        boolean isExist = false;
        String sql = "select * from " + DatabaseUtil.getTableName(CLS_USER_WORKS)
                + " where storyId=" + storyId;
        Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(CLS_USER_WORKS,
                sql, null);

        // A row exists only when the query found rows and read produced a TaStoryInfo.
        if (cursor != null && cursor.getCount() > 0) {
            Item data = read(cursor);
            if (data instanceof TaStoryInfo) {
                isExist = true;
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return isExist;
    }

    /**
     * @param storyIdList 需要删除storyId的列表
     */
    public static void delete(List<Integer> storyIdList) {
        if (storyIdList != null && storyIdList.size() > 0) {
            StringBuilder conditionBuffer = new StringBuilder();
            for (Integer storyId : storyIdList) {
                // Ids are joined with commas, and the trailing comma is removed next. For example,
                // [3,7] becomes "3,7", which gives the condition "storyId in (3,7)".
                conditionBuffer.append(storyId.intValue()).append(",");
            }
            if (conditionBuffer.length() > 0) {
                conditionBuffer = conditionBuffer.deleteCharAt(conditionBuffer.length() - 1);
            }
            try {
                // Any exception thrown by the delete is swallowed, so callers cannot tell whether
                // rows were removed.
                SQLiteSimpleDAO.getInstance().delete(CLS_USER_WORKS,
                        "storyId in (" + conditionBuffer + ")");
            } catch (Exception e) {
            }
        }
    }

    public static int getPosition(int modifyId) {
        int position = 0;
        List<Item> recordList = getAllRecord();
        if (recordList != null) {
            for (Item item : recordList) {
                TaStoryInfo userWork = (TaStoryInfo) item;
                if (userWork != null && userWork.storyId == modifyId) {
                    // Returns the zero-based index of the first match in ascending order. For
                    // example, ids [3,7,9] with 9 give 2.
                    return position;
                }
                position++;
            }
            // When no id matches, the list size is returned, which is 3 in that example. A null
            // list gives 0.
            return position;
        }
        return 0;
    }
}
