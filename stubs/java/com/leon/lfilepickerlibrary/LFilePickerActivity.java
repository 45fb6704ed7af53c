package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LFilePicker's file list screen: shows the folders and the files with the allowed
 * suffixes under the current folder; a folder opens, "上一级" goes up, a file is chosen (in
 * multi mode it is marked and "确定" returns the marked ones).
 */
public class LFilePickerActivity extends Activity {
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private String[] suffixes;
    private boolean multi;
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multi = getIntent().getBooleanExtra(LFilePicker.EXTRA_MULTI, false);
        suffixes = getIntent().getStringArrayExtra(LFilePicker.EXTRA_FILTER);
        String start = getIntent().getStringExtra(LFilePicker.EXTRA_START_PATH);
        current = new File(start != null ? start : Environment.getExternalStorageDirectory().getAbsolutePath());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        try {
            bar.setBackgroundColor(Color.parseColor(getIntent().getStringExtra(LFilePicker.EXTRA_BACKGROUND_COLOR)));
        } catch (RuntimeException e) {
            bar.setBackgroundColor(0xFF1A96FE);
        }
        Button up = new Button(this);
        up.setText("上一级");
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current.getParentFile() != null) {
                    show(current.getParentFile());
                }
            }
        });
        bar.addView(up);
        pathView = new TextView(this);
        pathView.setTextColor(Color.WHITE);
        bar.addView(pathView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (multi) {
            Button done = new Button(this);
            done.setText("确定");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(chosen);
                }
            });
            bar.addView(done);
        }
        root.addView(bar);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(entries.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        show(current);
    }

    private void open(File entry) {
        if (entry.isDirectory()) {
            show(entry);
        } else if (!multi) {
            finishWith(new ArrayList<>(Arrays.asList(entry.getAbsolutePath())));
        } else {
            if (!chosen.remove(entry.getAbsolutePath())) {
                chosen.add(entry.getAbsolutePath());
            }
            show(current);
        }
    }

    private void show(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        entries.clear();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    entries.add(file);
                }
            }
            for (File file : files) {
                if (file.isFile() && accepted(file.getName())) {
                    entries.add(file);
                }
            }
        }
        adapter.clear();
        for (File entry : entries) {
            String mark = chosen.contains(entry.getAbsolutePath()) ? "✓ " : "";
            adapter.add(mark + entry.getName() + (entry.isDirectory() ? "/" : ""));
        }
    }

    private boolean accepted(String name) {
        if (suffixes == null || suffixes.length == 0) {
            return true;
        }
        for (String suffix : suffixes) {
            if (name.toLowerCase().endsWith(suffix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(LFilePicker.RESULT_PATHS, paths));
        finish();
    }
}
