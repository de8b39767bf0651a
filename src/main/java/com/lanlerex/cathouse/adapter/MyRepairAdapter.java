/*
 * Shows the user's repair requests as list rows with type, content, status and time, and offers
 * edit, revoke and delete buttons chosen by the numeric repair status. Edit opens
 * AddRepairActivity with the whole item as an extra. Revoke asks for confirmation in a dialog
 * before calling postupdateByCancelData, while delete calls postDellData at once. Both requests
 * send the item id with the stored xtoken. On success they post a RefreshDataEvent on the default
 * EventBus instead of changing the adapter's own data, and a failure reported by the server shows
 * its message as a toast.
 */
package com.lanlerex.cathouse.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.RepairModel;
import com.lanlerex.cathouse.modules.repair.AddRepairActivity;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的报修
 */
public class MyRepairAdapter extends BaseAdapter<RepairModel.DataListBean> {

    public MyRepairAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row reuses the ViewHolder kept in its tag, so ButterKnife binds the views
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_repair, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Held as final so the click listeners below act on the item bound here, even though they
        // fire later.
        final RepairModel.DataListBean dataListBean = getDataCache().get(position);
        holder.typeTv.setText(dataListBean.getRepairsTypeStr());
        holder.contentTv.setText(dataListBean.getContent());
        holder.statusTv.setText(dataListBean.getRepairsStatusStr());
        holder.timeTv.setText(dataListBean.getRepairsTimeStr());

        // 按报修状态显示编辑、撤销、删除按钮
        switch (dataListBean.getRepairsStatus()) {
            // Every branch sets all three buttons, which matters because a recycled row would
            // otherwise keep the previous item's visibility. Status 1 or 2 shows edit and revoke,
            // 4 or 5 shows only revoke, and 0, 3, 6, 7 or 8 shows only delete. Any other value,
            // such as 9, hides all three.
            case 1:
            case 2:
                holder.editBtn.setVisibility(View.VISIBLE);
                holder.resetBtn.setVisibility(View.VISIBLE);
                holder.delBtn.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                holder.editBtn.setVisibility(View.GONE);
                holder.resetBtn.setVisibility(View.VISIBLE);
                holder.delBtn.setVisibility(View.GONE);
                break;
            case 7:
            case 8:
                holder.editBtn.setVisibility(View.GONE);
                holder.resetBtn.setVisibility(View.GONE);
                holder.delBtn.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 3:
            case 6:
                holder.editBtn.setVisibility(View.GONE);
                holder.resetBtn.setVisibility(View.GONE);
                holder.delBtn.setVisibility(View.VISIBLE);
                break;
            default:
                holder.editBtn.setVisibility(View.GONE);
                holder.resetBtn.setVisibility(View.GONE);
                holder.delBtn.setVisibility(View.GONE);
                break;
        }

        //编辑
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This putExtra call compiles only because the item type is Serializable or
                // Parcelable. The whole bean travels under the key "data".
                Intent intent = new Intent(context, AddRepairActivity.class);
                intent.putExtra("data", dataListBean);
                context.startActivity(intent);
            }
        });
        //撤销
        final String id = dataListBean.getId();
        holder.resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button sends the revoke request; the negative one just closes
                // the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage("撤销后，将无法进行操作，确定要取消吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                postupdateByCancelData(id);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                // The button colors are set after show() because AlertDialog creates its buttons
                // when it is shown, and getButton returns null before that.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color
                        .text_color));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color
                        .head_title));
            }
        });
        //删除
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends the request at once, with no confirmation step like the one revoke
                // has.
                postDellData(id);
            }
        });
        return convertView;
    }


    /**
     * Views of one repair row, bound by ButterKnife in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.edit_btn)
        Button editBtn;
        @BindView(R.id.reset_btn)
        Button resetBtn;
        @BindView(R.id.del_btn)
        Button delBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 删除报修单
     */
    private void postDellData(String id) {
        // Builds the xtoken header from shared preferences and passes the single id under the key
        // ids.
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ids", id);
        NetApi.getInstance().request(context, RequestUrl.API_REPAIRS_DELETE, Request.Method.POST, headers, params, new
                BaseNetApi.OnNetCallback<String>() {

                    @Override
                    public void onSuccess(String url, String json) {
                        // The loading dialog is hidden on every outcome, including a network
                        // failure.
                        hideLoadingDialog();
                        BaseModel<Integer> baseModel = null;
                        try {
                            // Malformed JSON is only logged, which leaves baseModel null so neither
                            // a refresh event nor a toast follows.
                            baseModel = GsonUtils.parseJSON(json, new
                                    TypeToken<BaseModel<Integer>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (baseModel != null) {
                            if (baseModel.isSuccess()) {
                                // The adapter's data is left unchanged here, and any reload
                                // happens in subscribers to this event.
                                EventBus.getDefault().post(new RefreshDataEvent());
                            } else {
                                Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, NetError error) {
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 撤销报修单请求
     */
    private void postupdateByCancelData(String id) {
        // Uses the same request shape as postDellData, with the xtoken header and the id under
        // ids; only the endpoint differs.
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ids", id);
        NetApi.getInstance().request(context, RequestUrl.API_REPAIRS_UPDATESTATUSINVALID, Request.Method.POST, headers, params, new
                BaseNetApi.OnNetCallback<String>() {

                    @Override
                    public void onSuccess(String url, String json) {
                        // The dialog is hidden on both outcomes, as in postDellData.
                        hideLoadingDialog();
                        BaseModel<Integer> baseModel = null;
                        try {
                            baseModel = GsonUtils.parseJSON(json, new
                                    TypeToken<BaseModel<Integer>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (baseModel != null) {
                            if (baseModel.isSuccess()) {
                                // The same RefreshDataEvent is posted, so the row's status text
                                // and buttons change only when the data is reloaded.
                                EventBus.getDefault().post(new RefreshDataEvent());
                            } else {
                                Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, NetError error) {
                        hideLoadingDialog();
                    }
                });
    }

}
