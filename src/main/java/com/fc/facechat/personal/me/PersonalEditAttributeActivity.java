/*
 * Edits one profile field of the signed-in user. The field is picked by the integer extra
 * "attribute_value": 16 nickname, 17 sex, 18 area, 19 description, 20 portrait, matching the
 * titles in getTitleText. initData reads the app's cached UserInfo and calls refreshViews, which
 * shows one panel and sets it up. The three text fields share one EditText. Sex uses two clickable
 * rows. The portrait panel asks for an upload signature and creates an UploadManager. Saving
 * clones the cached user, changes the one field and sends a signed update carrying all five
 * profile values. On success the cached user is replaced, a UserInfoHolder is posted on EventBus
 * and the screen closes. Portrait photos go from PhotoPicker through the album, camera and crop
 * results in onActivityResult to a photo upload task.
 */
package com.fc.facechat.personal.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.f1llib.requestdata.FProtocol;
import com.f1llib.log.Logger;
import com.f1llib.utils.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.holder.DataHolders.UserInfoHolder;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.ui.view.PhotoPicker;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * Listens for clicks on the clear button, the two sex rows and the portrait. The title bar's right
 * text view gets its own listener objects in setupEditor and setupPortrait.
 */
public class PersonalEditAttributeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PersonalEditAttributeActivity.class.getSimpleName();

    /**
     * Request codes tell replies apart in onRequestSuccess and onRequestError.
     */
    private static final int REQUEST_UPDATE_USER = 0x20;
    private static final int REQUEST_GET_USER = 0x21;
    private static final int REQUEST_UPLOAD_TOKEN = 0x22;
    /**
     * Serves both as the input filter limit and as the number in the too-long toast. The area
     * limit of 10 is a literal in setupEditor.
     */
    private static final int NICKNAME_MAX_LENGTH = 16;
    private static final int DESC_MAX_LENGTH = 32;

    private View rootLayout;
    private RelativeLayout editLayout;
    private LinearLayout radioGroupLayout;
    private RelativeLayout listLayout;
    private LinearLayout portraitLayout;

    EditText nicknameEdit;
    private LinearLayout cleanButton;
    private RelativeLayout manLayout;
    private RelativeLayout womanLayout;
    private ListView listView;
    SimpleDraweeView portraitView;

    private UserEntity mUser;

    private boolean changed = false;
    /**
     * hasChanges returns this flag as-is whenever the portrait panel is visible.
     */
    boolean portraitChanged = false;
    /**
     * Starts as the user's current poster URL. onSave copies it into logo, poster and logo_big
     * alike.
     */
    String portraitUrl;
    private Bitmap headBitmap;
    private String headFilePath;
    /**
     * Filled from the REQUEST_UPLOAD_TOKEN reply. While it is still null or empty, upLoadImg does
     * nothing, so a crop finished before that reply is not uploaded.
     */
    private String uploadAuth = null;

    UploadManager uploadManager = null;
    PhotoUploadTask uploadTask = null;
    /**
     * Bound to the main looper, so posted tasks may touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * true means man. originalSex is the snapshot that hasChanges compares against.
     */
    private boolean selectedSex;
    private boolean originalSex;
    private PhotoPicker photoPicker;
    private int attributeType;

    /**
     * Built in onSave and written into userInfo only after the server accepts the update, so a
     * failed update leaves the cached user untouched.
     */
    private UserEntity editedUser;
    /**
     * The text the editor was loaded with; hasChanges compares the current input with it.
     */
    private String originalText;

    UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_edit_attribute_activity;
    }

    @Override
    protected String getTitleText() {
        // A missing extra (-1) or any other value gives an empty title.
        switch (attributeType) {
            case 16:
                return getString(R.string.personal_attribute_nickname);
            case 17:
                return getString(R.string.personal_attribute_sex);
            case 18:
                return getString(R.string.personal_attribute_area);
            case 19:
                return getString(R.string.personal_attribute_desc);
            case 20:
                return getString(R.string.personal_attribute_portrait);
        }
        return "";
    }

    @Override
    protected void initContentViews(final View parentView) {
        rootLayout = findViewById(R.id.personal_attribute_root_layout);
        editLayout = (RelativeLayout) findViewById(R.id.personal_attribute_edit_layout);
        radioGroupLayout = (LinearLayout) findViewById(R.id.personal_attribute_radio_group_layout);
        portraitLayout = (LinearLayout) findViewById(R.id.personal_attribute_portrait_layout);
        listLayout = (RelativeLayout) findViewById(R.id.personal_attribute_list_layout);
        nicknameEdit = (EditText) findViewById(R.id.personal_edit_attribute_nickname);
        cleanButton = (LinearLayout) findViewById(R.id.personal_edit_attribute_clean);
        manLayout = (RelativeLayout) findViewById(R.id.personal_attribute_sex_man);
        womanLayout = (RelativeLayout) findViewById(R.id.personal_attribute_sex_woman);
        listView = (ListView) findViewById(android.R.id.list);
        portraitView = (SimpleDraweeView) findViewById(R.id.person_attribute_portrait);

        cleanButton.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        portraitView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Defaults to -1 when the extra is absent. refreshViews then matches no case and
                // shows no panel.
                attributeType = bundle.getInt("attribute_value", -1);
            }
        }

        userInfo = FaceChatApplication.instance.getUserInfo();
        // Every panel reads the cached user, so without one the screen closes before mUser is
        // read.
        if (userInfo==null){
            finish();
            return;
        }
        mUser = userInfo.getUser();

        // Shows the panel for attributeType; it runs again after a REQUEST_GET_USER reply.
        refreshViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending upload task before closing the manager it belongs to.
        if(uploadManager!=null){
            if (uploadTask!=null){
                uploadManager.cancel(uploadTask.getTaskId());
            }
            uploadManager.close();
        }
    }

    private void setupPortrait(){
        // Reads the cached user rather than mUser, so a REQUEST_GET_USER reply does not change the
        // portrait shown here.
        String poster = userInfo.getUser().getPoster();
        portraitUrl = userInfo.getUser().getPoster();
        if (!TextUtils.isEmpty(poster)) {
            portraitView.setImageURI(android.net.Uri.parse(poster));
        }

        getRightTextView().setText(R.string.str_save);
        getRightTextView().setOnClickListener(new EditAttributeClickListener(this));

        photoPicker = new PhotoPicker(this);

        // Seconds since the epoch as text. For example, 123456789 ms gives "123456".
        String fileId = System.currentTimeMillis()/1000 + "";
        // Adds to getLaunchTime the seconds that passed since getLastActiveTime. Example: launch
        // 5000, last active 4000, now 4030 gives "5030".
        String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", DeviceUtils.getGuid());
        params.put("type", "upload");
        params.put("file_id", fileId);
        // The URL template, params and timeStamp that are signed here are the same values
        // formatted into the URL below, so the two must stay in step.
        String sign = RequestSigner.sign("GET", ApiUrls.UPLOAD_SIGN, params, timeStamp);
        newRequest().url(String.format(ApiUrls.UPLOAD_SIGN, fileId, DeviceUtils.getGuid(), timeStamp, sign)).requestCode(REQUEST_UPLOAD_TOKEN).build().execute();
        //获取鉴权

        // One manager for the screen's life; a redrawn panel keeps it, and onDestroy closes it.
        if (uploadManager == null) {
            uploadManager = new UploadManager(this, "YOUR_APP_ID", Const.FileType.Photo, "qcloudphoto");
        }

    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        switch (requestCode) {
            case REQUEST_UPDATE_USER:
                // The cropped file is no longer needed once the server has the new profile.
                deleteTempFile();
                userInfo.setUser(editedUser);
                // Subscribers such as PersonalInfoActivity.onUserInfoChanged redraw from this
                // holder.
                EventBus.getDefault().post(new UserInfoHolder(userInfo));
                finish();
                break;
            case REQUEST_GET_USER:
                hideLoading();
                UserEntity user = ApiJsonParser.parseUserEntity(body);
                // A failed parse keeps the previous mUser, but the panel is redrawn either way.
                if(user.isSucc()){
                    mUser = user;
                }
                refreshViews();
                break;
            case REQUEST_UPLOAD_TOKEN:
                uploadAuth = ApiJsonParser.parseUploadSign(body);
                break;
        }
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
        switch (requestCode) {
            case REQUEST_UPDATE_USER:
                // A failed update shows a toast and closes the screen, dropping the edit.
                ToastUtils.show(this, R.string.update_uer_info_fail);
                finish();
                break;
            case REQUEST_GET_USER:
                hideLoading();
                refreshViews();
                break;
        }

    }

    @Override
    protected void refreshViews() {
        // Each call hides the other panels and rebuilds the chosen one. For the portrait this also
        // sends the upload-signature request again.
        switch (attributeType) {
            case 16:
                showOnly(editLayout);
                setupEditor(mUser.getNickname(), 16);
                break;
            case 17:
                showOnly(radioGroupLayout);
                setSex();
                break;
            case 18:
                showOnly(editLayout);
                setupEditor(mUser.getArea(), 18);
                break;
            case 19:
                showOnly(editLayout);
                setupEditor(mUser.getDesc(), 19);
                break;
            case 20:
                showOnly(portraitLayout);
                setupPortrait();
                break;
        }
    }

    /**
     * Hides all four panels first, so exactly the one passed in is left visible.
     */
    private void showOnly(View v) {
        editLayout.setVisibility(View.GONE);
        radioGroupLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        portraitLayout.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to false (woman) when no user is cached, and snapshots the start value for
     * hasChanges.
     */
    private void setSex() {
        //默认女
        selectedSex = false;
        if (userInfo != null) {
            selectedSex = userInfo.isMan();
        }
        originalSex = selectedSex;
        setSex(selectedSex);
    }

    private void setSex(boolean isMan) {
        selectedSex = isMan;
        // Child 0 of each row takes the selected state. Child 2 is shown only on the chosen row. A
        // row with fewer than three children is left untouched.
        if (manLayout.getChildAt(2) != null) {
            manLayout.getChildAt(0).setSelected(isMan);
            manLayout.getChildAt(2).setVisibility(isMan ? View.VISIBLE : View.GONE);
        }
        if (womanLayout.getChildAt(2) != null) {
            womanLayout.getChildAt(0).setSelected(!isMan);
            womanLayout.getChildAt(2).setVisibility(isMan ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Nickname, area and description share one EditText. Each call replaces the length filter: 16,
     * 10 or 32 characters.
     */
    private void setupEditor(String text, int type) {

        getRightTextView().setText(R.string.str_save);
        getRightTextView().setOnClickListener(new EditActionClickListener(this));

        // Only types 16, 18 and 19 set a filter. Any other type keeps whatever filter the EditText
        // already had.
        switch (type){
            case 16:
                // TextView.setText also runs input filters, so a loaded value longer than the
                // limit is cut when it is put in the editor below.
                nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NICKNAME_MAX_LENGTH)});
                break;
            case 19:
                nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DESC_MAX_LENGTH)});
                break;
            case 18:
                nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
        }

        originalText = text;
        if (nicknameEdit != null) {
            nicknameEdit.setText(text);
            if (!TextUtils.isEmpty(text)) {
                // Moves the cursor to the end of the loaded text.
                nicknameEdit.setSelection(text.length());
            } else {
                // With nothing to clear, the clear button is hidden.
                setCleanVisible(false);
            }
            nicknameEdit.setFocusable(true);
            nicknameEdit.setFocusableInTouchMode(true);
            nicknameEdit.requestFocus();

            // HideKeyboardTask runs 200 ms later on the main thread.
            handler.postDelayed(new HideKeyboardTask(this), 200);

            nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
        }
    }

    /**
     * Empties the editor and hides the clear button together.
     */
    private void clearInput() {
        if (nicknameEdit != null) {
            nicknameEdit.setText("");
            cleanButton.setVisibility(View.GONE);
        }
    }

    final void setCleanVisible(boolean value) {
        if (cleanButton != null) {
            cleanButton.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing without a network. With no change it just closes without a request. A failed
     * validation returns early and leaves the screen open with its toast.
     */
    final void onSave() {
        if (checkNetwork()) {
            if (!hasChanges()) {
                finish();
            } else {
                // Works on a clone, so the cached user changes only once REQUEST_UPDATE_USER
                // succeeds.
                editedUser = (UserEntity) userInfo.getUser().clone();
                switch (attributeType){
                    case 16:
                        if(validateNickname()){
                            editedUser.setNickname(nicknameEdit.getText().toString());
                        } else {
                            return;
                        }
                        break;
                    case 17:
                        editedUser.setSexIsMan(selectedSex);
                        break;
                    case 18:
                        if(TextUtils.isEmpty(nicknameEdit.getText().toString())) {
                            // An empty area is sent as a single space rather than an empty value.
                            // Description is treated the same way below.
                            editedUser.setArea(" ");
                        } else {
                            editedUser.setArea(nicknameEdit.getText().toString());
                        }
                        break;
                    case 19:
                        if (validateDesc()) {
                            if(TextUtils.isEmpty(nicknameEdit.getText().toString())) {
                                editedUser.setDesc(" ");
                            } else {
                                editedUser.setDesc(nicknameEdit.getText().toString());
                            }
                        } else {
                            return;
                        }
                        break;
                    case 20:
                        editedUser.setLogo(portraitUrl);
                        editedUser.setPoster(portraitUrl);
                        editedUser.setLogo_big(portraitUrl);
                        break;
                }
                // Same timestamp derivation as in setupPortrait.
                String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
                String url = ApiUrls.UPDATE_USER;
                HashMap<String, String> params = new HashMap<>();
                params.put(ApiParams.NICKNAME, editedUser.getNickname());
                // Gender goes out as "1" for man and "2" otherwise.
                params.put(ApiParams.GENDER, editedUser.isMan() ? "1" : "2");
                params.put(ApiParams.AREA, editedUser.getArea());
                params.put(ApiParams.DESC, editedUser.getDesc());
                params.put(ApiParams.THUMB_URL, editedUser.getPoster());
                // The signer returns the complete request URL, which is used directly.
                String sign = RequestSigner.sign(url, params, timeStamp);

                newRequest().url(sign).requestCode(REQUEST_UPDATE_USER).build().execute();
            }
        }
    }

    private boolean checkNetwork() {
        boolean result = NetworkUtils.isNetworkAvailable(this);
        if (!result) {
            ToastUtils.show(this, R.string.str_no_network);
        }

        return result;
    }

    private boolean validateNickname() {
        boolean isValid = false;
        if (nicknameEdit != null) {
            String name = nicknameEdit.getText().toString();
            // Whitespace-only names are rejected too: "   " trims to "".
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                ToastUtils.show(this, R.string.personal_nickname_empty);
            } else if (name.length() > NICKNAME_MAX_LENGTH) {
                ToastUtils.show(this, getString(R.string.personal_nickname_too_long, NICKNAME_MAX_LENGTH));
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    private boolean validateDesc() {
        boolean isValid = false;
        if (nicknameEdit != null) {
            String desc = nicknameEdit.getText().toString();
            if (desc.length() > DESC_MAX_LENGTH) {
                ToastUtils.show(this, getString(R.string.personal_desc_too_long, DESC_MAX_LENGTH));
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * Checks each panel whose view reports VISIBLE. When the portrait panel is visible, its flag
     * overwrites any earlier result.
     */
    private boolean hasChanges() {
        boolean changed = false;
        if (userInfo != null) {
            if (nicknameEdit != null && nicknameEdit.getVisibility() == View.VISIBLE) {
                String newName = nicknameEdit.getText().toString();
                // Examples: "Tom" to "Tom" is unchanged, "Tom" to "" is changed, and "" to "a" is
                // changed.
                if (!TextUtils.isEmpty(originalText) && !originalText.equals(newName) ||
                        TextUtils.isEmpty(originalText) && !TextUtils.isEmpty(newName)) {
                    changed = true;
                }
            }
            if (listLayout != null && listLayout.getVisibility() == View.VISIBLE) {

            }
            if (portraitLayout != null && portraitLayout.getVisibility() == View.VISIBLE) {
                changed = portraitChanged;
            }
            if (radioGroupLayout != null && radioGroupLayout.getVisibility() == View.VISIBLE) {
                if (originalSex != selectedSex) {
                    // Moves the snapshot to the new choice, so tapping the same row again counts
                    // as no change and only closes the screen.
                    originalSex = selectedSex;
                    changed = true;
                }
            }
        }

        return changed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_edit_attribute_clean:
                clearInput();
                break;
            case R.id.personal_attribute_sex_man:
                // Tapping a sex row selects it and saves right away.
                setSex(true);
                onSave();
                break;
            case R.id.personal_attribute_sex_woman:
                setSex(false);
                onSave();
                break;
            case R.id.person_attribute_portrait:
                showPhotoDialog();
                break;
        }
    }

    private void showPhotoDialog() {
        photoPicker.showChooser(rootLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult requestCode = " + requestCode + "; resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results both lead to a crop. The crop result is saved, previewed and
        // uploaded.
        switch (requestCode) {
            // 如果是直接从相册获取
            case PhotoPicker.REQUEST_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    photoPicker.startCrop(uri);
                }
                break;
            // 如果是调用相机拍照时
            case PhotoPicker.REQUEST_CAMERA:
                // When PhotoPicker.cameraUri is null, the bitmap in the result's "data" extra is
                // saved to a file and that file is cropped instead.
                Uri uri = PhotoPicker.cameraUri;
                if (uri == null) {
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap imageBitmap = (Bitmap) extras.get("data");
                            headFilePath = photoPicker.saveBitmap(imageBitmap);
                            photoPicker.startCrop(Uri.parse("file://" + headFilePath));
                        }
                    }
                } else {
                    photoPicker.startCrop(uri);
                }
                break;

            // The crop request returns the cropped bitmap in the "data" extra.
            case PhotoPicker.REQUEST_CROP:

                if (data != null) {

                    headBitmap = data.getParcelableExtra("data");
                    if (headBitmap != null) {
                        // Overwrites any earlier path, so deleteTempFile removes only the latest
                        // saved image.
                        headFilePath = photoPicker.saveBitmap(headBitmap);
                        portraitView.setImageURI(Uri.parse("file://" + headFilePath));
                        Logger.e("alice", "mSelectHeadPath is " + headFilePath);
                        uploadHead(headFilePath);
                    }
                }
                break;
        }
    }

    /**
     * The return value of delete is ignored, so a file that cannot be removed is left without
     * notice.
     */
    private void deleteTempFile() {
        if (!TextUtils.isEmpty(headFilePath)) {
            File f = new File(headFilePath);
            f.delete();
        }
    }

    void log(String msg) {
        Logger.debug("bob---", msg);
    }

    private void uploadHead(String filePath) {
        log("uploadHead mFilePath= " + filePath);

        // An empty path shows a toast instead of uploading.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(this, "请先选择文件");
        } else {
            upLoadImg(filePath);
        }
    }

    private void upLoadImg(String filePath) {

        if (!TextUtils.isEmpty(uploadAuth)) {

            log("upLoadImg mFilePath " + filePath);
            // The loading dialog stays up while the task runs; UploadListener receives the task's
            // callbacks.
            showLoadingDialog(true);

            // Kept in a field so onDestroy can cancel it.
            uploadTask = new PhotoUploadTask(filePath, new UploadListener(this));

            uploadTask.setBucket("facelive");
            uploadTask.setAuth(uploadAuth);
            uploadManager.upload(uploadTask);

        }
    }


}
