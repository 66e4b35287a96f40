/*
 * Collects an application form (store name, contact person, phone, region, channel type, detailed
 * address and one picture) and sends it to the server. Tapping the region field opens an address
 * dialog whose selection fills pro_id, city_ids and area_ids. Tapping rela_view opens the media
 * picker, and each picked file is previewed in images and uploaded at once through getimagepath,
 * which keeps the returned data in imagepath. Tapping tv_comment tests six text fields in turn
 * and, if all are filled, calls submitApplication, which posts them with the three ids and
 * imagepath as they stand at that moment. Both requests send the token carried by the launching
 * Intent, and a response code of -1 clears the token saved in SPUtils.
 */
package com.bx.food.ui.actiivty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.bx.food.ui.dialog.AddresDralog_for;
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

public class RuzhuActivity extends MyActivity {

    @BindView(R.id.ed_dian_name)
    EditText ed_dian_name;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.tv_qudao)
    EditText tv_qudao;
    @BindView(R.id.tv_adds_adds)
    TextView tv_adds_adds;
    @BindView(R.id.tv_adds_infos)
    TextView tv_adds_infos;
    @BindView(R.id.images)
    ImageView images;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.rela_view)
    RelativeLayout rela_view;
    /**
     * Province id from the last address-dialog selection; null until one is made, and sent to
     * applyBusiness as it is.
     */
    private String pro_id;
    private String city_ids;
    private String area_ids;
    /**
     * Response data of the latest successful upload, in its toString form; null until an upload
     * succeeds, and replaced by each later one.
     */
    private String imagepath;

    @Override
    protected int getLayoutId() {
        return R.layout.ruzhuactivity;
    }

    @Override
    protected void initView() {
        tv_adds_adds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the token from the launching Intent, not from SPUtils, just as both
                // requests below do.
                new AddresDralog_for.Builder(RuzhuActivity.this)
                        .setTitle("请选择地区")
                        .setToken(getIntent().getStringExtra("token"))
                        .setListener(new AddresDralog_for.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, String province, String pro_id, String city, String city_id, String area, String area_id) {
                                // Qualified with RuzhuActivity.this because the callback parameter
                                // pro_id shadows the field; city_id and area_id go into the
                                // differently named fields.
                                RuzhuActivity.this.pro_id = pro_id;
                                RuzhuActivity.this.city_ids = city_id;
                                RuzhuActivity.this.area_ids = area_id;
                                // The three names are joined with no separator, e.g. "A", "B", "C"
                                // show as "ABC"; the submit check below only tests that this text
                                // is non-empty.
                                tv_adds_adds.setText(province + city + area);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show();
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and stop at the first empty field, showing one toast
                // for it. Only an empty text fails, so a field holding spaces passes, and the
                // region ids and imagepath are not tested here.
                if (ed_dian_name.getText().toString().equals("")) {
                    Toast.makeText(RuzhuActivity.this, "请输入您的门店名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ed_name.getText().toString().equals("")) {
                    Toast.makeText(RuzhuActivity.this, "请填写负责人的姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edit_phone.getText().toString().equals("")) {
                    Toast.makeText(RuzhuActivity.this, "请填写负责人电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tv_adds_adds.getText().toString().equals("")) {
                    Toast.makeText(RuzhuActivity.this, "请选择收货地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tv_qudao.getText().toString().equals("")) {
                    Toast.makeText(RuzhuActivity.this, "请输入渠道类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tv_adds_infos.getText().toString().equals("")) {
                    Toast.makeText(RuzhuActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitApplication();
            }
        });
        rela_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picture();
            }
        });
    }

    /**
     * Opens the picker for any media type with exactly one item, camera, cropping and compression
     * enabled; the result callback resolves a local path for each item, previews it and uploads
     * it.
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
                        // With maxSelectNum(1) one item is expected, but each item in the list is
                        // handled the same way.
                        for (LocalMedia media : result) {
                            String path = null;
                            // The cropped and compressed file, where the picker made one.
                            String picked = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
                            // A content URI has no direct path, so the MediaStore DATA column is
                            // looked up first through getPath.
                            if (picked.contains("content://")) {
                                path = getPath(RuzhuActivity.this, Uri.parse(picked));
                                if (path == null) { // no file behind the URI: upload a copy in the app's folder
                                    path = AndroidQTransformUtils.copyPathToAndroidQ(RuzhuActivity.this, media.getId(), picked, media.getWidth(), media.getHeight(), media.getMimeType(), null);
                                }
                            } else {
                                path = picked;

                            }
                            // The same path feeds both the preview and the upload body, so what is
                            // shown is what gets sent.
                            File file = new File(path);
                            ImageLoader.loadImage(images, path);


                            // 创建 RequestBody，设置用途为文件上传
                            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            // MultipartBody.Part 和后端约定好 Key，这里的 partName 是用 file
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
                            Map<String, String> map = new HashMap<>();
                            map.put("file", file.getName());

                            // Each item starts its own upload, so imagepath ends up with whichever
                            // upload answers last with code 1.
                            getimagepath(part, map);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Reads the MediaStore.Images.Media.DATA column of the first row of the query for uri. It
     * returns null when the query gives no cursor or no rows, and also when the read fails, for
     * example when the column is absent, because the catch only prints the stack trace and leaves
     * path null.
     */
    private String getPath(Context context, Uri uri) {
        @SuppressLint("Recycle") Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String path = null;
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every path that got a cursor, after the read attempt, so the cursor is closed
        // whether or not the read succeeded.
        cursor.close();
        return path;
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the part to MainService.uploadImage with the extra argument "business", plus the time,
     * the stringToMD5 value and the Intent token; map is not part of the request. The loading view
     * stays up until either consumer runs. On code 1 the data is stored in imagepath; any other
     * code shows the server message, and a network error is only logged.
     */
    public void getimagepath(MultipartBody.Part part, Map<String, String> map) {
        showLoading();
        RetrofitUtils.getDefault().create(MainService.class).uploadImage(HttpConstants.getTime(), HttpConstants.stringToMD5(), getIntent().getStringExtra("token"), part, "business").compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        showComplete();
                        if (baseBean.getCode() == 1) {
                            // getData is converted with toString, so whatever type the bean holds
                            // reaches applyBusiness as its string form.
                            imagepath = baseBean.getData().toString();
                            Log.i("dsadasdsad", "accept: " + baseBean.getData().toString());
                        } else {
                            if (baseBean.getCode() == -1) {
                                // Code -1 empties the token saved in SPUtils, which the other
                                // screens read. This screen keeps sending its Intent token.
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Posts the form through MainService.applyBusiness, reading every field and the region ids at
     * call time; the log line lists the same values in the same order. On code 1 it shows a toast
     * and closes the screen with finish. Other codes show the server message, with -1 also
     * clearing the saved token. A network error is only logged and leaves the form open for
     * another try.
     */
    public void submitApplication() {
        showLoading();
        Log.i("sdassssssssssss", "updata: " + HttpConstants.getTime() + "    " +
                HttpConstants.stringToMD5() + "    " +
                ed_dian_name.getText().toString() + "    " +
                ed_name.getText().toString() + "    " +
                edit_phone.getText().toString() + "    " +
                pro_id + "    " +
                city_ids + "    " +
                area_ids + "    " +
                tv_adds_infos.getText().toString() + "    " +
                tv_qudao.getText().toString() + "    " +
                imagepath);
        RetrofitUtils.getDefault().create(MainService.class).applyBusiness(HttpConstants.getTime(), HttpConstants.stringToMD5(), getIntent().getStringExtra("token"), ed_dian_name.getText().toString(), ed_name.getText().toString(),
                edit_phone.getText().toString(), pro_id, city_ids, area_ids, tv_adds_infos.getText().toString(),
                tv_qudao.getText().toString(), imagepath).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        showComplete();
                        if (baseBean.getCode() == 1) {
                            Toast.makeText(RuzhuActivity.this, "已提交审核", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            if (baseBean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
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

    @Override
    protected int getTitleId() {
        return R.id.title;
    }
}
