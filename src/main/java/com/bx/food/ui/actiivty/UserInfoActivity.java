/*
 * Shows the user's avatar, name and phone taken from the launching intent, and sends two kinds of
 * edits to the server. Tapping the avatar opens a one-item gallery and camera picker. Each chosen
 * file is turned into a local path, shown at once in the avatar view and uploaded through
 * getimagepath as a multipart "file" part. The name is sent through editname only when the
 * activity pauses and the text differs from the "name" extra. Both requests carry the current
 * time, an MD5 value and the stored "token", and both blank that token when the server answers
 * code -1.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.util.GlideEngine;
import com.bx.food.util.image.ImageLoader;
import com.ivying.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.AndroidQTransformUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends MyActivity {
    @BindView(R.id.image_head)
    ImageView image_head;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edittext_phone)
    EditText edittext_phone;
    @Override
    protected int getLayoutId() {
        return  R.layout.userinfo_actiivty;
    }

    @Override
    protected int getTitleId() {
        return  R.id.title;
    }

    @Override
    protected void initView() {

        // The extras "image", "name" and "user_phone" come from whoever started this activity; a
        // missing text extra gives null, which setText shows as empty text.
        ImageLoader.loadImage(image_head, getIntent().getStringExtra("image"));
        edit_name.setText(getIntent().getStringExtra("name"));
        edittext_phone.setText(getIntent().getStringExtra("user_phone"));
    }

    @Override
    protected void initData() {
        // This listener is the only place the picker is started, so the avatar view is the single
        // entry to the upload path.
        image_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check guards the equals call below; when the activity was opened without a
        // "name" extra, no rename is ever sent.
        if (getIntent().getStringExtra("name") != null) {


            // The text is compared with the intent's value, so changing the name and then typing
            // the original back again sends nothing.
            if (!getIntent().getStringExtra("name").equals(edit_name.getText().toString())) {
                editname(edit_name.getText().toString());
            }

        }
    }

    private void picture() {

        // Minimum and maximum are both 1, so exactly one item is returned. Crop and compress run
        // before the callback, and isCamera adds a capture option to the gallery grid.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .isWeChatStyle(true)
                .enableCrop(true)
                .compress(true)
                .isCamera(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Because maxSelectNum is 1, the list holds one entry, so each pick leads
                        // to at most one upload.
                        for (LocalMedia media : result) {
                            String path;
                            // The cropped and compressed file, where the picker made one.
                            String picked = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
                            // A content URI is first looked up through getPath; any other string
                            // is already a file path and is used unchanged.
                            if (picked.contains("content://")) {
                                path = getPath(UserInfoActivity.this, Uri.parse(picked));
                                if (path == null) { // no file behind the URI: upload a copy in the app's folder
                                    path = AndroidQTransformUtils.copyPathToAndroidQ(UserInfoActivity.this, media.getId(), picked, media.getWidth(), media.getHeight(), media.getMimeType(), null);
                                }
                            } else {
                                path = picked;
                            }

                            File file = new File(path);

                            // The preview is replaced before the upload starts, so the avatar
                            // shows the new picture even if the server later rejects it.
                            ImageLoader.loadImage(image_head, path);

                            // The body holds the file's bytes under the multipart/form-data type;
                            // the server gets it in the form field "file", named after the local
                            // file.
                            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                            getimagepath(photo);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Shows the loading state and posts the part, signed with the time, the MD5 value and the
     * token. Both the success callback and the error callback call showComplete, so the loading
     * state ends either way.
     */
    public void getimagepath(MultipartBody.Part part) {
        showLoading();
        RetrofitUtils.getDefault().create(MainService.class)
                .edithead(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), part)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        showComplete();
                        // Code 1 shows the success toast. Code -1 first blanks the stored token,
                        // so later requests go out with an empty token, and then shows the
                        // server's message. Any other code shows only the message.
                        if (bean.getCode() == 1) {
                            Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            if (bean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing error is only logged; the user sees no message.
                        showComplete();
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Built like getimagepath but sends the new name as text; on success it only logs the returned
     * data and shows no toast.
     */
    public void editname(String s) {
        showLoading();
        RetrofitUtils.getDefault().create(MainService.class)
                .editUserMessage(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), s)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        showComplete();
                        if (bean.getCode() == 1) {

                            Log.i("dsadasdsad", "accept: " + bean.getData().toString());
                        } else {
                            // As in getimagepath, -1 blanks the stored token before the server's
                            // message is shown.
                            if (bean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showComplete();
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Queries the content resolver for the URI and reads the "_data" column of the first row. It
     * returns null when the query gives no cursor or the cursor has no rows. A failure while
     * reading the column is caught and printed, which also leaves null. The cursor is closed
     * whenever one was returned.
     */
    private String getPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }

        String path = null;
        if (cursor.moveToFirst()) {
            try {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return path;
    }


}
