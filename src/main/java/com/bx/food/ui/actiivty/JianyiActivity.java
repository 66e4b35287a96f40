/*
 * Feedback form made of a text field and an optional picture. Tapping relative opens a picker for
 * one gallery or camera item. The chosen file's path is found, the image view shows it, and the
 * file is uploaded at once as a multipart "file" part with the type "opinion". The path the server
 * returns is kept in imagepath. Tapping tv_comment with non-empty text sends the text along with
 * imagepath. On success the activity closes.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class JianyiActivity extends MyActivity {
    @BindView(R.id.editetxt)
    EditText editetxt;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    /**
     * Server-side image path from the last successful upload; stays null until one succeeds, and
     * submitOpinion sends whatever it holds at that moment.
     */
    private String imagepath;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.relative)
    RelativeLayout relative;

    /**
     * Only defers to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length text is refused; a text of one space has length 1 and is
                // submitted.
                if (editetxt.getText().toString().length() == 0) {
                    Toast.makeText(JianyiActivity.this, "请填写资料", Toast.LENGTH_SHORT).show();
                } else {
                    submitOpinion();
                }
            }
        });
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture();
            }
        });
    }

    /**
     * Opens the picker for exactly one item, with crop and compression on and the camera offered.
     * Each result is uploaded as soon as it is returned.
     */
    private void picture() {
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
                        // Each returned item is loaded into the image view and uploaded on its
                        // own, so with one selection this runs once.
                        for (LocalMedia media : result) {
                            // Local path only. The field imagepath is set later from the upload
                            // response.
                            String path="";
                            // Content URIs are resolved to a file path through the content
                            // resolver. Plain paths are used as given.
                            // The cropped and compressed file, where the picker made one.
                            String picked = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
                            if (picked.contains("content://")) {
                                path = getPath(JianyiActivity.this, Uri.parse(picked));
                                if (path == null) { // no file behind the URI: upload a copy in the app's folder
                                    path = AndroidQTransformUtils.copyPathToAndroidQ(JianyiActivity.this, media.getId(), picked, media.getWidth(), media.getHeight(), media.getMimeType(), null);
                                }
                            } else {
                                path = picked;
                            }
                            // The file is wrapped as a multipart form-data body under the field
                            // name "file", with the file's own name as filename.
                            File file = new File(path);
                            ImageLoader.loadImage(image, path);
                            RequestBody requestFile =
                                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                            Map<String, String> pairs = new HashMap<>();
                            pairs.put("file", file.getName());
                            getimagepath(body, pairs);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Reads the "_data" column of the first row the resolver returns for uri. Returns null when
     * the query gives no cursor, when there are no rows, or when reading the column throws, for
     * example if the column is absent.
     */
    private String getPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String res = null;
        if (cursor.moveToFirst()) {
            try {
                res = cursor.getString(cursor.getColumnIndex("_data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cursor is closed whether or not a value was read.
        cursor.close();
        return res;
    }

    /**
     * Shows the loading view, uploads part with the type "opinion", and hides the loader on both
     * success and failure.
     */
    public void getimagepath(MultipartBody.Part part, Map<String, String> map) {
        showLoading();
        RetrofitUtils.getDefault().create(MainService.class).uploadImage(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), part, "opinion")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        showComplete();
                        if (bean.getCode() == 1) {
                            // The data is kept in its string form as the path that submitOpinion
                            // will send.
                            imagepath = bean.getData().toString();
                            Log.i("dsadasdsad", "accept: "+bean.getData().toString());
                        } else {
                            // Code -1 clears the saved token; any non-1 code shows the server
                            // message, and imagepath keeps its old value.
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
                        // Upload failures also show a short toast, since the user started this
                        // step.
                        Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the current text and imagepath with the time, its hash and the token. Code 1 closes
     * the screen; any other outcome leaves it open so the user can try again.
     */
    public void submitOpinion() {
        Log.i("Asdasdasdasdas", "getgetopinion: "+HttpConstants.getTime()+"    "+HttpConstants.stringToMD5()+"    "
                +editetxt.getText().toString()+"    "+imagepath);
        showLoading();
        RetrofitUtils.getDefault().create(MainService.class).opinion(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"),
                editetxt.getText().toString(), imagepath)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        showComplete();
                        if (bean.getCode() == 1) {
                            // finish() runs first, and the toast still shows after the activity
                            // starts closing.
                            finish();
                            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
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
                        // On a network error the loader is hidden and the screen stays, with the
                        // text kept.
                        showComplete();
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fankui_activity;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }
}
