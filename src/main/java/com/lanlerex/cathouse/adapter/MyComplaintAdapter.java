/*
 * Shows complaint records as list rows and lets each row act on its complaint through buttons
 * whose visibility depends on the complaint status. Edit opens AddComplaintActivity with the
 * record. Cancel asks for confirmation and then posts the id to the cancel endpoint, while delete
 * posts the id to the delete endpoint at once. Both requests send the stored xtoken header, and on
 * a successful reply they post a RefreshDataEvent on the default EventBus so that subscribers can
 * reload. The adapter itself never changes its data.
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
import com.lanlerex.cathouse.model.ComplaintModel;
import com.lanlerex.cathouse.modules.complaint.AddComplaintActivity;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;

public class MyComplaintAdapter extends BaseAdapter<ComplaintModel.DataListBean> {

    public MyComplaintAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // When there is no recycled row, a row is inflated, a holder is created and the holder is
        // stored in the tag. After that the holder is reused and only the contents below change.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_complaint, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ComplaintModel.DataListBean dataListBean = getDataCache().get(position);
        holder.orderNoTv.setText(dataListBean.getComplaintNo());
        holder.statusTv.setText(dataListBean.getComplaintStatusStr());
        holder.branckTv.setText(dataListBean.getDefendantDeptName());
        holder.peopleTv.setText(dataListBean.getDefendantName());
        holder.contentTv.setText(dataListBean.getContent());
        holder.timeTv.setText(dataListBean.getCreateTimeStr());

        // Status 1 shows edit and cancel, status 2 shows only cancel, and any other value shows
        // only delete. Every case sets all three buttons so that a reused row cannot keep buttons
        // from a previous status.
        switch (dataListBean.getComplaintStatus()) {
            case 1:
                holder.editBtn.setVisibility(View.VISIBLE);
                holder.resetBtn.setVisibility(View.VISIBLE);
                holder.delBtn.setVisibility(View.GONE);
                break;
            case 2:
                holder.editBtn.setVisibility(View.GONE);
                holder.resetBtn.setVisibility(View.VISIBLE);
                holder.delBtn.setVisibility(View.GONE);
                break;
            default:
                holder.editBtn.setVisibility(View.GONE);
                holder.resetBtn.setVisibility(View.GONE);
                holder.delBtn.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every call, so a recycled row's buttons act on the record now
        // shown and not the one the row held before.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理编辑
                Intent mIntent = new Intent(context, AddComplaintActivity.class);
                // putExtra takes the record as a Serializable or a Parcelable, so the DataListBean
                // type must implement one of them for this to compile.
                mIntent.putExtra("data", dataListBean);
                context.startActivity(mIntent);
            }
        });

        // The id is read once and captured by the cancel and delete listeners; it is the only
        // value they send to the server.
        String id = dataListBean.getId();

        holder.resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理撤销
                AlertDialog  dialog = new AlertDialog.Builder(context)
                        .setMessage("撤销后，将无法进行操作，确定要取消吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Runs only on the positive button, and the request goes out with
                                // this row's id.
                                postupdateByCancelData(id);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();

                // The dialog is shown before its buttons are fetched, because AlertDialog creates
                // them during show and getButton returns null before that.
                dialog.show();
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(context.getResources().getColor(R.color.text_color));
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(context.getResources().getColor(R.color.head_title));
            }
        });

        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理删除
                postDellData(id);
            }
        });

        return convertView;
    }

    /**
     * Sends the cancel request for one complaint id under the "ids" parameter, with the xtoken
     * read from SPUtils as a header. The reply is parsed into BaseModel<Integer>. On success it
     * posts RefreshDataEvent, and if the server reports failure it shows the server's message in a
     * toast.
     */
    private void postupdateByCancelData(String ids) {
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));

        TreeMap<String, String> params = new TreeMap<>();
        params.put("ids", ids);
        NetApi.getInstance().request(context, RequestUrl.API_COMPLAINT_UPDATEBYCANCEL, Request.Method.POST,
                headers, params,
                new BaseNetApi.OnNetCallback<String>() {

                    @Override
                    public void onSuccess(String url, String response) {
                        hideLoadingDialog();
                        // If parsing throws, the stack trace is printed and model stays null, so
                        // the reply is dropped with no toast and no event.
                        BaseModel<Integer> model = null;
                        try {
                            model = GsonUtils.parseJSON(response, new TypeToken<BaseModel<Integer>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (null != model) {
                            if (model.isSuccess()) {
                                // Reloading is left to the event's subscribers; this adapter does
                                // not remove or update the row itself.
                                EventBus.getDefault().post(new RefreshDataEvent());
                            } else {
                                Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, NetError e) {
                        // A network failure only hides the loading dialog; the user gets no
                        // message and the row is unchanged.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Works the same as postupdateByCancelData but targets the delete endpoint. It runs straight
     * from the delete button, with no confirmation dialog.
     */
    private void postDellData(String ids) {
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));

        TreeMap<String, String> params = new TreeMap<>();
        params.put("ids", ids);
        NetApi.getInstance().request(context, RequestUrl.API_COMPLAINTFROMAPP_DELETE, Request.Method.POST,
                headers, params,
                new BaseNetApi.OnNetCallback<String>() {

                    @Override
                    public void onSuccess(String url, String response) {
                        hideLoadingDialog();
                        BaseModel<Integer> model = null;
                        try {
                            model = GsonUtils.parseJSON(response, new TypeToken<BaseModel<Integer>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // A null model, which comes from an unparseable reply, ends here with no
                        // feedback. Otherwise success triggers a refresh and failure shows the
                        // server's message.
                        if (null != model) {
                            if (model.isSuccess()) {
                                EventBus.getDefault().post(new RefreshDataEvent());
                            } else {
                                Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, NetError e) {
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public void init() {

    }

    /**
     * Row views that ButterKnife.bind looks up once and that are reused for as long as the row is
     * recycled.
     */
    static class ViewHolder {
        @BindView(R.id.order_no_tv) TextView orderNoTv;
        @BindView(R.id.status_tv) TextView statusTv;
        @BindView(R.id.branck_tv) TextView branckTv;
        @BindView(R.id.people_tv) TextView peopleTv;
        @BindView(R.id.content_tv) TextView contentTv;
        @BindView(R.id.time_tv) TextView timeTv;
        @BindView(R.id.edit_btn) Button editBtn;
        @BindView(R.id.reset_btn) Button resetBtn;
        @BindView(R.id.del_btn) Button delBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
