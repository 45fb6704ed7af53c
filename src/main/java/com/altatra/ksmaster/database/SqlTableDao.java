/*
 * Stores and reads the app's local records through one SQLiteDatabase handle and a settable table
 * name that most methods splice into their SQL text. Many write and read methods first run a
 * "create table if not exists" with a schema for one kind of record, so tables appear on first
 * use, and a reader only works on a table whose columns match its own schema. Readers walk a
 * Cursor from the first row to past the last, copying named columns into entity setters. Most
 * writers catch and print exceptions and report nothing, while some return a boolean. The two area
 * lookups use a fixed table and ignore the settable name.
 */
package com.altatra.ksmaster.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.util.entity.FClassifyInfo;
import com.altatra.ksmaster.util.entity.MainCategoryInfo;
import com.altatra.ksmaster.util.entity.MemberDetailInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.MyFocus;
import com.altatra.ksmaster.util.entity.NotificationInfo;
import com.altatra.ksmaster.util.entity.ProvinceInfo;
import com.altatra.ksmaster.util.entity.RegistMasterCategory;
import com.altatra.ksmaster.util.entity.RegistSubMasterCategory;
import com.altatra.ksmaster.util.entity.RewardDetailsInfo;
import com.altatra.ksmaster.util.entity.SClassifyInfo;
import com.altatra.ksmaster.util.entity.SchoolInfo;
import com.altatra.ksmaster.util.entity.SubMainCategroy;
import com.altatra.ksmaster.util.entity.TextBookDetails;
import com.altatra.ksmaster.util.entity.VersionInfo;
import com.altatra.ksmaster.util.entity.VideoOutLineInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance targets one table at a time; the same object can be pointed at another table with
 * setTableName, and every later call then uses the new name.
 */
public class SqlTableDao {

    /** 表名 */
    protected String tableName;
    // 数据库实例
    protected SQLiteDatabase database = null;
    /**
     * 构造函数，构造SqlTableDao对象
     * 
     * @param db
     *            SQLite数据库实例
     */
    public SqlTableDao(SQLiteDatabase db) {
        // Rejecting null here lets every method below use database without its own null check.
        if (db == null)
            throw new NullPointerException("The db cannot be null.");
        this.database = db;
    }

    /**
     * The name is concatenated unquoted into every statement, so it must be a valid SQLite
     * identifier and must be set before any method that uses it, or the SQL reads "... from null".
     */
    public void setTableName(String tableName){

        // The name is not checked, and it stays in effect for every later call on this instance
        // until it is set again.
        this.tableName=tableName;
    }


    /**
     * Writes one pushed notification into the ten-column notification table that
     * getNotificationList reads back.
     */
    public void insertNotification(NotificationInfo.ExtraDataBean.ExtBean bean){

        try {
            // If a table with this name already exists with other columns, this statement does
            // nothing, and the insert below then fails on column count; that failure is only
            // printed.
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,qid text,content text, title text,imageurl varchar, createDateTime integer,url text,type integer,msgTypeId text,isRead integer)";
            this.database.execSQL(sql);
            // Values bind by position, so the array below must follow the column order above; the
            // leading null lets the autoincrement id be assigned.
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?,?)";
            this.database.execSQL(sql, new Object[]{null, bean.getId(), bean.getContent(), bean.getTitle(), bean.getImageurl(), bean.getCreateDateTime(),
                   bean.getUrl(),bean.getType(), bean.getMsgTypeId(), bean.isRead()});
        } catch (Exception e) {
            // Any failure, including a schema mismatch, is swallowed, and the caller cannot tell
            // whether the row was written.
            e.printStackTrace();

        }
    }

    /**
     * Writes a five-column notice row with the same schema that getNotificationTitles creates and
     * reads.
     */
    public void insertNotice(String title,String content, long createDateTime,int type){

        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,title text,content text, createDateTime integer,type integer)";
            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?,?)";
            // The id slot is null so SQLite assigns the next rowid; title and content are bound,
            // not concatenated.
            this.database.execSQL(sql, new Object[]{null, title, content, createDateTime, type});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Records a search keyword and reports whether the insert succeeded.
     */
    public boolean insertKeyword(String keyword, long createTime){

        // Stays true unless the insert throws.
        boolean flag = true;
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement, keyword text UNIQUE,createTime integer)";
            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?)";
            this.database.execSQL(sql, new Object[]{null, keyword, createTime});
        } catch (Exception e) {
            e.printStackTrace();
            // A duplicate keyword and any other SQL error both end up here as false.
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the num value of the first row that matches cid and type, or -1 when no row matches,
     * so a stored 0 can be told apart from an absent record.
     */
    public int getCountByCidAndType(String cid,int type){
        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,cid text,type integer, num integer,countType integer)";
        this.database.execSQL(sql);

        // type is an int, so concatenating it yields only digits; cid is bound through the ?
        // placeholder.
        sql = "select * from " + tableName
                + " where cid = ? and type = "+type;
        // The qualified this names this same instance, so this is the same handle as
        // this.database.
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, new String[]{cid});
        // moveToFirst returns false on an empty result, which sends control to the -1 path.
        if (cursor != null && cursor.moveToFirst()) {
            int num = cursor.getInt(cursor
                    .getColumnIndex("num"));
            cursor.close();
            return num;
        }
        // Closes the cursor on the no-match path as well, since the early return above only closes
        // it when a row was found.
        if (cursor != null)
            cursor.close();
        return -1;


    }

    /**
     * suffix is placed between the table name and the ordering, so it must start with a space and
     * hold only a where clause or nothing, e.g. " where parentId = '2'" gives "select * from T
     * where parentId = '2' order by sort desc".
     */
    public ArrayList<MainCategoryInfo> getMainCategories(String suffix){

        ArrayList<MainCategoryInfo> data = new ArrayList<MainCategoryInfo>();
        String sql = "select * from " + tableName
                + suffix + " order by sort desc";
        // No create runs here, so the table must already exist (insertMainCategoryList creates it)
        // or rawQuery throws to the caller.
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            MainCategoryInfo ci=new MainCategoryInfo();
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            ci.setParentId(cursor.getString(cursor
                    .getColumnIndex("parentId")));
            ci.setCreateDateTime(cursor.getLong(cursor
                    .getColumnIndex("createDateTime")));
            ci.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            ci.setSort(cursor.getInt(cursor
                    .getColumnIndex("sort")));
            ci.setCover(cursor.getString(cursor
                    .getColumnIndex("cover")));
            // easyIs is read as text and compared with "1"; a row whose easyIs is NULL makes
            // getString return null, and equals then throws, so every row needs a value here.
            ci.setEasyIs(cursor.getString(cursor
                    .getColumnIndex("easyIs")).equals("1")?true:false);
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * suffix is the bare condition after "where", e.g. "categoryId = '7'"; unlike
     * getSubCategoriesByColumn, no ordering is applied and price and gold are not read.
     */
    public ArrayList<RegistSubMasterCategory> getSubCategoriesWhere(String suffix){

        ArrayList<RegistSubMasterCategory> data = new ArrayList<RegistSubMasterCategory>();
        String sql = "select * from " + tableName
                + " where "+suffix;
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            RegistSubMasterCategory ci=new RegistSubMasterCategory();
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            ci.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            // The stored column is categoryId, but it fills the video category field of the
            // entity.
            ci.setVideoCategoryId(cursor.getString(cursor
                    .getColumnIndex("categoryId")));
            ci.setCover(cursor.getString(cursor
                    .getColumnIndex("cover")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * column is concatenated as an identifier while value is bound, so only column names from code
     * should reach the first parameter; the results are ordered by sort, highest first.
     */
    public ArrayList<RegistSubMasterCategory> getSubCategoriesByColumn(String column, String value){

        ArrayList<RegistSubMasterCategory> data = new ArrayList<RegistSubMasterCategory>();
        String sql = "select * from " + tableName
                + " where "+column+" = ? order by sort desc";
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, new String[]{value});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            RegistSubMasterCategory ci=new RegistSubMasterCategory();
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            ci.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            ci.setVideoCategoryId(cursor.getString(cursor
                    .getColumnIndex("categoryId")));
            ci.setCover(cursor.getString(cursor
                    .getColumnIndex("cover")));
            ci.setPrice(cursor.getDouble(cursor
                    .getColumnIndex("price")));
            // gold is read as an int, so a text value in this column is converted by SQLite's
            // numeric rules.
            ci.setGold(cursor.getInt(cursor
                    .getColumnIndex("gold")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Reads only the first matching row; when nothing matches, reading columns from the empty
     * cursor throws, the catch prints it, and null is returned.
     */
    public RegistSubMasterCategory getSubCategoryWhere(String suffix){

        try{
            // suffix follows " where " directly, so it is a bare condition without the keyword.
            String sql = "select * from " + tableName
                    + " where "+suffix;
            Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
            cursor.moveToFirst();
            RegistSubMasterCategory rs=new RegistSubMasterCategory();
            rs.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            rs.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            rs.setVideoCategoryId(cursor.getString(cursor
                    .getColumnIndex("categoryId")));
            rs.setCover(cursor.getString(cursor
                    .getColumnIndex("cover")));
            rs.setPrice(cursor.getDouble(cursor
                    .getColumnIndex("price")));
            cursor.close();
            return rs;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reads categoryName, cover and learnPathImg, the columns that insertClassifyList writes,
     * ordered by sort descending. Nothing here creates the table and no exception is caught.
     */
    public ArrayList<RegistMasterCategory> getRegistMasterCategories(){

        ArrayList<RegistMasterCategory> data = new ArrayList<RegistMasterCategory>();
        String sql = "select * from " + tableName
                 +" order by sort desc";
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            RegistMasterCategory ci=new RegistMasterCategory();
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            ci.setCategoryName(cursor.getString(cursor
                    .getColumnIndex("categoryName")));
            ci.setCover(cursor.getString(cursor
                    .getColumnIndex("cover")));
            ci.setLearnPathImg(cursor.getString(cursor
                    .getColumnIndex("learnPathImg")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Stores a chat entry in the eleven-column message table that getMessageList reads, with
     * readCount starting at 0.
     */
    public void insertChatMessage(NotificationInfo.ExtraDataBean.ExtBean ExtBean) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,userAskId text,sendMemberId text, sendNickName text,sendHeader varchar,recvMemberId text UNIQUE,recvNickName text,recvHeader varchar, createDateTime integer,type integer,readCount integer)";
            this.database.execSQL(sql);
            // Logs the whole bean as JSON at verbose level under the tag "dbtrace" before writing.
            Log.v("dbtrace","ExtBean = "+ JSON.toJSONString(ExtBean));
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?,?,?)";
            // The bean's id goes into userAskId; the row id itself is generated.
            this.database.execSQL(sql, new Object[]{null,ExtBean.getId(),ExtBean.getSendMemberId(), ExtBean.getSendNickName(),
                    ExtBean.getSendHeader(), ExtBean.getRecvMemberId(), ExtBean.getRecvNickName(), ExtBean.getRecvHeader(), ExtBean.getCreateDateTime(), ExtBean.getType(), 0});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Records a reward the user sent, in the nine-column table shared with insertMemberDetail and
     * insertRewardReceived.
     */
    public void insertRewardSent(RewardDetailsInfo bean) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,qid text,content text, name text,headimg varchar, createDateTime integer,type integer,mainCategoryId text,read integer)";

            this.database.execSQL(sql);

            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?)";
            // type is fixed at 5 and mainCategoryId and read at 0, so getMemberDetailList(5)
            // returns these rows with read 0 until markReadByQidAndType changes it.
            this.database.execSQL(sql, new Object[]{null, bean.getId(), bean.getContent(),
                   bean.getSendNickName(), bean.getSendHeader(), bean.getCreateDateTime(), 5, 0,0});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Writes a member detail row into the same nine-column table as the reward inserts, taking
     * type and mainCategoryId from the bean instead of fixed values.
     */
    public void insertMemberDetail(MemberDetailInfo bean) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,qid text,content text, name text,headimg varchar, createDateTime integer,type integer,mainCategoryId text,read integer)";

            this.database.execSQL(sql);

            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?)";
            // The member's nickname and header fill the name and headimg columns; read starts at
            // 0.
            this.database.execSQL(sql, new Object[]{null, bean.getId(), bean.getContent(),
                    bean.getMemberNickName(), bean.getMemberHeader(), bean.getCreateDateTime(),bean.getType(), bean.getMainCategoryId(), 0});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Records a received reward; identical to insertRewardSent except for the fixed type.
     */
    public void insertRewardReceived(RewardDetailsInfo bean) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,qid text,content text, name text,headimg varchar, createDateTime integer,type integer,mainCategoryId text,read integer)";

            this.database.execSQL(sql);

            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?)";
            // type 3 separates received rewards from sent ones (5) when getMemberDetailList
            // filters by type.
            this.database.execSQL(sql, new Object[]{null, bean.getId(), bean.getContent(),
                    bean.getSendNickName(), bean.getSendHeader(), bean.getCreateDateTime(), 3, 0,0});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Stores a conversation in the nine-column schema that getMessageListByTime reads, with no
     * header columns.
     */
    public void insertConversation(NotificationInfo.ExtraDataBean.ExtBean ExtBean) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,userAskId text,sendMemberId text UNIQUE, sendNickName text,recvMemberId text,recvNickName text, createDateTime integer,type integer,readCount integer)";
            this.database.execSQL(sql);
            Log.v("dbtrace","ExtBean = "+JSON.toJSONString(ExtBean));
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?)";
            this.database.execSQL(sql, new Object[]{null,ExtBean.getId(),ExtBean.getSendMemberId(), ExtBean.getSendNickName(),
                   ExtBean.getRecvMemberId(), ExtBean.getRecvNickName(), ExtBean.getCreateDateTime(), ExtBean.getType(), 0});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same eleven-column schema and column order as insertChatMessage, but fed from a message list
     * entry.
     */
    public void insertMessage(MessageListInfo.ListBean bean) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,userAskId text,sendMemberId text , sendNickName text,sendHeader varchar,recvMemberId text UNIQUE,recvNickName text,recvHeader varchar, createDateTime integer,type integer,readCount integer)";
            this.database.execSQL(sql);
            Log.v("dbtrace","ExtBean = "+JSON.toJSONString(bean));
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?,?,?)";
            // readCount always starts at 0 on insert; the bean's own count is not stored.
            this.database.execSQL(sql, new Object[]{null,bean.getId(),bean.getSendMemberId(), bean.getSendNickName(),
                    bean.getSendHeader(), bean.getRecvMemberId(), bean.getRecvNickName(), bean.getRecvHeader(), bean.getCreateDateTime(), bean.getType(), 0});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Bulk-loads main categories into the table read by getMainCategories, getSubMainCategories
     * and getSubMainCategory.
     */
    public void insertMainCategoryList(List<MainCategoryInfo> list) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer unique, parentId text,createDateTime long, name text, sort integer,cover text,easyIs integer)";

            this.database.execSQL(sql);
            // "insert or ignore" skips any row whose id already exists instead of throwing, so
            // reloading a list keeps the old values of existing ids rather than updating them.
            sql = "insert or ignore into " + tableName + " values (?,?,?,?,?,?,?)";

            // Each row is its own statement with no surrounding transaction, so an exception
            // partway through leaves the earlier rows in place.
            for (MainCategoryInfo info : list) {
                this.database.execSQL(sql, new Object[]{info.getId(), info.getParentId(), info.getCreateDateTime(),
                        info.getName(), info.getSort(), info.getCover(), info.isEasyIs()});
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Bulk-loads followed members; there is no unique column, so inserting the same list twice
     * produces duplicate rows, and clearFocus empties the table.
     */
    public void insertFocusList(List<MyFocus.ListBean> list) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement, toNickName text,createDateTime integer, toHeader text, toMemberId text,toGradeValue text, toScore text,memberId integer)";
            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?)";
            for (MyFocus.ListBean info : list) {
                // The argument order must follow the column order: toNickName, createDateTime,
                // toHeader, toMemberId, toGradeValue, toScore, memberId.
                this.database.execSQL(sql, new Object[]{null, info.getToNickName(), info.getCreateDateTime(),
                        info.getToHeader(), info.getToMemberId(), info.getToGradeValue(), info.getToScore(),
                        info.getMemberId()});
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

        }
    }

    /**
     * Sets headimg on the member row with the given memberId, in the schema shared with
     * insertMember and getMemberMap.
     */
    public boolean updateHeadImgByMemberId(String headImg, String memberId) {

        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,memberId text unique, name text,headimg varchar)";
            this.database.execSQL(sql);
            sql = "update " + tableName + " set headimg = ?  where memberId = ?";
            // An update that matches no row is not an error, so an unknown memberId still returns
            // true.
            this.database.execSQL(sql, new Object[]{headImg, memberId});
        } catch (android.database.SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Adds a member row and returns false when the insert throws, for example when the memberId
     * already exists, because that column is unique.
     */
    public boolean insertMember(String memberId, String name, String headImg) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,memberId text unique, name text,headimg varchar)";
            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?)";
            this.database.execSQL(sql, new Object[]{null, memberId, name, headImg});
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
        return true;
    }

    /**
     * Bulk-loads second-level categories using a plain insert on a unique id.
     */
    public void insertSecondClassifyList(List<SClassifyInfo> list) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer unique, memberNickName text,gold text, cover text, sort integer,grade integer,price text,name text,createDatetime integer,categoryId text,intro text,type text,supportPays text,memberId text, updateDateTime integer)";
            this.database.execSQL(sql);
            // Fifteen placeholders match the fifteen columns above; the Java values below must
            // follow the same order.
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // The first id that already exists throws, which ends the loop: the rows before it
            // stay and the rest of the list is skipped.
            for (SClassifyInfo info : list) {
                this.database.execSQL(sql, new Object[]{info.getId(), info.getMemberNickName(), info.getGold(),
                        info.getCover(), info.getSort(), info.getGrade(), info.getPrice(), info.getName(),
                        info.getCreateDateTime(), info.getCategoryId(), info.getIntro(), info.getType(),
                        info.getSupportPays(), info.getMemberId(), info.getUpdateDateTime()});
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns true when any row has both the given shoppingid and type.
     */
    public boolean existsTextBook(String shoppingId, String type) {

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,shoppingid text, title text,price double, headimg varchar,num integer, author text,weight text, type text,unique(shoppingid,type))";

        // Creating the table first makes a brand-new database answer false instead of failing on a
        // missing table.
        this.database.execSQL(sql);
        sql = "select * from " + tableName + " where shoppingid = ? and type = ?";

        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, new String[]{shoppingId, type});
        // One row is enough to answer, so the cursor is closed without reading any column.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null)
            cursor.close();

        return false;

    }

    /**
     * Checks the toMemberId column, the followed member, not the memberId column.
     */
    public boolean existsFocus(String memberId) {

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement, toNickName text,createDateTime integer, toHeader text, toMemberId text,toGradeValue text, toScore text,memberId integer)";
        // Same schema as insertFocus and insertFocusList, so whichever runs first creates an
        // identical table.
        this.database.execSQL(sql);
        sql = "select * from " + tableName + " where toMemberId = ?";

        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, new String[]{memberId});
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null)
            cursor.close();

        return false;

    }

    /**
     * Adds a book to the list that getTextBookList reads; a second insert with the same shoppingid
     * and type breaks unique(shoppingid,type) and returns false.
     */
    public boolean insertTextBook(String shoppingId, String title, double price, String headImg, String type, int num,
                                  double weight, String author) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,shoppingid text, title text,price double, headimg varchar,num integer, author text,weight text, type text,unique(shoppingid,type))";

            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?,?)";
            // The parameters arrive as (type, num, weight, author), but the array is ordered num,
            // author, weight, type to match the column order; weight is a double stored in a text
            // column.
            this.database.execSQL(sql,
                    new Object[]{null, shoppingId, title, price, headImg, num, author, weight, type});
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
        return true;
    }

    /**
     * Bulk-loads outline entries with a plain insert on a unique id; the first repeated id stops
     * the loop and leaves the earlier rows.
     */
    public void insertOutlineList(List<VideoOutLineInfo> list) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer unique, albumId integer,createDateTime long, name text, sort integer)";
            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?,?)";
            for (VideoOutLineInfo info : list) {
                this.database.execSQL(sql, new Object[]{info.getId(), info.getAlbumId(), info.getCreateDateTime(),
                        info.getName(), info.getSort()});
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Bulk-loads first-level categories, whose columns are the ones getRegistMasterCategories
     * reads.
     */
    public void insertClassifyList(List<FClassifyInfo> list) {
        try {
            // Here id is text, unlike the integer ids of the other category tables.
            String sql = "create table if not exists " + tableName
                    + " (id text unique, categoryName text,createDateTime integer, cover text, sort integer,type text, learnPathImg text)";
            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?)";
            for (FClassifyInfo info : list) {
                this.database.execSQL(sql,
                        new Object[]{info.getId(), info.getCategoryName(), info.getCreateDateTime(),
                                info.getCover(), info.getSort(), info.getType(), info.getLearnPathImg()});
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

        }
    }

    /**
     * Creates a count record for a (cid, type) pair; the unique(cid,type) clause makes a second
     * insert for the same pair fail silently, so an existing count is changed with updateNumByCid.
     */
    public void insertCountRecord(String cid, int type, int num, int countType) {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement,cid text,type integer, num integer,countType integer,unique(cid,type))";

            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?,?)";
            // countType is stored but not read back by getCountByCidAndType, which returns only
            // num.
            this.database.execSQL(sql, new Object[]{null, cid, type, num, countType});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Overwrites num for one (cid, type) pair; the table must already exist, or the SQLException
     * is caught and only printed.
     */
    public void updateNumByCid(int num, String cid, int type) {
        try {
            String sql = "update " + tableName + " set num = ? where cid = ? and type = ?";
            this.database.execSQL(sql, new Object[]{num, cid, type});
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs exactly the same statement as updateNumByCid.
     */
    public void resetNumByCid(int num, String cid, int type) {
        try {
            String sql = "update " + tableName + " set num = ? where cid = ? and type = ?";
            this.database.execSQL(sql, new Object[]{num, cid, type});
        } catch (android.database.SQLException e) {

            e.printStackTrace();
        }
    }

    /**
     * Sets num on every row of the given type, whatever its cid.
     */
    public void updateNumByType(int num, int type) {
        try {
            String sql = "update " + tableName + " set num = ? where type = ?";
            this.database.execSQL(sql, new Object[]{num, type});
        } catch (android.database.SQLException e) {

            e.printStackTrace();
        }
    }

    /**
     * Both column names are concatenated as identifiers and both values are bound as strings;
     * SQLite then applies the target column's type affinity to newValue.
     */
    public void updateColumnByWhere(String column,String newValue,String whereColumn,String whereValue){
        try {
            String sql = "update " + tableName + " set "+column+" = ?  where "+whereColumn+" = ?";
            this.database.execSQL(sql, new Object[]{newValue, whereValue});
        } catch (android.database.SQLException e) {

            e.printStackTrace();
        }
    }

    /**
     * Uses the read column, which only the nine-column member detail and reward schema has, so
     * tableName must point at that table; the notification table names its flag isRead.
     */
    public void markReadByQidAndType(int isRead, String qid, int type) {
        try {
            String sql = "update " + tableName + " set read = ? where qid = ? and type = ?";
            this.database.execSQL(sql, new Object[]{isRead, qid, type});
        } catch (android.database.SQLException e) {

            e.printStackTrace();
        }
    }

    /**
     * Removes every followed-member row with this toMemberId; the table is not created first, so
     * on a fresh database the error is caught and printed.
     */
    public void deleteFocusByMemberId(String memberId) {
        try {
            String sql = "delete from " + tableName + " where toMemberId = ?";
            this.database.execSQL(sql, new Object[]{memberId});
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates the focus table before deleting, so this works on a fresh database as well as a
     * populated one.
     */
    public void clearFocus() {
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement, toNickName text,createDateTime integer, toHeader text, toMemberId text,toGradeValue text, toScore text,memberId integer)";
            this.database.execSQL(sql);
            // A delete without where removes every row but keeps the table and its schema.
            sql = "delete from " + tableName;
            this.database.execSQL(sql);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Deletes all rows of the current table; with AUTOINCREMENT keys the id counter is kept, so
     * new rows continue numbering after the old highest id.
     */
    public void clearAll() {
        try {
            String sql = "delete from " + tableName;
            this.database.execSQL(sql);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * where is spliced as raw SQL without the keyword, e.g. "type = 3"; it returns false only on
     * SQLException.
     */
    public boolean deleteWhere(String where) {
        try {
            String sql = "delete from " + tableName + " where " + where;
            this.database.execSQL(sql);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs a complete query from the caller and ignores tableName; it returns column 0 of the
     * first row as an int, e.g. 12 for "select count(*) from T" over twelve rows.
     */
    public int queryFirstInt(String sql) {
        // 0 is also the result for an empty result set, a NULL value, or a caught SQLException, so
        // callers cannot tell those cases apart from a real 0.
        int result = 0;
        try {
            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToNext())
                result = cursor.getInt(0);
            cursor.close();
        } catch (android.database.SQLException e) {
            e.printStackTrace();
            return 0;
        }
        return result;
    }

    /**
     * suffix follows the table name directly, so it must start with a space and carry the set
     * clause, e.g. " set read = 1 where type = 3".
     */
    public void updateRaw(String suffix) {
        try {
            String sql = "update " + tableName + suffix;
            this.database.execSQL(sql);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns id and name of every row with no ordering; the table must already exist, since
     * nothing here creates it.
     */
    public ArrayList<SchoolInfo> getSchoolList() {

        ArrayList<SchoolInfo> data = new ArrayList<SchoolInfo>();
        String sql = "select * from " + tableName;
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            SchoolInfo ci=new SchoolInfo();
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            ci.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Lists conversations from the table written by insertConversation, newest first by
     * createDateTime.
     */
    public ArrayList<MessageListInfo.ListBean> getMessageListByTime(){

        // This create uses the conversation schema; pointing tableName at the eleven-column
        // message table instead means the header columns are simply not read.
        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,userAskId text,sendMemberId text UNIQUE, sendNickName text,recvMemberId text,recvNickName text, createDateTime integer,type integer,readCount integer)";
        this.database.execSQL(sql);

        ArrayList<MessageListInfo.ListBean> data = new ArrayList<MessageListInfo.ListBean>();
        sql = "select * from " + tableName
                + " order by createDateTime desc";
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            MessageListInfo.ListBean ci=new MessageListInfo.ListBean();

            // The entity id is filled from userAskId, the column where the inserts store the
            // bean's id, not from the generated row id.
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("userAskId")));
            ci.setSendMemberId(cursor.getString(cursor
                    .getColumnIndex("sendMemberId")));
            ci.setSendNickName(cursor.getString(cursor
                    .getColumnIndex("sendNickName")));
            ci.setRecvMemberId(cursor.getString(cursor
                    .getColumnIndex("recvMemberId")));
            ci.setRecvNickName(cursor.getString(cursor
                    .getColumnIndex("recvNickName")));
            ci.setCreateDateTime(cursor.getLong(cursor
                    .getColumnIndex("createDateTime")));
            ci.setType(cursor.getInt(cursor
                    .getColumnIndex("type")));
            ci.setReadCount(cursor.getInt(cursor.getColumnIndex("readCount")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Reads the eleven-column message table written by insertChatMessage and insertMessage,
     * including both header columns.
     */
    public ArrayList<MessageListInfo.ListBean> getMessageList(){

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,userAskId text,sendMemberId text, sendNickName text,sendHeader varchar,recvMemberId text UNIQUE,recvNickName text,recvHeader varchar, createDateTime integer,type integer,readCount integer)";
        this.database.execSQL(sql);

        ArrayList<MessageListInfo.ListBean> data = new ArrayList<MessageListInfo.ListBean>();
        // With no order by, rows come back in whatever order SQLite returns them.
        sql = "select * from " + tableName;
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            MessageListInfo.ListBean ci=new MessageListInfo.ListBean();

            ci.setId(cursor.getString(cursor
                    .getColumnIndex("userAskId")));
            ci.setSendMemberId(cursor.getString(cursor
                    .getColumnIndex("sendMemberId")));
            ci.setSendNickName(cursor.getString(cursor
                    .getColumnIndex("sendNickName")));
            ci.setSendHeader(cursor.getString(cursor
                    .getColumnIndex("sendHeader")));
            ci.setRecvMemberId(cursor.getString(cursor
                    .getColumnIndex("recvMemberId")));
            ci.setRecvNickName(cursor.getString(cursor
                    .getColumnIndex("recvNickName")));
            ci.setRecvHeader(cursor.getString(cursor
                    .getColumnIndex("recvHeader")));
            ci.setCreateDateTime(cursor.getLong(cursor
                    .getColumnIndex("createDateTime")));
            ci.setType(cursor.getInt(cursor
                    .getColumnIndex("type")));
            ci.setReadCount(cursor.getInt(cursor.getColumnIndex("readCount")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Reads the notice table written by insertNotice; the entities get content, title, type and
     * time but no id.
     */
    public ArrayList<NotificationInfo.ExtraDataBean.ExtBean> getNotificationTitles(){

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,title text,content text, createDateTime integer,type integer)";
        this.database.execSQL(sql);

        ArrayList<NotificationInfo.ExtraDataBean.ExtBean> data = new ArrayList<NotificationInfo.ExtraDataBean.ExtBean>();
        // A failure while reading returns null, while an empty table returns an empty list, so
        // callers must handle both.
        try{
        sql = "select * from " + tableName;
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            NotificationInfo.ExtraDataBean.ExtBean ci=new NotificationInfo.ExtraDataBean.ExtBean();

            ci.setContent(cursor.getString(cursor
                    .getColumnIndex("content")));
            ci.setTitle(cursor.getString(cursor
                    .getColumnIndex("title")));
            ci.setType(cursor.getInt(cursor
                    .getColumnIndex("type")));
            ci.setCreateDateTime(cursor.getLong(cursor
                    .getColumnIndex("createDateTime")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Reads the ten-column notification table written by insertNotification.
     */
    public ArrayList<NotificationInfo.ExtraDataBean.ExtBean> getNotificationList(){

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,qid text,content text, title text,imageurl varchar, createDateTime integer,url text,type integer,msgTypeId text,isRead integer)";
        this.database.execSQL(sql);

        ArrayList<NotificationInfo.ExtraDataBean.ExtBean> data = new ArrayList<NotificationInfo.ExtraDataBean.ExtBean>();
        try{
            sql = "select * from " + tableName;
            Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                NotificationInfo.ExtraDataBean.ExtBean ci=new NotificationInfo.ExtraDataBean.ExtBean();

                // The notification id comes from the qid column, the bean id stored on insert.
                ci.setId(cursor.getString(cursor
                        .getColumnIndex("qid")));
                ci.setContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                ci.setTitle(cursor.getString(cursor
                        .getColumnIndex("title")));
                ci.setImageurl(cursor.getString(cursor
                        .getColumnIndex("imageurl")));
                ci.setUrl(cursor.getString(cursor
                        .getColumnIndex("url")));

                ci.setType(cursor.getInt(cursor
                        .getColumnIndex("type")));
                ci.setCreateDateTime(cursor.getLong(cursor
                        .getColumnIndex("createDateTime")));
                ci.setMsgTypeId(cursor.getString(cursor
                        .getColumnIndex("msgTypeId")));
                // isRead is read as an int here, whatever type the bean reported when it was
                // written.
                ci.setRead(cursor.getInt(cursor
                        .getColumnIndex("isRead")));
                data.add(ci);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // As in getNotificationTitles, null means a read error and an empty list means no
            // rows.
            return null;
        }
        return data;
    }

    /**
     * Returns rows of one type, newest first; for example type 3 yields the rows from
     * insertRewardReceived and type 5 those from insertRewardSent.
     */
    public ArrayList<MemberDetailInfo> getMemberDetailList(int type){

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,qid text,content text, name text,headimg varchar, createDateTime integer,type integer,mainCategoryId text,read integer)";

        this.database.execSQL(sql);

        ArrayList<MemberDetailInfo> data = new ArrayList<MemberDetailInfo>();
        // type is an int, so concatenating it into the query yields only digits.
        sql = "select * from " + tableName+" where type = "+type+" order by createDateTime desc";
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            MemberDetailInfo ci=new MemberDetailInfo();
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("qid")));
            ci.setContent(cursor.getString(cursor
                    .getColumnIndex("content")));
            ci.setMemberNickName(cursor.getString(cursor
                    .getColumnIndex("name")));
            ci.setMemberHeader(cursor.getString(cursor
                    .getColumnIndex("headimg")));

            ci.setType(cursor.getInt(cursor
                    .getColumnIndex("type")));
            ci.setCreateDateTime(cursor.getLong(cursor
                    .getColumnIndex("createDateTime")));
            // The read column holds 0 from insert until markReadByQidAndType changes it.
            ci.setIsRead(cursor.getInt(cursor
                    .getColumnIndex("read")));
            ci.setMainCategoryId(cursor.getString(cursor
                    .getColumnIndex("mainCategoryId")));
            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Lists code, version and remark from a table with this four-column schema, created empty if
     * absent, in no particular order.
     */
    public ArrayList<VersionInfo> getVersionList(){

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement,code text, remark text,version text)";
        this.database.execSQL(sql);

        ArrayList<VersionInfo> data = new ArrayList<VersionInfo>();
        sql = "select * from " + tableName;

        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            VersionInfo ci=new VersionInfo();
            ci.setCode(cursor.getString(cursor
                    .getColumnIndex("code")));
            ci.setVersion(cursor.getString(cursor
                    .getColumnIndex("version")));
            ci.setRemark(cursor.getString(cursor
                    .getColumnIndex("remark")));

            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * suffix is appended straight after the table name, so it needs a leading space, e.g. " where
     * parentId = '4'"; no ordering is added and the table is not created here.
     */
    public ArrayList<SubMainCategroy> getSubMainCategories(String suffix){

        ArrayList<SubMainCategroy> data = new ArrayList<SubMainCategroy>();
        String sql = "select * from " + tableName+suffix;
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            SubMainCategroy ci=new SubMainCategroy();
            ci.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            ci.setParentId(cursor.getString(cursor
                    .getColumnIndex("parentId")));
            ci.setCreateDateTime(cursor.getLong(cursor
                    .getColumnIndex("createDateTime")));
            ci.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            ci.setSort(cursor.getInt(cursor
                    .getColumnIndex("sort")));
            ci.setCover(cursor.getString(cursor
                    .getColumnIndex("cover")));
            // As in getMainCategories, easyIs must not be NULL, since the string is compared with
            // "1".
            ci.setEasyIs(cursor.getString(cursor
                    .getColumnIndex("easyIs")).equals("1")?true:false);

            data.add(ci);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Fills one object from the matching rows; each row overwrites the fields, so the last row
     * wins.
     */
    public SubMainCategroy getSubMainCategory(String suffix){

        SubMainCategroy ci=null;
        try{
            String sql = "create table if not exists " + tableName
                         + " (id integer unique, parentId text,createDateTime long, name text, sort integer,cover text,easyIs integer)";

            this.database.execSQL(sql);

            sql = "select * from " + tableName+suffix;
            Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
            // The object exists before any row is read, so no match returns an empty entity, not
            // null; null only comes from an exception.
            ci=new SubMainCategroy();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                ci.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                ci.setParentId(cursor.getString(cursor
                        .getColumnIndex("parentId")));
                ci.setCreateDateTime(cursor.getLong(cursor
                        .getColumnIndex("createDateTime")));
                ci.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                ci.setSort(cursor.getInt(cursor
                        .getColumnIndex("sort")));
                ci.setCover(cursor.getString(cursor
                        .getColumnIndex("cover")));
                ci.setEasyIs(cursor.getString(cursor
                        .getColumnIndex("easyIs")).equals("1")?true:false);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        return ci;
    }

    /**
     * Returns the name column of the last matching row, or "" when nothing matches or an
     * SQLException occurs; suffix needs a leading space.
     */
    public String getNameWhere(String suffix){

        String result = "";
        try{

            String sql = "select name from " + tableName+suffix;

            Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                result = cursor.getString(cursor
                        .getColumnIndex("name"));
                cursor.moveToNext();
            }
            cursor.close();
        }catch (android.database.SQLException e){
            e.printStackTrace();
            return "";
        }

        return result;
    }

   /**
    * Lists every book row from the table written by insertTextBook, in no set order.
    */
   public ArrayList<TextBookDetails> getTextBookList(){

       String sql = "create table if not exists " + tableName
               + " (id integer primary key autoincrement,shoppingid text, title text,price double, headimg varchar,num integer, author text,weight text, type text,unique(shoppingid,type))";

       this.database.execSQL(sql);
       ArrayList<TextBookDetails> data = new ArrayList<TextBookDetails>();
       sql = "select * from " + tableName;
       Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
       cursor.moveToFirst();
       while (!cursor.isAfterLast()) {

           TextBookDetails ci=new TextBookDetails();
           // shoppingid becomes the entity id and title becomes its name.
           ci.setId(cursor.getString(cursor
                   .getColumnIndex("shoppingid")));
           ci.setName(cursor.getString(cursor
                   .getColumnIndex("title")));
           ci.setPrice(cursor.getDouble(cursor
                   .getColumnIndex("price")));
           ci.setFrontCover(cursor.getString(cursor
                   .getColumnIndex("headimg")));
           // type is stored as text but read with getInt, so a numeric string such as "2" gives 2
           // and non-numeric text gives 0.
           ci.setType(cursor.getInt(cursor.getColumnIndex("type")));
           ci.setSelectNum(cursor.getInt(cursor
                   .getColumnIndex("num")));
           // weight sits in a text column; getDouble converts a value such as "1.5" back to 1.5.
           ci.setWeight(cursor.getDouble(cursor
                   .getColumnIndex("weight")));
           ci.setAuthor(cursor.getString(cursor
                   .getColumnIndex("author")));

           ci.setFrontCover(cursor.getString(cursor
                   .getColumnIndex("headimg")));
           data.add(ci);
           cursor.moveToNext();
       }
       cursor.close();
       return data;
   }

    /**
     * Returns only the keyword strings, in no set order; createTime is stored but not used here.
     */
    public ArrayList<String> getKeywords(){

        String sql = "create table if not exists " + tableName
                + " (id integer primary key autoincrement, keyword text UNIQUE,createTime integer)";

        this.database.execSQL(sql);

        ArrayList<String> data = new ArrayList<String>();
        sql = "select * from " + tableName;
        Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data.add(cursor.getString(cursor
                    .getColumnIndex("keyword")));

            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Collects memberId, name and headimg under the keys memberId, memberName and memberHead;
     * suffix needs a leading space.
     */
    public Map<String,Object> getMemberMap(String suffix){

        Map<String,Object> map = new HashMap<String,Object>();

        try{

            String sql = "select * from " + tableName+suffix;
            Cursor cursor = com.altatra.ksmaster.database.SqlTableDao.this.database.rawQuery(sql, null);
            cursor.moveToFirst();
            // Each row overwrites the same three keys, so with several matches the last one wins,
            // and with none the map stays empty.
            while (!cursor.isAfterLast()) {

                map.put("memberId",cursor.getString(cursor
                        .getColumnIndex("memberId")));
                map.put("memberName",cursor.getString(cursor
                        .getColumnIndex("name")));
                map.put("memberHead",cursor.getString(cursor
                        .getColumnIndex("headimg")));

                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e){
            // Errors are printed, and whatever the map holds at that point is still returned.
            e.printStackTrace();

        }

        return map;
    }

    /**
     * Adds one followed member directly; createDateTime and memberId are left NULL, unlike
     * insertFocusList.
     */
    public void insertFocus(String toNickName,String toHeader,String toMemberId,String toGradeValue,String toScore){
        try {
            String sql = "create table if not exists " + tableName
                    + " (id integer primary key autoincrement, toNickName text,createDateTime integer, toHeader text, toMemberId text,toGradeValue text, toScore text,memberId integer)";
            this.database.execSQL(sql);
            sql = "insert into " + tableName + " values (?,?,?,?,?,?,?,?)";
            // Eight values in column order; only the nickname, header, target member, grade and
            // score are supplied.
            this.database.execSQL(sql, new Object[]{null,toNickName, null, toHeader, toMemberId, toGradeValue, toScore, null});
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

        }
    }

    /**
     * Looks up one row in the fixed area table and ignores tableName.
     */
    public ProvinceInfo getProvinceById(String id){

        ProvinceInfo pi = null;
        try{
            String sql = "select * from area where id = ?";
            Cursor cursor = this.database.rawQuery(sql, new String[]{id});
            // Created before the loop, so an unknown id yields an empty ProvinceInfo, while an
            // exception thrown before this line yields null.
            pi = new ProvinceInfo();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                pi.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                pi.setName(cursor.getString(cursor
                        .getColumnIndex("name")));

                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Returns the children of a parent area by pid; the name comes from shortname, unlike
     * getProvinceById, which reads name.
     */
    public ArrayList<ProvinceInfo> getAreasByPid(String pid) {

        ArrayList<ProvinceInfo> data = new ArrayList<ProvinceInfo>();
        try {
            String sql = "select * from area where pid = ?";
            Cursor cursor = this.database.rawQuery(sql, new String[]{pid});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                ProvinceInfo pi = new ProvinceInfo();
                pi.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                pi.setName(cursor.getString(cursor
                        .getColumnIndex("shortname")));
                data.add(pi);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On error the rows read so far are returned, and a failure before the first row gives an
        // empty list.
        return data;
    }

    /**
     * Closes the shared handle; every later call on this instance then fails, since it keeps using
     * the same database object.
     */
    public void closeDatabase() {
        this.database.close();
    }
}
