/*
 * Shows a paged list of community posts under an ad banner, filtered by the id and topic type the
 * fragment was created with. initView reads the arguments, hands the shared list to the adapter
 * and wires row taps and load-more, and initData starts the banner request and the first page
 * request. Each page response either replaces the list (page 1) or is appended to it, and an empty
 * page turns load-more off. Row taps open the post detail screen with that row's id.
 */
package com.lanlerex.cathouse.modules.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.WebActivity;
import com.lanlerex.cathouse.adapter.CommunitySubAdapter;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.model.BannerModel;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.DynamicsDataListBean;
import com.lanlerex.cathouse.model.DynamicsModel;
import com.lanlerex.cathouse.utils.GlideImageLoader;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class DynamicsFragment extends BaseFragment {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    // 最新数据
    ArrayList<DynamicsDataListBean> list = new ArrayList<>();
    private CommunitySubAdapter adapter;
    private Context context;
    /**
     * id is sent as both "type" and "topicId" in the page query, and topicTypeId as "topicTypeId".
     */
    private String id,topicTypeId;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * The 1-based page number sent with each query; only load-more raises it, and a failed request
     * lowers it again but never below 1.
     */
    private int page = 1;

    /**
     * Both values go into the fragment arguments, and initView reads them back under the same
     * keys.
     */
    public static DynamicsFragment newInstance(String id, String topicTypeId) {
        DynamicsFragment fragment = new DynamicsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("topicTypeId", topicTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(View inflate, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        Bundle arguments = getArguments();
        id = arguments.getString("id");
        topicTypeId = arguments.getString("topicTypeId");
        adapter = new CommunitySubAdapter(context);
        // The adapter keeps a reference to the field list, so later clear and addAll calls show up
        // after notifyDataSetChanged.
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list == null) {
                    return;
                }
                Intent intent = new Intent(context, DynamicsDetailActivity.class);
                // The lambda's own id parameter hides the field id; the extra is the id of the
                // post at the tapped position in list.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        // Pull-to-refresh is off, so further requests only come from load-more at the bottom of
        // the list.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request and rolled back on failure, so a
                // failed page is asked for again on the next attempt.
                page++;
                postData();
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        initAdDatas();
        postData();
    }

    private void initAdDatas() {
        // This local list hides the field list; the banner click handler indexes into it, so it
        // must stay in the same order as the image URLs.
        final ArrayList<BannerModel> list = new ArrayList<>();
        final String selectDeptID = UserUtil.getSelectDeptID(context);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deptId", selectDeptID);
        map.put("locationId", "4");
        // The banner query goes out without the xtoken header used by the post query, and sends
        // the selected department id with a fixed location value.
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_APP_CAROUSELADVERTISING_QUERY, Request.Method.POST, map, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String data) {
                hideLoadingDialog();
                BaseModel<ArrayList<BannerModel>> model = null;
                try {
                    model = GsonUtils.parseJSON(data, new TypeToken<BaseModel<ArrayList<BannerModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A response that fails to parse leaves model null and the banner is left empty
                // with no message.
                if (model != null) {
                    if (model.isSuccess()) {
                        list.addAll(model.getData());
                        ArrayList<String> urls = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            urls.add(list.get(i).getImgUrl());
                        }
                        // urls is built in the same order as list, so the position passed to
                        // OnBannerClick picks the BannerModel whose image was tapped.
                        banner.setImages(urls)
                                .setImageLoader(new GlideImageLoader())
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        Intent intent = new Intent(getContext(), WebActivity.class);
                                        intent.putExtra("from", "ad");
                                        // The banner entry's param is passed to the web screen as
                                        // its url.
                                        intent.putExtra("url", list.get(position).getParam());
                                        startActivity(intent);
                                    }
                                })
                                .start();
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
     * Sends the xtoken header and the current page with the filters, then updates the list in the
     * callback; both initData and load-more call it with whatever page holds at that moment.
     */
    private void postData() {
        TreeMap<String, String> xTokenMap = new TreeMap<>();
        TreeMap<String, String> map = new TreeMap<>();
        xTokenMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        map.put("belongDeptId", UserUtil.getSelectDeptID(context));
        map.put("topicTypeId", topicTypeId);
        // For example, the second load-more after the first page sends "3".
        map.put("page", page + "");
        map.put("type", id);
        map.put("topicId", id);
        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOST_QUERY_TYPE, Request.Method.POST, xTokenMap, map, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String data) {
                hideLoadingDialog();
                // Both spinners are stopped before parsing, so a malformed or refused response
                // still releases the load-more indicator.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                BaseModel<DynamicsModel> model = null;
                try {
                    model = GsonUtils.parseJSON(data, new TypeToken<BaseModel<DynamicsModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {

                        // An empty or missing data list means there are no more posts: load-more
                        // is disabled and the list is left as it is, so for example an empty page
                        // 3 keeps pages 1 and 2 on screen.
                        if (model.getData() != null && (model.getData().getDataList() == null || model.getData().getDataList().size() == 0)) {
                            smartRefreshLayout.setEnableLoadMore(false);
                            return;
                        }
                        // later pages are appended to what is already shown
                        if (page == 1) {
                            list.clear();
                        }
                        // A success with null data skips both the clear and the append.
                        if (model.getData() != null && model.getData().getDataList() != null) {
                            list.addAll(model.getData().getDataList());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The guard keeps the first page at 1 when it fails, so a later request still asks
                // for page 1.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamics;
    }
}
