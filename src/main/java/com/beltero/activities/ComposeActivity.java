/*
 * Lets the user write a noticeboard message for chosen contacts, or edit one passed in the intent,
 * and send it to the server as text, an audio recording or picked files. Contacts come back from a
 * picker through the shared DataStorage contact collection, and attachments come back through
 * onActivityResult. setUiViews then derives the message type code from the first attachment and
 * turns the attach, audio and character counter controls on or off. The send button checks
 * contacts, video size and text length, then opens a CountDownDialog marked as new or modified.
 * The public invoke...Api methods build a ComposeRequest or ModifyRequest, post it through a
 * service proxy, dismiss that dialog and, on success, raise reload flags in DataStorage and finish
 * behind a success dialog.
 */
package com.beltero.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.beltero.R;
import com.beltero.adapter.AttachmentAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.dialogs.CountDownDialog;
import com.beltero.events.DestroyComposeActivityEvent;
import com.beltero.events.OnVideoReadyEvent;
import com.beltero.helpers.DataStorage;
import com.beltero.interfaces.OnAttachementListEmptyListener;
import com.beltero.model.BaseResponse;
import com.beltero.model.Path;
import com.beltero.model.compose.ComposeMultiPartServiceProxy;
import com.beltero.model.compose.ComposeRequest;
import com.beltero.model.compose.ComposeServiceProxy;
import com.beltero.model.compose.ContactData;
import com.beltero.model.compose.LoginResponseListener;
import com.beltero.model.compose.ModifyMultiPartServiceProxy;
import com.beltero.model.compose.ModifyRequest;
import com.beltero.model.compose.ModifyServiceProxy;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.noticeboard.MediaContent;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.model.noticeboard.TargetUsers;
import com.beltero.util.NeverSkipLog;
import com.beltero.utils.SuccessDialog;
import com.beltero.utils.Utils;
import com.tokenautocomplete.TokenCompleteTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;

import static com.beltero.activities.AttachmentOptionActivity.SECS60;
import static com.beltero.dialogs.CountDownDialog.msendMessageConfirmationRL;

/**
 * Implements the adapter's empty-list callback so that removing the last attachment reopens the
 * attach and audio options.
 */
public class ComposeActivity extends AppCompatActivity implements OnAttachementListEmptyListener {

    /**
     * Result code for the contact picker. It shares the value 1 with REQUEST_EXTERNAL_STORAGE, but
     * that one is only used for permission requests, which arrive in onRequestPermissionsResult
     * rather than onActivityResult, so the two never meet.
     */
    private static final int REQUEST_CODE = 1;
    private static final int AUDIO_REQUEST = 8;
    private static final int STORAGE_REQUEST = 9;
    private static final int AUDIO_CAPTURE_REQUEST = 10;
    private static final int ATTACHMENT_REQUEST = 11;
    private static final int DELETE_REQUEST = 12;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Asked for together when a single video is sent and storage access has not been granted yet.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Filters handed to the attachment picker as the "messagetype" extra; mTypeOfmedia holds one
     * of these, or "audio" after an audio attachment.
     */
    private static final String IMAGE = "image/*";
    private static final String VIDEO = "video/*";
    private static final String DOCUMENT = "pdf/*";
    private static final String VIDEO_IMAGE = "*/*";
    private ImageButton mAttachmentButton;
    public ImageButton mSendImageButton;
    private ImageButton mAudioImageButton;
    private ImageButton mAddContactImageButton;
    private EditText mTextMessageEditText;
    private TokenCompleteTextView mContactsCompletionTextView;
    private RecyclerView mAttachmentListRecyclerView;
    /**
     * Attachments to send; the first element alone decides the message type and which buttons stay
     * enabled.
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    /**
     * Contacts chosen for the message; sending is refused while this is empty.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    private AttachmentAdapter mAttachmentAdapter;
    private String mMediaType = "T";
    /**
     * Picker filter for the next attachment pick; reset to VIDEO_IMAGE whenever the attachment
     * list becomes empty.
     */
    private String mTypeOfmedia = VIDEO_IMAGE;
    private TextView mBackTextView;
    private TextView mTitleTextView;
    private String schoolId;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Both flags become true once this screen has asked for the permission. With
     * shouldShowRequestPermissionRationale returning false, a true flag sends the user to the
     * settings snack bar instead of asking again.
     */
    private boolean mIsNeverAskAgainClickedForAudio;
    private boolean mIsNeverAskAgainClickedForStorage;
    private RelativeLayout mRootRelativelayout;
    /**
     * Message being edited; null means a new message, and the send handler chooses the compose or
     * modify dialog on this.
     */
    private MessageList mMessage;
    private TextView mAttachmentTextView;
    private Activity mActivity;
    private File mAudioFile;
    private static final String SELECTED_IMAGE_LIST = "selectedImageList";
    private static final String SELECTED_CONTACTS = "selectedContacts";
    public static final String MESSAGE = "message";
    private RelativeLayout mLinkPreviewRelativeLayout, mCheckBox;
    private TextView mLinkTitleTextView, count_TV;
    private TextView mLinkUrlTextView;
    private TextView mLinkDescTextView;
    private ImageView mLinkImageView;
    private ProgressBar mLinkProgressBar;
    private TextView mLinkEmptyTextView;
    private ImageButton mLinkPreviewCloseImageButton;
    private boolean mIsLinkDetected;
    private boolean mIsLinkDetectedFlagChangable = true;
    private String mLinkUrl;
    private String mLinkTitle;
    private String mLinkDesc;
    private String mLinkImage;
    private ArrayList<String> mLinkArrayList = new ArrayList<>();
    private int mLinkCount;
    private String mInstKey;
    /**
     * Alert dialog kept from a failed send so onDestroy can dismiss it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Replaced on each countdown; every API callback dismisses whatever dialog this field holds
     * when the reply arrives.
     */
    public CountDownDialog dialog;
    /**
     * Character limits read from the stored home menu in initMessage; othTextLimit applies to
     * language code 2 and defTextLimit to code 1.
     */
    private int othTextLimit;
    private int defTextLimit;
    private String txt_cnt;
    /**
     * "1" while the text is empty or plain, "2" once another character appears; it selects the
     * limit and is sent as lang_id.
     */
    private String currentLanguageCode = "1";
    /**
     * Read from preferences, or "N" when blank; "N" hides the confirmation row of the countdown
     * dialog.
     */
    public String smsFlag;
    /**
     * Intent extra "checkflag", passed unchanged into every CountDownDialog.
     */
    private String checkbox_Flag;
    /**
     * Filled by getAndroidVersion during onCreate; the send handler compares it with Q to decide
     * on video compression.
     */
    int sdkVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views first, then initMessage, which reads the limits and fills the
        // attachment list before setUpRecyclerView builds the adapter over it. The text watcher
        // comes last because it needs those limits.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose);
        mActivity = this;
        intiViews();
        // The token field is styled only on a fresh start; after a restore, onRestoreInstanceState
        // rebuilds the tokens.
        if (savedInstanceState == null) {
            initTokenCompleteTextView();
        }
        initMessage();
        setUpRecyclerView();
        setUpTitle();
        initSharedPreferences();
        setOnClickListeners();
        setOnTouchListener();
        enterMessageTextWatcher();
        // Called for its side effect of setting sdkVersion; the returned string is not used here.
        getAndroidVersion();
    }

    /**
     * Stores SDK_INT in sdkVersion and returns it with the release name for display or logging.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
        Log.isLoggable("Android SDK:", sdkVersion);
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

    /**
     * Initializing the UI Elements
     */
    private void intiViews() {
        // Every later setup step uses these fields, so this has to run first in onCreate.
        mAddContactImageButton = findViewById(R.id.frag_post_AddUsers_ImageButton);
        mAttachmentButton = findViewById(R.id.frag_post_Attachment_ImageButton);
        mSendImageButton = findViewById(R.id.frag_post_Send_ImageButton);
        mAudioImageButton = findViewById(R.id.frag_post_Audio_ImageButton);
        mTextMessageEditText = findViewById(R.id.frag_post_TextMessage_EditText);
        mContactsCompletionTextView = findViewById(R.id.frag_post_ContactName_TokenCompleteTextView);
        mAttachmentListRecyclerView = findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        mBackTextView = findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = findViewById(R.id.titleLayout_main_TextView);
        mAttachmentTextView = findViewById(R.id.frag_post_Attachement_TextView);
        mLinkPreviewRelativeLayout = findViewById(R.id.act_compose_LinkPreview_RelativeLayout);
        mLinkTitleTextView = findViewById(R.id.act_compose_LinkTitle_TextView);
        mLinkUrlTextView = findViewById(R.id.act_compose_LinkUrl_TextView);
        mLinkDescTextView = findViewById(R.id.act_compose_LinkDesc_TextView);
        mLinkImageView = findViewById(R.id.act_compose_LinkImage_ImageView);
        mLinkProgressBar = findViewById(R.id.act_compose_LinkProgress_ProgressBar);
        mLinkPreviewCloseImageButton = findViewById(R.id.act_compose_LinkPreviewClose_ImageButton);
        mLinkEmptyTextView = findViewById(R.id.act_compose_LinkEmpty_TextView);
        mRootRelativelayout = findViewById(R.id.frag_post_RootLayout);
        count_TV = findViewById(R.id.count_TV);
    }

    /**
     * Initializing TokenCompleteTextView
     */
    private void initTokenCompleteTextView() {
        // Shows the "to" string resource and a space in front of the contact tokens.
        mContactsCompletionTextView.setPrefix(getResources().getString(R.string.to) + " ");
        // createFromAsset throws if the font asset cannot be loaded, which would stop onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
        mContactsCompletionTextView.setTypeface(typeface);
        // Keeps all contact tokens visible rather than collapsing them to a count when the field
        // loses focus.
        mContactsCompletionTextView.allowCollapse(false);
    }

    /**
     * Initializing message from News Item when compose has been chosen for modifying
     */
    private void initMessage() {
        // A null extra means a new message; otherwise its text, media and target users fill the
        // form below.
        mMessage = getIntent().getParcelableExtra(MESSAGE);
        schoolId = getIntent().getStringExtra("schoolId");
        checkbox_Flag = getIntent().getStringExtra("checkflag");
        System.out.println("SMS_Enabled" + checkbox_Flag);
        String homestatus = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();
        // Both limits come from the JSON home menu saved in preferences; Integer.parseInt throws
        // if either value is not a plain integer.
        HomeStatusList homeStatusList = gson.fromJson(homestatus, HomeStatusList.class);
        othTextLimit = Integer.parseInt(homeStatusList.getRes_data().getOth_txtlmt());
        defTextLimit = Integer.parseInt(homeStatusList.getRes_data().getEng_txtlmt());
        if (mMessage != null) {
            List<MediaContent> mediaContentArrayList = mMessage.getMediaCont();
            // Every media item gets the same file type, taken from the message type. For example,
            // a message of type "V" turns each item into a Path of type 1; "M" gives 2, "P" 5, "L"
            // 6, "Y" 7 and any other code 3.
            for (MediaContent mediaContent : mediaContentArrayList) {
                Path path = new Path();
                path.setmOriginalUrl(mediaContent.getMUrl());
                path.setmThumbnailUrl(mediaContent.getMImg());
                if (mMessage.getMsgTyp().equalsIgnoreCase("M")) {
                    path.setFileType(2);
                } else if (mMessage.getMsgTyp().equalsIgnoreCase("V")) {
                    path.setFileType(1);
                } else if (mMessage.getMsgTyp().equalsIgnoreCase("P")) {
                    path.setFileType(5);
                } else if (mMessage.getMsgTyp().equalsIgnoreCase("L")) {
                    path.setFileType(6);
                } else if (mMessage.getMsgTyp().equalsIgnoreCase("Y")) {
                    path.setFileType(7);
                } else {
                    path.setFileType(3);
                }
                mAttachmentPathArrayList.add(path);
                // Still null during onCreate, because setUpRecyclerView runs afterwards and shows
                // the list filled here.
                if (mAttachmentAdapter != null) {
                    mAttachmentAdapter.notifyDataSetChanged();
                }
            }
            mTextMessageEditText.setText(mMessage.getMsgText());
            // Clears any tokens first so the message's target users are not added twice.
            mContactsCompletionTextView.clear();
            List<TargetUsers> userList = mMessage.getTar_users();
            for (TargetUsers user : userList) {
                ContactData data = new ContactData();
                data.setConId(user.getCon_id());
                data.setCname(user.getCname());
                mContactsCompletionTextView.addObject(data);
                mSelectedContactArrayList.add(data);
            }


            // Mirrors the chosen contacts into the shared collection, which the contact picker and
            // a state save read from.
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);

        }
        // A blank stored flag counts as "N", which hides the confirmation row in the countdown
        // dialogs.
        if (!NeverSkipSchoolPreferences.getSmsFlagStatus().equals("")) {
            smsFlag = NeverSkipSchoolPreferences.getSmsFlagStatus();
        }else {
            smsFlag = "N";
        }
    }

    /**
     * Sets up the attachment list RecyclerView
     */
    private void setUpRecyclerView() {
        // The adapter receives the type code current at creation time and the same list object
        // this activity keeps adding to, so notifyDataSetChanged is enough to show new items.
        mAttachmentAdapter = new AttachmentAdapter(this, mAttachmentPathArrayList, mMediaType);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        // Attachments are shown as a grid of four per row.
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);
    }

    /**
     * Runs when the adapter reports the list empty; puts the picker filter, both buttons and the
     * counter back. The length filter itself comes back on the next keystroke, because the text
     * watcher sets it whenever the counter is visible.
     */
    @Override
    public void OnAttachmentListEmpty() {
        if (!mMediaType.equals("L")) {
            mTypeOfmedia = VIDEO_IMAGE;
            mAttachmentButton.setEnabled(true);
            mAudioImageButton.setEnabled(true);
            count_TV.setVisibility(View.VISIBLE);
            mAttachmentTextView.setVisibility(View.GONE);
        }
    }

    /**
     * This function sets up the Title
     */
    private void setUpTitle() {
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mTitleTextView.setText(getResources().getString(R.string.compose));
    }

    private void initSharedPreferences() {
        // Private preferences file that keeps the two "already asked" flags across launches.
        SharedPreferences sharedPreference = getSharedPreferences("teacher_app", MODE_PRIVATE);
        mSharedPreferenceEditor = sharedPreference.edit();
        mIsNeverAskAgainClickedForAudio = sharedPreference.getBoolean("microPhonePermission", false);
        mIsNeverAskAgainClickedForStorage = sharedPreference.getBoolean("storagePermission", false);
    }

    /**
     * This functions sets the OnClickListeners
     */
    private void setOnClickListeners() {
        // With attachments present, the first file's MIME type decides: video or audio locks both
        // buttons and opens nothing, since only that one file is allowed; anything else opens the
        // picker for more. A null MIME type does nothing at all.
        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAttachmentPathArrayList.size() > 0) {
                    String mimeType = Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                    if (mimeType != null) {
                        if (mimeType.contains("video") || mimeType.contains("audio")) {
                            mAttachmentButton.setEnabled(false);
                            mAudioImageButton.setEnabled(false);
                            count_TV.setVisibility(View.GONE);
                            // Attachments lift the text limit: the counter is hidden and all input
                            // filters are removed.
                            mTextMessageEditText.setFilters(new InputFilter[]{});
                        } else {
                            goToAttachmentActivity();
                            mAudioImageButton.setEnabled(false);
                            count_TV.setVisibility(View.GONE);
                            mTextMessageEditText.setFilters(new InputFilter[]{});
                        }
                    }
                } else {
                    // First pick from an empty list. Audio is locked before the picker opens, and
                    // setUiViews later sets the final button state from what comes back.
                    mAudioImageButton.setEnabled(false);
                    count_TV.setVisibility(View.GONE);
                    mTextMessageEditText.setFilters(new InputFilter[]{});
                    goToAttachmentActivity();
                }
            }
        });
        mSendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in order: contacts, video size, text length and empty content;
                // each failure shows a message and stops the send.
                Utils.hideKeyboard(ComposeActivity.this);
                if (mSelectedContactArrayList.size() != 0) {
                    // Measures each video attachment in KB, and the last one measured wins.
                    // Without a video, length keeps the value setUiViews left, which is 0 unless
                    // the first attachment is a video.
                    for (int i = 0; mAttachmentPathArrayList.size() > i; i++) {
                        if (mAttachmentPathArrayList.get(i).getFileType() == 2) {
                            File videoFile = new File(mAttachmentPathArrayList.get(i).getmOriginalUrl());
                            length = videoFile.length();
                            length = length / 1024;
                            Log.e("Jordan", "" + length);
                        }
                    }
                    // The size is in KB, so 500000 KB is about 488 MB. A 600 MB video gives 614400
                    // KB and only the toast is shown.
                    if (length < 500000) {

                        // The length test applies only while the counter is visible, that is, when
                        // no attachment is present. If the limits were 300 and 70, a plain
                        // 250-character text would pass, but the same text with one other
                        // character would switch to code 2 and fail.
                        if ((currentLanguageCode.equals("1") && mTextMessageEditText.getText().length() <= defTextLimit && count_TV.getVisibility() == View.VISIBLE) || (currentLanguageCode.equals("2") && mTextMessageEditText.getText().length() <= othTextLimit && count_TV.getVisibility() == View.VISIBLE) || (count_TV.getVisibility() == View.GONE)) {

                            // Type "L" may go out without attachments or text; every other message
                            // needs at least one of the two.
                            if ((mAttachmentPathArrayList.size() == 0) && (!mMediaType.equals("L"))
                                    && mTextMessageEditText.getText().toString().trim().isEmpty()) {
                                Utils.showAlertDialog(ComposeActivity.this, "", getResources().getString(R.string.noticeboard_message_empty));
                            } else {
                                // Disabled to block a second send; only the API failure callbacks
                                // and the storage permission answer enable it again.
                                mSendImageButton.setEnabled(false);
                                // New message: text only, a single video, or any other set of
                                // attachments each open their countdown differently.
                                if (mMessage == null) {
                                    if (mAttachmentPathArrayList.size() == 0) {
                                        // Type is forced to T for a text-only send, whatever the
                                        // last attachment set it to.
                                        mMediaType = "T";
                                        invokeCoundDownDialog(false, mMediaType);
                                        // The confirmation row is a static view of CountDownDialog
                                        // and is set right after show().
                                        if (smsFlag.equals("N")) {
                                            msendMessageConfirmationRL.setVisibility(View.GONE);
                                        }else {
                                            msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                        }
                                    } else if (mAttachmentPathArrayList.size() == 1 && mAttachmentPathArrayList.get(0).getFileType() == 2) {
                                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            // We don't have permission so prompt the user
                                            ActivityCompat.requestPermissions(
                                                    mActivity,
                                                    PERMISSIONS_STORAGE,
                                                    REQUEST_EXTERNAL_STORAGE

                                            );
                                        } else {
                                            // Below Q, a video of 50000 KB or more is compressed
                                            // before the dialog opens; an 80 MB file is 81920 KB
                                            // and goes to compressVideo. From Q on, the file is
                                            // always sent as it is.
                                            File file = new File(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                                            length = file.length();
                                            length = length / 1024;
                                            Log.e("Jordan", "" + length);

                                            if(sdkVersion < Build.VERSION_CODES.Q) {
                                                if (length >= 50000) {
                                                    compressVideo(false);
                                                } else {
                                                    invokeCoundDownDialog(true, mMediaType);
                                                    msendMessageConfirmationRL.setVisibility(View.GONE);
                                                }
                                            } else {
                                                if(sdkVersion >= Build.VERSION_CODES.Q) {
                                                    invokeCoundDownDialog(true, mMediaType);
                                                    msendMessageConfirmationRL.setVisibility(View.GONE);
                                                }else {
                                                    invokeCoundDownDialog(true, mMediaType);
                                                    msendMessageConfirmationRL.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } else {
                                        // Other attachments open the dialog with the alert status
                                        // on. Because && binds tighter than ||, the row is hidden
                                        // for images, PDFs, smsFlag "N", or "V" while SECS60 is
                                        // set; SECS60 is cleared each time that block runs.
                                        invokeCoundDownDialog(true, mMediaType);
                                        if (mMediaType == "I" || mMediaType == "V" && SECS60 || smsFlag.equals("N") || mMediaType == "P") {
                                            msendMessageConfirmationRL.setVisibility(View.GONE);
                                            SECS60 = false;
                                        }
                                    }

                                } else {
                                    // Editing with no attachments left sends a modify with the
                                    // alert status off, and the row follows smsFlag.
                                    if (mAttachmentPathArrayList.size() == 0) {
                                        invokeModifyCoundDownDialog(false, mMediaType);
                                        if (smsFlag.equals("N")) {
                                            msendMessageConfirmationRL.setVisibility(View.GONE);
                                        }else {
                                            msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Equal counts mean each attachment matched a media URL of
                                        // the original message, so no file is new and the alert
                                        // status stays off.
                                        if (getIdArrayListFromAttachments().size() == mAttachmentPathArrayList.size()) {
                                            invokeModifyCoundDownDialog(false, mMediaType);
                                            if (mTextMessageEditText.getText() != null) {
                                                if (smsFlag.equals("N")){
                                                    msendMessageConfirmationRL.setVisibility(View.GONE);
                                                }else if (mMediaType == "I" || mMediaType == "V" && SECS60 || smsFlag.equals("N") || mMediaType == "P") {
                                                    msendMessageConfirmationRL.setVisibility(View.GONE);
                                                    SECS60 = false;
                                                }else {
                                                    msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            // Edited message with a new single video. The row is
                                            // set before the permission check because a dialog
                                            // from an earlier attempt may already exist.
                                            if (mAttachmentPathArrayList.size() == 1 && mAttachmentPathArrayList.get(0).getFileType() == 2) {
                                                // Before the first countdown dialog there is no row to set.
                                                if (msendMessageConfirmationRL != null) {
                                                    if (smsFlag.equals("N")) {
                                                        msendMessageConfirmationRL.setVisibility(View.GONE);
                                                    }else {
                                                        msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    // We don't have permission so prompt the user
                                                    ActivityCompat.requestPermissions(
                                                            mActivity,
                                                            PERMISSIONS_STORAGE,
                                                            REQUEST_EXTERNAL_STORAGE
                                                    );
                                                } else {
                                                    File file = new File(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                                                    length = file.length();
                                                    length = length / 1024;
                                                    Log.e("Jordan", "" + length);
                                                    // Same size rule as for a new video: below Q, 50000
                                                    // KB or more is compressed and then opened as a
                                                    // modify; otherwise the modify dialog opens at once.
                                                    if(sdkVersion < Build.VERSION_CODES.Q) {

                                                        if (length >= 50000) {
                                                            compressVideo(true);
                                                        } else {
                                                            invokeModifyCoundDownDialog(true, mMediaType);
                                                            msendMessageConfirmationRL.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        if (sdkVersion >= Build.VERSION_CODES.Q) {
                                                            invokeModifyCoundDownDialog(true, mMediaType);
                                                            msendMessageConfirmationRL.setVisibility(View.GONE);
                                                        }else {
                                                            invokeModifyCoundDownDialog(true, mMediaType);
                                                            msendMessageConfirmationRL.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Any other new attachments open the modify dialog
                                                // with the alert status on and the row hidden.
                                                invokeModifyCoundDownDialog(true, mMediaType);
                                                msendMessageConfirmationRL.setVisibility(View.GONE);
                                            }

                                        }
                                    }
                                }
                            }
                        } else {
                            // Text is longer than the limit for its language code while the
                            // counter is visible.
                            Utils.showAlertDialog(ComposeActivity.this, "", getResources().getString(R.string.noticeboard_message_lenth));
                        }
                    } else {
                        // Video too large: at least 500000 KB, as measured above.
                        Toast.makeText(getApplicationContext(), "Please upload video less than 500 MB", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Utils.showAlertDialog(ComposeActivity.this, "", getResources().getString(R.string.please_select_at_least_one_contact));
                }

            }
        });
        mAddContactImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacts come back through onActivityResult with REQUEST_CODE.
                gotoContactActivity();
            }
        });
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(ComposeActivity.this);
                // Closing discards the draft; nothing is saved.
                finish();
            }
        });
        // With no attachments this starts recording. Otherwise audio stays locked and the text
        // limit is lifted, and a video first attachment also locks the attach button.
        mAudioImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAttachmentPathArrayList.size() == 0) {
                    gotoAudioRecordActivity();
                } else {
                    mAudioImageButton.setEnabled(false);
                    count_TV.setVisibility(View.GONE);
                    mTextMessageEditText.setFilters(new InputFilter[]{});
                    String mimeType = Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                    if (mimeType != null) {
                        if (mimeType.contains("video")) {
                            mAttachmentButton.setEnabled(false);
                        }
                    }
                }
            }
        });
        mLinkPreviewCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the screen to the plain text state.
                resetLink();
            }
        });
    }

    /**
     * Function for invoking the Compose Count down class when noticeboard has been created.
     */
    private void invokeCoundDownDialog(Boolean aLTStat, String mediaType) {
        // The fourth argument false marks a new message; this replaces the dialog field that the
        // compose callbacks dismiss.
        dialog = new CountDownDialog(this, aLTStat, mediaType, false, checkbox_Flag);
        dialog.show();
    }

    /**
     * Function for invoking the Compose Count down class when noticeboard has been modified.
     */
    private void invokeModifyCoundDownDialog(Boolean aLTStat, String mediaType) {
        // The fourth argument true marks a modify, for which mMessage must be set.
        dialog = new CountDownDialog(this, aLTStat, mediaType, true, checkbox_Flag);
        dialog.show();
    }

    /**
     * This function switches to the Contact Activity
     */
    private void gotoContactActivity() {
        // Passes the current picks to the shared collection so the picker starts with them. With
        // none, the collection is left as it was.
        if (mSelectedContactArrayList.size() != 0) {
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
        }
        // Resets two shared DataStorage values before the picker opens.
        DataStorage.getInstance().setGar_Video("0");
        DataStorage.getInstance().setGroup("1");
        Intent contactIntent = new Intent(ComposeActivity.this, ContactActivity.class);
        contactIntent.putExtra("schoolId", schoolId);
        startActivityForResult(contactIntent, REQUEST_CODE);
    }

    /**
     * This function switches to the Attachment Activity
     */
    private void goToAttachmentActivity() {
        DataStorage.getInstance().setGar_Video("0");
        Intent intent = new Intent(this, AttachmentOptionActivity.class);
        // The picker is limited by the current filter, so later picks match the type of the first
        // attachment.
        intent.putExtra("messagetype", mTypeOfmedia);
        intent.putExtra("From", "ComposeActivity");
        intent.putExtra("multipleSelection", true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    /**
     * Writes a small copy of the first attachment to resample.mp4 in the cache directory; each run
     * overwrites the previous copy.
     */
    private void compressVideo(final boolean isModify) {
        Clip outPut = new Clip(getCacheDir().getPath() + "/resample.mp4");
        // Output settings: 320 by 240 pixels at 20 frames per second, a 330 video bitrate, and
        // mono audio at a 24 audio bitrate.
        outPut.width = 320;
        outPut.height = 240;
        outPut.videoBitrate = 330;
        outPut.videoFps = String.valueOf(20);
        outPut.audioChannels = 1;
        outPut.audioBitrate = 24;
        // The progress dialog stays up until onPostExecute, which runs on the main thread once the
        // background work returns.
        Utils.showProgressDialog(ComposeActivity.this, false, getResources().getString(R.string.converting));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    System.gc();
                    // Runs on a background thread; any Exception or OutOfMemoryError is only
                    // printed, so the countdown still opens and the original file is sent.
                    FfmpegController ffmpegController = new FfmpegController(mActivity, getCacheDir());
                    Clip inPut = new Clip(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                    ffmpegController.processVideo(inPut, outPut, true, new ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellLine) {
                            Log.d("Shell OutPut", shellLine);
                        }

                        @Override
                        public void processComplete(int exitValue) {
                            Log.d("Shell complete", "exitValue " + exitValue);
                            File videoFile = new File(getCacheDir().getPath() + "/resample.mp4");
                            long length = 0;
                            length = videoFile.length();
                            length = length / 1024;
                            Log.e("Jordan", "" + length);
                            // The first attachment is switched to the compressed copy only when
                            // that file has data; an empty or missing output keeps the original
                            // path.
                            if (length > 0) {
                                mAttachmentPathArrayList.get(0).setmOriginalUrl(getCacheDir().getPath() + "/resample.mp4");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Utils.dismissProgressDialog();
                // After compression the matching countdown opens; only the new-message path
                // touches the confirmation row, hiding it for type "M".
                if (!isModify) {
                    invokeCoundDownDialog(true, mMediaType);
                    if (mMediaType == "M") {
                        msendMessageConfirmationRL.setVisibility(View.GONE);
                    }
                } else {
                    invokeModifyCoundDownDialog(true, mMediaType);
                }

            }
        }.execute();
    }

    /**
     * This function invokes the Modify Api
     */
    public void invokeModifyApi(Boolean altStat) {

        // Without a network connection the method returns and neither callback runs.
        if (Utils.isNetworkAvailable(this)) {
            // Sets the type from the first attachment before the request is built.
            setMessageType();
            ModifyRequest modifyRequest = createModifyRequest(altStat);
            System.out.println("----------ImageButton-------------" + modifyRequest);
            NeverSkipLog.e("ModifyApi: ", modifyRequest.toString());
            // On success the countdown dialog is dismissed and reload flags are raised for the
            // noticeboard screens. The success dialog is skipped if the activity is finishing, and
            // dismissing it closes this screen.
            ModifyServiceProxy proxy = new ModifyServiceProxy(this, new LoginResponseListener() {
                @Override
                public void loginResponseSuccess(BaseResponse baseResponse) {
                    dialog.dismiss();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    NeverSkipLog.e("Success: ", baseResponse.getResStat());

                    if (!ComposeActivity.this.isFinishing()) {
                        final SuccessDialog dialog = new SuccessDialog(ComposeActivity.this);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ComposeActivity.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void loginResponseFailure(String errorResponse) {
                    // A failure re-enables send so the user can try again after reading the error.
                    mSendImageButton.setEnabled(true);
                    dialog.dismiss();
                    NeverSkipLog.e("Success: ", errorResponse);
                    Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error), errorResponse);
                }
            });
            proxy.doModify(modifyRequest);
        }
    }

    /**
     * This function creates the ModifyRequest
     */
    private ModifyRequest createModifyRequest(Boolean altStat) {
        // Defaults a null type to text.
        if (mMediaType == null) {
            mMediaType = "T";
        }
        ModifyRequest modifyRequest = new ModifyRequest();
        modifyRequest.setApi_name("modifyNoticeBoard");
        modifyRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        modifyRequest.setApp_key("ANTA001");
        modifyRequest.setSch_id(schoolId);
        modifyRequest.setMsg_text(mTextMessageEditText.getText().toString());
        modifyRequest.setMsg_typ(mMediaType);
        // mMessage must be non-null here, so this is only reached from the modify paths.
        modifyRequest.setMsg_id(mMessage.getMsgId());
        // Server ids of the original media that are still attached.
        modifyRequest.setMidDat(getIdArrayListFromAttachments());
        modifyRequest.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        // The alert status is sent as "Y" or "N" from the flag the countdown was opened with.
        if (altStat) {
            modifyRequest.setAlt_stat("Y");
        } else {
            modifyRequest.setAlt_stat("N");
        }
        modifyRequest.setLang_id(currentLanguageCode);
        return modifyRequest;
    }


    /**
     * This function invokes the Compose Api when attachment is not added
     */
    public void invokeComposeApi(Boolean altStat) {
        // Unlike the other send methods, this does not call setMessageType, so it sends the
        // current mMediaType, which is "T" after a text-only send.
        if (Utils.isNetworkAvailable(this)) {
            ComposeRequest composeRequest = createComposeRequest(altStat);
            ComposeServiceProxy composeServiceProxy = new ComposeServiceProxy(this, new LoginResponseListener() {
                @Override
                public void loginResponseSuccess(BaseResponse baseResponse) {

                    NeverSkipLog.e("Success: ", baseResponse.getResStat());
                    dialog.dismiss();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    if (!ComposeActivity.this.isFinishing()) {
                        final SuccessDialog dialog = new SuccessDialog(ComposeActivity.this);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ComposeActivity.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void loginResponseFailure(String errorResponse) {
                    mSendImageButton.setEnabled(true);
                    NeverSkipLog.e("Failure: ", errorResponse);
                    dialog.dismiss();
                    Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error), errorResponse);
                    // Keeps the error dialog so onDestroy can dismiss it.
                    mAlertDialog = Utils.getAlertDialog();
                }
            });
            composeServiceProxy.doPost(composeRequest);
        }

    }

    /**
     * This function invokes the Modify Api when Multipart Images are availabale
     */
    public void invokeModifyMultipartApi(Boolean altStat) {
        // Same flow as invokeModifyApi, except that the attachment files are posted with the
        // request.
        if (Utils.isNetworkAvailable(this)) {
            setMessageType();
            ModifyRequest modifyRequest = createModifyRequest(altStat);
            ModifyMultiPartServiceProxy proxy = new ModifyMultiPartServiceProxy(this, new LoginResponseListener() {
                @Override
                public void loginResponseSuccess(BaseResponse baseResponse) {
                    dialog.dismiss();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    if (!ComposeActivity.this.isFinishing()) {
                        final SuccessDialog dialog = new SuccessDialog(ComposeActivity.this);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ComposeActivity.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void loginResponseFailure(String errorResponse) {
                    mSendImageButton.setEnabled(true);
                    dialog.dismiss();
                    Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error), errorResponse);
                }
            });
            proxy.doModify(modifyRequest, mAttachmentPathArrayList);
        }
    }

    /**
     * This function invokes the Compose Api when Multipart Images are availabale
     */
    public void invokeComposeMultipartApi(Boolean altStat) {
        if (Utils.isNetworkAvailable(this)) {
            // Sets the type from the first attachment, then posts the request together with every
            // attachment file.
            setMessageType();
            ComposeRequest composeRequest = createComposeRequest(altStat);
            NeverSkipLog.d("MultipartApi: ", composeRequest.getMsg_text());
            ComposeMultiPartServiceProxy proxy = new ComposeMultiPartServiceProxy(this, new LoginResponseListener() {
                @Override
                public void loginResponseSuccess(BaseResponse baseResponse) {
                    dialog.dismiss();
                    // On success the shared contact collection and bitmap map are cleared, so the
                    // next compose starts empty.
                    DataStorage.getInstance().getContactCollection().clear();
                    DataStorage.getInstance().getBitmapHasMap().clear();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    NeverSkipLog.d("MultipartApi Success: ", baseResponse.getResStat());
                    if (!ComposeActivity.this.isFinishing()) {
                        final SuccessDialog dialog = new SuccessDialog(ComposeActivity.this);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ComposeActivity.this.finish();
                            }
                        });
                        // Deletes temporary recordings only with storage access; otherwise a
                        // DELETE_REQUEST permission request is made, and its grant deletes them
                        // later.
                        if (isStoragePermissionGranted(DELETE_REQUEST)) {
                            deleteFolder();
                            Utils.clearAppCache(ComposeActivity.this);
                        }
                    }
                }

                @Override
                public void loginResponseFailure(String errorResponse) {
                    mSendImageButton.setEnabled(true);
                    dialog.dismiss();
                    NeverSkipLog.d("MultipartApi errorResponse: ", errorResponse);
                    Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error), errorResponse);
                    mAlertDialog = Utils.getAlertDialog();
                }
            });
            proxy.doPost(composeRequest, mAttachmentPathArrayList);
        }
    }


    /**
     * This function creates the ComposeRequest
     */
    private ComposeRequest createComposeRequest(Boolean altStat) {
        // Builds the same fields as createModifyRequest, without a message id or kept media ids.
        if (mMediaType == null) {
            mMediaType = "T";
        }

        // Language id: 1 - English, 2 - other

        ComposeRequest composeRequest = new ComposeRequest();
        composeRequest.setApi_name("postNoticeBoard");
        composeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        composeRequest.setApp_key("ANTA001");
        composeRequest.setSch_id(schoolId);
        composeRequest.setMsg_text(mTextMessageEditText.getText().toString());
        composeRequest.setMsg_typ(mMediaType);
        // Only contact ids are sent, one per selected contact in selection order.
        composeRequest.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        if (altStat) {
            composeRequest.setAlt_stat("Y");
        } else {
            composeRequest.setAlt_stat("N");
        }
        composeRequest.setLang_id(currentLanguageCode);
        NeverSkipLog.d("request: ", composeRequest.toString());
        return composeRequest;
    }


    /**
     * Hides the keyboard on a touch of the attachment grid. Returning false leaves scrolling and
     * item clicks to the RecyclerView.
     */
    private void setOnTouchListener() {
        mAttachmentListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(ComposeActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Returns true only when the permission is already held, or always below M. Otherwise it
     * either shows the settings snack bar or asks for the permission, and returns false either
     * way. The first refusal asks and sets the flag; after a permanent refusal, the missing
     * rationale and the set flag lead to the snack bar.
     */
    public boolean isStoragePermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(getClass().getName(), "Permission is revoked");
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                    showSnackBar(getString(R.string.storage));
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    // Recorded at once with commit(), so the next check can tell an earlier
                    // request from a first one.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverAskAgainClickedForStorage = true;
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage granted for recording a file: recording is tried again.
        if (requestCode == STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoAudioRecordActivity();
            }
        } else if (requestCode == AUDIO_CAPTURE_REQUEST) {
            // Checks both permissions directly instead of grantResults, since one request can
            // carry microphone, storage or both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                gotoAudioRecordActivity();
            }
        } else if (requestCode == DELETE_REQUEST) {
            // Storage granted after a multipart send: the temporary recordings are deleted now.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deleteFolder();
            }
        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // The send that asked for storage goes on after a grant; otherwise it can be tapped
            // again.
            mSendImageButton.setEnabled(true);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Clicking send again repeats every check before the message goes out.
                mSendImageButton.performClick();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the attachments and the shared contact collection; the contact list of this
        // activity is not saved itself.
        outState.putParcelableArrayList(SELECTED_IMAGE_LIST, mAttachmentPathArrayList);
        outState.putParcelableArrayList(SELECTED_CONTACTS, DataStorage.getInstance().getmContactCollection());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST) != null) {
            // The list field is replaced, so a new adapter is built; the old adapter still points
            // to the previous list.
            mAttachmentPathArrayList = savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST);
            setUpRecyclerView();
        }
        if (savedInstanceState.getParcelableArrayList(SELECTED_CONTACTS) != null) {
            // Puts the saved contacts back into DataStorage, then rebuilds the tokens and the
            // selected list from it.
            DataStorage.getInstance().setmContactCollection(savedInstanceState.getParcelableArrayList(SELECTED_CONTACTS));
            setUpContactCompletionTextView();
        }
    }

    /**
     * Size in KB of the last video measured, shared by setUiViews and the send handler.
     */
    long length = 0;

    /**
     * Runs from onResume and after each attachment pick. The first attachment decides the state: a
     * 20 MB first video gives length 20480, type "M", the VIDEO filter and a locked attach button.
     * File types 6 and 7 leave the type and filter as they were.
     */
    public void setUiViews() {
        // Cleared first so that an earlier video's size does not stay when the first attachment is
        // no longer a video.
        length = 0;
        if (mAttachmentPathArrayList != null) {
            if (mAttachmentPathArrayList.size() != 0) {
                mAttachmentTextView.setVisibility(View.VISIBLE);
                mAudioImageButton.setEnabled(false);
                count_TV.setVisibility(View.GONE);
                mTextMessageEditText.setFilters(new InputFilter[]{});
                int type = mAttachmentPathArrayList.get(0).getFileType();
                switch (type) {
                    case 1:
                        mMediaType = "V";
                        mTypeOfmedia = "audio";
                        mAttachmentButton.setEnabled(false);
                        break;
                    case 2:
                        File videofile = new File(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                        length = videofile.length();
                        length = length / 1024;
                        mMediaType = "M";
                        mTypeOfmedia = VIDEO;
                        mAttachmentButton.setEnabled(false);
                        break;
                    case 3:
                        mMediaType = "I";
                        mTypeOfmedia = IMAGE;
                        break;
                    case 4:
                        // Type 4 marks a file that cannot be attached; it is removed and an error
                        // is shown.
                        mAttachmentPathArrayList.remove(0);
                        mAttachmentAdapter.notifyDataSetChanged();
                        Toast.makeText(ComposeActivity.this, getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        mMediaType = "P";
                        mTypeOfmedia = DOCUMENT;
                        break;
                }

            } else {
                // Empty list: a null or "T" type turns every control back on, while "L" keeps them
                // off and the text limit lifted.
                if (mMediaType == null) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(true);
                    mAttachmentButton.setEnabled(true);
                    count_TV.setVisibility(View.VISIBLE);
                } else if (mMediaType.equalsIgnoreCase("T")) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(true);
                    mAttachmentButton.setEnabled(true);
                    count_TV.setVisibility(View.VISIBLE);
                }else if (mMediaType.equalsIgnoreCase("L")){
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(false);
                    mAttachmentButton.setEnabled(false);
                    count_TV.setVisibility(View.GONE);
                    mTextMessageEditText.setFilters(new InputFilter[]{});
                }
            }
            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives posted events while registered between onStart and onStop; only these two types
     * cause any action.
     */
    public void onEvent(Object event) {
        if (event instanceof DestroyComposeActivityEvent) {
            finish();
        } else if (event instanceof OnVideoReadyEvent) {
            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps events away while the screen is
        // not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void showSnackBar(String permissionString) {
        // The action opens this app's settings page. onActivityResult has no branch for 1111, so
        // coming back changes nothing until the next permission check.
        Snackbar snackbar = Snackbar.make(mRootRelativelayout, permissionString + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
            }
        });
        // The action color is only set from M on; show() is called again below for every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                setUpContactCompletionTextView();
            } else if (requestCode == AUDIO_REQUEST) {
                // The recording is taken from mAudioFile, which was created before the recorder
                // opened; the returned data only has to be non-null. Buttons are updated by
                // setUiViews in the onResume that follows.
                if (data != null) {
                    if (mAudioFile != null) {
                        Path path = new Path();
                        path.setmOriginalUrl(mAudioFile.getAbsolutePath());
                        path.setFileType(1);
                        mAttachmentPathArrayList.add(path);
                        mAttachmentAdapter.notifyDataSetChanged();
                        mAttachmentTextView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestCode == ATTACHMENT_REQUEST) {
                if (data != null) {
                    if (data.getParcelableExtra("filePath") != null) {
                        Path path = data.getParcelableExtra("filePath");
                        if (path != null) {
                            // Duplicates are skipped by Path equality.
                            if (!mAttachmentPathArrayList.contains(path)) {
                                mAttachmentPathArrayList.add(path);
                            }
                            setUiViews();
                            mAttachmentAdapter.notifyDataSetChanged();
                        }
                    } else if (data.getParcelableArrayListExtra("filePath") != null) {
                        ArrayList<Path> pathArrayList = data.getParcelableArrayListExtra("filePath");
                        if (pathArrayList != null) {
                            for (Path path : pathArrayList) {
                                // Each path that is already present or fails Utils.isValidFile is
                                // left out with an error toast; the others are added.
                                if (!mAttachmentPathArrayList.contains(path) && Utils.isValidFile(path.getmOriginalUrl()))
                                    mAttachmentPathArrayList.add(path);
                                else
                                    Toast.makeText(ComposeActivity.this, getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
                            }
                            setUiViews();
                            mAttachmentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * This function sets up the ContactCompletionTextView
     */
    private void setUpContactCompletionTextView() {
        // Rebuilds both the tokens and the selected list from the shared collection. Null entries
        // are skipped, and duplicates are kept out of the list but still get a token.
        mSelectedContactArrayList.clear();
        mContactsCompletionTextView.clear();
        ArrayList<ContactData> arrayList = DataStorage.getInstance().getmContactCollection();
        for (ContactData contactData : arrayList) {
            if (contactData != null) {
                mContactsCompletionTextView.addObject(contactData);
                if (!mSelectedContactArrayList.contains(contactData)) {
                    mSelectedContactArrayList.add(contactData);
                }
            }
        }
    }


    /**
     * This function returns the list of Id from the list of contacts
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> selectedContactArrayList) {
        // Turns contacts into the ids sent as tar_users, keeping their order.
        ArrayList<String> ContactIDList = new ArrayList<>();
        for (ContactData contactData : selectedContactArrayList) {
            ContactIDList.add(contactData.getConId());
        }
        return ContactIDList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the buttons and counter in line with the attachments whenever the screen returns,
        // including after picker results.
        setUiViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses both alert dialogs so neither stays tied to a destroyed activity.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        Utils.dismissAlertDialog();
    }

    private void deleteFolder() {
        // Creates the base folder if it is missing, then deletes only the files directly inside
        // teacher_app_temp, where recordings are written.
        File folder = new File(Environment.getExternalStorageDirectory(), File.separator + "teacher_app");
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
        }
        File tempFolder = new File(folder, File.separator + "teacher_app_temp");
        if (tempFolder.exists()) {
            // listFiles returns null when the path is not a readable directory, which the null
            // check covers.
            File[] files = tempFolder.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * This function returns the list of Id from Attachment
     */
    private ArrayList<String> getIdArrayListFromAttachments() {
        // Needs mMessage to be non-null. An id is added for each attachment whose URL matches a
        // media item, so the send handler can compare the count with the list size. With three
        // original items and one removed, two ids match two attachments; adding a new file gives
        // two ids for three attachments.
        ArrayList<String> idArrayList = new ArrayList<>();
        for (MediaContent mediaContent : mMessage.getMediaCont()) {
            for (Path path : mAttachmentPathArrayList) {
                if (path.getmOriginalUrl().equals(mediaContent.getMUrl())) {
                    idArrayList.add(mediaContent.getMId());
                }
            }
        }
        return idArrayList;
    }

    /**
     * Maps file types 3, 2 and 1 to I, M and V; any other type keeps the code setUiViews already
     * set, such as P.
     */
    private void setMessageType() {
        if (mAttachmentPathArrayList != null) {
            if (mAttachmentPathArrayList.size() > 0) {
                int type = mAttachmentPathArrayList.get(0).getFileType();
                if (type == 3) {
                    mMediaType = "I";
                } else if (type == 2) {
                    mMediaType = "M";
                } else if (type == 1) {
                    mMediaType = "V";
                }
            }
        }
    }

    /**
     * This functions switches to the AudioRecordActivity
     */
    private void gotoAudioRecordActivity() {
        // Needs microphone and storage access. The buttons are locked before the recorder opens
        // and stay locked after a cancel until an attachment change resets them.
        if (isAudioPermissionGranted(AUDIO_CAPTURE_REQUEST)) {
            mAudioImageButton.setEnabled(false);
            count_TV.setVisibility(View.GONE);
            mTextMessageEditText.setFilters(new InputFilter[]{});
            mAttachmentButton.setEnabled(false);
            Intent intent = new Intent(this, AudioRecordingActivity.class);
            try {
                // Made before launching so onActivityResult can attach this file. If the inner
                // check fails, the extra is null.
                mAudioFile = createFileForSavingCapturedAudio();
                intent.putExtra("audio_file", (mAudioFile != null ? mAudioFile.getAbsolutePath() : null));
                startActivityForResult(intent, AUDIO_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This function checks if audio permission is granted
     */
    private boolean isAudioPermissionGranted(int requestCode) {
        // Asks in one request only for the permissions that are missing and not blocked for good;
        // a blocked one shows the snack bar instead. For example, if the microphone is missing for
        // the first time and storage is held, only RECORD_AUDIO is asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(getClass().getName(), "Permission is revoked");
                ArrayList<String> arrayList = new ArrayList<>();

                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) && mIsNeverAskAgainClickedForAudio) {
                        showSnackBar(getString(R.string.microphone));
                    } else {
                        arrayList.add(Manifest.permission.RECORD_AUDIO);
                        mSharedPreferenceEditor.putBoolean("microPhonePermission", true).commit();
                        mIsNeverAskAgainClickedForAudio = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverAskAgainClickedForStorage = true;
                    }
                }
                if (arrayList.size() != 0) {
                    ActivityCompat.requestPermissions(this, arrayList.toArray(new String[arrayList.size()]), requestCode);
                }

                // False even when a request was made; the result arrives in
                // onRequestPermissionsResult.
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * This function creates a file for saving captured audio
     */
    private File createFileForSavingCapturedAudio() throws IOException {
        // Checks the permissions again with STORAGE_REQUEST, so a grant given here restarts
        // recording through onRequestPermissionsResult.
        if (isAudioPermissionGranted(STORAGE_REQUEST)) {
            File folder = new File(Environment.getExternalStorageDirectory(), File.separator + "teacher_app");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            File tempFolder = new File(folder, File.separator + "teacher_app_temp");
            if (!tempFolder.exists()) {
                if (!tempFolder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // createTempFile adds random characters after the prefix, so two recordings in the
            // same second still get different files.
            return File.createTempFile("AUDIO_" + timeStamp, ".3gpp", tempFolder);
        } else {
            return null;
        }
    }

    /**
     * Returns to the text state: type "T", preview hidden and both buttons on. The counter shows
     * again, and the length filter returns on the next keystroke.
     */
    private void resetLink() {
        mMediaType = "T";
        mLinkImageView.setImageDrawable(null);
        mLinkPreviewRelativeLayout.setVisibility(View.GONE);
        mLinkTitleTextView.setText("");
        mLinkUrlTextView.setText("");
        mLinkDescTextView.setText("");
        mAudioImageButton.setEnabled(true);
        mAttachmentButton.setEnabled(true);
        mIsLinkDetected = true;
        count_TV.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the character counter and the text watcher of the message field
     */
    private void enterMessageTextWatcher() {
        // The counter starts with the default limit, because an empty message has language code
        // "1".
        txt_cnt = "(0/" + defTextLimit + ")";
        count_TV.setText(txt_cnt);
        count_TV.setVisibility(View.VISIBLE);
        mTextMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defTextLimit)});

        mTextMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only empty text sets code "1" again. Once a character outside letters, digits,
                // spaces, "-", ".", "(", ")" and "," appears, code "2" stays until the field is
                // cleared: "Hello" keeps "1", "Hello!" turns it to "2".
                if (s.length() == 0)
                    currentLanguageCode = "1";
                else {
                    if (!Pattern.matches("^[-a-zA-Z0-9 .(),]+$", s)) { //If not equal to English text
                        currentLanguageCode = "2";
                    }
                }

                // Code "2" counts against othTextLimit, and the counter shows one color at or over
                // the limit and another below it.
                if (!currentLanguageCode.equals("1")) {
                    txt_cnt = "(" + String.valueOf(s.length()) + "/" + othTextLimit + ")";

                    if (othTextLimit <= s.length()) {

                        count_TV.setTextColor(Color.parseColor("#FFDD2C00"));
                    } else {
                        count_TV.setTextColor(Color.parseColor("#423927"));
                    }
                    // The filter matches the counter: a visible counter caps the text at the
                    // current limit, and a hidden one, with attachments present, removes the cap.
                    if (count_TV.getVisibility() == View.VISIBLE) {
                        mTextMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(othTextLimit)});
                    } else {
                        mTextMessageEditText.setFilters(new InputFilter[]{});
                    }
                } else {
                    // Code "1" uses defTextLimit with the same color and filter rules.
                    if (defTextLimit <= s.length()) {

                        count_TV.setTextColor(Color.parseColor("#FFDD2C00"));
                    } else {
                        count_TV.setTextColor(Color.parseColor("#423927"));
                    }
                    txt_cnt = "(" + String.valueOf(s.length()) + "/" + defTextLimit + ")";

                    if (count_TV.getVisibility() == View.VISIBLE) {
                        mTextMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defTextLimit)});
                    } else {
                        mTextMessageEditText.setFilters(new InputFilter[]{});
                    }
                }
                count_TV.setText(txt_cnt);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


}
