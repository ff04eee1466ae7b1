/*
 * Loads the daily-change text lines on a background thread and delivers them through EventBus. The
 * constructor picks the baby or adult database, table and column from the state string. run copies
 * that database locally, queries the one column and posts a TodayChangeEvent, or only logs when
 * the query yields null.
 */
package com.pelnevo.xiyuan_baby.thread;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelnevo.xiyuan_baby.event.TodayChangeEvent;
import com.pelnevo.xiyuan_baby.utils.ChangeDBManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 每日变化
 */

public class TodayChangeThread extends Thread {

    private Context mContext;
    private String fileName;
    private String table;
    private String mColumnName;

    public TodayChangeThread(Context context,String state){
        mContext = context;
        // The comparison ignores case, so "born" or "Born" picks the baby data. Any other value,
        // including null, falls to the adult branch, whose column name is upper case.
        if("BORN".equalsIgnoreCase(state)){
            fileName = "baby_changing.db";
            table = "baby_changing";
            mColumnName = "content";
        }else{
            fileName = "adult_changing.db";
            table = "adult_changing";
            mColumnName = "CONTENT";
        }
    }

    @Override
    public void run() {
        //把数据库复制到本地后打开
        if(fileName !=null ){
            ChangeDBManager manager = new ChangeDBManager(mContext,fileName);
            SQLiteDatabase db= manager.copyToNative();

            //查询表，结果通过事件发送
            String[] columns = new String[]{mColumnName};
            List<String> result = manager.query(db, table, columns);
            if(result != null){
                // The event is posted from this worker thread, so subscribers run on it unless
                // they request another thread mode.
                EventBus.getDefault().post(new TodayChangeEvent(result));
            }else{
                Log.d("TodayChange","无法获取每日变化数据");
            }
        }

    }
}
