/*
 * Shows one list row per stored download task, as built by getTaskLines, below the title-and-text
 * page from RecommendActivity.page. The centred text holds the empty notice only when there are no
 * tasks and is an empty string otherwise.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cw.platform.logic.DownloadTaskManager;

import java.util.List;

/**
 * The download tab's page: each download task's name and state.
 */
public class DownloadActivity extends TabPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The task list is read once here; the adapter does not follow later changes to the table.
        List<String> tasks = DownloadTaskManager.getInstance(this).getTaskLines();
        LinearLayout layout = RecommendActivity.page(this, "下载管理", tasks.isEmpty() ? "暂无下载任务." : "");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tasks));
        layout.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }
}
