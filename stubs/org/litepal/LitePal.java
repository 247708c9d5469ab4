/*
 * Stand-in for LitePal (not served by any registry reachable here): a small working ORM over
 * Android's SQLite with only the members this app calls. The database name and the mapped classes
 * come from assets/litepal.xml; each mapped class gets one table named after it, with an id
 * column and one column per persistable field (see LitePalSupport).
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (database != null) {
            database.close();
        }
        database = null;
    }

    /** Opens the database named in litepal.xml, creating the tables of its mapped classes. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }
        String name = "litepal";
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        database = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
        for (String className : classes) {
            try {
                database.execSQL(LitePalSupport.createTableSql(Class.forName(className)));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
        }
        return database;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null, null).find(modelClass);
    }

    /** conditions[0] is an SQL condition taken as it stands; further entries fill its '?'s. */
    public static FluentQuery where(String... conditions) {
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return new FluentQuery(conditions.length > 0 ? conditions[0] : null, args);
    }

    public static class FluentQuery {
        private final String condition;
        private final String[] args;

        FluentQuery(String condition, String[] args) {
            this.condition = condition;
            this.args = args;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> result = new ArrayList<>();
            try (Cursor cursor = getDatabase().query(LitePalSupport.tableName(modelClass), null,
                    condition, args, null, null, "id")) {
                while (cursor.moveToNext()) {
                    result.add(LitePalSupport.fromCursor(modelClass, cursor));
                }
            }
            return result;
        }
    }
}
