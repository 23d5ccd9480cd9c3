/*
 * Implements a Room database over five tables: aigc_data, effect_item, publish_task, model_config
 * and video_template_detect_task. createOpenHelper builds the SQLite open helper, whose callback
 * creates, drops and validates those tables and stores the opened handle.
 * createInvalidationTracker registers the same five table names for change tracking. Each DAO
 * getter builds its DAO on first use and caches it in a volatile field that every caller of this
 * instance shares. clearAllTables empties every table in one transaction and keeps the schema.
 */
package com.bytedance.dreamina.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bytedance.dreamina.database.dao.AigcDataDao;
import com.bytedance.dreamina.database.dao.AigcDataDao_Impl;
import com.bytedance.dreamina.database.dao.EffectItemDao;
import com.bytedance.dreamina.database.dao.EffectItemDao_Impl;
import com.bytedance.dreamina.database.dao.ModelConfigDao;
import com.bytedance.dreamina.database.dao.ModelConfigDao_Impl;
import com.bytedance.dreamina.database.dao.StoryPublishBackupDao;
import com.bytedance.dreamina.database.dao.StoryPublishBackupDao_Impl;
import com.bytedance.dreamina.database.dao.VideoTemplateDetectTaskDao;
import com.bytedance.dreamina.database.dao.VideoTemplateDetectTaskDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"deprecation", "unchecked"})
public final class DreaminaDataBase_Impl extends DreaminaDataBase {
  // Volatile so that a DAO assigned inside its getter's synchronized block is fully visible to
  // threads that read it on the unlocked path. Each of these fields stays null until its getter is
  // first called.
  public volatile AigcDataDao _aigcDataDao;

  public volatile EffectItemDao _effectItemDao;

  public volatile StoryPublishBackupDao _storyPublishBackupDao;

  public volatile ModelConfigDao _modelConfigDao;

  public volatile VideoTemplateDetectTaskDao _videoTemplateDetectTaskDao;

  // Wraps the schema logic in a RoomOpenHelper callback, then asks the configured factory for a
  // helper bound to the configured context and file name. The database file is not touched here;
  // the callback runs later, when the helper first opens the file.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 11. The two strings after it are the expected identity
    // hash and a legacy hash, which RoomOpenHelper compares with the value stored in the file to
    // decide whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step and drops FTS content sync triggers from the file so they
        // cannot interfere with migration SQL. None of the five tables declared here is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // The callback list is read into a local before the null check so the loop uses one list.
        // RoomOpenHelper calls this after createAllTables, so user callbacks see the finished
        // tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Each table has a single TEXT primary key, so an insert that repeats a key fails unless
        // it names a conflict policy. Only the columns written without NOT NULL accept NULL.
        // created_time here is REAL, while create_time in effect_item is INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `aigc_data` (`history_record_id` TEXT NOT NULL, `generate_type` INTEGER NOT NULL, `created_time` REAL NOT NULL, `uid` INTEGER NOT NULL, `data_json` TEXT NOT NULL, PRIMARY KEY(`history_record_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `effect_item` (`id` TEXT NOT NULL, `effect_type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `data_json` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `publish_task` (`task_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `vid` TEXT NOT NULL, `act_key` TEXT, `act_name` TEXT, `status` TEXT NOT NULL, `progress` INTEGER NOT NULL, `production` TEXT NOT NULL, `compress_done` INTEGER NOT NULL, `downloadable` INTEGER NOT NULL, `publish_process_info` INTEGER NOT NULL, PRIMARY KEY(`task_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `model_config` (`uid` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `image_config_json` TEXT NOT NULL, `video_config_json` TEXT NOT NULL, `video_template_model_config_json` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_template_detect_task` (`submit_id` TEXT NOT NULL, `local_path` TEXT NOT NULL, `extract_path` TEXT, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `status` INTEGER NOT NULL, `vid` TEXT, `user_id` INTEGER, PRIMARY KEY(`submit_id`))");
        // The master table holds the identity hash that RoomOpenHelper checks on later opens. If
        // that hash differs from the expected hash passed to the helper, the open fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id with INSERT OR REPLACE keeps exactly one row, so rewriting the hash never
        // adds a second row. The string must equal the expected hash passed to RoomOpenHelper
        // below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d0f3f5cfeb5c3791164ca17cc05fea2')");
      }

      // Used for destructive migration. It drops only the five entity tables, not
      // room_master_table, and then tells user callbacks. RoomOpenHelper follows with
      // createAllTables, which rebuilds the tables and rewrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `aigc_data`");
        db.execSQL("DROP TABLE IF EXISTS `effect_item`");
        db.execSQL("DROP TABLE IF EXISTS `publish_task`");
        db.execSQL("DROP TABLE IF EXISTS `model_config`");
        db.execSQL("DROP TABLE IF EXISTS `video_template_detect_task`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the invalidation tracker is initialised on this connection.
        // As a result, callbacks' onOpen and any later DAO work run with change tracking already
        // active.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Left empty because no views or FTS triggers need rebuilding after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Runs after tables are created or migrated. It compares each expected table layout with
      // what TableInfo.read finds in the file. It returns a failed result, carrying both layouts,
      // at the first table that differs, so the tables after it are not checked. The open then
      // fails with that message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for the key
        // column, 0 otherwise), default value (none here) and a source marker. Each map is sized
        // to its column count.
        final HashMap<String, TableInfo.Column> _columnsAigcData = new HashMap<String, TableInfo.Column>(5);
        _columnsAigcData.put("history_record_id", new TableInfo.Column("history_record_id", "TEXT", true, 1, null, 1));
        _columnsAigcData.put("generate_type", new TableInfo.Column("generate_type", "INTEGER", true, 0, null, 1));
        _columnsAigcData.put("created_time", new TableInfo.Column("created_time", "REAL", true, 0, null, 1));
        _columnsAigcData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
        _columnsAigcData.put("data_json", new TableInfo.Column("data_json", "TEXT", true, 0, null, 1));
        // Foreign keys and indices are part of the TableInfo comparison, and none are expected for
        // this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAigcData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAigcData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAigcData = new TableInfo("aigc_data", _columnsAigcData, _foreignKeysAigcData, _indicesAigcData);
        final TableInfo _existingAigcData = TableInfo.read(db, "aigc_data");
        // equals compares the name, the columns, the foreign keys and the indices. Changing a
        // column's type, nullability or key position in either this map or the CREATE statement is
        // enough to cause a mismatch.
        if (! _infoAigcData.equals(_existingAigcData)) {
          // The message names the table and its entity class, then lists the expected and found
          // layouts. This is the text that appears in the failed-open error.
          return new RoomOpenHelper.ValidationResult(false, "aigc_data(com.bytedance.dreamina.database.entity.AigcDataEntity).\n"
                  + " Expected:\n" + _infoAigcData + "\n"
                  + " Found:\n" + _existingAigcData);
        }
        final HashMap<String, TableInfo.Column> _columnsEffectItem = new HashMap<String, TableInfo.Column>(4);
        _columnsEffectItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEffectItem.put("effect_type", new TableInfo.Column("effect_type", "INTEGER", true, 0, null, 1));
        _columnsEffectItem.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsEffectItem.put("data_json", new TableInfo.Column("data_json", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEffectItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEffectItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEffectItem = new TableInfo("effect_item", _columnsEffectItem, _foreignKeysEffectItem, _indicesEffectItem);
        final TableInfo _existingEffectItem = TableInfo.read(db, "effect_item");
        if (! _infoEffectItem.equals(_existingEffectItem)) {
          return new RoomOpenHelper.ValidationResult(false, "effect_item(com.bytedance.dreamina.database.entity.EffectItemEntity).\n"
                  + " Expected:\n" + _infoEffectItem + "\n"
                  + " Found:\n" + _existingEffectItem);
        }
        // Of the twelve columns, act_key and act_name are the only nullable ones, matching the
        // CREATE statement above. The two must change together, or validation fails the next time
        // a migration runs.
        final HashMap<String, TableInfo.Column> _columnsPublishTask = new HashMap<String, TableInfo.Column>(12);
        _columnsPublishTask.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 1, null, 1));
        _columnsPublishTask.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPublishTask.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsPublishTask.put("vid", new TableInfo.Column("vid", "TEXT", true, 0, null, 1));
        _columnsPublishTask.put("act_key", new TableInfo.Column("act_key", "TEXT", false, 0, null, 1));
        _columnsPublishTask.put("act_name", new TableInfo.Column("act_name", "TEXT", false, 0, null, 1));
        _columnsPublishTask.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsPublishTask.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsPublishTask.put("production", new TableInfo.Column("production", "TEXT", true, 0, null, 1));
        _columnsPublishTask.put("compress_done", new TableInfo.Column("compress_done", "INTEGER", true, 0, null, 1));
        _columnsPublishTask.put("downloadable", new TableInfo.Column("downloadable", "INTEGER", true, 0, null, 1));
        _columnsPublishTask.put("publish_process_info", new TableInfo.Column("publish_process_info", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublishTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublishTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublishTask = new TableInfo("publish_task", _columnsPublishTask, _foreignKeysPublishTask, _indicesPublishTask);
        final TableInfo _existingPublishTask = TableInfo.read(db, "publish_task");
        if (! _infoPublishTask.equals(_existingPublishTask)) {
          return new RoomOpenHelper.ValidationResult(false, "publish_task(com.bytedance.dreamina.database.entity.StoryPublishTaskEntity).\n"
                  + " Expected:\n" + _infoPublishTask + "\n"
                  + " Found:\n" + _existingPublishTask);
        }
        final HashMap<String, TableInfo.Column> _columnsModelConfig = new HashMap<String, TableInfo.Column>(5);
        _columnsModelConfig.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsModelConfig.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0, null, 1));
        _columnsModelConfig.put("image_config_json", new TableInfo.Column("image_config_json", "TEXT", true, 0, null, 1));
        _columnsModelConfig.put("video_config_json", new TableInfo.Column("video_config_json", "TEXT", true, 0, null, 1));
        _columnsModelConfig.put("video_template_model_config_json", new TableInfo.Column("video_template_model_config_json", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModelConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModelConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelConfig = new TableInfo("model_config", _columnsModelConfig, _foreignKeysModelConfig, _indicesModelConfig);
        final TableInfo _existingModelConfig = TableInfo.read(db, "model_config");
        if (! _infoModelConfig.equals(_existingModelConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "model_config(com.bytedance.dreamina.database.entity.ModelConfigEntity).\n"
                  + " Expected:\n" + _infoModelConfig + "\n"
                  + " Found:\n" + _existingModelConfig);
        }
        // extract_path, vid and user_id are nullable here, so a row may hold NULL in user_id even
        // though the column is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsVideoTemplateDetectTask = new HashMap<String, TableInfo.Column>(9);
        _columnsVideoTemplateDetectTask.put("submit_id", new TableInfo.Column("submit_id", "TEXT", true, 1, null, 1));
        _columnsVideoTemplateDetectTask.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, 1));
        _columnsVideoTemplateDetectTask.put("extract_path", new TableInfo.Column("extract_path", "TEXT", false, 0, null, 1));
        _columnsVideoTemplateDetectTask.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsVideoTemplateDetectTask.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsVideoTemplateDetectTask.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsVideoTemplateDetectTask.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsVideoTemplateDetectTask.put("vid", new TableInfo.Column("vid", "TEXT", false, 0, null, 1));
        _columnsVideoTemplateDetectTask.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoTemplateDetectTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoTemplateDetectTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoTemplateDetectTask = new TableInfo("video_template_detect_task", _columnsVideoTemplateDetectTask, _foreignKeysVideoTemplateDetectTask, _indicesVideoTemplateDetectTask);
        final TableInfo _existingVideoTemplateDetectTask = TableInfo.read(db, "video_template_detect_task");
        if (! _infoVideoTemplateDetectTask.equals(_existingVideoTemplateDetectTask)) {
          return new RoomOpenHelper.ValidationResult(false, "video_template_detect_task(com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity).\n"
                  + " Expected:\n" + _infoVideoTemplateDetectTask + "\n"
                  + " Found:\n" + _existingVideoTemplateDetectTask);
        }
        // Reached only when all five tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d0f3f5cfeb5c3791164ca17cc05fea2", "30a0b793e12d635f2624bcaaa7faf1fd");
    // The helper configuration carries only the context, the file name and the callback. A null
    // name from the configuration gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory comes from the database configuration, so that configuration decides which
    // SQLite implementation opens the file.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Registers the same five table names used in createAllTables, so observers are notified when
  // writes touch these tables. The two maps are empty because there are no shadow (FTS) tables or
  // views.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "aigc_data","effect_item","publish_task","model_config","video_template_detect_task");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so none of them requires a type converter class to be
    // supplied, and Room has nothing to verify here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AigcDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EffectItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StoryPublishBackupDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ModelConfigDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VideoTemplateDetectTaskDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread. The writable database is obtained before the transaction
    // begins.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs run in one transaction, so either every table is emptied or none is. If a
      // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back. Tables
      // and the hash row remain.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `aigc_data`");
      _db.execSQL("DELETE FROM `effect_item`");
      _db.execSQL("DELETE FROM `publish_task`");
      _db.execSQL("DELETE FROM `model_config`");
      _db.execSQL("DELETE FROM `video_template_detect_task`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means no auto migration needs a spec instance.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are returned, so any version change must be handled by migrations
    // supplied elsewhere or by destructive fallback.
    final List<Migration> _migrations = new ArrayList<Migration>();
    return _migrations;
  }

  // Double-checked locking: the unlocked read serves the common case once the DAO exists. The
  // second check inside the lock stops two threads that both saw null from each building a DAO.
  // The DAO receives this database instance.
  @Override
  public AigcDataDao getAigcDataDao() {
    if (_aigcDataDao != null) {
      return _aigcDataDao;
    } else {
      synchronized(this) {
        if(_aigcDataDao == null) {
          _aigcDataDao = new AigcDataDao_Impl(this);
        }
        return _aigcDataDao;
      }
    }
  }

  // Same lazy pattern. Every getter locks on this instance, so building one DAO briefly blocks the
  // first-time creation of the others.
  @Override
  public EffectItemDao getEffectItemDao() {
    if (_effectItemDao != null) {
      return _effectItemDao;
    } else {
      synchronized(this) {
        if(_effectItemDao == null) {
          _effectItemDao = new EffectItemDao_Impl(this);
        }
        return _effectItemDao;
      }
    }
  }

  // Built once, on first call, and shared by every caller of this database instance.
  @Override
  public ModelConfigDao getModelConfigDao() {
    if (_modelConfigDao != null) {
      return _modelConfigDao;
    } else {
      synchronized(this) {
        if(_modelConfigDao == null) {
          _modelConfigDao = new ModelConfigDao_Impl(this);
        }
        return _modelConfigDao;
      }
    }
  }

  // Same double-checked creation; once created, the cached DAO is returned without taking the
  // lock.
  @Override
  public StoryPublishBackupDao getStoryPublishBackupDao() {
    if (_storyPublishBackupDao != null) {
      return _storyPublishBackupDao;
    } else {
      synchronized(this) {
        if(_storyPublishBackupDao == null) {
          _storyPublishBackupDao = new StoryPublishBackupDao_Impl(this);
        }
        return _storyPublishBackupDao;
      }
    }
  }

  // Last of the lazy getters; it follows the same rule that the inner null check must stay inside
  // the synchronized block.
  @Override
  public VideoTemplateDetectTaskDao getVideoTemplateDetectTaskDao() {
    if (_videoTemplateDetectTaskDao != null) {
      return _videoTemplateDetectTaskDao;
    } else {
      synchronized(this) {
        if(_videoTemplateDetectTaskDao == null) {
          _videoTemplateDetectTaskDao = new VideoTemplateDetectTaskDao_Impl(this);
        }
        return _videoTemplateDetectTaskDao;
      }
    }
  }
}
