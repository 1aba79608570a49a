/*
 * Shows a chat log in a RecyclerView, drawing received and sent ChatBean messages from two
 * layouts. getItemViewType maps each bean's isReceive flag to an enum ordinal, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder back by the same test before
 * filling content and time. showSend and showReceive write per-message visibility flags into the
 * beans and then redraw every row, so those bean flags decide what is hidden. Click and long-click
 * callbacks report the adapter position of the tapped content text.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.bean.ChatBean;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held as given; the show methods write their flags into these same bean objects.
     */
    private List<ChatBean> mList;

    private OnItemLongClickListen mItemLongClickListen;
    private OnItemClickListen mOnItemClickListen;
    public void setOnItemLongClickListen(OnItemLongClickListen itemLongClickListen) {
        mItemLongClickListen = itemLongClickListen;
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        mOnItemClickListen = onItemClickListen;
    }

    public RecycleViewAdapter(Context context, List<ChatBean> list) {

        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type values are enum ordinals, 0 for received and 1 for sent. Any value other than 0
        // falls through to the send layout.
        if (viewType == ITEM_TYPE.TYPE_RECEIVE.ordinal()) {
            return new ReceiveHolder(mInflater.inflate(R.layout.item_chat_receive,
                    parent, false));
        }
        return new SendHolder(mInflater.inflate(R.layout.item_chat_send, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ChatBean bean = mList.get(position);

        //不定目标假如是收到的消息，根据布局实例的规则来声明对应的子类holder，然后赋给它
        if (getItemViewType(position) == ITEM_TYPE.TYPE_RECEIVE.ordinal()) {
            // Both branches set visibility explicitly, so a reused holder that was hidden for one
            // message shows again when bound to the next.
            if (mList.get(position).isShowReceive()) {
                ((ReceiveHolder) holder).rl_receive.setVisibility(View.VISIBLE);
            } else {
                ((ReceiveHolder) holder).rl_receive.setVisibility(View.GONE);
            }
            ReceiveHolder rHolder = (ReceiveHolder) holder;
            rHolder.content.setText(bean.getContent());
            rHolder.time.setText(bean.getTime());
            // The click listener is attached only if one was registered before this bind. Rows
            // bound earlier pick it up on their next bind, for example after showSend or
            // showReceive redraws the list.
            if (mOnItemClickListen != null) {
                rHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListen.onItemClick(view, position);
                    }
                });
            }
            if (mItemLongClickListen != null) {
                rHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        mItemLongClickListen.OnItemLongClick(view, position);

                        // Returning true consumes the long press, so the content view's click
                        // listener does not also fire for the same touch.
                        return true;
                    }
                });
            }
        } else {
            if (mList.get(position).isShowSend()) {
                ((SendHolder) holder).rl_send.setVisibility(View.VISIBLE);
            } else {
                ((SendHolder) holder).rl_send.setVisibility(View.GONE);
            }
            SendHolder sHolder = (SendHolder) holder;
            sHolder.content.setText(bean.getContent());
            sHolder.time.setText(bean.getTime());
            if (mOnItemClickListen != null) {
                sHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListen.onItemClick(view, position);
                    }
                });
            }
            if (mItemLongClickListen != null) {
                sHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        mItemLongClickListen.OnItemLongClick(view, position);

                        return true;
                    }
                });
            }
        }

    }

    /**
     * Only the ordinals leave this enum. getItemViewType and onCreateViewHolder both compare
     * against TYPE_RECEIVE's ordinal, so the two stay in step.
     */
    public enum ITEM_TYPE {
        TYPE_RECEIVE,
        TYPE_SEND
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).isReceive()) {
            return ITEM_TYPE.TYPE_RECEIVE.ordinal();
        }
        return ITEM_TYPE.TYPE_SEND.ordinal();
    }


    /**
     * ViewHolder
     ***/
    public static class SendHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_send;
        private TextView content;
        private TextView time;

        public SendHolder(View view) {
            super(view);

            rl_send = (RelativeLayout) view.findViewById(R.id.rl_send);
            content = (TextView) view.findViewById(R.id.send_content);
            time = (TextView) view.findViewById(R.id.tv_send_time);
        }
    }

    public static class ReceiveHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_receive;
        private TextView content;
        private TextView time;

        public ReceiveHolder(View view) {
            super(view);
            rl_receive = (RelativeLayout) view.findViewById(R.id.rl_receive);
            content = (TextView) view.findViewById(R.id.receive_content);
            time = (TextView) view.findViewById(R.id.tv_receive_time);

        }
    }

    /**
     * 根据条件显示隐藏发送消息
     * @param state
     */
    public void showSend(boolean state) {
        // Example: with beans [sent, received, sent], showSend(false) clears the flag on indices 0
        // and 2 and leaves index 1 alone. The full redraw then hides rl_send in both sent rows.
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isReceive()) {
                mList.get(i).setShowSend(state);
            }
        }
        notifyDataSetChanged();
    }

    public void showReceive(boolean state) {
        // Works like showSend for received messages: only beans with isReceive true change, then
        // every row is rebound.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isReceive()) {
                mList.get(i).setShowReceive(state);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface OnItemLongClickListen {
        void OnItemLongClick(View v, int position);
    }

    public interface OnItemClickListen {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so the RecyclerView shows no rows in either
        // case.
        if (mList != null && mList.size() != 0) {
            return mList.size();
        } else return 0;
    }
}
