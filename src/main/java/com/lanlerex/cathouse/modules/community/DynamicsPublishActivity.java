/*
 * Screen for writing a community post under a topic type, with an optional topic tag and attached
 * pictures or video. select is shared by the grid adapter, the picker flow and the upload, and
 * while more items may be added it ends with a placeholder entry whose path is "add". Tags come
 * from a topic query started in onCreate. Publishing checks the text, uploads the media on a
 * worker thread to collect URLs, then the handler calls postAddData on the main thread to send the
 * post.
 */
package com.lanlerex.cathouse.modules.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.DynamicsPublishAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.ItemModel;
import com.lanlerex.cathouse.utils.BitmapUtils;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UploadHelper;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.utils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class DynamicsPublishActivity extends BaseActivity {

    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.dealpicture_gv)
    GridView dealpictureGv;
    //图片\视频\音频的封面 用于传给服务器
    private String coverUrl;
    /**
     * "1" or "2", sent as "type" only together with a non-empty mediaIds.
     */
    private String mediaType;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    TagAdapter<ItemModel> tagAdapter;
    List<ItemModel> topicFlowList = new ArrayList<>();
    private Context context;
    /**
     * topicId stays null until a tag is selected and is then sent as "topicId"; the other two come
     * from the launching intent.
     */
    private String topicId, topicTypeId, topicTypeName;
    private DynamicsPublishAdapter dynamicsPublishAdapter;
    /**
     * Shared with dynamicsPublishAdapter, which is given this list in onCreate and again after
     * each change.
     */
    ArrayList<Media> select = new ArrayList<>();
    /**
     * Placeholder included, the grid holds at most this many entries: with 8 real items a
     * placeholder makes 9, with 9 real items none is added.
     */
    private int max_pic = 9;
    /**
     * Comma-joined upload URLs, emptied at the start of each publish.
     */
    private String mediaIds = "";

    /**
     * Created on the main thread as a field, so its messages run there; any message, whatever its
     * what value, sends the post.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postAddData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_publish);
        ButterKnife.bind(this);
        showTopRightText("发布", R.color.green);
        showTopLeftButton("", R.mipmap.close);
        context = this;
        topicTypeId = getIntent().getStringExtra("topicTypeId");
        topicTypeName = getIntent().getStringExtra("topicTypeName");
        initView();
        dynamicsPublishAdapter = new DynamicsPublishAdapter(this);
        dynamicsPublishAdapter.setDataCache(select);
        dealpictureGv.setAdapter(dynamicsPublishAdapter);
        // Adds the placeholder to the empty selection so the grid starts with an add cell.
        isAddDataView();
        postTopicData();
    }

    private void initView() {
        // The hint uses the topic type name from the intent, for example "分享" plus that name plus
        // "...".
        contentEt.setHint("分享" + topicTypeName + "...");
        tagAdapter = new TagAdapter<ItemModel>(topicFlowList) {
            @Override
            public View getView(FlowLayout parent, int position, ItemModel item) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, tagFlowLayout, false);
                // Each tag shows the topic name wrapped in # signs.
                tv.setText("#" + item.getName() + "#");
                return tv;
            }
        };
        // With one selection allowed, topicId holds the selected tag. Clicking it again unselects
        // it and clears topicId.
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (topicFlowList == null || topicFlowList.size() == 0) {
                return true;
            }
            ItemModel model = topicFlowList.get(position);
            topicId = tagFlowLayout.getSelectedList().isEmpty() ? null : model.getId();
            return true;
        });
    }

    /**
     * The placeholder is appended only when there are fewer than max_pic entries, no video is
     * selected and no placeholder is present yet; for example 3 pictures become 3 pictures plus a
     * placeholder.
     */
    private void isAddDataView() {
        if (select != null && select.size() < max_pic && !isSelectHasVideo() && !isSelectHasAdd()) {
            // Its path "add" is what isSelectHasAdd and the upload loop look for.
            Media media = new Media("add", "add", 1000, -1, 1000, 0, "");
            select.add(media);
        }
    }

    /**
     * 判断已选中的数据中是否含有视频，true：含有视频
     */
    private boolean isSelectHasVideo() {
        if (select.size() > 0) {
            for (int i = 0; i < select.size(); i++) {
                // The picker gives each Media the MediaStore media type.
                if (select.get(i).mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches entries by path, so any Media whose path is "add" counts as the placeholder.
     */
    private boolean isSelectHasAdd() {
        if (select.size() > 0) {
            for (int i = 0; i < select.size(); i++) {
                if (select.get(i).path.equals("add")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onClickTopRightText(View v) {
        if (!postValidateSubmit()) {
            return;
        }
        uploadMediaToServer();
    }

    public void go() {
        // select.size() includes the placeholder, hence the +1: 3 pictures plus placeholder gives
        // 9 - 4 + 1 = 6 more, and an empty selection gives 9.
        int num = (max_pic - select.size() + 1);
        Intent intent = new Intent(context, PickerActivity.class);
        // Below the full count, some items are already chosen and only pictures may be added. With
        // nothing chosen, pictures or a video may be picked.
        if (num < max_pic) {
            intent.putExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE);
        } else {
            intent.putExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE_VIDEO);
        }
        intent.putExtra(PickerConfig.MAX_SELECT_SIZE, 3145728L);
        intent.putExtra(PickerConfig.MAX_SELECT_COUNT, num);
        // Request code 200 is the one onActivityResult checks.
        startActivityForResult(intent, 200);
    }


    /**
     * After removal the placeholder is put back if room and the no-video rule allow it; for
     * example deleting the only video brings the add cell back.
     */
    public void del(Media media) {
        select.remove(media);
        isAddDataView();
        dynamicsPublishAdapter.setDataCache(select);
        dynamicsPublishAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled, so a cancelled pick leaves select
        // unchanged.
        if (requestCode == 200 && resultCode == PickerConfig.RESULT_CODE) {
            ArrayList<Media> result = data.getParcelableArrayListExtra(PickerConfig.EXTRA_RESULT);
            addNewData(result);
        }
    }

    private void addNewData(ArrayList<Media> data) {
        if (select != null) {
            // Drops the trailing placeholder before appending, so the picked items follow the
            // earlier ones and isAddDataView can add a new placeholder at the end.
            select.remove(select.size() - 1);
            select.addAll(data);
            isAddDataView();
            dynamicsPublishAdapter.setDataCache(select);
            dynamicsPublishAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the topics offered as tags, always with type "2" and the selected department, adding
     * topicTypeId only when the intent supplied one.
     */
    private void postTopicData() {
        TreeMap<String, String> xTokenMap = new TreeMap<>();
        TreeMap<String, String> map = new TreeMap<>();
        xTokenMap.put("xtoken", SPUtils.getString(this, "xtoken"));
        if (!TextUtils.isEmpty(topicTypeId)) {
            map.put("topicTypeId", topicTypeId);
        }
        map.put("type", "2");
        map.put("belongDeptId", UserUtil.getSelectDeptID(this));
        NetApi.getInstance().request(this, RequestUrl.API_APP_TOPIC_QUERY, Request.Method.POST, xTokenMap, map, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String data) {
                hideLoadingDialog();
                BaseModel<ArrayList<ItemModel>> model = null;
                try {
                    model = GsonUtils.parseJSON(data, new TypeToken<BaseModel<ArrayList<ItemModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        topicFlowList.clear();
                        // The tag list is replaced, not extended, and notifyDataChanged rebuilds
                        // the tag views from it.
                        topicFlowList.addAll(model.getData());
                        tagAdapter.notifyDataChanged();
                    } else {
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });
    }


    /**
     * Shows the loading dialog that the postAddData callbacks hide; the UploadHelper calls return
     * their URLs directly, so they run on a worker thread.
     */
    protected void uploadMediaToServer() {
        showLoadingDialog();
        // Each try sends only the media chosen now, none left from an earlier refused one.
        mediaIds = "";
        coverUrl = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A single entry with no video is only the placeholder, so there is nothing to
                // upload. With more than one entry, the upload loop passes over the placeholder.
                if (select.size() > 1) {
                    setUploadMediaParamUrl();
                } else if (select.size() == 1) {
                    if (isSelectHasVideo()) {
                        setUploadMediaParamUrl();
                    }
                }
                // Sent whether or not anything was uploaded, so a text-only post still reaches
                // postAddData on the main thread.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Uploads each real entry in selection order and collects the returned URLs into mediaIds,
     * setting mediaType and coverUrl from the kinds of media found.
     */
    private void setUploadMediaParamUrl() {
        List<String> data = new ArrayList<>();
        mediaType = "1";
        for (int i = 0; i < select.size(); i++) {
            Media media = select.get(i);
            if (media.path.equals("add")) {
                continue;
            }
            String imgUrl;
            // The mediaType field takes the request value: "1" for images, "2" once any video is
            // found.
            if (media.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                mediaType = "2";
                // The video file's URL comes from UploadHelper.uploadAudio.
                imgUrl = UploadHelper.uploadAudio(media.path);
                Bitmap bitmap = Utils.getVideoThumbnail(media.path);
                File file = BitmapUtils.saveBitmap(context, bitmap);
                // A frame of the video is saved as a bitmap file and uploaded as an image, and
                // that URL becomes coverUrl.
                coverUrl = UploadHelper.uploadImage(file.getAbsolutePath());
            } else {
                imgUrl = UploadHelper.uploadImage(media.path);
            }
            data.add(imgUrl);
        }
        for (int i = 0; i < data.size(); i++) {
            // The URLs are joined with commas in selection order, for example "a,b,c". The string
            // is emptied before each try, so a second try replaces the earlier value.
            mediaIds = mediaIds + data.get(i);
            if (i < data.size() - 1) {
                mediaIds = mediaIds + ",";
            }
        }
    }

    private void postAddData() {
        String content = contentEt.getText().toString();
        TreeMap<String, String> map = new TreeMap<>();
        // The topic is sent only when a tag is selected.
        if (!TextUtils.isEmpty(topicId)) {
            map.put("topicId", topicId);
        }
        map.put("content", content);
        map.put("topicTypeId", topicTypeId);
        map.put("belongDeptId", UserUtil.getSelectDeptID(context));
        // With no uploaded media, no imgUrl, type or coverUrl fields are sent and the post is text
        // only.
        if (!TextUtils.isEmpty(mediaIds) && !TextUtils.isEmpty(mediaType)) {
            map.put("imgUrl", mediaIds);
            map.put("type", mediaType);
            if (!TextUtils.isEmpty(coverUrl)) {
                map.put("coverUrl", coverUrl);
            }
        }
        TreeMap<String, String> xTokenMap = new TreeMap<>();
        xTokenMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOST_ADD, Request.Method.POST, xTokenMap, map, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String data) {
                hideLoadingDialog();
                BaseModel<String> model = null;
                try {
                    model = GsonUtils.parseJSON(data, new TypeToken<BaseModel<String>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the launching screen that a post was added.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Only the text is required; topic and media are optional, and text of only spaces passes
     * because isEmpty checks length alone.
     */
    private boolean postValidateSubmit() {
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
            contentEt.requestFocus();
            return false;
        }
        return true;
    }


}
