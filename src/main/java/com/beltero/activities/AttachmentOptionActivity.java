/*
 * Lets the user pick media files from device storage and hands them back to the caller as Path
 * objects. onCreate reads the wanted kind and walks the whole storage tree through collectFiles,
 * which fills the path list and the shown names side by side. onDoneClicked maps the ticked rows
 * back to paths by position, and a chosen audio file is checked for length, which sets the shared
 * SECS60 flag.
 */
package com.beltero.activities;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.model.Path;
import com.beltero.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * The attachment picker of ComposeActivity: lists the files on the device's storage whose kind
 * fits the extra "messagetype" ("image/*", "video/*", "pdf/*", "audio", or "*" + "/*" for any of
 * these) and returns the chosen ones under "filePath", as a list when "multipleSelection" is set
 * and as one Path otherwise.
 */
public class AttachmentOptionActivity extends AppCompatActivity {

    /** Set when a chosen audio runs longer than 60 seconds; ComposeActivity clears it after use. */
    public static boolean SECS60;

    private ListView mFileListView;
    /**
     * Holds one Path per shown row, in the same order as the adapter's names, so row i and entry i
     * always describe the same file.
     */
    private ArrayList<Path> mPathArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        mFileListView = findViewById(R.id.act_picker_ListView);
        ((TextView) findViewById(R.id.titleLayout_main_TextView)).setText(R.string.choose_files);
        findViewById(R.id.titleLayout_left_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.act_picker_Done_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClicked();
            }
        });
        boolean multipleSelection = getIntent().getBooleanExtra("multipleSelection", false);
        // The choice mode set here is read again in onDoneClicked to decide between returning a
        // list and returning a single Path.
        mFileListView.setChoiceMode(multipleSelection ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        ArrayList<String> names = new ArrayList<>();
        String messageType = getIntent().getStringExtra("messagetype");
        String wantedType = "*/*".equals(messageType) ? "" : "pdf/*".equals(messageType) ? "application/pdf"
                : messageType.replace("/*", "");
        // Scans recursively from the root of external storage, so files in any readable folder can
        // be listed.
        collectFiles(Environment.getExternalStorageDirectory(), wantedType, names);
        TextView emptyTextView = findViewById(R.id.act_picker_Empty_TextView);
        emptyTextView.setText(R.string.no_files);
        emptyTextView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        mFileListView.setAdapter(new ArrayAdapter<>(this, multipleSelection
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, names));
    }

    /**
     * Adds every file under folder whose MIME type starts with wantedType, with its file type:
     * 1 audio, 2 video, 3 image, 5 PDF; other files are left out.
     */
    private void collectFiles(File folder, String wantedType, ArrayList<String> names) {
        // listFiles gives null when the folder can't be read, which ends this branch without
        // adding anything.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, wantedType, names);
                continue;
            }
            String mimeType = String.valueOf(Utils.getFileType(file.getPath()));
            // Only audio, video, image and PDF get a nonzero type, and type 0 files are skipped
            // even when the prefix is empty.
            int fileType = mimeType.startsWith("audio") ? 1 : mimeType.startsWith("video") ? 2
                    : mimeType.startsWith("image") ? 3 : mimeType.equals("application/pdf") ? 5 : 0;
            if (fileType != 0 && mimeType.startsWith(wantedType)) {
                Path path = new Path();
                path.setmOriginalUrl(file.getAbsolutePath());
                path.setFileType(fileType);
                mPathArrayList.add(path);
                names.add(file.getName());
            }
        }
    }

    private void onDoneClicked() {
        ArrayList<Path> chosen = new ArrayList<>();
        // In both single and multiple mode this array marks the checked rows, so one loop serves
        // both modes.
        SparseBooleanArray checked = mFileListView.getCheckedItemPositions();
        for (int i = 0; i < mPathArrayList.size(); i++) {
            if (checked.get(i)) {
                chosen.add(mPathArrayList.get(i));
                if (mPathArrayList.get(i).getFileType() == 1) {
                    // The OR keeps the flag set once any chosen audio is too long; nothing here
                    // resets it.
                    SECS60 |= isLongerThan60Secs(mPathArrayList.get(i).getmOriginalUrl());
                }
            }
        }
        Intent intent = new Intent();
        if (mFileListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            intent.putParcelableArrayListExtra("filePath", chosen);
        } else if (!chosen.isEmpty()) {
            intent.putExtra("filePath", chosen.get(0));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean isLongerThan60Secs(String audioPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(audioPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // The duration is in milliseconds, so "61000" gives true and "60000" gives false; a
            // missing value counts as not too long.
            return duration != null && Long.parseLong(duration) > 60000;
        } catch (Exception e) {
            // A file the retriever can't read also counts as not longer than 60 seconds.
            return false;
        }
    }
}
